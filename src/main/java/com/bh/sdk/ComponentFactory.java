/*
 * Builds the channel's components on demand: type 1 yields the shared PlatformSDK, initialised
 * again on each call with the context and settings UnionSDKInterface holds, so UnionSDKInit must
 * have set them; any other type yields null.
 */
package com.bh.sdk;

import com.platform.sdk.PlatformSDK;

/**
 * Creates the channel's components; component 1 is the user component.
 */
public class ComponentFactory {

	private static ComponentFactory instance;

	private ComponentFactory() {
	}

	public static ComponentFactory getInstance() {
		if (instance == null) {
			instance = new ComponentFactory();
		}
		return instance;
	}

	public Object initComponent(int type) {
		if (type != 1) {
			return null;
		}
		PlatformSDK component = PlatformSDK.getInstance();
		component.initSDK(UnionSDKInterface.getInstance().getContext(), UnionSDKInterface.getInstance().getSDKParams());
		return component;
	}
}
