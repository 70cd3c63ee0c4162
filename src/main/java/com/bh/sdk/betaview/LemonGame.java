/*
 * Declares the callback interfaces the SDK reports through, plus a helper that sends signed
 * requests to a server. asyncRequest wraps the caller's parameters in a NoticeTicket and encrypts
 * any password. It sends the request from a new thread, then checks the reply's MD5 signature
 * against the ticket's cert before passing code, message and data to an IRequestListener.
 * autoRegist builds on it: it assembles device and product parameters with their own MD5 sign, and
 * turns the exception callbacks into negative result codes for an ILoginListener.
 */
package com.bh.sdk.betaview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import com.eltelio.notice.NoticeTicket;

import org.json.JSONException;
import org.json.JSONObject;

public class LemonGame extends Activity {

	private final static String TAG = "LemonGame";

	// ifs for init and logout call back
	public static interface IInitCallbackListener {
		public abstract void onComplete(int retcode, String retmsg);
	}

	public static interface ILogoutListener {
		public abstract void onComplete(int resultcode, String resultmsg);
	}

	public static interface ILoginListener {
		public abstract void onComplete(int resultcode, String resultmsg,
				String resultdata);
	}

	public interface IRequestUploadListener {
		public void onComplete(int resultCode, String resultMsg);
	}

	public interface IPurchaseListener {
		public void onComplete(int resultCode, String resultMsg);
	}

	public interface ITstoreListener {
		public void onComplete(int resultCode, String resultMsg);
	}

	public interface INstoreListener {
		public void onComplete(int resultCode, String resultMsg);
	}

	public interface ILemonFloatViewListener {
		public void oncomplete(int resultCode, String resultMsg);
	}

	public interface IServerListListener {
		public void oncomplete(int resultcode, String resultmsg);
	}

	public interface ILemonRoleList {
		public void onComplete(int resultCode, String resultMsg);
	}

	public interface IWebPersonCenterListener {
		public void oncomplete(int resultcode, String resultmsg);
	}

	public interface IQQShareListener {
		public void onComplete(int resultcode, String resultmsg);
	}

	public interface IFacebookShareListener {
		public void onComplete(int resultcode, String resultmsg);
	}

	public interface ISinaShareListener {
		public void onComplete(int resultcode, String resultmsg);
	}

	public interface ITwitterShareListener {
		public void onComplete(int resultcode, String resultmsg);

	}

	public interface IChangePwdListener {
		public void onComplete(int resultcode, String resultmsg);

	}

	public interface IQQWeiboShareListener {
		public void onComplete(int resultcode, String resultmsg);
	}
	
	public interface IGoogleInAppPurchaseV3Listener {
		public void onComplete(int resultcode, String resultmsg);
	}

	public interface IQQLoginListener {
		public void onComplete(int resultCode, String string, String resultData,
				String poptips);
	}

	public interface IFaceBookLoginListener {
		public void onComplete(int resultCode, String string, String resultData,
				String poptips);
	}

	public interface ISinaLoginListener {
		public void onComplete(int resultCode, String string, String resultData,
				String poptips);
	}

	public interface ITwitterLoginListener {
		public void onComplete(int resultCode, String string, String resultData,
				String poptips);
	}

	public interface IWeixinLoginListener {
		public void onComplete(int resultCode, String string, String resultData,
				String poptips);
	}
	public interface IGooglePlusLoginListener {
		public void onComplete(int resultCode, String string, String resultData,
				String poptips);
	}

	public interface ILMRescourseDownAgree {
		public void onComplete(int resultcode, String resultmsg);

	}

	/**
	 * asyncRequest uses the three exception methods only for failures while opening the URL. Once
	 * a response is read, every outcome arrives through onComplete, and signature or parse
	 * failures come as -1.
	 */
	public interface IRequestListener {
		public void onComplete(int resultCode, String resultMsg, String resultData);// 0请求成功,-1请求失败

		public void onIOException(IOException e);

		public void onFileNotFoundException(FileNotFoundException e);

		public void onMalformedURLException(MalformedURLException e);
	}

	public interface IRequestWithoutTicketListener {
		public void onComplete(String response);

		public void onIOException(IOException e);

		public void onFileNotFoundException(FileNotFoundException e);

		public void onMalformedURLException(MalformedURLException e);
	}

	public interface IBindAccountListener {
		public void onComplete(int resultCode, String string, String resultData);
	}

	public interface ITicketRequestListener {
		public void onComplete(NoticeTicket ticket);

		public void onIOException(IOException e);

		public void onFileNotFoundException(FileNotFoundException e);

		public void onMalformedURLException(MalformedURLException e);

		public void onJSONException(JSONException e);
	}

	public interface ILemonAddEventLogListener {
		public void onComplete(int resultCode, String resultMsg);

	}

	public interface ILemonLoginCenterListener {
		public void onComplete(String BHorcx, int resultCode, String resultMsg,
				String resultData);

	}

	public interface IPopupwindowLoginCenterListener {
		public void onComplete(String BHorcx, int resultCode, String resultMsg,
				String resultData);
	}

	public interface IRequestUploadFbListener {
		public void onComplete(String app_data);

	}

	public static final String SDK_VERSION = "Android1.1.9";
	public static String ClientVersion = "";

