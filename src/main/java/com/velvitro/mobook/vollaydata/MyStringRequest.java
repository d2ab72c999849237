/*
 * A Volley string request that always decodes the body as UTF-8. When its URL ends with the WeChat
 * login path, it also applies its own retry and cache setup. Both constructors run that setup
 * right after the superclass has stored the URL, so a request built through either constructor
 * gets it.
 */
package com.velvitro.mobook.vollaydata;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

public class MyStringRequest extends StringRequest {

    public MyStringRequest(int method, String url, Listener<String> listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        configureWechatLogin(url);
    }
    
	public MyStringRequest(String url, Listener<String> listener,
			ErrorListener errorListener) {
		super(url, listener, errorListener);
		configureWechatLogin(url);
	}
    
    // WeChat login gets a long timeout, no retries and no caching
    private void configureWechatLogin(String url){
        if (url != null && url.endsWith("/api-user-wxLogin.app")){
            // 5*6*1000 gives a 30000 ms timeout. With 0 retries, the backoff multiplier of 1 never
            // comes into play.
            setRetryPolicy(new DefaultRetryPolicy(5*6*1000, 0, 1));
            setShouldCache(false);
        }
    }

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// Ignores any charset named in Content-Type, unlike the base StringRequest. Cache
			// headers are still parsed, so the usual caching rules apply.
			parsed = new String(response.data, "utf-8");
		} catch (UnsupportedEncodingException e) {
			parsed = null;
			e.printStackTrace();
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
}
