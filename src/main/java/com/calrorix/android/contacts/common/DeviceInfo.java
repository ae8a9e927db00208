package com.calrorix.android.contacts.common;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.calrorix.android.contacts.common.device.DeviceIdentifier;
import com.calrorix.android.contacts.common.device.Reflector;

import java.util.List;
import java.util.Locale;

public class DeviceInfo {
    private static DeviceInfo instance = null;
    
    private String osName = "android";
    
    private String appSignature = AppConfig.appSignature;
    private String sdkVersion = AppConfig.sdkVersion;//1.0.0
    private int osSdkInt = Build.VERSION.SDK_INT;//平台版本（API level 的唯一数字）
    private String model = Build.MODEL;//最终型号名称
    private String manufacturer = Build.MANUFACTURER;//厂商
    private String brand = Build.BRAND;//用户看到的品牌名称
    private String buildId = Build.ID;
    private String countryCode = Locale.getDefault().getCountry().toUpperCase();//用于检索资源的国家或地区代码
    private String simCountry = countryCode;
    private String networkCountry = countryCode;
    private String language = Locale.getDefault().getDisplayLanguage();
    private int networkType = AppConfig.networkType;
    private float latitude = 0;
    private float longitude = 0;
    private int screenDensity;
    private String screenSize;// HxW
    @Deprecated
    private String operatorCode;// MCC+MNC
    private String phoneNumber;
    private String phoneNumber2;
    private String subscriberId;
    private String subscriberId2;
    private String carrierId;
    private String appKey;
    private int countryIndex;

    private static final String tag = DeviceInfo.class.getSimpleName();

    private DeviceInfo(Context context, boolean needSimInfo) {
        if (context != null) {
            if (TextUtils.isEmpty(appSignature)) {
                if (TextUtils.isEmpty(AppConfig.appSignature)) {
                    AppConfig.appSignature = DeviceIdentifier.getDeviceId(context);
                }
                appSignature = AppConfig.appSignature;
            }

            screenSize = getScreenSize(context);
            if (needSimInfo) {
                try {
                    loadSimInfo(context);
                } catch (Throwable e) {
                }
            }
        }
    }

    public static DeviceInfo getInstance(Context context) {
        return getInstance(context, true);
    }
    
    public static DeviceInfo getInstance(Context context, boolean needSimInfo) {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo(context, needSimInfo);
                }
            }
        } else {
            if (TextUtils.isEmpty(instance.appSignature)) {
                if (TextUtils.isEmpty(AppConfig.appSignature)) {
                    AppConfig.appSignature = DeviceIdentifier.getDeviceId(context);
                }
                instance.appSignature = AppConfig.appSignature;
            }
            if (instance.networkType == -1) {
                instance.networkType = AppConfig.networkType;
            }
            if (TextUtils.isEmpty(instance.appKey)) {
                if (TextUtils.isEmpty(AppConfig.appKey)) {
                    AppConfig.appKey = DeviceIdentifier.getMacAddress(context);
                }
                instance.appKey = AppConfig.appKey;
            }
        }

        return instance;
    }
    
    private String getCountry(int index) {
        String country = null;
        switch (index) {
            case 0://sim卡1 country code
                country = simCountry;
                break;
            case 1://sim卡2 country code
                country = networkCountry;
                break;
            case -1://默认 country code
            default:
                country = countryCode;
        }
        return country;
    }

    private String detectCountry(TelephonyManager tm) {
        String country = null;
        try {
            String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) {
                // SIM country code is available
                country = simCountry.toUpperCase();
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                // device is not CDMA, let's use the network country iso
                String networkCountryIso = tm.getNetworkCountryIso();
                if (networkCountryIso != null && networkCountryIso.length() == 2) {
                    country = networkCountryIso.toUpperCase();
                }
            } else {
                // device is CDMA, let's get the configuration based on device locale
                String localeCountry = Locale.getDefault().getCountry();
                if (localeCountry != null) {
                    country = localeCountry.toUpperCase();
                }
            }
        } catch (Exception ex) {
        }
        return country;
    }

    private void loadSimInfo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            SubscriptionManager sm = SubscriptionManager.from(context);
            if (sm != null) {
                List<SubscriptionInfo> infos = sm.getActiveSubscriptionInfoList();
                if (infos == null) {//no sim card
                    phoneNumber = tm.getLine1Number();
                    subscriberId = tm.getSubscriberId();
                    String cc = detectCountry(tm);
                    if (!TextUtils.isEmpty(cc)) {
                        countryCode = simCountry = cc;
                    }
                    if (!TextUtils.isEmpty(subscriberId) && subscriberId.length() >= 5) {
                        operatorCode = subscriberId.substring(0, 5);
                    }
                } else {//at least one sim card
                    Reflector tmReflector = Reflector.of(tm);
                    for (SubscriptionInfo si : infos) {
                        switch (si.getSimSlotIndex()) {
                            case 0:
                                String cc = si.getCountryIso();
                                if (!TextUtils.isEmpty(cc)) {
                                    simCountry = cc.toUpperCase();
                                }
                                phoneNumber = si.getNumber();
                                int slotId = si.getSubscriptionId();
                                subscriberId = tmReflector.call("getSubscriberId", slotId).get();
                                if (!TextUtils.isEmpty(subscriberId) && subscriberId.length() >= 5) {
                                    operatorCode = subscriberId.substring(0, 5);
                                }
                                break;
                            case 1:
                                cc = si.getCountryIso();
                                if (!TextUtils.isEmpty(cc)) {
                                    networkCountry = cc.toUpperCase();
                                }
                                phoneNumber2 = si.getNumber();
                                slotId = si.getSubscriptionId();
                                subscriberId2 = tmReflector.call("getSubscriberId", slotId).get();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }
    
    private static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        StringBuilder sb = new StringBuilder();
        sb.append(dm.heightPixels);
        sb.append("x");
        sb.append(dm.widthPixels);
        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("p1=");
        sb.append(osName);
        sb.append("|p2=");
        sb.append(appSignature);
        sb.append("|p3=");
        sb.append(sdkVersion);
        sb.append("|p4=");
        sb.append(osSdkInt);
        sb.append("|p5=");
        sb.append(model);
        sb.append("|p6=");
        sb.append(manufacturer);
        sb.append("|p7=");
        sb.append(phoneNumber);
        sb.append("|p8=");
        sb.append(networkType);
        sb.append("|p9=");
        sb.append(longitude);
        sb.append(":");
        sb.append(latitude);
        sb.append("|p10=");
        sb.append(screenDensity);
        sb.append("|p11=");
        sb.append(screenSize);
        sb.append("|p12=");
        sb.append(operatorCode);
        sb.append("|p13=");
        sb.append(phoneNumber2);
        sb.append("|p14=");
        sb.append(subscriberId);
        sb.append("|p15=");
        sb.append(subscriberId2);
        sb.append("|p16=");
        sb.append(AppConfig.extraParams);
        sb.append("|p17=");
        sb.append(carrierId);
        sb.append("|p18=");
        sb.append(getCountry(countryIndex));
        sb.append("|p19=");
        sb.append(language);
        sb.append("|p20=");
        sb.append(brand);
        sb.append("|p21=");
        sb.append(buildId);
        sb.append("|p22=");
        sb.append(appKey);
        return sb.toString();
    }


}
