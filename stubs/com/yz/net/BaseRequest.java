package com.yz.net;

import android.content.Context;

import ext.http.call.base.HttpCall;
import ext.http.error.HttpError;

import java.io.IOException;

/**
 * Stand-in for the maker's HTTP layer: a request to one path. execute() builds the call, sends it,
 * and hands a 2xx answer to onSuccess and anything else to onFailure.
 */
public abstract class BaseRequest {
    protected final Context context;
    private final String url;

    protected BaseRequest(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    protected abstract HttpCall buildRequest(String eventTag, String url, String... param);

    protected abstract Object onSuccess(HttpCall response, String tag, String[] param);

    protected abstract Object onFailure(HttpError error, String tag, String[] param);

    public Object execute(String... param) {
        HttpCall call = buildRequest(url, url, param);
        try {
            int status = call.execute();
            if (status / 100 == 2) {
                return onSuccess(call, url, param);
            }
            return onFailure(new HttpError("HTTP " + status, null), url, param);
        } catch (IOException e) {
            return onFailure(new HttpError(e.getMessage(), e), url, param);
        }
    }
}
