package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for vivo's union SDK, a sign-in and billing service that is not served here. It signs
 * in one stand-in account, answers every payment unpaid unless a test's own call sets it paid,
 * and keeps what it was given so that a run can show it.
 */
public class VivoUnionSDK {

	public static String appId;
	public static VivoAccountCallback accountCallback;
	public static VivoRoleInfo roleInfo;
	public static VivoPayInfo payInfo;
	private static boolean paid;

	public static void initSdk(Context context, String appId, boolean isDebug) {
		VivoUnionSDK.appId = appId;
	}

	public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
		accountCallback = callback;
	}

	public static void login(Activity activity) {
		accountCallback.onVivoAccountLogin("vivo_player", "vivo_open_id", UUID.randomUUID().toString());
	}

	public static void reportRoleInfo(VivoRoleInfo info) {
		roleInfo = info;
	}

	/** For tests only: whether the next payments are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void pay(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
		payInfo = info;
		callback.onVivoPayResult(info.transNo, paid, paid ? "0" : "-1");
	}

	public static void exit(Activity activity, final VivoExitCallback callback) {
		new AlertDialog.Builder(activity).setMessage("退出游戏？")
				.setPositiveButton("退出", (dialog, which) -> callback.onExitConfirm())
				.setNegativeButton("取消", (dialog, which) -> callback.onExitCancel()).show();
	}
}
