package com.yz.net;

/**
 * Stand-in for the maker's HTTP layer: the hook for fields common to every request; it adds none.
 */
public class RequestDecorator {
}
