/*
 * Signs the fields of a multipart request and supplies random numbers. The fields are copied into
 * a TreeMap so their order does not depend on the map passed in, then joined and hashed.
 */
package com.cloud.api.security;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the fields of a multipart request: MD5 of "k1=v1&k2=v2..." with the keys in order.
 */
public class RequestSigner {
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Returns a value from 0 to Integer.MAX_VALUE - 1, so it is never negative.
     */
    public static int nextRandom() {
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }

    public static String sign(Context context, Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        // The TreeMap sorts keys in natural String order: {b=2, a=1} becomes "a=1&b=2". A null key
        // throws NullPointerException, and a null value is written as "null".
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) text.append('&');
            text.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            // The text is hashed as UTF-8 bytes, so non-ASCII values give the same digest on every
            // device.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // %02x writes each byte, even a negative one, as two lowercase hex digits, giving 32
            // characters in all.
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must offer MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
