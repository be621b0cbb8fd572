/*
 * Contract for objects that store an Android Context and return it.
 */
package app.leak;

import android.content.Context;

public interface ContextHolder {
    public void setContext(Context context);

    public Context getContext();
}
