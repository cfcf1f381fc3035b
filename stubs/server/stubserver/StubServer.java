// Stand-in for the app's server, written for local runs and tests: starts the HTTPS API and the chat socket.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's REST API (https://app.example) and chat socket (wss://chat.example:8088),
 * on 127.0.0.1. State lives in memory, seeded from stubs/server/seed.json (or -Dstub.seed).
 * Pictures under /images/WxH/rrggbb.png are drawn on request.
 */
public final class StubServer {
    /** JVM-wide key under which a running server leaves a Runnable that stops it (seen from any class loader). */
    private static final String STOPPER = "stubserver.stop";
    private static final Pattern PICTURE = Pattern.compile("/images/(\\d{1,4})x(\\d{1,4})/([0-9a-fA-F]{6})\\.png");
    private static final byte[] DEMO_MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'm', 'p', '4', '2', 'i', 's', 'o', 'm'};
    private static StubServer running;

    private final int httpPort, wsPort;
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private volatile Shop shop;
    private HttpsServer http;
    private ExecutorService pool;
    private ChatServer chat;
    private final Runnable stopper = this::stop;

    private StubServer(int httpPort, int wsPort) {
        this.httpPort = httpPort;
        this.wsPort = wsPort;
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 443, args.length > 1 ? Integer.parseInt(args[1]) : 8088);
        System.out.println("stub server: https://127.0.0.1:" + s.httpPort + "  wss://127.0.0.1:" + s.wsPort + "/webSocket");
    }

    /** A running server on these ports, freshly reset; starts one if needed. */
    public static synchronized StubServer start(int httpPort, int wsPort) {
        if (running != null && running.httpPort == httpPort && running.wsPort == wsPort) {
            running.reset();
            return running;
        }
        if (running != null) running.stop();
        Object other = System.getProperties().get(STOPPER);
        if (other instanceof Runnable) ((Runnable) other).run(); // a server started by another class loader
        StubServer s = new StubServer(httpPort, wsPort);
        try {
            s.open();
        } catch (IOException | InterruptedException e) {
            s.stop();
            throw new IllegalStateException("stub server could not start: " + e, e);
        }
        running = s;
        System.getProperties().put(STOPPER, s.stopper);
        return s;
    }

    private void open() throws IOException, InterruptedException {
        shop = new Shop(loadSeed());
        http = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(ChatServer.tls()));
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        chat = new ChatServer(this, wsPort);
        chat.start();
        if (!chat.started.await(10, TimeUnit.SECONDS) || chat.failure != null) {
            throw new IOException("chat socket on port " + wsPort + " did not start", chat.failure);
        }
    }

    /** Reloads the seed and forgets tokens, codes, uploads, orders, chat and read marks. */
    public void reset() {
        shop = new Shop(loadSeed());
        if (chat != null) for (org.java_websocket.WebSocket c : chat.getConnections()) c.close(1001, "reset");
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        try {
            if (chat != null) chat.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        http = null;
        pool = null;
        chat = null;
        System.getProperties().remove(STOPPER, stopper);
        synchronized (StubServer.class) {
            if (running == this) running = null;
        }
    }

    /** The last verification code made for a mobile, or null. */
    public String codeFor(String mobile) {
        Shop s = shop;
        synchronized (s) {
            return s.codeFor(mobile);
        }
    }

    /** The orders created so far, oldest first. */
    public List<JSONObject> orders() {
        Shop s = shop;
        synchronized (s) {
            return new ArrayList<>(s.orders);
        }
    }

    /** The chat messages stored so far, oldest first. */
    public List<JSONObject> messages() {
        Shop s = shop;
        synchronized (s) {
            return new ArrayList<>(s.messages);
        }
    }

    /** The bytes of an upload, by its path "/files/1.png" or name "1.png"; null if none. */
    public byte[] upload(String pathOrName) {
        Shop s = shop;
        synchronized (s) {
            return s.uploads.get(pathOrName.substring(pathOrName.lastIndexOf('/') + 1));
        }
    }

    /** The partner record of a user (by user id or mobile); null if none. */
    public JSONObject partnerOf(String userIdOrMobile) {
        Shop s = shop;
        synchronized (s) {
            JSONObject u = s.userByIdOrMobile(userIdOrMobile);
            return u == null ? null : u.getJSONObject("partner");
        }
    }

    Shop shop() {
        return shop;
    }

    private static JSONObject loadSeed() {
        try {
            byte[] bytes = Files.readAllBytes(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")));
            return JSON.parseObject(new String(bytes, StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read the stub server's seed", e);
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            if ("GET".equals(method) && path.startsWith("/images/")) {
                byte[] png = picture(path);
                send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
            } else if ("GET".equals(method) && path.startsWith("/files/")) {
                byte[] file = path.equals("/files/demo.mp4") ? DEMO_MP4 : upload(path);
                send(ex, file == null ? 404 : 200, path.endsWith(".mp4") ? "video/mp4" : "image/png", file == null ? new byte[0] : file);
            } else {
                JSONObject answer = new JSONObject(true);
                Shop s = shop;
                try {
                    Object data;
                    synchronized (s) {
                        data = s.handle(new Req(ex));
                    }
                    if (data == Shop.NO_ROUTE) throw new Shop.Fail(404, "接口不存在：" + method + " " + path);
                    answer.fluentPut("code", 200).fluentPut("msg", "ok").fluentPut("data", data);
                } catch (Shop.Fail f) {
                    answer.fluentPut("code", f.code).fluentPut("msg", f.getMessage());
                } catch (JSONException | NumberFormatException | ClassCastException e) {
                    answer.fluentPut("code", 400).fluentPut("msg", "参数格式错误");
                }
                send(ex, 200, "application/json;charset=UTF-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A PNG of the size and colour the path names, drawn once and cached; null for other paths. */
    private byte[] picture(String path) {
        Matcher m = PICTURE.matcher(path);
        int w = m.matches() ? Integer.parseInt(m.group(1)) : 0, h = m.matches() ? Integer.parseInt(m.group(2)) : 0;
        if (w < 1 || h < 1 || w > 2000 || h > 2000) return null;
        return pictures.computeIfAbsent(path, p -> {
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(Integer.parseInt(m.group(3), 16)));
            g.fillRect(0, 0, w, h);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }

    /** The query parameters of a URI or query string, decoded. */
    static Map<String, String> query(String uri) {
        Map<String, String> params = new HashMap<>();
        String q = uri == null ? "" : uri.substring(uri.indexOf('?') + 1);
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            try {
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }

    /** One API request: method, path, query, token header and body. */
    static final class Req {
        final String method, path, token, contentType;
        final Map<String, String> query;
        final byte[] body;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            token = ex.getRequestHeaders().getFirst("token");
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            query = query(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            try (InputStream in = ex.getRequestBody()) {
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            body = out.toByteArray();
        }

        /** A required query parameter; missing or empty answers 400. */
        String need(String name) {
            String v = query.get(name);
            if (v == null || v.isEmpty()) throw new Shop.Fail(400, "缺少参数" + name);
            return v;
        }

        /** An optional query parameter; empty counts as missing. */
        String opt(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        /** The JSON body; an empty body is an empty object. */
        JSONObject json() {
            JSONObject o = body.length == 0 ? null : JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            return o == null ? new JSONObject() : o;
        }

        /** The bytes of the multipart/form-data part with this name; null if there is none. */
        byte[] part(String name) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
            if (!b.find()) throw new Shop.Fail(400, "请求不是multipart/form-data");
            byte[] delimiter = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            Pattern named = Pattern.compile("(?i)content-disposition:[^\r\n]*[;\\s]name=\"" + Pattern.quote(name) + "\"");
            // The first delimiter has no leading CRLF; match it as if the body started with one.
            int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0) - 2;
            while (at >= -2) {
                int headStart = at + delimiter.length;
                if (headStart + 1 < body.length && body[headStart] == '-' && body[headStart + 1] == '-') break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
                int next = headEnd < 0 ? -1 : indexOf(body, delimiter, headEnd + 4);
                if (next < 0) break;
                if (named.matcher(new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8)).find()) {
                    return Arrays.copyOfRange(body, headEnd + 4, next);
                }
                at = next;
            }
            return null;
        }

        private static int indexOf(byte[] data, byte[] target, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - target.length; i++) {
                for (int j = 0; j < target.length; j++) if (data[i + j] != target[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
