/*
 * Encodes the params as a UTF-8 URL-encoded form body, posts it with the given headers, and keeps
 * a 2xx answer that parses as a JSON object for getResult; the answer to any other call leaves the
 * earlier result in place.
 */
package ext.http.call.base;

import ext.http.json.JsonData;

import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the maker's HTTP layer: one form POST, sent through the JDK's HttpURLConnection.
 */
public class HttpCall {
    private final String url;
    private final Map<String, String> headers;
    private final Map<String, Object> params;
    private Object result;

    public HttpCall(String url, Map<String, String> headers, Map<String, Object> params) {
        this.url = url;
        this.headers = headers;
        this.params = params;
    }

    /**
     * Posts the params as a form and returns the answer's status. A 2xx answer holding a JSON
     * object becomes the result.
     */
    public int execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        headers.forEach(connection::setRequestProperty);
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        if (status / 100 == 2) {
            try (InputStream in = connection.getInputStream()) {
                result = new JsonData(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (JSONException e) {
                result = null;
            }
        }
        return status;
    }

    public Object getResult() {
        return result;
    }
}
