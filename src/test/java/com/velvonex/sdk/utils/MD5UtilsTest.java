/*
 * Checks MD5Utils.md5 against the standard digests for "" and "abc", and the layout of
 * getContentMD5's salted output.
 */
package com.velvonex.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class MD5UtilsTest {

    @Test
    public void md5GivesTheKnownHexDigests() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Utils.md5(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.md5("abc"));
    }

    @Test
    public void contentDigestInterleavesARandomSalt() {
        String salted = MD5Utils.getContentMD5("hello");
        assertEquals(48, salted.length());
        StringBuilder digest = new StringBuilder();
        StringBuilder salt = new StringBuilder();
        // The output is 16 triples of digest char, salt char, digest char, which yield a 32-char
        // digest and a 16-char salt.
        for (int i = 0; i < 48; i += 3) {
            digest.append(salted.charAt(i)).append(salted.charAt(i + 2));
            salt.append(salted.charAt(i + 1));
        }
        assertEquals(MD5Utils.md5(MD5Utils.md5("hello") + salt), digest.toString());
        // The salt differs between calls, so two results for the same input differ.
        assertNotEquals(salted, MD5Utils.getContentMD5("hello"));
    }
}
