/*
 * Robolectric tests of level data and its message format. Each test starts the local server from
 * StandIns.server() and launches UnityPlayerActivity; files written to StandIns.levels become the
 * server's level responses, with version.txt supplying the version id. Results are read through
 * LevelBridge, Prefs and LevelConfigService. The last tests check isReplaceLevel against the
 * activity's mConfigString and the shared protobuf layout of TextMessage and WrappedTextMessage.
 */
package com.game.puzzles.words.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.puzzles.words.find.adbridge.LevelBridge;
import com.game.puzzles.words.find.messages.TextMessages.TextMessage;
import com.game.puzzles.words.find.messages.WrappedMessages.WrappedTextMessage;
import com.game.puzzles.words.find.service.LevelConfigService;
import com.game.puzzles.words.find.util.Prefs;
import com.google.protobuf.CodedOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {
    private UnityPlayerActivity activity;

    @Before
    public void startGame() throws Exception {
        StandIns.server();
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    private static void writeLevel(String name, String text) throws Exception {
        Files.write(new File(StandIns.levels, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void requestedLevelsAreKeptAndReturned() throws Exception {
        // The accented text checks that the body survives the UTF-8 round trip.
        writeLevel("7.txt", "CAT,DOG|ÉTÉ");
        writeLevel("8.txt", "SUN,MOON");
        writeLevel("version.txt", "v12");
        // Before any request there is no stored file, which reads as the empty string.
        assertEquals("", LevelBridge.getLevelData(7));

        LevelBridge.requestLevelData(7);
        LevelBridge.requestLevelData(8);
        // Requests finish on another thread, so the test polls until both levels read non-empty.
        StandIns.await(() -> !LevelBridge.getLevelData(7).isEmpty() && !LevelBridge.getLevelData(8).isEmpty());
        assertEquals("CAT,DOG|ÉTÉ", LevelBridge.getLevelData(7));
        assertEquals("SUN,MOON", LevelBridge.getLevelData(8));
        assertEquals("v12", Prefs.getString(activity, "lvl_version_id"));
        assertEquals("", LevelBridge.getLevelData(9));

        // a failed fetch keeps what was stored
        Files.delete(new File(StandIns.levels, "8.txt").toPath());
        // With 8.txt gone the fetch fails, requestLevel returns null and level 8's earlier file
        // still answers.
        assertNull(new LevelConfigService(activity).requestLevel("8"));
        assertEquals("SUN,MOON", LevelBridge.getLevelData(8));

        // a damaged stored file reads as no level
        Files.write(new File(activity.getFilesDir(), "level_9").toPath(), new byte[] {10, 5, 'A'});
        // Bytes that do not parse as a stored message make getLevel fail, and LevelBridge reports
        // the empty string.
        assertEquals("", LevelBridge.getLevelData(9));
    }

    @Test
    public void testLevelFollowsTheStoredVersionId() {
        // Only the "v3_T" value turns isTestLevel on; unset and "v3" leave it off.
        assertFalse(LevelBridge.isTestLevel());
        Prefs.putString(activity, "lvl_version_id", "v3");
        assertFalse(LevelBridge.isTestLevel());
        Prefs.putString(activity, "lvl_version_id", "v3_T");
        assertTrue(LevelBridge.isTestLevel());
    }

    @Test
    public void replaceLevelFollowsTheConfigBlock() {
        // With start_level 10 and interval 5, levels 10 and 20 are replaced, 12 falls between
        // steps and 5 lies below the start.
        activity.mConfigString = "{\"level_replace\":{\"enable\":1,\"start_level\":10,\"interval\":5,\"remainder\":0}}";
        assertTrue(LevelBridge.isReplaceLevel(10));
        assertTrue(LevelBridge.isReplaceLevel(20));
        assertFalse(LevelBridge.isReplaceLevel(12));
        assertFalse(LevelBridge.isReplaceLevel(5));
        activity.mConfigString = "{\"level_replace\":{\"enable\":0,\"start_level\":10,\"interval\":5,\"remainder\":0}}";
        assertFalse(LevelBridge.isReplaceLevel(10));
        // An interval of 0, a missing block and unparsable text all give false instead of
        // throwing.
        activity.mConfigString = "{\"level_replace\":{\"enable\":1,\"interval\":0}}";
        assertFalse(LevelBridge.isReplaceLevel(10));
        activity.mConfigString = "{}";
        assertFalse(LevelBridge.isReplaceLevel(10));
        activity.mConfigString = "not json";
        assertFalse(LevelBridge.isReplaceLevel(10));
    }

    @Test
    public void messagesShareOneWireLayout() throws Exception {
        WrappedTextMessage wrapped = new WrappedTextMessage();
        // A TextMessage's bytes merge into a WrappedTextMessage, so both keep the text in the same
        // field.
        wrapped.mergeFrom(new TextMessage().setText("HELLO").toByteArray());
        assertEquals("HELLO", wrapped.getText());
        // A set empty string still writes its tag and a zero length, 2 bytes, while an unset text
        // writes nothing.
        assertEquals(2, new TextMessage().setText("").toByteArray().length);
        assertEquals(0, new TextMessage().toByteArray().length);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        // Other fields around field 1, in either order, do not stop the text from being read.
        out.writeInt32(2, 99);
        out.writeString(1, "WORD");
        out.writeString(3, "extra");
        out.flush();
        TextMessage text = new TextMessage();
        text.mergeFrom(bytes.toByteArray());
        assertEquals("WORD", text.getText());
    }
}
