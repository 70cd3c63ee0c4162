/*
 * Declares the optional extras: a floating window to show, close or show by default,
 * account-binding and reward queries that answer through the ltlistener callback types, a PC QR
 * sweep, and guest checks and binding tied to an activity.
 */
package com.bh.sdk.Interface;

import android.app.Activity;

import com.bh.sdk.ltlistener.IBindAccountListener;
import com.bh.sdk.ltlistener.IBindListener;
import com.bh.sdk.ltlistener.IGiftListener;
import com.bh.sdk.ltlistener.IGuestListener;

/** Extra services of a channel that offers them (LT_EXTENSION=1 in its settings). */
public interface LTUnionExtension {

	void isDefaultShowWindowManager(boolean isShow);

	void showWindowManager(Activity activity, String gameReturn, String TaskIn, String CallBack);

	void closeWindowManager();

	void isUserBind(IBindListener iBindListener);

	void getIntoBindWeb();

	void isUserReceiveAward(IGiftListener iGiftListener);

	void LTUserReceivedReward();

	void LTQrSweepForPc();

	void LTIsGUest(Activity activity, IGuestListener iGuestListener);

	void LTGuestBind(Activity activity, int which, IBindAccountListener iBindAccountListener);
}
