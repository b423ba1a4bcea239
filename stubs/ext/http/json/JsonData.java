package ext.http.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the maker's HTTP/JSON layer: a JSON object, handing on to org.json.
 */
public class JsonData extends JSONObject {
    public JsonData() {
    }

    public JsonData(String json) throws JSONException {
        super(json);
    }

    @Override
    public JsonData put(String name, Object value) throws JsonDataException {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            throw new JsonDataException(e);
        }
        return this;
    }

    public JsonData putInt(String name, int value) throws JsonDataException {
        return put(name, (Object) value);
    }
}
