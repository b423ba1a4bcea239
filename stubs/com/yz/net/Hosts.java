package com.yz.net;

/**
 * Stand-in for the maker's HTTP layer: the kinds of host a request goes to.
 */
public class Hosts {
    public enum HostType {
        BASE_IF
    }
}
