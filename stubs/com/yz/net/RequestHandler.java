package com.yz.net;

/**
 * Stand-in for the maker's HTTP layer: the hook that handles an answer; HttpRequest.execute returns
 * the answer itself.
 */
public class RequestHandler {
}
