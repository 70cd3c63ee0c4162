/*
 * Plain holder of the game's role, passed to UnionSDKRoleInfo; every value is a string, levels
 * included, such as "32". The tests show the values reaching VivoUnionSDK.roleInfo: playerid as
 * roleId, rolelevel as roleLevel, rolename as roleName, serverid as serviceAreaId and servername
 * as serviceAreaName. Fields that are never set stay null.
 */
package com.bh.sdk;

/** The player's role, filled in by the game. */
public class RoleInfo {

	private String playerid;
	private String rolename;
	private String rolelevel;
	private String viplevel;
	private String laborunion;
	private String serverid;
	private String servername;

	public String getPlayerid() { return playerid; }
	public void setPlayerid(String playerid) { this.playerid = playerid; }
	public String getRolename() { return rolename; }
	public void setRolename(String rolename) { this.rolename = rolename; }
	public String getRolelevel() { return rolelevel; }
	public void setRolelevel(String rolelevel) { this.rolelevel = rolelevel; }
	public String getViplevel() { return viplevel; }
	public void setViplevel(String viplevel) { this.viplevel = viplevel; }
	public String getLaborunion() { return laborunion; }
	public void setLaborunion(String laborunion) { this.laborunion = laborunion; }
	public String getServerid() { return serverid; }
	public void setServerid(String serverid) { this.serverid = serverid; }
	public String getServername() { return servername; }
	public void setServername(String servername) { this.servername = servername; }
}
