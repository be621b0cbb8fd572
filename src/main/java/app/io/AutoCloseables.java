/*
 * Closes a resource when its block ends; if the block failed, a close error is added to that
 * failure as suppressed instead of replacing it.
 */
package app.io;

import kotlin.ExceptionsKt;

public final class AutoCloseables {
    public static final void closeFinally(AutoCloseable closeable, Throwable cause) throws Exception {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeException) {
            ExceptionsKt.addSuppressed(cause, closeException);
        }
    }
}
