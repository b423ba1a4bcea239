package com.yz.util.encoding;

import java.util.Base64;

/**
 * Stand-in for the maker's codec. decode hides the code's own strings: it decodes nothing and hands
 * the text back unchanged. encode is the request protocol's encoding: Base64.
 */
public class StringCodec {
    public static String decode(String text, String charset) {
        return text;
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
