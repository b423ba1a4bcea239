package com.game.puzzles.words.find.util;

import com.yz.net.ServerConfig;

public class Constants {
    /**
     * The game's server, from the same setting as the rest of the network layer.
     */
    public static final String LOG_SERVER_URL = ServerConfig.getBaseUrl();
}
