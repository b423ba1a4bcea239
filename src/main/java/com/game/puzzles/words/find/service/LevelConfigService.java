/*
 * Fetches a level's text from ServerConfig's base URL plus "level/" and the id, wraps it in a
 * WrappedTextMessage and writes the serialized bytes to level_<id> under the app's files
 * directory; getLevel reads that file back and parses it. The file is the only state the two
 * methods share, so getLevel returns what the last successful requestLevel stored. requestLevel
 * also saves the response's version header under "lvl_version_id" in Prefs.
 */
package com.game.puzzles.words.find.service;

import android.content.Context;

import com.game.puzzles.words.find.messages.WrappedMessages.WrappedTextMessage;
import com.game.puzzles.words.find.util.Prefs;
import com.yz.net.ServerConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches level texts from the level server and keeps each on the device as a WrappedTextMessage's
 * bytes, one file per level id.
 */
public class LevelConfigService {
    private final Context context;

    public LevelConfigService(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the fetch fails, keeping what was stored before. The server reports the
     * level set's version id in the "Version-Id" header.
     */
    public WrappedTextMessage requestLevel(String levelId) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ServerConfig.getBaseUrl() + "level/" + levelId).openConnection();
            // Any status other than 200 returns before the file is touched, so a failed fetch
            // leaves the earlier copy in place.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            WrappedTextMessage message = new WrappedTextMessage().setText(new String(read(connection.getInputStream()), "UTF-8"));
            // The file is written before the version id is saved; if the write throws, the catch
            // returns null and lvl_version_id keeps its old value.
            try (OutputStream out = new FileOutputStream(levelFile(levelId))) {
                out.write(message.toByteArray());
            }
            Prefs.putString(context, "lvl_version_id", connection.getHeaderField("Version-Id"));
            return message;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public WrappedTextMessage getLevel(String levelId) {
        File file = levelFile(levelId);
        // A missing file and a file that fails to parse both yield null, the latter through the
        // IOException branch.
        if (!file.exists()) {
            return null;
        }
        try {
            WrappedTextMessage message = new WrappedTextMessage();
            message.mergeFrom(read(new FileInputStream(file)));
            return message;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private File levelFile(String levelId) {
        return new File(context.getFilesDir(), "level_" + levelId);
    }

    private static byte[] read(InputStream in) throws IOException {
        // Closes the stream it is given when done; the loop stops at end of stream, where read
        // returns -1.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
