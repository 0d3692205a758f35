/*
 * Computes the MD5 digest of a string or a file's content and returns it as lower-case hex. Both
 * getMD5 overloads take a fresh digest from digest() and pass the 16 result bytes to hex(), which
 * gives 32 characters.
 */
package com.hikvision.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lower-case hex MD5 of a text or a file.
 */
public class MD5Utils {

    /**
     * The text is encoded as UTF-8 before hashing, so a null text fails here.
     */
    public static String getMD5(String text) {
        MessageDigest md = digest();
        return hex(md.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** MD5 of the file's content, or "" when it cannot be read. */
    public static String getMD5(File file) {
        MessageDigest md = digest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            // Reads the file in chunks of up to 8192 bytes and feeds each chunk to the digest
            // until the stream reports its end.
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
        } catch (IOException e) {
            // A file that is missing or fails partway through gives "", not a partial hash.
            return "";
        }
        return hex(md.digest());
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Turns the checked exception into an unchecked one, so callers need not handle it.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The "& 0xff" makes the byte unsigned, so -1 becomes 255 and prints as "ff". "%02x"
            // pads small values, so 10 prints as "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
