/*
 * Implements the request calls on one Volley queue built from the application context. Each method
 * sends HttpUtil.BASE_URL plus the given path: as GET when no parameter map is passed, and as POST
 * when one is. It hands the reply body to the VollayUtils parser that matches its overload, and
 * any Volley error becomes one fixed failure text. POST requests add mobileType and the app
 * version code to the caller's map when Volley builds the body. Only requests from the
 * five-argument overload can carry a tag for cancelAll.
 */
package com.velvitro.mobook.vollaydata;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.common.util.Utils;

import java.lang.reflect.Type;
import java.util.Map;

public class VollayResponse implements VollayInterface {

	/**
	 * Created once per instance. Each new VollayResponse starts its own queue with its own
	 * dispatcher threads, so sharing one instance avoids extra threads.
	 */
	private RequestQueue queue;

	public VollayResponse() {
		queue = Volley.newRequestQueue(MBApplication.getContext());
	}
	
	/**
	 * The only entry point that passes a request tag. A null tag makes it behave like the
	 * four-argument overload.
	 */
	public void getResponse(String url, Map<String, String> map, Class<?> t, AsynCallBack callback, Object tag) {

		getResponseInternal(url, map, t, callback, tag);
	}
	
	private void getResponseInternal(final String url, final Map<String, String> map, final Class<?> t, 
			final AsynCallBack callback, Object tag) {
		// Uses MyStringRequest, so the WeChat login path gets its long timeout and bodies are read
		// as UTF-8. Most other overloads use plain StringRequest, which follows the response
		// charset.
		MyStringRequest stringRequest = new MyStringRequest(Method.POST, HttpUtil.BASE_URL + url,
			new Listener<String>() {
				@Override
				public void onResponse(String s) {
					// The Class parser also turns code 401 with state true into a "bindphone/"
					// failure.
					VollayUtils.parserJason(s, callback, t);
				}

			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					// The same text is sent for timeouts, HTTP error statuses and lost
					// connections, so callers cannot tell these apart.
					callback.onFiled("请求服务错误！");
				}
			}) {
			// Runs when Volley encodes the body, not when the request is built. The two keys are
			// written into the caller's own map and overwrite any entries the caller put under
			// those names. A null map fails here.
			protected Map<String, String> getParams() throws AuthFailureError {
				map.put("mobileType", "1");
				map.put("version",
					"" + Utils.getVersionCode(MBApplication.getContext()));
				return map;
			}
		};
		
