/*
 * The user operations a channel component implements: login, logout, exit, role reporting and
 * several yes/no queries.
 */
package com.bh.sdk;

public interface IUser {

	void login();

	void logout();

	void accountcenter();

	void exitgame();

	void showwindowmanager(boolean isshow);

	boolean isltexitgame();

	void sendRoleInfo(RoleInfo roleinfo, LTEntity ltEntity);

	int IsMusic();

	boolean IsShowMoreGames();

	void MoreGames();

	String Extension();
}
