/*
 * Gathers headers and form params in insertion order, then execute sends them as one HttpCall to
 * the base URL joined with the path.
 */
package com.yz.net;

import android.content.Context;

import ext.http.call.base.HttpCall;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's HTTP layer: a form POST that returns its answer's status.
 */
public class HttpRequest {
    private final String baseUrl;
    private String path = "";
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, Object> params = new LinkedHashMap<>();

    private HttpRequest(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static HttpRequest create(Context context, String baseUrl) {
        return new HttpRequest(baseUrl);
    }

    public void setContentType(String contentType) {
        headers.put("Content-Type", contentType);
    }

    public void setHandler(RequestHandler handler) {
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void addParam(String name, Object value) {
        params.put(name, value);
    }

    public HttpResponse execute() throws IOException {
        return new HttpResponse(new HttpCall(baseUrl + path, headers, params).execute());
    }
}
