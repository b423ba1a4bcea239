package ext.http.json;

import org.json.JSONArray;

/**
 * Stand-in for the maker's HTTP/JSON layer: a JSON list, handing on to org.json.
 */
public class JsonList extends JSONArray {
}
