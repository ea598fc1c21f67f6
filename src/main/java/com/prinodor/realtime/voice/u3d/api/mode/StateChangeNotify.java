/*
 * Plain data holder for a state change notice: an int user id, a sequence string, a user info
 * string and an action type, each with a getter and a setter, plus a toString for logging.
 */
package com.prinodor.realtime.voice.u3d.api.mode;

/**状态变更通知**/
public class StateChangeNotify {
	
	/**用户id**/
	private  int yunvaId;
	
	/**序列号**/
	private String seq;
	
	private String userInfo;
	
	/** 事件类型**/
	private String actionType;

	public int getYunvaId() {
		return yunvaId;
	}

	public void setYunvaId(int yunvaId) {
		this.yunvaId = yunvaId;
	}

	/**
	 * getSet returns the seq field and pairs with setSeq.
	 */
	public String getSet() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(String userInfo) {
		this.userInfo = userInfo;
	}
	
	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	@Override
	public String toString() {
		return "StateChangeNotify [yunvaId=" + yunvaId + ", seq=" + seq
				+ ", userInfo=" + userInfo + ",actionType="+actionType+"]";
	}
	
}
