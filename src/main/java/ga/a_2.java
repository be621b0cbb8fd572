package ga;

import r2.e1_2;

import u9.e_2;

public final class a_2 {
    public static final void closeFinally(AutoCloseable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            e1_2.a(closeable);
            return;
        }
        try {
            e1_2.a(closeable);
        } catch (Throwable closeException) {
            e_2.a(cause, closeException);
        }
    }
}
