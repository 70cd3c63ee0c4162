package com.vivo.unionsdk.open;

import android.app.Activity;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * Stand-in for vivo's WeChat pay helper: reads WeChat's result (extra "errCode") from the
 * activity's intent, hands it to the handler, keeps what weiXinPayResponse got and finishes.
 */
public class VivoPayUtils {

	public static BaseResp response;

	public static void weiXinPayInit(Activity activity, IWXAPIEventHandler handler) {
		BaseResp resp = new BaseResp();
		resp.errCode = activity.getIntent().getIntExtra("errCode", BaseResp.ERR_COMM);
		handler.onResp(resp);
	}

	public static void weiXinPayResponse(Activity activity, BaseResp resp) {
		response = resp;
		activity.finish();
	}
}