	/**
	 * When url is empty this returns without starting a thread or calling the listener, so the
	 * caller gets no callback. Otherwise the listener runs on the new background thread, not on
	 * the caller's thread.
	 */
	public static void asyncRequest(final String url, final Bundle params,
			final String method, final IRequestListener listener) {
		if (url.equals(""))
			return;
		new Thread() {
			public void run() {
				try {
					NoticeTicket ticket = new NoticeTicket();
					if (params != null) {
						String uid = params.getString("uid");
						if (!TextUtils.isEmpty(uid)) {
							ticket.setUid(uid);
						}
						// The password is replaced inside the caller's own Bundle, so after the
						// call that Bundle holds the encrypted value instead of the plain text.
						String password = params.getString("password");
						if (!TextUtils.isEmpty(password)) {
							String Pwd64base = LemonGameRsa
									.rsaEncrypt(password);// 将登录密码加密
							params.remove("password");

							params.putString("password", Pwd64base);// 将登录密码重新封装
						}

					}

					ticket.setParams(params);
					// Only the ticket's JSON goes on the wire, under the single key ticket; the
					// parameters travel inside it.
					Bundle ticketP = new Bundle();
					ticketP.putString("ticket", ticket.toJson());

					String response = LemonGameUtil.openUrl(url, method,
							ticketP, "");
					try {
						JSONObject o = new JSONObject(response);
						JSONObject o_ticket = o.getJSONObject("ticket");
						int _code = o_ticket.getInt("code");
						String _message = o_ticket.getString("msg");
						String _sdata = o_ticket.getString("ticket_sdata");
						String sign = o_ticket.getString("ticket_sign");
						// Code 130 is passed straight through with the raw ticket_sdata and no
						// signature check; every other code must pass the check below.
						if (_code==130) {
							listener.onComplete(_code, _message, _sdata);
						} else {
							// The expected sign is the MD5 of cert, then the sdata text taken from
							// the raw response, then code, then msg, in that order. For example,
							// code 0 with msg ok hashes cert + sdata + "0" + "ok". Changing the
							// order breaks every match.
							String sDataToSign = NoticeTicket.extractTicketSdata(response);
							String mySign = LemonGameUtil.md5(ticket.cert
									+ sDataToSign + _code + _message);
							
							if (sign.equals(mySign)) {
								JSONObject json_sdata = new JSONObject(_sdata);
								String data = json_sdata.getString("data");
								// An empty JSON array in data means no payload and is reported as
								// an empty string. Any other value must parse as a JSON object, or
								// the catch below reports -1.
								if (data.equals("[]")) {
									listener.onComplete(_code, _message, "");
								} else {
									JSONObject json_s = new JSONObject(data);

									listener.onComplete(_code, _message,
											json_s.toString());									
								}

							} else {
								// On a mismatch the payload is dropped and -1 is reported with a
								// fixed message.
								listener.onComplete(-1, "验证签名失败", "");
							}
						}

					} catch (Exception e) {
						// Any failure while parsing or checking the reply, such as a missing key,
						// becomes -1 with the exception message and empty data.
						listener.onComplete(-1, e.getMessage(), "");
					}
				} catch (FileNotFoundException e) {
					// FileNotFoundException and MalformedURLException are subclasses of
					// IOException, so they must be caught before it; otherwise the IOException
					// handler would take them.
					listener.onFileNotFoundException(e);
				} catch (MalformedURLException e) {
					listener.onMalformedURLException(e);
				} catch (IOException e) {
					listener.onIOException(e);
				}

			}
		}.start();

	}

	/**
	 * Registers the given mob_id against an endpoint, product and key that are fixed in this
	 * method. The result reaches listener on asyncRequest's background thread.
	 */
	public static void autoRegist(Context context, String mob_id,
			final ILoginListener listener) {
		
		String LoginUrl ="http://api.example/apimob/fplay";
		String product_id = "YOUR_PRODUCT_ID";
		String union_id = "";
		String child_union_id = "";
		String game_code = "Sample_China_Android";
		String clientVersion = "1.0";
		String key ="YOUR_SIGN_KEY";
		Bundle params = new Bundle();
		params.putString("mob_id", mob_id);
		params.putString("ip", LemonGameUtil.getLocalIpAddress(context));

		// The device id is the Android ID when one is returned, otherwise the MAC address.
		if (LemonGameUtil.GetAndroidId(context) != null) {
			params.putString("udid",
					LemonGameUtil.GetAndroidId(context));
		} else {
			params.putString("udid", 
					LemonGameUtil.getLocalMacAddress(context));
		}

		params.putString("product_id", product_id);
		params.putString("union_id", union_id);
		params.putString("child_union_id", child_union_id);
		params.putString("game_code", game_code);

		params.putString("clientVersion", clientVersion);
		// The request sign covers only mob_id, game_code and key, joined in that order and hashed
		// with MD5.
		String original_sign =mob_id+game_code+key;
		params.putString("sign",
				LemonGameUtil.md5(original_sign));
		asyncRequest(LoginUrl, params, "POST", new IRequestListener() {
			public void onComplete(int code, String message, String data) {
				// On success, user_id and sign are read only as a check and their values are not
				// kept. A parse failure is just logged, and the listener still gets the original
				// code, message and data.
				if (code == 0) {
					try {
						JSONObject o = LemonGameUtil.parseJson(data);
						o.getString("user_id");
						o.getString("sign");
					} catch (Exception e) {
						LemonGameUtil.logd(TAG, ":Parse Json error:"
								+ e.getMessage());
					}

				}
				listener.onComplete(code, message, data);
			}

			@Override
			public void onIOException(IOException e) {
				// Transport failures map to -2 for IOException, -3 for FileNotFoundException and
				// -4 for MalformedURLException, each with null data. asyncRequest's own -1 results
				// carry empty data instead.
				listener.onComplete(-2, e.getMessage(), null);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				listener.onComplete(-3, e.getMessage(), null);
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				listener.onComplete(-4, e.getMessage(), null);
			}
		});

	};

}
