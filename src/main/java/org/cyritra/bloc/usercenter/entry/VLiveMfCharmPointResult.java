/*
 * Parses the "roleLst" array into CharmPoint records of rid, charm and point, and keeps the whole
 * response as text in jsonStr. Both fields are public and read directly.
 */
package org.cyritra.bloc.usercenter.entry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VLiveMfCharmPointResult extends BaseResponse {
    public ArrayList<CharmPoint> mCharmPoints = new ArrayList<>();
    public String jsonStr;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        // The catch covers the whole loop, so an element that is not an object stops parsing and
        // keeps only the records added before it.
        try {
            jsonStr=json.toString();
            if (json.has("roleLst")) {
                JSONArray array = json.getJSONArray("roleLst");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        CharmPoint charmPoint = new CharmPoint();
                        charmPoint.rid = optString(array.getJSONObject(i), "rid", "");
                        charmPoint.charm = optInteger(array.getJSONObject(i), "charm", 0);
                        charmPoint.point = optInteger(array.getJSONObject(i), "point", 0);
                        mCharmPoints.add(charmPoint);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-static inner class, so each CharmPoint is tied to an enclosing result object.
     */
    public class CharmPoint {
        public String rid;
        public int charm;
        public int point;
    }
}
