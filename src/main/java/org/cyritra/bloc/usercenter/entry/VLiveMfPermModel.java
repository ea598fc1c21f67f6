/*
 * Plain holder for one perminfoLst entry, filled by VLiveMfRoleModel with a name and an integer
 * command and permission.
 */
package org.cyritra.bloc.usercenter.entry;

public class VLiveMfPermModel {
	public String name;
	public int command;
	public int permission;
}
