package com.vivo.unionsdk.open;

/** Stand-in for vivo's union SDK (a sign-in and billing service that is not served here); see VivoUnionSDK. */
public interface VivoExitCallback {

	void onExitConfirm();

	void onExitCancel();
}
