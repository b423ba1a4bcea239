package com.game.puzzles.words.find;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.puzzles.words.find.adbridge.LevelBridge;
import com.game.puzzles.words.find.adbridge.UnityAdBridge;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.GameServer;

/**
 * The start (README): Robolectric, the Android host, launches MyApplication and
 * UnityPlayerActivity; the stand-in server runs on loopback; this plays the Unity scripts' part once
 * and prints what the Unity stand-in and the server received. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void playTheUnitySide() throws Exception {
        GameServer server = StandIns.server();
        Files.write(new File(StandIns.levels, "1.txt").toPath(), "CAT,ACT,TAC".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(StandIns.levels, "version.txt").toPath(), "v1".getBytes(StandardCharsets.UTF_8));
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        activity.mConfigString = "{\"level_replace\":{\"enable\":1,\"start_level\":10,\"interval\":5,\"remainder\":0}}";

        UnityAdBridge.loadAd(2);
        shadowOf(Looper.getMainLooper()).idle();
        UnityAdBridge.showAd(2);
        shadowOf(Looper.getMainLooper()).idle();
        LevelBridge.requestLevelData(1);
        StandIns.await(() -> !LevelBridge.getLevelData(1).isEmpty());

        System.out.println("getLevelData(1) = " + LevelBridge.getLevelData(1));
        System.out.println("isReplaceLevel(15) = " + LevelBridge.isReplaceLevel(15));
        System.out.println("Unity received: " + UnityPlayer.messages);
        System.out.println("Server received: " + server.requests);
    }
}
