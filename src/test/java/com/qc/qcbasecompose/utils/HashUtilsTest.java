/*
 * Pins the signing rule. The params are sorted by key, joined as key=value pairs with &, the
 * secret is appended, and the result is hashed with MD5. Null values and the sign key are left
 * out.
 */
package com.qc.qcbasecompose.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class HashUtilsTest {
    @Test
    public void signSortsByKeyAndLeavesOutNullsAndTheSign() {
        Map<String, Object> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", 1);
        params.put("empty", null);
        params.put("sign", "old");
        // Only a=1 and b=2 remain, in key order, giving "a=1&b=2secret".
        assertEquals(HashUtils.md5("a=1&b=2secret"), HashUtils.getSign(params, "secret"));
        // Pins md5's output format to 32 lowercase hex digits.
        assertEquals("5eb65d433a752f20d1da4eb86c784c8a", HashUtils.md5("secret"));
    }
}
