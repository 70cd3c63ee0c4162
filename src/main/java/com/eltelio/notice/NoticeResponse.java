/*
 * Holds the code, message and data read from a JSON reply, keeping -1 and empty strings wherever
 * parsing fails.
 */
package com.eltelio.notice;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

public class NoticeResponse {
	private static final String TAG = "ElteLioResponse"; 
	private int			code				= -1;
	private String		message				= "";
	private String		data				= "";

	public NoticeResponse()
	{
		
	}
	
	public NoticeResponse(String jsonstring) {

		parse(jsonstring);
	}


	/**
	 * Failures are logged and swallowed. Code and message are stored only after both keys are
	 * read, so a reply missing either key leaves both at their defaults.
	 */
	private void parse(String jsonstring) {
		try {
			JSONObject jsonObject = new JSONObject(jsonstring);
			Log.i(TAG,"jsonstring:"+jsonstring);
			int retcode	= jsonObject.getInt("code");
			String retmsg = jsonObject.getString("message"); 

			setCode(retcode);
			setMessage(retmsg);

			//setData
			data = jsonObject.optString("data");
			if (!TextUtils.isEmpty(data))
				setResult(data);
			
		} catch (Exception ex) {
			Log.i(TAG,":Parse Json error:" + ex.getMessage());
		}
	}
	
	
	public void setCode(int code) {
		this.code = code;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}

	public void setResult(String data) {
		this.data = data;
	}

	 
	
	public int getCode() {
		return code;
	}
	
	public String getMessage() {
		return message;
	}
	public String getData() {
		return data;
	}
	 

}
