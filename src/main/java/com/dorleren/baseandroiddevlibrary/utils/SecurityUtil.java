/*
 * Computes a SHA-256 digest of a string's UTF-8 bytes and returns it as 64 lowercase hex
 * characters.
 */
package com.dorleren.baseandroiddevlibrary.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具类
 */
public class SecurityUtil {

    /**
     * SHA-256 摘要（UTF-8），小写十六进制
     */
    public static String sha256Encode(String str) {
        // Null is hashed as the empty string, so null and "" produce the same digest.
        if (str == null) {
            str = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Writes the high nibble and then the low nibble; & 0xf drops sign extension, so
                // byte -1 (0xff) becomes "ff". Character.forDigit returns lowercase letters.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this path is treated as a programming
            // error.
            throw new IllegalStateException(e);
        }
    }
}
