package e.a.c;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Stand-in for an obfuscated JSON object of the maker's libraries, handing on to org.json.
 */
public class d_2 extends JSONObject {
    public d_2() {
    }

    public d_2(String json) throws JSONException {
        super(json);
    }

    /** The keys. */
    public Iterator<String> a() {
        return keys();
    }

    /** The value of a key. */
    public Object c(String name) throws JSONException {
        return get(name);
    }

    /** Puts a value. */
    public d_2 a(String name, Object value) throws c_2 {
        try {
            put(name, value);
        } catch (JSONException e) {
            throw new c_2(e.getMessage());
        }
        return this;
    }
}
