// Stand-in for the speedtest.net servers that the farimarwat "speedtest" module (github
// farimarwat/Internet-Speed-Test, not published to any registry) talks to: a small HTTP speed-test server
// on 127.0.0.1. Own code. The client classes (Servers, Ping, TestDownloader, TestUploader) find it through the
// system property "speedtest.server" (default http://127.0.0.1:18080).
//
//   GET  /servers?type=…                 {"provider":{"providername":…},"servers":[{"url","name","sponsor"},…]}
//   GET  /<dir>/latency.txt              a few bytes (for ping round trips)
//   GET  /<dir>/random<W>x<H>.jpg        W*H random bytes (W, H at most 4000)
//   POST /<dir>/upload.php               reads and counts the body, answers "size=<bytes>"
//
// Run alone: java pk.farimarwat.speedtest.SpeedTestServer [port]
package pk.farimarwat.speedtest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SpeedTestServer {
    public static final int DEFAULT_PORT = 18080;
    /** Directories of the test servers this server lists; each one answers the same files. */
    private static final String[] SERVER_DIRS = {"/speedtest/", "/speedtest2/"};
    private static final int MAX_SIDE = 4000;
    private static final Pattern RANDOM_FILE = Pattern.compile("random(\\d+)x(\\d+)\\.jpg");

    static {
        // The JDK server writes headers and body separately; without TCP_NODELAY, Nagle's algorithm and
        // delayed ACKs add about 40 ms to each small reply on a kept-alive connection, which would spoil
        // the ping. Read once, when the first server is made.
        if (System.getProperty("sun.net.httpserver.nodelay") == null) {
            System.setProperty("sun.net.httpserver.nodelay", "true");
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;

    /** Binds 127.0.0.1:port (0 picks a free port). Call {@link #start()} to serve. */
    public SpeedTestServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "speedtest-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The address to put in the "speedtest.server" system property. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.equals("/servers")) {
                if (!method.equals("GET")) {
                    send(ex, 405, "method not allowed");
                } else {
                    sendServers(ex);
                }
                return;
            }
            String dir = null;
            for (String d : SERVER_DIRS) {
                if (path.startsWith(d) && path.indexOf('/', d.length()) < 0) {
                    dir = d;
                }
            }
            if (dir == null) {
                send(ex, 404, "not found");
                return;
            }
            String file = path.substring(dir.length());
            Matcher m = RANDOM_FILE.matcher(file);
            if (file.equals("latency.txt") && method.equals("GET")) {
                send(ex, 200, "test=test\n");
            } else if (m.matches() && method.equals("GET")) {
                sendRandom(ex, m);
            } else if (file.equals("upload.php") && method.equals("POST")) {
                receiveUpload(ex);
            } else {
                send(ex, 404, "not found");
            }
        } finally {
            ex.close();
        }
    }

    private void sendServers(HttpExchange ex) throws IOException {
        String base = getBaseUrl();
        InetAddress client = ex.getRemoteAddress().getAddress();
        String provider = client.isLoopbackAddress() ? "Loopback" : client.getHostAddress();
        StringBuilder json = new StringBuilder();
        json.append("{\"provider\":{\"providername\":").append(quote(provider)).append("},\"servers\":[");
        for (int i = 0; i < SERVER_DIRS.length; i++) {
            if (i > 0) {
                json.append(',');
            }
            json.append("{\"url\":").append(quote(base + SERVER_DIRS[i] + "upload.php"))
                    .append(",\"name\":").append(quote("127.0.0.1:" + getPort()))
                    .append(",\"sponsor\":").append(quote("Local test server " + (i + 1)))
                    .append('}');
        }
        json.append("]}");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, 200, json.toString());
    }

    private void sendRandom(HttpExchange ex, Matcher m) throws IOException {
        long w;
        long h;
        try {
            w = Long.parseLong(m.group(1));
            h = Long.parseLong(m.group(2));
        } catch (NumberFormatException e) {
            send(ex, 404, "not found");
            return;
        }
        if (w < 1 || h < 1 || w > MAX_SIDE || h > MAX_SIDE) {
            send(ex, 404, "not found");
            return;
        }
        long size = w * h;
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, size);
        byte[] buf = new byte[64 * 1024];
        ThreadLocalRandom random = ThreadLocalRandom.current();
        try (OutputStream out = ex.getResponseBody()) {
            long left = size;
            while (left > 0) {
                int n = (int) Math.min(buf.length, left);
                random.nextBytes(buf);
                out.write(buf, 0, n);
                left -= n;
            }
        }
    }

    private void receiveUpload(HttpExchange ex) throws IOException {
        long total = 0;
        byte[] buf = new byte[64 * 1024];
        try (InputStream in = ex.getRequestBody()) {
            int n;
            while ((n = in.read(buf)) != -1) {
                total += n;
            }
        }
        send(ex, 200, "size=" + total);
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (!ex.getResponseHeaders().containsKey("Content-Type")) {
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        }
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        SpeedTestServer s = new SpeedTestServer(port);
        s.start();
        System.out.println("speed-test server on " + s.getBaseUrl());
    }
}
