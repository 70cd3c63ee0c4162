package com.tools.libproject.network;

/** Replacement for the tools library's callback: the response body, or the failure. */
public interface StringCallback {

	void onSuccess(Object result);

	void onFilure(Exception e);
}
