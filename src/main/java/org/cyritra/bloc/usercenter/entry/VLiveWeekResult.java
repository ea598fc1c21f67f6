/*
 * Parses a weekly result into a rank and status plus a list of contributors, each parsed as a
 * VLiveWKResult. parseJson reads the two numbers first. Only if "contributLst" is present does it
 * hand that array to parseContributors, which appends entries in array order.
 */
package org.cyritra.bloc.usercenter.entry;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VLiveWeekResult extends BaseResponse {
	private LinkedList<VLiveWKResult> wkResults;
	private int rank;
	private int status;
	public VLiveWeekResult(){
		wkResults=new LinkedList<VLiveWKResult>();
	}
	/**
	 * An element that is not a JSON object is printed and skipped while the rest still load, so
	 * the list can end up shorter than the array.
	 */
	private void parseContributors(JSONArray array){
		if(array.length()>0){
			for(int i=0;i<array.length();i++){
				VLiveWKResult weekResult;
				try {
					weekResult = new VLiveWKResult();
					weekResult.parseJson(array.getJSONObject(i));
					wkResults.add(weekResult);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}
	}
	public int getRank() {
		return rank;
	}
	public int getStatus() {
		return status;
	}
	public LinkedList<VLiveWKResult> getvLiveWKResults() {
		return wkResults;
	}
	public void parseJson(JSONObject obj){
		super.parseJson(obj);
		this.rank=optInteger(obj, "rank", 0);
		this.status=optInteger(obj, "status", 0);
		// Without this key the list stays empty rather than null, because the constructor already
		// created it.
		if(obj.has("contributLst")){
			try {
				parseContributors(obj.getJSONArray("contributLst"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
