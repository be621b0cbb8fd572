/*
 * Static factory that builds a new android.util.CloseGuard on each call.
 */
package app.leak;

import android.util.CloseGuard;

public final class CloseGuardFactory {
    public static CloseGuard newCloseGuard() {
        return new CloseGuard();
    }
}
