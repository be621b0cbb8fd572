/*
 * Answers whether the app runs as an instant app and keeps the answer in static fields shared by
 * all callers. The method is synchronized, so the cache check, the detection and the store don't
 * interleave across threads.
 */
package appcheck;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

public class InstantAppChecker {
    private static Context cachedContext = null;
    private static Boolean cachedResult = null;

    public static synchronized boolean isInstantApp(Context context) {
        boolean runtimeFound = false;
        boolean isInstantApp;
        Context applicationContext = context.getApplicationContext();
        // A cached answer is reused only for the same application context object, compared by
        // identity; a different one forces a fresh check.
        if (!(cachedContext == null || cachedResult == null || cachedContext != applicationContext)) {
            return cachedResult.booleanValue();
        }
        // If the detection below throws, the result stays null, so the next call checks again
        // instead of reusing a stale answer.
        cachedResult = null;


            // When PlatformVersion.isAtLeastO() is false, instant-app status comes only from whether the class below
            // can be loaded.
            if (PlatformVersion.isAtLeastO()) {
                // The no-argument PackageManager.isInstantApp() exists from API 26, the level that
                // PlatformVersion.isAtLeastO tests for.
                isInstantApp = applicationContext.getPackageManager().isInstantApp();
                cachedResult = Boolean.valueOf(isInstantApp);
            } else {
                // otherwise detect the instant apps runtime class
                try {
                    // Uses the caller's context class loader, not the application context's.
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    runtimeFound = true;
                    cachedResult = Boolean.valueOf(true);
                } catch (ClassNotFoundException e) {
                    cachedResult = Boolean.valueOf(runtimeFound);
                }
            }

        cachedContext = applicationContext;
        return cachedResult.booleanValue();
    }
}
