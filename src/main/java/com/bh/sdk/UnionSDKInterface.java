/*
 * Single shared holder of the SDK's context: the Application that UnionApplication passes in at
 * onCreate, and the activity and settings that UnionSDKInit stores. UnionSDKInit sets both before
 * starting the user component, because ComponentFactory reads them through getContext and
 * getSDKParams.
 */
package com.bh.sdk;

import android.app.Activity;
import android.app.Application;

import com.bh.sdk.components.UnionSDKUserInterface;
import com.bh.sdk.utils.SDKTools;

public class UnionSDKInterface {

	private static UnionSDKInterface instance;
	private Application application;
	private Activity context;
	private SDKConfigData sdkParams;

	private UnionSDKInterface() {
	}

	public static UnionSDKInterface getInstance() {
		if (instance == null) {
			instance = new UnionSDKInterface();
		}
		return instance;
	}

	/** The game's start call: keeps its activity and the channel's settings, then starts the components. */
	public void UnionSDKInit(Activity activity) {
		this.context = activity;
		// A missing or unreadable asset leaves the settings empty rather than failing, so every
		// lookup then returns null.
		this.sdkParams = new SDKConfigData(SDKTools.getAssetPropConfig(activity, "developer_config.properties"));
		UnionSDKUserInterface.getInstance().init();
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	public Application getApplication() {
		return application;
	}

	public Activity getContext() {
		return context;
	}

	public SDKConfigData getSDKParams() {
		return sdkParams;
	}

	/**
	 * Needs UnionSDKInit first, since sdkParams is null until then.
	 */
	public String getLTExtention() {
		return sdkParams.getString("LT_EXTENSION");
	}
}
