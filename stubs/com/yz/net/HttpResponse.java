package com.yz.net;

/**
 * Stand-in for the HTTP reply of the maker's libraries.
 */
public class HttpResponse {
    private final int status;

    public HttpResponse(int status) {
        this.status = status;
    }

    public int getStatusCode() {
        return status;
    }
}
