/*
 * Stand-in for the app's backend web service, used for local runs and tests only; it is not part
 * of the app. It answers, on 127.0.0.1:
 *   POST or GET /WebService.asmx/<Method>           the web service methods (form-encoded UTF-8 or query parameters)
 *   POST /Alimobilepay/mobileinfosend.aspx           a payment order string for the named orders
 *   POST /UPPayPage/AppConsume.aspx                  a payment transaction number for the named orders
 *   GET  /img/<name>                                 a plain placeholder PNG made in code
 *   GET  /upload/<name>                              an image uploaded through UploadIDCartImageBase64 / UploadHeadImageBase64
 *   GET  /download/app-<versionCode>.apk             the package the update answer points at (its MD5 is SetupMD5)
 * Data comes from stubs/server/data.json (or the file named by -Dstubserver.data), loaded afresh by every start().
 */
package com.miremex.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class StubServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private StubServer(HttpServer http, ExecutorService pool, Store store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
    }

    /**
     * Starts a server on 127.0.0.1 (port 0 = any free port) with a fresh store read from the file named by the
     * system property stubserver.data, or else ./stubs/server/data.json relative to the working directory.
     */
    public static StubServer start(int port) throws IOException {
        String prop = System.getProperty("stubserver.data");
        Path data = prop != null && !prop.isEmpty() ? Paths.get(prop) : Paths.get("stubs", "server", "data.json");
        Store store;
        try {
            store = new Store(data.toAbsolutePath());
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException("bad key in " + data, e);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread th = new Thread(r, "stubserver");
            th.setDaemon(true);
            return th;
        });
        StubServer server = new StubServer(http, pool, store);
        http.createContext("/", server::handle);
        http.setExecutor(pool);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "127.0.0.1:<port>": what ApiIP/GoApiIP answer and what replaces {host} in the data. */
    public String hostPort() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Serves another version in the update answer (e.g. 7 / "2.1.3" to bring up the update dialog); the APK follows it. */
    public void serveVersion(int versionCode, String version) {
        store.setVersion(versionCode, version, 0, null);
    }

    /** As serveVersion, with ForcedUpdate (2 = the app's non-cancellable dialog) and the update text. */
    public void serveVersion(int versionCode, String version, int forcedUpdate, String updateInfo) {
        store.setVersion(versionCode, version, forcedUpdate, updateInfo);
    }

    /** The bytes served at the update answer's DownloadUrl. */
    public byte[] apkBytes() {
        return store.apk();
    }

    /** Encrypts as the app's RSAUtil does (for a test that builds p_strPwd = password + strDesTime itself). */
    public String encrypt(String plain) {
        return store.encrypt(plain);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer server = start(port);
        System.out.println("stub server listening on " + server.hostPort());
        new CountDownLatch(1).await();
    }

    // ------------------------------------------------------------------ routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String lower = path.toLowerCase(Locale.ROOT);
            Map<String, String> p = params(ex);
            if (lower.startsWith("/webservice.asmx/")) {
                String body = store.call(path.substring("/WebService.asmx/".length()), p);
                if (body == null) send(ex, 404, "text/plain; charset=utf-8", bytes("unknown method"));
                else text(ex, 200, body);
            } else if (lower.equals("/alimobilepay/mobileinfosend.aspx")) {
                text(ex, 200, store.payOrderString(p));
            } else if (lower.equals("/uppaypage/appconsume.aspx")) {
                text(ex, 200, store.payTransactionNumber(p));
            } else if (lower.startsWith("/img/") && lower.length() > 5) {
                send(ex, 200, "image/png", images.computeIfAbsent(path.substring(5), StubServer::png));
            } else if (lower.startsWith("/upload/") && store.upload(path.substring(8)) != null) {
                byte[] b = store.upload(path.substring(8));
                send(ex, 200, b.length > 3 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G' ? "image/png" : "image/jpeg", b);
            } else if (lower.equals(store.apkPath())) {
                send(ex, 200, "application/vnd.android.package-archive", store.apk());
            } else {
                send(ex, 404, "text/plain; charset=utf-8", bytes("not found"));
            }
        } catch (Store.Refused r) {
            text(ex, r.status, r.body);
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", bytes("error: " + e));
        } finally {
            ex.close();
        }
    }

    private void text(HttpExchange ex, int status, String body) throws IOException {
        String b = body.replace("{host}", hostPort());
        String type = b.startsWith("[") || b.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8";
        send(ex, status, type, bytes(b));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /** Query parameters, then the body: form-encoded (also when no type is given) or multipart text fields. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length == 0) return p;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data") && type.contains("boundary=")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim(), p);
        } else {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void form(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            p.put(k, v);
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> p) {
        String all = new String(body, StandardCharsets.UTF_8);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (!m.find()) continue;
            String v = part.substring(head + 4);
            if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
            p.put(m.group(1), v);
        }
    }

    // ------------------------------------------------------------------ placeholder image

    /** A 96x96 PNG in two shades of a colour taken from the name, written by hand (no AWT needed). */
    static byte[] png(String name) {
        CRC32 h = new CRC32();
        h.update(name.getBytes(StandardCharsets.UTF_8));
        long c = h.getValue();
        int r = 80 + (int) (c & 0x7f), g = 80 + (int) ((c >> 8) & 0x7f), b = 80 + (int) ((c >> 16) & 0x7f);
        int w = 96;
        byte[] raw = new byte[w * (1 + 3 * w)];
        int k = 0;
        for (int y = 0; y < w; y++) {
            raw[k++] = 0;
            for (int x = 0; x < w; x++) {
                boolean band = ((x + y) / 12) % 2 == 0;
                raw[k++] = (byte) (band ? r : r + 40);
                raw[k++] = (byte) (band ? g : g + 40);
                raw[k++] = (byte) (band ? b : b + 40);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
