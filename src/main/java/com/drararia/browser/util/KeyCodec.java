/*
 * Turns a key into the lowercase hex of its UTF-8 MD5 digest. The result is always 32 characters,
 * and equal keys always map to equal strings.
 */
package com.drararia.browser.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encodes preference keys: the same key always gives the same encoded key.
 */
class KeyCodec {

    static String encodeKey(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x writes each signed byte as its unsigned value in two hex digits; for
                // example, -1 becomes "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has to provide MD5, so this exception is not expected in
            // practice.
            throw new IllegalStateException(e);
        }
    }
}
