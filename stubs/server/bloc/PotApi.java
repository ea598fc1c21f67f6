// Stand-in for the bloc API server's /pot/ endpoints (see BlocServer): the message red dots of the
// role named in the signed "data", answered in the {code, msg, data} form.
package server.bloc;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class PotApi implements BlocServer.Api {
    @Override
    public JSONObject answer(String path, Map<String, String> params, BlocState state) throws Exception {
        JSONObject data = new JSONObject(new String(Base64.getDecoder().decode(params.get("data")), StandardCharsets.UTF_8));
        Map<String, Integer> dots = state.messages.get(data.optString("roleid"));
        return new JSONObject().put("code", 0).put("msg", "")
                .put("data", new JSONObject(dots == null ? new HashMap<String, Integer>() : dots));
    }
}
