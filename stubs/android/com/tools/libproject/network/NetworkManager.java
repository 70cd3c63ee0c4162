package com.tools.libproject.network;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Replacement for the tools library's NetworkManager: POSTs the form on a background thread and
 * hands the body, or the exception, to the callback on the main thread.
 */
public class NetworkManager {

	public enum NetworkMode {
		POST
	}

	private final String url;
	private final NetworkMode mode;
	private List<? extends NameValuePair> entity = new ArrayList<NameValuePair>();
	private StringCallback callback;

	public NetworkManager(String url, NetworkMode mode) {
		this.url = url;
		this.mode = mode;
	}

	public void setEntity(List<? extends NameValuePair> entity) {
		this.entity = entity;
	}

	public void setCallback(StringCallback callback) {
		this.callback = callback;
	}

	public void execute() {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				StringBuilder form = new StringBuilder();
				for (NameValuePair pair : entity) {
					String value = pair.getValue() == null ? "" : pair.getValue();
					form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
				}
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setRequestMethod(mode.name());
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(form.toString().getBytes("UTF-8"));
				}
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				try (InputStream in = conn.getInputStream()) {
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0;) {
						body.write(buffer, 0, n);
					}
				}
				String result = body.toString("UTF-8");
				main.post(() -> callback.onSuccess(result));
			} catch (Exception e) {
				main.post(() -> callback.onFilure(e));
			}
		}).start();
	}
}
