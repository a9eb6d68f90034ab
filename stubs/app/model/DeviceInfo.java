// Stand-in for the UserExperior SDK's device details: plain fields for Gson to print.
package app.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class DeviceInfo {
    public String manufacturer;
    public String model;
    public String osVersion;
    public int sdkVersion;
    public String appPackage;
    public String appVersion;

    /** Fills the fields from Build and the app's package info. */
    public void collect(Context context) {
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        sdkVersion = Build.VERSION.SDK_INT;
        appPackage = context.getPackageName();
        try {
            appVersion = context.getPackageManager().getPackageInfo(appPackage, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = null;
        }
    }
}
