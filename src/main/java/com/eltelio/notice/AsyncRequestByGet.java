/*
 * Performs an HTTP request on a new background thread and parses the reply body as a JSON envelope
 * of code, message and data. It then hands those three values, or the I/O exception that stopped
 * the request, to a listener, so callbacks arrive off the calling thread.
 */
package com.eltelio.notice;

import android.os.Bundle;
import android.util.Log;

import com.bh.sdk.betaview.LemonGameUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncRequestByGet {
	private static String TAG = "AsyncRequest";

	public static void asyncRequestWithoutTicket(final String requestUrl,final Bundle parameters,final String httpMethod,final  IRequestWithoutTicketListener requestListener) {
		// An empty URL only logs and returns; no thread starts and the listener is never called.
		if (requestUrl.equals(""))
		{
			Log.i(TAG, "Async request url is empty.");
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					String resp = LemonGameUtil.openUrl(requestUrl, httpMethod, parameters, "");
					Log.i(TAG,"1111" +resp);
					// A body that is not a JSON object does not throw here: NoticeResponse keeps
					// its defaults, so the listener sees code -1 with empty message and data.
					NoticeResponse noticeResponse = new NoticeResponse(resp);
					Log.i(TAG,"222" + noticeResponse.toString());
					int code		= noticeResponse.getCode();
					String message	= noticeResponse.getMessage();
					String data		= noticeResponse.getData();
					requestListener.onComplete(code, message, data);  

				} catch (FileNotFoundException e) {
					Log.i(TAG, "onFileNotFoundException:" + e .getMessage());
					requestListener.onFileNotFoundException(e);

				} catch (MalformedURLException e) {
					Log.i(TAG, "MalformedURLException:" + e.getMessage());
					requestListener.onMalformedURLException(e);

				} catch (IOException e) {
					Log.i(TAG, "IOException:" + e.getMessage());
					requestListener.onIOException(e);
				} 

			}
		}.start();
	}
	 

	/**
	 * Callbacks run on the worker thread started above, not on the caller's thread.
	 */
	public interface IRequestWithoutTicketListener {
		public void onComplete(int response, String message, String data);
		public void onIOException(IOException e);
		public void onFileNotFoundException(FileNotFoundException e);
		public void onMalformedURLException(MalformedURLException e);
	}
}
