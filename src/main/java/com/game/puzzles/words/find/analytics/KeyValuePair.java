/*
 * Plain mutable holder that pairs a string key with an int value and has no behaviour of its own.
 */
package com.game.puzzles.words.find.analytics;

public class KeyValuePair {

    public String key;

    public int value;

}
