/*
 * Receives WeChat payment responses for the vivo payment flow: onCreate registers this activity
 * with VivoPayUtils as both context and event handler, and onResp passes each response back to
 * VivoPayUtils, while incoming requests are ignored.
 */
package com.eltelio.tera.vivo.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.vivo.unionsdk.open.VivoPayUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "WXPayEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VivoPayUtils.weiXinPayInit(this, this);
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }

	
	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		VivoPayUtils.weiXinPayResponse(this, resp);
	}
}
