// Stand-in for the bloc API server's /record/ endpoints (see BlocServer): the recording settings,
// the upload of a recording (cover and video addresses with upload auths into the storage stand-in
// OssApi), and the player's uploaded videos: list, rename, delete, upload state and share reports.
package server.bloc;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RecordApi implements BlocServer.Api {
    @Override
    public JSONObject answer(String path, Map<String, String> params, BlocState state) throws Exception {
        JSONObject player = state.tokens.get(String.valueOf(params.get("access_token")));
        if (player == null) {
            return new JSONObject().put("r_code", -3).put("r_msg", "bad token");
        }
        String owner = player.optString("roleId");
        JSONObject video = state.videos.get(String.valueOf(params.get("videoId")));
        JSONObject ok = new JSONObject().put("r_msg", "success");
        if (path.matches("auth|state|share|edit") && (video == null || !owner.equals(video.getString("owner")))) {
            return new JSONObject().put("r_code", -1).put("r_msg", "no such video");
        }
        switch (path) {
            case "init":
                return new JSONObject(state.recordConfig.toString());
            case "cover":
                String cover = "cover/" + UUID.randomUUID() + "." + params.get("imageExt");
                return ok.put("requestId", UUID.randomUUID()).put("imageURL", OssApi.endpoint() + "/bloc-cover/" + cover)
                        .put("uploadAuth", OssApi.auth(state, false)).put("uploadAddress", OssApi.address("bloc-cover", cover));
            case "video":
                String id = UUID.randomUUID().toString().replace("-", "");
                state.videos.put(id, new JSONObject().put("videoId", id).put("owner", owner).put("title", params.get("title"))
                        .put("duration", Integer.parseInt(params.get("duration"))).put("fileSize", Long.parseLong(params.get("fileSize")))
                        .put("coverURL", params.get("coverURL")).put("creationTime", Long.parseLong(params.get("creationTime")))
                        .put("tags", params.getOrDefault("tags", "")).put("comment", 0)
                        .put("file", "bloc-video/" + id + ".mp4").put("status", 0).put("sh_type", 0));
                return ok.put("RequestId", UUID.randomUUID()).put("VideoId", id)
                        .put("UploadAddress", OssApi.address("bloc-video", id + ".mp4")).put("UploadAuth", OssApi.auth(state, state.videoAuthExpired));
            case "auth":
                return ok.put("requestId", UUID.randomUUID()).put("uploadAuth", OssApi.auth(state, false));
            case "state":
                video.put("status", Integer.parseInt(params.get("status")));
                return ok;
            case "share":
                state.shares.add(params);
                if ("1".equals(params.get("status"))) {
                    video.put("sh_type", Integer.parseInt(params.get("sh_type"))).put("comment", video.getInt("comment") + 1);
                }
                return ok;
            case "edit":
                video.put("title", params.get("title")).put("tags", params.getOrDefault("tags", ""));
                return ok;
            case "del":
                for (String each : params.get("videoIds").split(",")) {
                    JSONObject gone = state.videos.get(each);
                    if (gone != null && owner.equals(gone.getString("owner"))) {
                        state.videos.remove(each);
                        state.files.remove(gone.getString("file"));
                    }
                }
                return ok;
            case "list":
                return list(owner, params, state).put("r_msg", "success");
            default:
                return new JSONObject().put("r_code", -1).put("r_msg", "no such api");
        }
    }

    /**
     * The owner's uploaded videos, type 1 the hottest first (the "comment" heat, one for each share),
     * else the newest first, one page.
     */
    private static JSONObject list(String owner, Map<String, String> params, BlocState state) throws Exception {
        final boolean hottest = "1".equals(params.get("type"));
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject video : state.videos.values()) {
            if (owner.equals(video.getString("owner")) && video.getInt("status") == 1 && state.files.containsKey(video.getString("file"))) {
                mine.add(video);
            }
        }
        mine.sort((a, b) -> hottest ? Integer.compare(b.optInt("comment"), a.optInt("comment"))
                : Long.compare(b.optLong("creationTime"), a.optLong("creationTime")));
        int size = Integer.parseInt(params.get("pageSize"));
        int from = (Integer.parseInt(params.get("pageNo")) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = Math.max(0, from); i < Math.min(mine.size(), from + size); i++) {
            page.put(mine.get(i));
        }
        return new JSONObject().put("total", mine.size()).put("vlst", page);
    }
}
