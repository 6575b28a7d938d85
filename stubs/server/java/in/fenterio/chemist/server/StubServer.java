// Stand-in for the app's server (not part of the app): written for the tests and the start runner.
// A small HTTP server (the JDK's com.sun.net.httpserver) on loopback that answers every base the
// app calls under one root, matching on the last path segment(s), so any sub-path per base works:
//   .../<ba prefix>index.php (default prefix "api/v1/") -> BA end_point      (base B)
//   .../index.php                                     -> end_point          (base S)
//   .../wallet.php                                    -> function_name      (base W, S + wallet.php)
//   .../<name>.php                                    -> page <name>.php    (bases A, U, N, STR)
//   GET .../uploads/<file>                            -> a file stored by fileupload.php, else for a
//                                                        .png the plain placeholder image
// Usage: java -cp target/test-classes:<gson jar> in.fenterio.chemist.server.StubServer [port]
package in.fenterio.chemist.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class StubServer {
    private final HttpServer http;
    private final Store store = new Store();
    private final Routes routes = new Routes();
    private final String baPrefix = System.getProperty("stubserver.ba.prefix", "api/v1/");

    /** The image served for seeded pictures (products, schemes): one solid grey square. */
    private static final byte[] PLACEHOLDER = placeholder();

    private static byte[] placeholder() {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, 0x9E9E9E);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private StubServer(int port) throws IOException {
        store.seed(Store.seedDir());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts a server on the loopback port (0 = any free port), seeded from stubs/server. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + s.url());
    }

    /** The root URL every base hangs under, e.g. "http://127.0.0.1:41234/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    /** Back to the seed data (tests sharing one server, whose URL the app's Constants fixes once). */
    public void reset() throws IOException {
        synchronized (store) {
            store.reseed(Store.seedDir());
        }
    }

    /** The version check's answer (Flashscreen): the version code, and force "1" or "0". */
    public void setVersion(String versionCode, String forceDownloadFlag) {
        synchronized (store) {
            store.setSetting("version_code", versionCode);
            store.setSetting("force_download_flag", forceDownloadFlag);
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("GET") && path.contains("/uploads/")) {
                Store.Upload u;
                synchronized (store) {
                    u = store.uploads.get(path.substring(path.lastIndexOf('/') + 1));
                }
                if (u == null && path.endsWith(".png")) send(ex, 200, "image/png", PLACEHOLDER);
                else if (u == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, u.contentType, u.data);
                return;
            }
            Req req = parse(ex, path);
            String file = path.substring(path.lastIndexOf('/') + 1);
            Handler h;
            String what;
            if (file.equals("index.php") && path.endsWith("/" + baPrefix + "index.php")) {
                what = "BA end_point " + req.str("end_point");
                h = routes.baEndPoints.get(req.str("end_point"));
            } else if (file.equals("index.php")) {
                what = "end_point " + req.str("end_point");
                h = routes.endPoints.get(req.str("end_point"));
            } else if (file.equals("wallet.php")) {
                what = "function_name " + req.str("function_name");
                h = routes.walletFunctions.get(req.str("function_name"));
            } else {
                what = "page " + file;
                h = routes.pages.get(file);
            }
            if (h == null) {
                System.err.println("stub server: no handler for " + what + " (" + path + ")");
                reply(ex, 404, Json.obj("status", "404", "message", "unknown " + what));
                return;
            }
            Object body;
            synchronized (store) {
                body = h.handle(req, store);
            }
            reply(ex, 200, body);
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, Json.obj("status", "500", "message", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private Req parse(HttpExchange ex, String path) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        Req req = new Req(ex.getRequestMethod(), path, host == null ? url() : "http://" + host + "/");
        req.parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = Req.readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            for (String p : type.split(";")) {
                p = p.trim();
                if (p.startsWith("boundary=")) req.parseMultipart(body, p.substring(9).replace("\"", ""));
            }
        } else {
            req.parseForm(new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    private static void reply(HttpExchange ex, int code, Object body) throws IOException {
        String text = body instanceof String ? (String) body
                : Json.GSON.toJson(body);
        send(ex, code, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }
}
