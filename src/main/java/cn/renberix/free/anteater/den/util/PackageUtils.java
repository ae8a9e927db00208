package cn.renberix.free.anteater.den.util;

import android.content.pm.PackageManager;

import cn.renberix.free.anteater.den.core.AppContextHolder;

public class PackageUtils {

    /**
     * Version name of an installed package, or null when the package is not installed.
     */
    public static String getVersionName(String packageName) {
        if (packageName == null) {
            return null;
        }
        try {
            PackageManager pm = AppContextHolder.getInstance().getContext().getPackageManager();
            return pm.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

}
