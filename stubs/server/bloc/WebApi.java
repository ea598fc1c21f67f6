// Stand-in for the bloc web server's user-center pages (see BlocServer): /web/<page> answers a plain
// page built from its query: the page's name, the game, the role that the Base64 "data" names, the
// game's own data (cpdata) and the language. It holds what the SDK's page bridge looks for (#shareurl,
// #descinfo, setShare, vue.appJSReceive, vue.upLoadLocalImages, jsCallback) and links that call
// window.local_obj, the bridge.
package server.bloc;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class WebApi implements BlocServer.Store {
    @Override
    public void serve(String path, HttpExchange exchange, BlocState state) throws Exception {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        JSONObject role = query.containsKey("data")
                ? new JSONObject(new String(Base64.getDecoder().decode(query.get("data")), StandardCharsets.UTF_8)) : new JSONObject();
        String title = path + ": " + role.optString("roleName", "guest");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + text(title) + "</title><script>"
                + "var vue={appJSReceive:function(c){document.getElementById('comment').textContent=c.text},"
                + "upLoadLocalImages:function(p){document.getElementById('photos').textContent=p.photos.join(' ')}};"
                + "function setShare(){}function jsCallback(type,state){document.getElementById('result').textContent=state}"
                + "</script></head><body><h1>" + text(title) + "</h1>"
                + "<p>game " + text(query.get("gameid")) + ", " + text(role.optString("serverName")) + ", level " + text(role.optString("level"))
                + ", language " + text(query.get("lang")) + ", game data " + text(query.get("cpdata")) + "</p>"
                + "<p id=\"shareurl\">" + text(exchange.getRequestURI().getPath()) + "</p><p id=\"descinfo\">" + text(title) + "</p>"
                + "<p><a href=\"javascript:local_obj.onResponseCopyLink(document.getElementById('shareurl').textContent)\">copy link</a> "
                + "<a href=\"javascript:local_obj.appJScommentInput('{&quot;id&quot;:&quot;1&quot;,&quot;type&quot;:&quot;post&quot;}')\">comment</a> "
                + "<a href=\"javascript:local_obj.upLoadLocalImages('{&quot;data&quot;:{&quot;maxCount&quot;:3}}')\">photos</a> "
                + "<a href=\"javascript:local_obj.onResponseCloseWebview()\">close</a> <input type=\"file\"></p>"
                + "<p id=\"comment\"></p><p id=\"photos\"></p><p id=\"result\"></p></body></html>";
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String text(String value) {
        return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
