package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's request, which is not served under this package. */
public class BaseReq {
}
