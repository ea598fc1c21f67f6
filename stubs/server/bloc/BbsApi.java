// Stand-in for the game's forum behind the bloc API server (see BlocServer), answered in the
// {code, msg, data} form: the forum id of a game (a public look-up, unsigned), a recording posted
// to the forum (the same recording again gives the same post, marked repeat), and posts deleted.
package server.bloc;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BbsApi implements BlocServer.Api {
    @Override
    public boolean signed(String path) {
        return !"fid".equals(path);
    }

    @Override
    public JSONObject answer(String path, Map<String, String> params, BlocState state) throws Exception {
        JSONObject answer = new JSONObject().put("code", 0).put("msg", "ok").put("status", "success")
                .put("time", System.currentTimeMillis() / 1000);
        switch (path) {
            case "fid":
                Integer fid = state.forums.get(String.valueOf(params.get("sdk_game_id")));
                return fid == null ? answer.put("code", -1).put("msg", "no forum") : answer.put("data", new JSONObject().put("fid", fid));
            case "post":
                int pid = -1;
                for (Map.Entry<Integer, Map<String, String>> post : state.posts.entrySet()) {
                    if (post.getValue().get("screen_id").equals(params.get("screen_id"))) {
                        pid = post.getKey();
                    }
                }
                int repeat = pid == -1 ? 0 : 1;
                if (pid == -1) {
                    pid = state.posts.size() + 1;
                    state.posts.put(pid, new HashMap<>(params));
                }
                return answer.put("data", new JSONObject().put("pid", pid).put("screen_id", params.get("screen_id"))
                        .put("share_url", System.getProperty("bloc.api.url") + "/web/post/" + pid)
                        .put("subject", params.get("content")).put("post_pic", params.get("screen_pic")).put("repeat", repeat));
            case "delete":
                for (String each : params.get("pids").split(",")) {
                    state.posts.remove(Integer.valueOf(each.trim()));
                }
                return answer;
            default:
                return answer.put("code", -1).put("msg", "no such api");
        }
    }
}
