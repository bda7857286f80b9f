// Stand-in for the gif SDK's own server (adserver.example:9000, api.adserver.example:9000 and the
// debug IP, all under /advertisement): a JDK HttpServer on a free local port, reached through the
// JVM's http.proxyHost/http.proxyPort, answering the SDK's form posts and serving an ad image and
// an APK. Its update and ad-type answers are set by the caller; it records every request it got.
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class AdServerStub {

    /** One request as the server saw it: path and form (or query) parameters. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return path + " " + params;
        }
    }

    public static final String AD_PACKAGE = "com.example.starjump";
    public static final String AD_NAME = "Star Jump";
    public static final String EXPLAIN = "New levels and fixes";

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private volatile boolean update, must;
    private volatile String adType = "1";
    private volatile boolean failing;

    /** What /sdk/init answers next: update offered, and whether it is forced. */
    public AdServerStub setUpdate(boolean update, boolean must) {
        this.update = update;
        this.must = must;
        return this;
    }

    /** What /commonsdk/give answers as "need": "1" full-screen, "2" native, "" none. */
    public AdServerStub setAdType(String adType) {
        this.adType = adType;
        return this;
    }

    /** While failing, every request is answered 503 (the server is up but broken). */
    public AdServerStub setFailing(boolean failing) {
        this.failing = failing;
        return this;
    }

    public AdServerStub start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests received on a path ending with the given suffix, e.g. "/sdk/click". */
    public List<Request> requests(String pathEnd) {
        List<Request> found = new ArrayList<>();
        for (Request r : requests) {
            if (r.path.endsWith(pathEnd)) {
                found.add(r);
            }
        }
        return found;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        requests.add(new Request(path, params));
        if (failing) {
            send(ex, 503, "text/plain", "unavailable".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        String json;
        switch (path) {
            case "/advertisement/sdk/init":
                json = "{\"update\":" + update + ",\"ver\":\"2.0\",\"link\":\"" + base + "/files/starjump.apk\","
                        + "\"explain\":\"" + EXPLAIN + "\",\"must\":" + must + "}";
                break;
            case "/advertisement/sdk/give":
                json = "{\"id\":7,\"name\":\"" + AD_NAME + "\",\"desc\":\"ad for " + params.get("position") + "\","
                        + "\"down\":\"" + base + "/files/starjump.apk\",\"source\":\"" + base + "/files/starjump.gif\","
                        + "\"icon\":\"\",\"packageName\":\"" + AD_PACKAGE + "\",\"ver\":3}";
                break;
            case "/advertisement/commonsdk/give":
                json = "{\"need\":\"" + adType + "\"}";
                break;
            case "/advertisement/sdk/click":
            case "/advertisement/sdk/appErrorLog":
            case "/advertisement/commonsdk/init":
                json = "{\"code\":0}";
                break;
            case "/files/starjump.gif":
                send(ex, 200, "image/gif", solidGif());
                return;
            case "/files/starjump.apk":
                send(ex, 200, "application/vnd.android.package-archive",
                        "PK\u0003\u0004 stand-in apk".getBytes(StandardCharsets.ISO_8859_1));
                return;
            default:
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 40x30 GIF of one orange colour. */
    static byte[] solidGif() throws IOException {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                image.setRGB(x, y, 0xFF8800);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "gif", out);
        return out.toByteArray();
    }
}
