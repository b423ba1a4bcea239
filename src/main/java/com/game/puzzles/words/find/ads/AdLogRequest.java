/*
 * HTTP request that posts a list of ad log entries to Constants.LOG_SERVER_URL. The constructor
 * wraps the list in a JsonData under the key data. buildRequest then attaches a client-info
 * header, an appid parameter and that body as a JSON parameter. Both the success and failure hooks
 * return null, so the caller gets no result. AdLogUtils creates and executes it on a worker
 * thread.
 */
package com.game.puzzles.words.find.ads;

import android.content.Context;

import com.game.puzzles.words.find.service.ClientInfo;
import com.game.puzzles.words.find.util.Constants;
import com.yz.base.codec.TextDecoder;
import com.yz.net.BaseRequest;
import com.yz.net.Hosts;
import com.yz.net.RequestBuilder;
import com.yz.net.RequestDecorator;

import ext.http.call.base.HttpCall;
import ext.http.error.HttpError;
import ext.http.json.JsonData;
import ext.http.json.JsonDataException;
import ext.http.json.JsonList;

public class AdLogRequest extends BaseRequest {
    public static final String BASE_URL = Constants.LOG_SERVER_URL;
    private JsonData requestBody;

    @Override
    protected Object onFailure(HttpError error, String tag, String[] param) {
        return handleFailure(error, tag, param);
    }

    @Override
    protected Object onSuccess(HttpCall response, String tag, String[] param) {
        return handleResponse(response, tag, param);
    }

    @Override
    protected HttpCall buildRequest(String eventTag, String url, String... param) {
        RequestBuilder builder = RequestBuilder.create(this.context, BASE_URL, Hosts.HostType.BASE_IF);
        builder.addDecorator(new RequestDecorator());
        // The header name is produced by TextDecoder when the request is built, and its value is
        // the ClientInfo value for this context.
        builder.addHeader(TextDecoder.decode("WC1Qb3dlci1CeQ==", "utf8"), new Object[]{ClientInfo.get(this.context)});
        return builder.path(url).param("appid", "YOUR_APP_ID").jsonParam("data", requestBody).build();
    }

    public AdLogRequest(Context context, JsonList logData) {
        super(context, "log/foobar");
        // If the put fails, the error is printed and requestBody stays an empty JsonData, which
        // buildRequest still sends.
        try {
            this.requestBody = new JsonData();
            this.requestBody.put("data", logData);
        } catch (JsonDataException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks only for a data field in the result, and returns null on every path, including
     * exceptions.
     */
    protected Void handleResponse(HttpCall response, String tag, String... param) {
        try {
            if (response != null && response.getResult() != null) {
                JsonData json = (JsonData)response.getResult();
                if (json != null && json.opt("data") != null) {
                    return null;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    protected Void handleFailure(HttpError e, String tag, String... param) {
        return null;
    }
}
