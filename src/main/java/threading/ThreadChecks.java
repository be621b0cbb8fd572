/*
 * checkBackgroundThread compares the current thread with the main Looper's thread and, on a match,
 * fails with the thread's name in the message; the private constructor keeps the class
 * static-only.
 */
package threading;

import android.os.Looper;

/** Checks of the thread a call runs on. */
public final class ThreadChecks {
    private ThreadChecks() {}

    /** Throws IllegalStateException when called on the main thread. */
    public static void checkBackgroundThread() {
        if (Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Must be called on a background thread, was called on "
                    + Thread.currentThread().getName() + ".");
        }
    }
}
