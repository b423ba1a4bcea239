package com.game.puzzles.words.find.util;

public class Constants {
    /**
     * The game's server, taken from the "game.server.url" setting (a system property).
     */
    public static final String LOG_SERVER_URL = System.getProperty("game.server.url", "");
}
