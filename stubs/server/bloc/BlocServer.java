// Stand-in for the bloc API server (the game's live-room server, which is not rebuilt): a loopback
// HTTP server that takes the SDK's form POSTs and signed GETs, checks their sign with the game's app
// key, keeps what it is sent in BlocState and answers from it in the "r_code" envelope. Each first
// path segment is served by its own class, /sys/... by SysApi, /role/... by RoleApi and so on.
package server.bloc;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlocServer {
    /**
     * One part of the API; it answers the path below its segment, such as "config" for
     * /sys/config. A POST answer is wrapped in the r_code envelope, a GET answer is sent as is.
     */
    public interface Api {
        JSONObject answer(String path, Map<String, String> params, BlocState state) throws Exception;

        /** Whether requests to this path carry the SDK's sign, as all but public look-ups do. */
        default boolean signed(String path) {
            return true;
        }
    }

    /** A part that takes the request itself, such as file storage, which the app key doesn't sign. */
    public interface Store extends Api {
        void serve(String path, HttpExchange exchange, BlocState state) throws Exception;

        @Override
        default JSONObject answer(String path, Map<String, String> params, BlocState state) {
            return null;
        }
    }

    public final BlocState state = new BlocState();
    private final String appKey;
    private final HttpServer http;
    private final Map<String, Api> apis = new HashMap<>();

    private BlocServer(String appKey) throws Exception {
        this.appKey = appKey;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Starts a server on a free port and points the SDK's base URL setting at it.
     */
    public static BlocServer start(String appKey) throws Exception {
        BlocServer server = new BlocServer(appKey);
        System.setProperty("bloc.api.url", "http://127.0.0.1:" + server.http.getAddress().getPort());
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) {
        try {
            String[] path = exchange.getRequestURI().getPath().substring(1).split("/", 2);
            String sub = path.length > 1 ? path[1] : "";
            if (api(path[0]) instanceof Store) {
                ((Store) api(path[0])).serve(sub, exchange, state);
                return;
            }
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(read(exchange.getRequestBody())));
            boolean post = "POST".equals(exchange.getRequestMethod());
            JSONObject answer;
            if (api(path[0]).signed(sub) && !signOk(params)) {
                answer = post ? new JSONObject().put("r_code", -3).put("r_msg", "bad sign")
                        : new JSONObject().put("code", -3).put("msg", "bad sign");
            } else {
                answer = api(path[0]).answer(sub, params, state);
                if (post && !answer.has("r_code")) {
                    answer.put("r_code", 0);
                }
            }
            if (post) {
                answer.put("r_ts", System.currentTimeMillis() / 1000);
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    private synchronized Api api(String segment) throws Exception {
        Api api = apis.get(segment);
        if (api == null) {
            String name = "server.bloc." + Character.toUpperCase(segment.charAt(0)) + segment.substring(1) + "Api";
            api = (Api) Class.forName(name).getDeclaredConstructor().newInstance();
            apis.put(segment, api);
        }
        return api;
    }

    /**
     * The SDK's sign: MD5 of "Jar&", the non-empty values in key order each followed by "&", and
     * the key; "sign1" stands for "sign" when the request carries a sign of its own.
     */
    private boolean signOk(Map<String, String> params) throws Exception {
        String given = params.containsKey("sign1") ? params.get("sign1") : params.get("sign");
        List<String> keys = new ArrayList<>(params.keySet());
        keys.removeAll(java.util.Arrays.asList("sign", "sign1", "signType"));
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder("Jar&");
        for (String key : keys) {
            if (!params.get(key).isEmpty()) {
                sb.append(params.get(key)).append('&');
            }
        }
        return md5(sb.append(appKey).toString()).equals(given);
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static Map<String, String> parse(String query) throws Exception {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return params;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
