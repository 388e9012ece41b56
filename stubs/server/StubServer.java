/*
 * Stand-in for the app's own backend, the server at the string resource api_url: that server is
 * not rebuilt here. This one answers each request from a folder of files that a run supplies and
 * computes nothing: the file <METHOD>/<path>.json under the folder (the path without its leading
 * and trailing "/", e.g. GET /api/base/config/ -> GET/api/base/config.json). A request whose query holds
 * key=value takes <METHOD>/<path>@key=value.json first when that file exists. A path that names a
 * file with its own extension (e.g. GET/media/banner.png) is served as that file. Anything else
 * gets 404. Every request is appended to a log file, one line each:
 * status, method, path, query and body, separated by tabs.
 *
 * Not part of the app: the build compiles it with the tests. On its own:
 *   java stubs/server/StubServer.java [port] [data folder] [log file]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    private final HttpServer http;
    private final ExecutorService threads = Executors.newCachedThreadPool();
    private final File data;
    private final File log;

    private StubServer(int port, File data, File log) throws IOException {
        this.data = data;
        this.log = log;
        if (log.getParentFile() != null) log.getParentFile().mkdirs();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::answer);
        http.setExecutor(threads);
        http.start();
    }

    /** Serves [data] on 127.0.0.1:[port], appending each request to [log]. */
    public static StubServer start(int port, File data, File log) throws IOException {
        return new StubServer(port, data, log);
    }

    public void stop() {
        http.stop(0);
        threads.shutdownNow();
    }

    private void answer(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        byte[] body = ex.getRequestBody().readAllBytes();
        File file = find(method, path, query);
        int status = file == null ? 404 : 200;
        record(status, method, path, query, body);
        if (file == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            byte[] out = Files.readAllBytes(file.toPath());
            ex.getResponseHeaders().set("Content-Type", type(file.getName()));
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(out);
            }
        }
        ex.close();
    }

    private File find(String method, String path, String query) {
        String p = path.replaceAll("^/+|/+$", "");
        if (p.contains("..")) return null;
        File base = new File(data, method + "/" + p);
        if (query != null) {
            for (String pair : query.split("&")) {
                File variant = new File(base.getPath() + "@" + URLDecoder.decode(pair, StandardCharsets.UTF_8) + ".json");
                if (variant.isFile()) return variant;
            }
        }
        File json = new File(base.getPath() + ".json");
        if (json.isFile()) return json;
        return base.isFile() ? base : null;
    }

    private static String type(String name) {
        if (name.endsWith(".json")) return "application/json";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg")) return "image/jpeg";
        return "application/octet-stream";
    }

    private synchronized void record(int status, String method, String path, String query, byte[] body) throws IOException {
        String text = new String(body, StandardCharsets.UTF_8).replace("\r", "").replace("\n", "\\n");
        try (Writer w = Files.newBufferedWriter(log.toPath(), StandardCharsets.UTF_8,
                java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND)) {
            w.write(status + "\t" + method + "\t" + path + "\t" + (query == null ? "" : query) + "\t" + text + "\n");
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        File log = new File(args.length > 2 ? args[2] : "target/stub-server.log");
        start(port, data, log);
        System.out.println("serving " + data + " on 127.0.0.1:" + port + ", log " + log);
    }
}
