/*
 * Plain holder for one roomLst entry, filled by VLiveMfRoomListResult. Its poxInfoLst starts
 * empty, so a room without pox entries still carries a non-null list, and PoxInfo keeps each
 * entry's pox and sex integers.
 */
package org.cyritra.bloc.usercenter.entry;

import java.util.ArrayList;

public class VLiveMfRoomModel {
	public String rid;
	public int level;
	public String name;
	public String avatar;
	public String roomName;
	public int audiNum;
	public String roomid;
	public int lock;
	public int volume;
	public String vipUrl;
	public ArrayList<PoxInfo> poxInfoLst = new ArrayList<>();
	public static class PoxInfo{
		public int pox;
		public int sex;
	}
}
