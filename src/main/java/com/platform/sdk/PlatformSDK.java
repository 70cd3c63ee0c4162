/*
 * Adapts the vivo union SDK to the game's LTUnionSDK facade, turning each vivo callback into an
 * LTUnionSDK callback with a numeric code. A single shared instance holds state that later calls
 * depend on: APP_ID comes from initSDK, the vivo open id from login, and the role from
 * sendRoleInfo. Payment needs all three. It first posts the order to a server for an access key
 * and order number, and only then starts the vivo payment. The expected order is therefore
 * initSDK, login, sendRoleInfo, then pay.
 */
package com.platform.sdk;

import android.app.Activity;
import android.util.Log;

import com.bh.sdk.IUser;
import com.bh.sdk.Interface.LTUnionSDK;
import com.bh.sdk.LTEntity;
import com.bh.sdk.LTProduct;
import com.bh.sdk.RoleInfo;
import com.bh.sdk.SDKConfigData;
import com.tools.libproject.data.JJJson;
import com.tools.libproject.network.NetworkManager;
import com.tools.libproject.network.StringCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PlatformSDK implements IUser {
	private static final String TAG = "PlatformSDK_VIVO";
	private static PlatformSDK instance;
	private String vivoOpenId;
	private String accessKey;
	private String transNo;
	LTEntity entity;
	Activity activity;
	RoleInfo roleinfo;
	private String APP_ID;

	private PlatformSDK() {
	}

	public static PlatformSDK getInstance() {
		if (instance == null) {
			instance = new PlatformSDK();
		}
		return instance;
	}

	private void parseSDKParams(SDKConfigData params) {
		APP_ID = params.getString("APP_ID");
	}

	public void initSDK(Activity context, SDKConfigData params) {
		this.activity = context;
		parseSDKParams(params);
		// The one-argument overload only registers the account callbacks. Init success is then
		// reported with code 1 right away, without waiting on vivo.
		initSDK(context);
		LTUnionSDK.getInstance().LTUnionSDKInitCallBack(1, "");
	}

	public void initSDK(Activity context) {
		VivoUnionSDK.registerAccountCallback(context, new VivoAccountCallback() {
			@Override
			public void onVivoAccountLogin(String userName,String openId, String authToken) {
				// Kept for pay, which sends it in VivoPayInfo. It stays null until the first
				// login.
				vivoOpenId = openId;
				ArrayList<NameValuePair> extraParams = new ArrayList<NameValuePair>();
				extraParams.add(new BasicNameValuePair("authtoken", authToken));
				// Only the auth token is forwarded, as an "authtoken" pair. The user name is
				// dropped.
				LTUnionSDK.getInstance().LTUnionSDKLoginCallBack(4, "", extraParams);
			}

			@Override
			public void onVivoAccountLogout(int requestCode) {
				LTUnionSDK.getInstance().LTUnionSDKLogoutCallBack(9, "");
			}

			@Override
			public void onVivoAccountLoginCancel() {
			}
		});
	}

	public void login(Activity context) {
		VivoUnionSDK.login(context);
	}

	/** 支付 参数说明：(订单信息) */
	public void pay(final Activity context, final LTProduct data) {
		// Posted as form fields: the product id goes as the title and the game's order id as
		// billno.
		ArrayList<NameValuePair> orderparams = new ArrayList<NameValuePair>();
		orderparams.add(new BasicNameValuePair("orderTitle", data.getProductId()));
		orderparams.add(new BasicNameValuePair("orderDesc", data.getProductDesc()));
		orderparams.add(new BasicNameValuePair("billno", data.getOrderId()));

		String CheckUrl = "https://sdk.example/SDK2083/getaccesskey";
		Log.d(TAG, "CheckUrl=" + CheckUrl);
		NetworkManager network = new NetworkManager(CheckUrl, NetworkManager.NetworkMode.POST);
		network.setEntity(orderparams);
		network.setCallback(new StringCallback() {
			@Override
			public void onSuccess(Object result) {
				JJJson vivoOrderjson = new JJJson(result.toString());
				// Only respCode "200" leads to a vivo payment. Any other code ends the flow with
				// no pay callback to the facade.
				if (vivoOrderjson.JsonString("respCode").equals("200")) {
					accessKey = vivoOrderjson.JsonString("accessKey");
					transNo = vivoOrderjson.JsonString("orderNumber");
					Log.d(TAG, "transNo=" + transNo);
					// The amount is built by string concatenation, so a price of 6 becomes "600".
					// Every role field is read from roleinfo, so sendRoleInfo must have run before
					// pay. The game's order id is passed last.
					VivoPayInfo vivoPayInfo = new VivoPayInfo(data.getProductName(), data.getProductDesc(), data.getPrice() + "" + "00", accessKey, APP_ID, transNo, vivoOpenId, "0", roleinfo.getViplevel(), roleinfo.getRolelevel(), roleinfo.getLaborunion(), roleinfo.getPlayerid(), roleinfo.getRolename(), roleinfo.getServername(), data.getOrderId());
					VivoUnionSDK.pay(context, vivoPayInfo, new VivoPayCallback() {
						@Override
						public void onVivoPayResult(String transNo, boolean isSuccess, String payErrCode) {
							// Code 11 is reported on success and 12 on failure. The transNo
							// parameter here shadows the field of the same name.
							if (isSuccess) {
								LTUnionSDK.getInstance().LTUnionSDKPayCallBack(11, "");
							} else {
								Log.d(TAG, "payErrCode=" + payErrCode);
								LTUnionSDK.getInstance().LTUnionSDKPayCallBack(12, "");
							}
						}
					});
				}
			}

			@Override
			public void onFilure(Exception result) {
				// A network failure is only logged, and the facade receives no pay callback.
				Log.d(TAG, "onFilure=" + result.toString());
			}
		});
		// The request is started here, and its result reaches the callback set above.
		network.execute();
	}

	public void showwindowmanager(Activity context, boolean isshow) {
	}

	public boolean isltexitgame() {
		return true;
	}

	public void exitgame(Activity context) {
		// Confirming the exit reports code 14, and cancelling reports code 15.
		VivoUnionSDK.exit(context, new VivoExitCallback() {

			@Override
			public void onExitConfirm() {
				LTUnionSDK.getInstance().LTUnionSDKExitgameCallBack(14, "");
			}

			@Override
			public void onExitCancel() {
				LTUnionSDK.getInstance().LTUnionSDKExitgameCallBack(15, "");
			}
		});
	}

	public void logout(Activity context) {
		// Reports code 9 straight to the facade without calling vivo. This is the same code sent
		// when vivo itself signals a logout.
		LTUnionSDK.getInstance().LTUnionSDKLogoutCallBack(9, "");
	}

	public void accountcenter(Activity context) {
	}

	/** 上传角色信息 ---参数说明：(角色信息) */
	public void sendRoleInfo(RoleInfo roleinfo, LTEntity entity) {
		// Stored because pay later reads the role fields from it.
		this.roleinfo = roleinfo;
		this.entity = entity;
		// Passes player id, role level, role name, server id and server name to vivo, in that
		// order.
		VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(roleinfo.getPlayerid(), roleinfo.getRolelevel(), roleinfo.getRolename(), roleinfo.getServerid(), roleinfo.getServername()));
	}

	// IUser: the facade's calls, made with the activity the SDK was initialised with.
	public void login() {
		login(activity);
	}

	public void logout() {
		logout(activity);
	}

	public void accountcenter() {
		accountcenter(activity);
	}

	public void exitgame() {
		exitgame(activity);
	}

	public void showwindowmanager(boolean isshow) {
		showwindowmanager(activity, isshow);
	}

	// vivo plays no music of its own and has no more-games page or extension data.
	public int IsMusic() {
		return 2;
	}

	public boolean IsShowMoreGames() {
		return false;
	}

	public void MoreGames() {
	}

	public String Extension() {
		return "";
	}

}
