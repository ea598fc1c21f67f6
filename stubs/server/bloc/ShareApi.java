// Stand-in for the bloc API server's /share/ endpoint (see BlocServer): a share channel's app id and
// secret for the game's package, from BlocState.shareApps, in "r_conf".
package server.bloc;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class ShareApi implements BlocServer.Api {
    @Override
    public JSONObject answer(String path, Map<String, String> params, BlocState state) throws Exception {
        JSONArray conf = new JSONArray();
        JSONObject app = state.shareApps.get(String.valueOf(params.get("channel")));
        if ("config".equals(path) && app != null) {
            conf.put(new JSONObject(app.toString()).put("pkgName", params.get("pkg")).put("channelName", params.get("channel")));
        }
        return new JSONObject().put("r_conf", conf);
    }
}
