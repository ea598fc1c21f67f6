// Stand-in for the Yaya voice SDK's HTTP services (not rebuilt): a small HTTP server on loopback that
// answers from what it is sent. It keeps the network-state reports posted to /netstate/report
// (answer "0" for a report with networkInfo, else "1"), answers the phone-model check
// (/model/check, /test/model/check: "wrong" is 1 for a model in modelsToAdapt) and the HTTP DNS
// look-up (GET /<account>/d?host=H: the host's IPv4 addresses as this machine resolves them).
// start() returns the base URL for the setting "prinodor.server"; address() is one entry for
// "prinodor.httpdns.ips".
package server.yaya;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class YayaServer implements HttpHandler {

    /** Network-state reports received, oldest first. */
    public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    /** Phone models whose audio needs adapting. */
    public final Set<String> modelsToAdapt = Collections.synchronizedSet(new HashSet<String>());
    private HttpServer server;

    /** Starts on a free loopback port; returns the base URL. */
    public String start() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
        return "http://" + address();
    }

    /** "127.0.0.1:port". */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            String in = read(exchange.getRequestBody());
            String out;
            if (path.equals("/netstate/report")) {
                out = report(in);
            } else if (path.endsWith("/model/check")) {
                out = checkModel(in);
            } else if (path.endsWith("/d")) {
                out = lookUp(URLDecoder.decode(exchange.getRequestURI().getRawQuery().replaceFirst("^host=", ""), "UTF-8"));
            } else {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = out.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream os = exchange.getResponseBody();
            os.write(body);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private String report(String in) {
        try {
            if (JsonParser.parseString(in).getAsJsonObject().getAsJsonArray("networkInfo").size() > 0) {
                reports.add(in);
                return "0";
            }
        } catch (RuntimeException e) {
            // not a report
        }
        return "1";
    }

    private String checkModel(String in) {
        JsonObject out = new JsonObject();
        try {
            String model = JsonParser.parseString(in).getAsJsonObject().get("model").getAsString();
            out.addProperty("result", 0);
            out.addProperty("msg", "");
            out.addProperty("wrong", modelsToAdapt.contains(model) ? 1 : 0);
        } catch (RuntimeException e) {
            out.addProperty("result", 1);
            out.addProperty("msg", "bad request");
            out.addProperty("wrong", 0);
        }
        return out.toString();
    }

    private static String lookUp(String host) {
        JsonArray ips = new JsonArray();
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (address instanceof Inet4Address) {
                    ips.add(address.getHostAddress());
                }
            }
        } catch (UnknownHostException e) {
            // no addresses
        }
        JsonObject out = new JsonObject();
        out.addProperty("host", host);
        out.add("ips", ips);
        return out.toString();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
