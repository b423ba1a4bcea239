package e.a.c;

import org.json.JSONException;

/**
 * Stand-in for the obfuscated JSON exception of the maker's libraries.
 */
public class c_2 extends JSONException {
    public c_2(String message) {
        super(message);
    }
}