		// A request without a tag is not matched by cancelAll.
		if(tag != null) {
			stringRequest.setTag(tag);
		}
		queue.add(stringRequest);
	}
	
	/**
	 * Cancels queued and in-flight requests whose tag equals tag. Volley delivers nothing for a
	 * cancelled request, so neither callback method runs.
	 */
	public void cancelAll(Object tag) {
		queue.cancelAll(tag);
	}

	@Override
	public void getResponse(final String url, final Map<String, String> map, final Class<?> t,
			final AsynCallBack callback) {
		getResponseInternal(url, map, t, callback, null);
	}

	@Override
	public void getResponse(String url, Class<?> t, final AsynCallBack callback) {
		// GET variant with Class conversion and MyStringRequest handling; no parameters are added.
		MyStringRequest stringRequest = new MyStringRequest(Method.GET, HttpUtil.BASE_URL + url,
				new Listener<String>() {
					@Override
					public void onResponse(String s) {
						VollayUtils.parserJason(s, callback, t);
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						callback.onFiled("请求服务错误！");
					}
				});
		queue.add(stringRequest);
	}

	@Override
	public void getResponse(final String url, final Map<String, String> map, final Type type,
			final AsynCallBack callback) {
		// POST whose reply is converted with a Type. Unlike the Class parser, this path treats
		// code 401 as an ordinary success.
		StringRequest stringRequest = new StringRequest(Method.POST, HttpUtil.BASE_URL + url,
				new Listener<String>() {
					@Override
					public void onResponse(String s) {
						Log.i("wrr", s);
						VollayUtils.parserJason(s, callback, type);
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						callback.onFiled("请求服务错误！");
					}
				}) {
			protected Map<String, String> getParams() throws AuthFailureError {
				map.put("mobileType", "1");
				map.put("version",
						"" + Utils.getVersionCode(MBApplication.getContext()));
				return map;
			}
		};
		queue.add(stringRequest);
	}

	@Override
	public void getResponse(final String url, final String tag,
			final Map<String, String> map, final Type type,
			final AsynCallBack callback) {
		StringRequest stringRequest = new StringRequest(Method.POST, HttpUtil.BASE_URL + url,
				new Listener<String>() {
					@Override
					public void onResponse(String s) {
						// Here tag is not a Volley tag. It names the field of the data object that
						// gets converted, and this parser never maps code 999 to "999".
						VollayUtils.parserJason(s, tag, callback, type);
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						callback.onFiled("请求服务错误！");
					}
				}) {
			protected Map<String, String> getParams() throws AuthFailureError {
				map.put("mobileType", "1");
				map.put("version",
						"" + Utils.getVersionCode(MBApplication.getContext()));
				return map;
			}
		};
		queue.add(stringRequest);
	}

	@Override
	public void getResponse(final String url, final String tag, final Type type,
			final AsynCallBack callback) {
		// GET counterpart of the tagged POST above, with no parameters.
		StringRequest stringRequest = new StringRequest(Method.GET, HttpUtil.BASE_URL + url,
				new Listener<String>() {
					@Override
					public void onResponse(String s) {
						VollayUtils.parserJason(s, tag, callback, type);
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						callback.onFiled("请求服务错误！");
					}
				});
		queue.add(stringRequest);
	}

	public void getResponse(final String url, final Type type,
			final AsynCallBack callback) {
		// GET with Type conversion; data is read as a string and converted without any field
		// lookup.
		StringRequest stringRequest = new StringRequest(Method.GET, HttpUtil.BASE_URL + url,
				new Listener<String>() {
					@Override
					public void onResponse(String s) {
						VollayUtils.parserJason(s, callback, type);
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						callback.onFiled("请求服务错误！");
					}
				});
		queue.add(stringRequest);
	}

	public void getResponse(final String url, final Map<String, String> map,
			final AsynCallBack callback) {
		StringRequest stringRequest = new StringRequest(Method.POST,HttpUtil.BASE_URL + url,
				new Listener<String>() {
					@Override
					public void onResponse(String s) {
						Log.i("wrr", s);
						// On success the callback receives the msg string, not data.
						VollayUtils.parserJason(s, callback);
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						callback.onFiled("请求服务错误！");
					}
				}) {
			protected Map<String, String> getParams() throws AuthFailureError {
				map.put("mobileType", "1");
				map.put("version",
						"" + Utils.getVersionCode(MBApplication.getContext()));
				return map;
			}
		};
		queue.add(stringRequest);
	}

	@Override
	public void getResponsePay(final String url, final Map<String, String> map, final AsynCallBack callback) {
		
		StringRequest stringRequest = new StringRequest(Method.POST,HttpUtil.BASE_URL + url,
				new Listener<String>() {
					@Override
					public void onResponse(String s) {
						Log.i("wrr123", s);
						// On success the data string is passed on as is, without Gson. Code 401
						// still yields a "bindphone/" failure.
						VollayUtils.parserJasonPay(s, callback);
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						callback.onFiled("请求服务错误！");
					}
				}) {
			protected Map<String, String> getParams() throws AuthFailureError {
				map.put("mobileType", "1");
				map.put("version",
						"" + Utils.getVersionCode(MBApplication.getContext()));
				return map;
			}
		};
		queue.add(stringRequest);
	
	}

	@Override
	public void getResponsePayNeedCode(final String url, final Map<String, String> map, final AsynCallBack callback) {
			
			StringRequest stringRequest = new StringRequest(Method.POST,HttpUtil.BASE_URL + url,
					new Listener<String>() {
						@Override
						public void onResponse(String s) {
							Log.i("wrr123", s);
							// On success the callback receives a CodeInfo holding the code and
							// either msg (for code "200") or data.
							VollayUtils.parserJasonPayNeedCode(s, callback);
						}

					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							callback.onFiled("请求服务错误！");
						}
					}) {
				protected Map<String, String> getParams() throws AuthFailureError {
					map.put("mobileType", "1");
					map.put("version",
							"" + Utils.getVersionCode(MBApplication.getContext()));
					return map;
				}
			};
			queue.add(stringRequest);
		
		}
	@Override
	public void getResponse(String url, final AsynCallBack callback) {
		StringRequest stringRequest = new StringRequest(Method.GET, HttpUtil.BASE_URL + url,
				new Listener<String>() {
					@Override
					public void onResponse(String s) {
						// GET with no conversion; on success the callback receives the msg string.
						VollayUtils.parserJason(s, callback);
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						callback.onFiled("请求服务错误！");
					}
				});
		queue.add(stringRequest);
	}

}
