package ext.http.json;

import org.json.JSONException;

/**
 * Stand-in for the maker's HTTP/JSON layer: a JSON value that can't be put.
 */
public class JsonDataException extends JSONException {
    public JsonDataException(Throwable cause) {
        super(cause);
    }
}
