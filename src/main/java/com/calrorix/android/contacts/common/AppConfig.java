package com.calrorix.android.contacts.common;

public class AppConfig {

    
    private static AppConfig instance = null;
    
    public static int sdkType = 1;
    
    public static String channel = null;
    public static String sdkVersion = "1.0.0";
    public static String deviceId = null;
    
    public static String carrierName = null;
    public static int networkType = -1;
    public static String extraParams = "";
    public static String userAgent = "";
    public static String referrer = "";
    
    public static String appSignature = null;
    public static String appKey = null;
    
    public static boolean debugMode = false;
}
