/*
 * Parses a mic reply into a list of pox models built from poxInfoLst, keeping the raw JSON text in
 * jsonStr.
 */
package org.cyritra.bloc.usercenter.entry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VLiveMfMicResult  extends BaseResponse {
	public String jsonStr;//json原始数据

	public ArrayList<VLiveMfPoxModel> poxs = new ArrayList<>();

	@Override
	public void parseJson(JSONObject jsonObject) {
		super.parseJson(jsonObject);
		try {
			jsonStr = jsonObject.toString();

			if(jsonObject.has("poxInfoLst")){
				JSONArray poxInfoLst = jsonObject.getJSONArray("poxInfoLst");
				if(null != poxInfoLst && poxInfoLst.length() > 0){

					// Each array element must be an object. One that is not throws, the catch
					// below ends the loop, and the models already added stay in poxs.
					for(int i=0; i<poxInfoLst.length(); i++){
						VLiveMfPoxModel mfPoxModel = new VLiveMfPoxModel();
						mfPoxModel.parseJson(poxInfoLst.getJSONObject(i));
						poxs.add(mfPoxModel);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
