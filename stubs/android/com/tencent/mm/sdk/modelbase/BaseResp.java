package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's response, which is not served under this package: its result code. */
public class BaseResp {

	public static final int ERR_OK = 0;
	public static final int ERR_COMM = -1;

	public int errCode;
}
