package com.bh.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.platform.sdk.VivoProxyApplication;

/**
 * The Application of the manifest: hands itself to UnionSDKInterface and its life cycle to the
 * channel's proxy application.
 */
public class UnionApplication extends Application {

	/**
	 * Created with the Application, so it exists before attachBaseContext hands it the base
	 * context.
	 */
	private final IApplicationListener proxy = new VivoProxyApplication();

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		proxy.onProxyAttachBaseContext(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before onProxyCreate, so the proxy can already read getApplication.
		UnionSDKInterface.getInstance().setApplication(this);
		proxy.onProxyCreate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		proxy.onProxyConfigurationChanged(newConfig);
	}
}
