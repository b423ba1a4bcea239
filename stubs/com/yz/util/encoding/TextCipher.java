package com.yz.util.encoding;

/**
 * Stand-in for the maker's request cipher: each character XOR the key, so encoding twice with one
 * key gives the text back.
 */
public class TextCipher {
    public static String encode(String text, int key) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            out.append((char) (text.charAt(i) ^ key));
        }
        return out.toString();
    }
}
