package com.game.puzzles.words.find;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.GameServer;

/**
 * Starts the stand-in game server once for the JVM, with an empty level folder, and points the
 * "game.server.url" setting at it.
 */
final class StandIns {
    static File levels;
    private static GameServer server;

    static synchronized GameServer server() throws IOException {
        if (server == null) {
            levels = Files.createTempDirectory("levels").toFile();
            server = GameServer.start(levels);
            System.setProperty("game.server.url", server.url());
        }
        return server;
    }

    /** Waits up to five seconds for work on other threads. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
