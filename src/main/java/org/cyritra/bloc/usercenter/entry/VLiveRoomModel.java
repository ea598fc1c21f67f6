/*
 * Holds one live room's fields (user id, name, room id, tag, title, avatar, time, audience count,
 * hot and live values) as a SectionEntity, so it can sit in a sectioned list. VLiveRoomListResult
 * creates one per JSON array element and fills it only through these setters; until then the
 * strings are null and the ints are 0.
 */
package org.cyritra.bloc.usercenter.entry;

import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.entity.SectionEntity;

public class VLiveRoomModel extends SectionEntity{
	private String uId,name,roomid,tag,title,avatar,time;
	private int audiNum,hot,live;
	/**
	 * Both arguments go straight to SectionEntity. VLiveRoomListResult passes the room's online
	 * flag as isHeader and "list" as header.
	 */
	public VLiveRoomModel(boolean isHeader, String header) {
		super(isHeader, header);
	}
	public int getAudiNum() {
		return audiNum;
	}
	public String getAvatar() {
		return avatar;
	}
	public int getHot() {
		return hot;
	}
	public int getLive() {
		return live;
	}
	public String getName() {
		return name;
	}
	public String getRoomid() {
		return roomid;
	}
	public String getTag() {
		return tag;
	}
	public String getTime() {
		return time;
	}
	public String getTitle() {
		return title;
	}
	public String getuId() {
		return uId;
	}
	public void setAudiNum(int audiNum) {
		this.audiNum = audiNum;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setHot(int hot) {
		this.hot = hot;
	}
	public void setLive(int live) {
		this.live = live;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setuId(String uId) {
		this.uId = uId;
	}
	
	
}
