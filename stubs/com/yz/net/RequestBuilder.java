/*
 * Gathers headers and form params in ordered maps; a repeated name replaces the earlier value.
 * build hands them, with the base URL plus path, to an HttpCall that is not yet sent.
 */
package com.yz.net;

import android.content.Context;

import ext.http.call.base.HttpCall;
import ext.http.json.JsonData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's HTTP layer: builds a form POST to a path under a base URL.
 */
public class RequestBuilder {
    private final String baseUrl;
    private String path = "";
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, Object> params = new LinkedHashMap<>();

    private RequestBuilder(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static RequestBuilder create(Context context, String baseUrl, Hosts.HostType hostType) {
        return new RequestBuilder(baseUrl);
    }

    public RequestBuilder addDecorator(RequestDecorator decorator) {
        return this;
    }

    /**
     * The values are joined with commas.
     */
    public RequestBuilder addHeader(String name, Object[] values) {
        StringBuilder value = new StringBuilder();
        for (Object part : values) {
            value.append(value.length() == 0 ? "" : ",").append(part);
        }
        headers.put(name, value.toString());
        return this;
    }

    public RequestBuilder path(String path) {
        this.path = path;
        return this;
    }

    public RequestBuilder param(String name, String value) {
        params.put(name, value);
        return this;
    }

    /**
     * Sent as the JSON text.
     */
    public RequestBuilder jsonParam(String name, JsonData value) {
        params.put(name, value);
        return this;
    }

    public HttpCall build() {
        return new HttpCall(baseUrl + path, headers, params);
    }
}
