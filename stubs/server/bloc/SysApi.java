// Stand-in for the bloc API server's /sys/ endpoints (see BlocServer): config, module switches,
// buoy, login ping, location, dictation counts and translation.
package server.bloc;

import org.json.JSONObject;

import java.util.Map;

public class SysApi implements BlocServer.Api {
    @Override
    public JSONObject answer(String path, Map<String, String> params, BlocState state) throws Exception {
        switch (path) {
            case "config":
                return new JSONObject(state.config.toString());
            case "conf":
                return new JSONObject().put("color", state.color);
            case "mod/sdk":
            case "mod/reload":
                return new JSONObject().put("status", new JSONObject(state.modules)).put("repeat", state.repeat);
            case "buoy":
                JSONObject conf = state.buoys.get(params.get("type"));
                return conf == null ? new JSONObject() : new JSONObject().put("conf", conf);
            case "login":
                state.logins.add(params);
                return new JSONObject();
            case "lbs":
                state.locations.add(params);
                return new JSONObject();
            case "dictate":
                state.dictations.add(params);
                return new JSONObject();
            case "translate":
                String text = params.get("sourceText");
                String known = state.translations.get(params.get("targetLanguage") + ":" + text);
                return new JSONObject().put("targetText", known == null ? text : known);
            default:
                return new JSONObject().put("r_code", -1).put("r_msg", "no such api");
        }
    }
}
