package com.calrorix.android.contacts.common;

public class CommonConfig {

    /* Key of the DES encryption of the bodies exchanged with the rule server. */
    public static final String CRYPTO_KEY = "anteater-den";
}
