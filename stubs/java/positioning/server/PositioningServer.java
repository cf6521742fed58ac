package positioning.server;

import com.baidu.location.Jni;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the location SDK maker's positioning server, on this machine. It reads the
 * engine's request (form field "bloc" in the engine's reversible encoding) and answers in the
 * engine's JSON: a GNSS fix ("&ll=lon|lat") is passed through (in GCJ-02), else the position is
 * looked up from the known access points ("&wf=bssid;level|...") or the cell
 * ("&cl=mcc|mnc|lac|cid|type") in a small table; each answer carries the address of the nearest
 * known place. Unknown data gets error 167.
 */
public final class PositioningServer {

    /** places: lat, lon (GCJ-02), then country, province, city, district, street */
    private static final Object[][] PLACES = {
            {30.27800, 120.13000, "中国", "浙江省", "杭州市", "西湖区", "文三路"},
            {39.98340, 116.31620, "中国", "北京市", "北京市", "海淀区", "中关村大街"},
            {31.23040, 121.50550, "中国", "上海市", "上海市", "浦东新区", "世纪大道"},
    };
    /** access points (BSSID without colons) and cells (mcc|mnc|lac|cid), with their place */
    private static final Object[][] ACCESS_POINTS = {
            {"0a1b2c3d4e01", 0, 30.27812, 120.12987},
            {"0a1b2c3d4e02", 0, 30.27790, 120.13021},
            {"0a1b2c3d4e03", 1, 39.98351, 116.31603},
    };
    private static final Object[][] CELLS = {
            {"460|0|22540|105351169", 0, 30.27650, 120.13210},
            {"460|1|41001|28731", 2, 31.23110, 121.50420},
    };

    private final HttpServer server;

    private PositioningServer(HttpServer server) {
        this.server = server;
    }

    /** Serves at the host and port of the given URL (the app's location_server_url). */
    public static PositioningServer start(String url) throws IOException {
        URI uri = URI.create(url);
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", PositioningServer::handle);
        server.start();
        return new PositioningServer(server);
    }

    /** Serves on a free port of this machine and points the app's setting at it (system property tianqi.location.url). */
    public static PositioningServer startForApp() throws IOException {
        PositioningServer started = start("http://127.0.0.1:0/sdk.php");
        System.setProperty("tianqi.location.url", "http://127.0.0.1:" + started.server.getAddress().getPort() + "/sdk.php");
        return started;
    }

    public void stop() {
        server.stop(0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            answer = answer(decode(form(read(exchange.getRequestBody())).get("bloc")));
        } catch (RuntimeException e) {
            answer = error(167);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String answer(String request) {
        Map<String, String> query = form(request);
        if (query.containsKey("ll")) {
            String[] fix = query.get("ll").split("\\|");
            double[] gcj = Jni.OooO00o(Double.parseDouble(fix[0]), Double.parseDouble(fix[1]), "gps2gcj");
            String radius = query.containsKey("ll_r") ? query.get("ll_r") : "10";
            return located(gcj[1], gcj[0], Math.max(Integer.parseInt(radius), 0), "ll");
        }
        if (query.containsKey("wf")) {
            double lat = 0, lon = 0, weights = 0;
            for (String entry : query.get("wf").split("\\|")) {
                String[] ap = entry.split(";");
                for (Object[] known : ACCESS_POINTS) {
                    if (known[0].equals(ap[0])) {
                        double weight = 100 + Integer.parseInt(ap[1]);
                        weight = weight > 0 ? weight : 1;
                        lat += (Double) known[2] * weight;
                        lon += (Double) known[3] * weight;
                        weights += weight;
                    }
                }
            }
            if (weights > 0) {
                return located(lat / weights, lon / weights, 30, "wf");
            }
        }
        if (query.containsKey("cl")) {
            String cell = query.get("cl");
            String key = cell.substring(0, cell.lastIndexOf('|'));
            for (Object[] known : CELLS) {
                if (known[0].equals(key)) {
                    return located((Double) known[2], (Double) known[3], 300, "cl");
                }
            }
        }
        return error(167);
    }

    private static String located(double lat, double lon, int radius, String type) {
        Object[] place = PLACES[0];
        double best = Double.MAX_VALUE;
        for (Object[] candidate : PLACES) {
            double d = Math.hypot((Double) candidate[0] - lat, (Double) candidate[1] - lon);
            if (d < best) {
                best = d;
                place = candidate;
            }
        }
        return String.format(Locale.US, "{\"result\":{\"time\":\"%s\",\"error\":\"161\"},\"content\":{"
                        + "\"point\":{\"x\":\"%.6f\",\"y\":\"%.6f\"},\"radius\":\"%d\",\"networkLocationType\":\"%s\","
                        + "\"addr\":{\"country\":\"%s\",\"province\":\"%s\",\"city\":\"%s\",\"district\":\"%s\","
                        + "\"street\":\"%s\"}}}",
                now(), lon, lat, radius, type, place[2], place[3], place[4], place[5], place[6]);
    }

    private static String error(int code) {
        return "{\"result\":{\"time\":\"" + now() + "\",\"error\":\"" + code + "\"}}";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String decode(String bloc) {
        return new String(Jni.mask(Base64.getUrlDecoder().decode(bloc)), StandardCharsets.UTF_8);
    }

    /** "a=1&b=2" (a leading "&" allowed) as a map; the first value of a key wins. */
    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && !map.containsKey(pair.substring(0, eq))) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
