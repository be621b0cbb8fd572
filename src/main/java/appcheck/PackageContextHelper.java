/*
 * Wraps one Context to answer package and permission questions, mostly about the app behind the
 * current Binder call, by delegating to PackageManager, AppOpsManager and InstantAppChecker.
 * Beyond the context the class holds no state, so its methods can be called in any order.
 */
package appcheck;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.android.gms.common.util.PlatformVersion;

public class PackageContextHelper {
    protected final Context context;

    public PackageContextHelper(Context context) {
        this.context = context;
    }

    /**
     * A call from this process's own uid reuses the cached check. Other callers are looked up by
     * uid name. The result is false when PlatformVersion.isAtLeastO() is false or the uid has no name.
     */
    public boolean isCallerInstantApp() {
        // Outside a Binder transaction getCallingUid returns this process's own uid, so such calls
        // also take this path.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppChecker.isInstantApp(this.context);
        }
        if (PlatformVersion.isAtLeastO()) {
            Context context = this.context;
            String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                return context.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }

    /**
     * Gives true when uid i owns package str: checkPackage throws SecurityException on a mismatch,
     * which turns into false. A missing app-ops service throws NullPointerException, which is not
     * caught.
     */
    public final boolean checkCallerPackage(int i, String str) {
        try {
            // "appops" is the value of Context.APP_OPS_SERVICE.
            AppOpsManager appOpsManager = (AppOpsManager) this.context.getSystemService("appops");
            if (appOpsManager == null) {
                throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
            }

            appOpsManager.checkPackage(i, str);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Throws NameNotFoundException when package str is not installed; flags 0 ask for no extra
     * information.
     */
    public CharSequence getAppLabel(String str) throws PackageManager.NameNotFoundException {
        Context context = this.context;
        return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(str, 0));
    }

    public int checkCallingPermission(String str) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED; when no IPC call is
        // being served, it checks this app's own permissions.
        return this.context.checkCallingOrSelfPermission(str);
    }

    public int checkPackagePermission(String str, String str2) {
        // The permission name comes first, then the package name.
        return this.context.getPackageManager().checkPermission(str, str2);
    }

    public ApplicationInfo getAppInfo(String str, int i) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(str, i);
    }

    public PackageInfo getPackageInfo(String str, int i) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(str, i);
    }
}
