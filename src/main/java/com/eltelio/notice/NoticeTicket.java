/*
 * Builds a signed request ticket, posts it on a background thread, and checks the signature of the
 * server's reply before reporting it. A per-user cert, the MD5 of app key, app secret and optional
 * uid, is the shared key in both directions. Outgoing payloads are signed as md5(cert + payload
 * JSON), and replies are checked as md5(cert + raw ticket_sdata text + code + msg). setUid and
 * setParams must run before toJson, since setUid rebuilds cert and setParams supplies the payload.
 */
package com.eltelio.notice;

import android.os.Bundle;
import android.util.Log;

import com.bh.sdk.betaview.LemonGameUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeTicket {
	private static final String TAG = "ElteLioTicket";
	/**
	 * Public so sendTicket can reuse it when checking the reply; it is recomputed whenever uid
	 * changes.
	 */
	public String cert; 
	private static final String APP_KEY = "YOUR_APP_KEY";
	private static final String APP_SECRET = "YOUR_APP_SECRET";
    private Bundle params;
    private int	code;	
	private String sign;
	private String message;
	private String sData;
	private String  uid	= "";

	
	public NoticeTicket()
	{
		generateCert();
	}
	
	
	/**
	 * Rebuilds cert at once, so the new uid is covered by any signature made afterwards.
	 */
	public void setUid(String uid)
	{
		this.uid = uid;
		generateCert();
	}
	private void generateCert()
	{
        // With uid "42", the hashed text is the app key, then the app secret, then "42", with no
        // separators; a null or empty uid adds nothing.
        String source = APP_KEY + (APP_SECRET != null ? APP_SECRET: "");
    	if(uid != null && !uid.equals(""))
    	{
    		source += uid;
    	}     
   
    	cert = LemonGameUtil.md5(source);

		Log.i(TAG,"generateCert");
	}

	

	public void setParams(Bundle data)
	{
		params  = data;
	}
 
  
    public void setCode(int code) {
        this.code = code;
    }
    
    public int getCode() {

        return code;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }
    
    public String getMessage() {
        return message;
    }
    
    public void setSData(String sData) {
 
        this.sData = sData;
    }
    
    public String getSData() {
        return sData;
    }
    
    public void setSign(String sign) {

        this.sign = sign;
    }
    
    public String getSign() {
        return sign;
    }
	  
    /**
     * Wraps every bundle entry under a data key, next to fixed plat and sdk_version fields; a null
     * bundle yields an empty data object.
     */
    private   JSONObject paramToJsonData(Bundle bundle){
		JSONObject json = new JSONObject();  
		JSONObject jsonData = new JSONObject();
		if (bundle != null) {  
		  Set<String> keysValue =  bundle.keySet();  
			
		  for (String key : keysValue) {  
		    try {
				// A value JSONObject refuses is logged and skipped, while the other keys are still
				// copied.
				json.put(key, bundle.get(key));
			} catch (JSONException e) {

				e.printStackTrace();
			}  
		   } 
		
		}
		try {
			jsonData.put("data", json);
			jsonData.put("plat", "android");
			jsonData.put("sdk_version", 	"3.17.26");
		} catch (JSONException e) { 
			e.printStackTrace();
		} 
		
		Log.i(TAG, "bundleToJson: jsonData=" + jsonData.toString());
		return jsonData;  
	}
  
   
    public String toJson() { 
		JSONObject ticketJson = new JSONObject();

    	JSONObject jsonData = paramToJsonData(params);
        try {
        	ticketJson.put("uid", uid);
        	ticketJson.put("app_key", APP_KEY);
        	// The same payload object whose text is hashed here with cert is sent as ticket_sdata.
        	ticketJson.put("ticket_sign",LemonGameUtil.md5(cert+jsonData.toString()) );
        	Log.i(TAG, "md5 sign: " + jsonData.toString());
        	ticketJson.put("ticket_sdata", jsonData);  
			
		} catch (JSONException e) { 
			e.printStackTrace();
		} 
		Log.i(TAG,"jsonObject.toString="+ticketJson.toString());
        return ticketJson.toString();
    }
    


    /**
     * Returns the raw text between the ticket_sdata key and the following ticket_sign key, so the
     * check hashes the exact characters the server sent rather than a re-serialized object. For
     * ..."ticket_sdata":{"a":1},"ticket_sign":... it returns {"a":1}. It relies on ticket_sign
     * directly following ticket_sdata in the reply text.
     */
    public static String extractTicketSdata(String response )
    {
    	
    	String beginString = "\"ticket_sdata\":";
    	String endString = ",\"ticket_sign\":";

	   	 int iFrom = response.indexOf(beginString)+beginString.length();
	   	 int iEnd = response.indexOf(endString);

	   	 String result = response.substring(iFrom, iEnd);
	   	Log.i(TAG, "extractTicketSdata:"+result);
    	return result;
    }
    
  

/**
 * An empty URL only logs and returns without calling the listener; otherwise all work, including
 * the listener call, happens on a new thread.
 */
public static void sendTicket(final String requestUrl, final  Bundle parameters,final String httpMethod,final ITicketRequestListener requestListener) {
	if(requestUrl.equals(""))
	{
		Log.i(TAG, "Async request url is empty.");
		return;
	}
	new Thread() {
		@Override
		public void run() {
			try {
				NoticeTicket ticket = new NoticeTicket();
				
				
				// The uid is read from the same bundle that becomes the payload, so it is both
				// hashed into cert and sent inside data.
				if(parameters != null){
					String uid = parameters.getString("uid");
					if(uid != null && !uid.equals("")){
						ticket.setUid(uid);
					}
				}

				ticket.setParams(parameters);
				

				
				Bundle ticketBundle = new Bundle();
				// The whole ticket goes to the server as one string parameter named ticket.
				ticketBundle.putString("ticket", ticket.toJson());

				String response = LemonGameUtil.openUrl(requestUrl, httpMethod, ticketBundle, "");
				 
				Log.i(TAG, "sendTicket Response:" + response);
				
				JSONObject jsonObject = new JSONObject(response);
				JSONObject jsonObjectTicket = jsonObject.getJSONObject("ticket");

			 
				int code		= jsonObjectTicket.getInt("code");
				String message	= jsonObjectTicket.getString("msg");
				// This parsed value is what the listener receives; the signature check below uses
				// the raw reply text instead.
				String sData =jsonObjectTicket.getString("ticket_sdata");
 
				String sign =jsonObjectTicket.getString("ticket_sign");
				
				String sDataToSign 	= extractTicketSdata(response);
				// Code and message are joined as text, so with code 0 and msg ok the hashed string
				// is cert, then the raw sdata, then 0ok.
				String mySign = LemonGameUtil.md5(ticket.cert+sDataToSign + code + message);  
				
				Log.i(TAG, "服务器 md5Source："+sDataToSign + code + message );	 
				Log.i(TAG,"服务器sign："+sign);	 
				Log.i(TAG,"客户端sign："+mySign);	
				
				// On a mismatch the ticket still reaches onComplete, but with code -1 and a
				// replaced message, so listeners must check the code.
				if (sign.equals(mySign))   
				{
					Log.i(TAG, "验证签名成功");		
				}
				else{
					code		= -1;	 
					message	= "验证签名失败";
					Log.i(TAG, "验证签名失败");		
				}
				

				
		
				ticket.setCode(code);
				ticket.setMessage(message);
				ticket.setSData(sData);
				ticket.setSign(sign);

				requestListener.onComplete(ticket);  

			} catch (FileNotFoundException e) {
				Log.i(TAG, "onFileNotFoundException:" + e .getMessage());
				requestListener.onFileNotFoundException(e);

			} catch (MalformedURLException e) {
				Log.i(TAG, "MalformedURLException:" + e.getMessage());
				requestListener.onMalformedURLException(e);

			} catch (IOException e) {
				Log.i(TAG, "IOException:" + e.getMessage());
				requestListener.onIOException(e);
			} catch (JSONException e) {
			
				Log.i(TAG, "JSONException:" + e.getMessage());
				requestListener.onJSONException(e); 
			}

		}
	}.start();
}
  
/**
 * Callbacks run on the worker thread started by sendTicket.
 */
public interface ITicketRequestListener {
	public void onComplete(NoticeTicket notice);
	public void onIOException(IOException e);
	public void onJSONException(JSONException e);
	public void onFileNotFoundException(FileNotFoundException e);
	public void onMalformedURLException(MalformedURLException e);

}
}
