/*
 * Declares the asynchronous request calls that VollayResponse implements. The overloads differ in
 * whether they send a parameter map, which type converts the reply, and whether a tag names a
 * field inside the reply's data.
 */
package com.velvitro.mobook.vollaydata;

import java.lang.reflect.Type;
import java.util.Map;

public interface VollayInterface {

	void getResponse(String url, AsynCallBack callback);

	void getResponse(String url, Map<String, String> map, AsynCallBack callback);

	void getResponse(String url, Type type, AsynCallBack callback);

	void getResponse(String url, String tag, Type type, AsynCallBack callback);

	void getResponse(String url, String tag, Map<String, String> map, Type type, AsynCallBack callback);

	void getResponsePay(String url, Map<String, String> map, AsynCallBack callback);
	
	void getResponsePayNeedCode(String url, Map<String, String> map, AsynCallBack callback);

	void getResponse(String url, Map<String, String> map, Type type, AsynCallBack callback);

	void getResponse(String url, Map<String, String> map, Class<?> t, AsynCallBack callback);

	void getResponse(String url, Class<?> t, AsynCallBack callback);


	/**
	 * onSuccess receives the converted value or a string. onFiled receives an error text or a
	 * marker such as "999".
	 */
	interface AsynCallBack {
		void onSuccess(Object info);

		void onFiled(Object info);

	}
}
