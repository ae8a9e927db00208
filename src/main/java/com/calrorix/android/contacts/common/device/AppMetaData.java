package com.calrorix.android.contacts.common.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

public class AppMetaData {

    private static final String tag = AppMetaData.class.getSimpleName();

    private static int maxLength = 100;

    public static String getSignature(Context context) {
        String sign = "default";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if(packageInfo != null) {
                Signature[] signatures = packageInfo.signatures ;
                if (signatures != null && signatures.length > 0) {
                    sign = DesCrypto.md5Hex(signatures[0].toByteArray());
                }
            }
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(sign)) {
            sign = "default";
        }
        return sign;
    }
    
    private static String getMetaData(Context ctx, String key) {
        String packageName = ctx.getPackageName();
        PackageManager packageManager = ctx.getPackageManager();
        ApplicationInfo applicationInfo;
        String result = "";
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                result = applicationInfo.metaData.getString(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(result)) {
            result = "default";
        }

        return result;
    }
    
    /**
     * 
     * @param ctx
     * @return 非空
     */
    public static String getAppKey(Context ctx) {
        return getMetaData(ctx, "com.calrorix.sdk.appkey");
    }

    /**
     * 
     * @param ctx
     * @return 非空
     */
    public static String getMd5Key(Context ctx) {
        return getMetaData(ctx, "com.calrorix.sdk.md5key");
    }
}
