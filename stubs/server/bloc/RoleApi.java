// Stand-in for the bloc API server's /role/ endpoints (see BlocServer): the access token and what
// the game reports about the role.
package server.bloc;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class RoleApi implements BlocServer.Api {
    @Override
    public JSONObject answer(String path, Map<String, String> params, BlocState state) throws Exception {
        switch (path) {
            case "token":
                JSONObject player = new JSONObject(params.get("r_base"));
                if (player.optString("userId").isEmpty()) {
                    return new JSONObject().put("r_code", -3).put("r_msg", "no player");
                }
                String token = UUID.randomUUID().toString();
                state.tokens.put(token, player);
                JSONObject answer = new JSONObject().put("r_token", token).put("r_expires", 7200);
                return "1".equals(params.get("r_nsf")) ? answer : answer.put("sf", player.optString("roleId"));
            case "attr":
                JSONObject role = new JSONObject().put("base", new JSONObject(params.get("r_base")))
                        .put("data", new JSONObject(params.get("r_data"))).put("ext", new JSONObject(params.get("r_ext")));
                state.roles.put(role.getJSONObject("base").optString("roleId"), role);
                return new JSONObject();
            case "match":
                state.matches.put(params.get("rid"), params.get("r_fight"));
                return new JSONObject();
            case "duration":
                if (!state.tokens.containsKey(params.get("token"))) {
                    return new JSONObject().put("r_code", -3).put("r_msg", "bad token");
                }
                state.durations.add(params);
                return new JSONObject();
            default:
                return new JSONObject().put("r_code", -1).put("r_msg", "no such api");
        }
    }
}
