// Stand-in for the object storage behind the bloc API server (see BlocServer): files are PUT to
// /oss/<bucket>/<object> (a part after the first to ...?part=N, appended) with a key id and
// security token that the server handed out, kept in BlocState.files, and given back to a GET.
package server.bloc;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

public class OssApi implements BlocServer.Store {
    /** Where the server tells the uploaders to send files. */
    static String endpoint() {
        return System.getProperty("bloc.api.url") + "/oss";
    }

    /** A new Base64 JSON upload auth {AccessKeyId, AccessKeySecret, SecurityToken}. */
    static String auth(BlocState state, boolean expired) throws Exception {
        String keyId = UUID.randomUUID().toString();
        String token = UUID.randomUUID().toString();
        state.uploadTokens.put(token, keyId);
        if (expired) {
            state.expiredTokens.add(token);
        }
        return base64(new org.json.JSONObject().put("AccessKeyId", keyId).put("AccessKeySecret", "secret")
                .put("SecurityToken", token).toString());
    }

    /** A Base64 JSON upload address {Endpoint, Bucket, FileName}. */
    static String address(String bucket, String name) throws Exception {
        return base64(new org.json.JSONObject().put("Endpoint", endpoint()).put("Bucket", bucket).put("FileName", name).toString());
    }

    static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void serve(String path, HttpExchange exchange, BlocState state) throws Exception {
        byte[] body;
        int code = 200;
        if ("GET".equals(exchange.getRequestMethod())) {
            body = state.files.get(path);
            if (body == null) {
                code = 404;
                body = "NoSuchKey".getBytes(StandardCharsets.UTF_8);
            }
        } else {
            String token = exchange.getRequestHeaders().getFirst("x-oss-security-token");
            String keyId = token == null ? null : state.uploadTokens.get(token);
            String query = exchange.getRequestURI().getQuery();
            if (keyId == null || !("OSS " + keyId).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                code = 403;
                body = "InvalidAccessKeyId".getBytes(StandardCharsets.UTF_8);
            } else if (state.expiredTokens.contains(token)) {
                code = 403;
                body = "SecurityTokenExpired".getBytes(StandardCharsets.UTF_8);
            } else {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (query != null && query.startsWith("part=") && state.files.containsKey(path)) {
                    out.write(state.files.get(path));
                }
                InputStream in = exchange.getRequestBody();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                state.files.put(path, out.toByteArray());
                body = new byte[0];
            }
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
