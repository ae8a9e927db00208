/*
 * Round-trips a rule-list json through DesCrypto with the configured key and expects lowercase hex
 * in 16-digit groups (8 bytes each). Decrypting under another key must give different text,
 * non-hex input must give an empty string, and md5Hex of "abc" must equal a fixed digest.
 */
package com.calrorix.android.contacts.common.device;

import com.calrorix.android.contacts.common.CommonConfig;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class DesCryptoTest {

    @Test
    public void roundTripWithTheKeyOnly() {
        String body = "{\"code\":\"0\",\"result\":{\"parse_rule\":[{\"value\":\"com.example\",\"version\":1}]}}";
        String sealed = DesCrypto.encrypt(body, CommonConfig.CRYPTO_KEY);
        assertTrue(sealed.matches("([0-9a-f]{16})+"));
        assertEquals(body, DesCrypto.decrypt(sealed, CommonConfig.CRYPTO_KEY));
        assertNotEquals(body, DesCrypto.decrypt(sealed, "another-key"));
        assertEquals("", DesCrypto.decrypt("not hex", CommonConfig.CRYPTO_KEY));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DesCrypto.md5Hex("abc".getBytes()));
    }
}
