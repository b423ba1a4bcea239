package com.yz.net;

/**
 * Stand-in for the maker's HTTP layer: the game's server, from the "game.server.url" setting (a
 * system property).
 */
public class ServerConfig {
    public static String getBaseUrl() {
        return System.getProperty("game.server.url", "");
    }
}
