package com.yz.base.codec;

/**
 * Stand-in for the maker's string decoder, which hides the code's own strings: it decodes nothing
 * and hands the text back unchanged.
 */
public class TextDecoder {
    public static String decode(String text, String charset) {
        return text;
    }
}
