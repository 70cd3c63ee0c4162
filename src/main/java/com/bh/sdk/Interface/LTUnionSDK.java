/*
 * A lazily created single instance that holds one game listener. Each CallBack method passes its
 * code, its message and, for login, the parameter list straight to the matching listener method.
 * setListener must run before the first callback, because the callbacks call the stored listener
 * directly. A later setListener replaces the earlier one, so only one listener ever hears results.
 */
package com.bh.sdk.Interface;

import java.util.List;

import org.apache.http.NameValuePair;

/** Hands the channel's results on to the game through the listener that the game sets. */
public class LTUnionSDK {

	public interface LTUnionSDKListener {
		void onInit(int code, String msg);

		void onLogin(int code, String msg, List<NameValuePair> params);

		void onLogout(int code, String msg);

		void onPay(int code, String msg);

		void onExitgame(int code, String msg);
	}

	private static LTUnionSDK instance;
	private LTUnionSDKListener listener;

	private LTUnionSDK() {
	}

	public static LTUnionSDK getInstance() {
		if (instance == null) {
			instance = new LTUnionSDK();
		}
		return instance;
	}

	public void setListener(LTUnionSDKListener listener) {
		this.listener = listener;
	}

	public void LTUnionSDKInitCallBack(int code, String msg) {
		listener.onInit(code, msg);
	}

	public void LTUnionSDKLoginCallBack(int code, String msg, List<NameValuePair> params) {
		listener.onLogin(code, msg, params);
	}

	public void LTUnionSDKLogoutCallBack(int code, String msg) {
		listener.onLogout(code, msg);
	}

	public void LTUnionSDKPayCallBack(int code, String msg) {
		listener.onPay(code, msg);
	}

	public void LTUnionSDKExitgameCallBack(int code, String msg) {
		listener.onExitgame(code, msg);
	}
}
