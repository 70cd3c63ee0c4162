package com.vivo.unionsdk.open;

/** Stand-in for vivo's union SDK (a sign-in and billing service that is not served here); see VivoUnionSDK. */
public interface VivoAccountCallback {

	void onVivoAccountLogin(String userName, String openId, String authToken);

	void onVivoAccountLogout(int requestCode);

	void onVivoAccountLoginCancel();
}
