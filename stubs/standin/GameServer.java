package standin;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's servers (log, stats and level) on this machine's loopback. It records
 * every request it gets and answers with "status" (200 unless set), except "level/<id>": that
 * serves "<id>.txt" from the level folder given at start, with the level set's version id
 * ("version.txt") in the "Version-Id" header, or answers 404.
 */
public class GameServer extends NanoHTTPD {
    public static class Request {
        public final String method;
        public final String path;
        /** Header names are lower case. */
        public final Map<String, String> headers;
        public final Map<String, String> params;

        Request(String method, String path, Map<String, String> headers, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.params = params;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    public volatile int status = 200;
    private final File levels;

    private GameServer(File levels) {
        super("127.0.0.1", 0);
        this.levels = levels;
    }

    public static GameServer start(File levels) throws IOException {
        GameServer server = new GameServer(levels);
        // Daemon threads, so a running server does not keep the JVM from exiting.
        server.start(SOCKET_READ_TIMEOUT, true);
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            session.parseBody(new HashMap<>());
            String path = session.getUri().substring(1);
            Request request = new Request(session.getMethod().name(), path, session.getHeaders(), session.getParms());
            requests.add(request);
            System.out.println("Server <- " + request);
            if (!path.startsWith("level/")) {
                return newFixedLengthResponse(Response.Status.lookup(status), "application/json", "{}");
            }
            File level = new File(levels, path.substring("level/".length()) + ".txt");
            if (!level.isFile()) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "");
            }
            Response response = newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, new FileInputStream(level), level.length());
            File version = new File(levels, "version.txt");
            if (version.isFile()) {
                response.addHeader("Version-Id", Files.readString(version.toPath()).trim());
            }
            return response;
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.getMessage());
        }
    }
}
