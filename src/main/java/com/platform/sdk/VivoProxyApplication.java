/*
 * When the application proxy is created, it reads APP_ID from the developer_config.properties
 * asset and uses it to initialise the vivo union SDK with the application context. The attach and
 * configuration-change hooks do nothing.
 */
package com.platform.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.bh.sdk.IApplicationListener;
import com.bh.sdk.UnionSDKInterface;
import com.bh.sdk.utils.SDKTools;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class VivoProxyApplication implements IApplicationListener
{
    @Override
    public void onProxyCreate()
    {
        Log.d("UnionSDKLog.vivo", "开始初始化");
        String appId = (String)SDKTools.getAssetPropConfig(UnionSDKInterface.getInstance().getApplication(), "developer_config.properties").get("APP_ID");
        VivoUnionSDK.initSdk(UnionSDKInterface.getInstance().getApplication(), appId, false);
        Log.d("UnionSDKLog.vivo", "初始化完成");
    }

    @Override
    public void onProxyAttachBaseContext(Context base)
    {
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig)
    {
    }
}
