/*
 * Unpacks the server's JSON envelope and reports the outcome through AsynCallBack. Every parser
 * first reads the boolean state. When state is true, it builds a success value from data or msg.
 * When state is false, most parsers send the literal "999" for code 999 and the msg value for any
 * other code. Any parse, cast or missing-field exception ends in onFiled with the exception
 * message.
 */
package com.velvitro.mobook.vollaydata;

import com.velvitro.mobook.entity.CodeInfo;
import com.velvitro.mobook.vollaydata.VollayInterface.AsynCallBack;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class VollayUtils {

	public static void parserJason(String s, final AsynCallBack back,
			Class<?> t) {
		try {
			JSONObject jason = new JSONObject(s);
			// The cast throws when state is not a JSON boolean, for example the string "true", so
			// the reply is reported as a failure through the catch.
			if ((Boolean) jason.get("state")) {
				// code is required even on success. If it is absent, getString throws and the
				// catch reports a failure.
				if(jason.getString("code").equals("401")){
					back.onFiled("bindphone/"+jason.getString("data"));
					}else{
						Object obj = null;
						// A null Class gives onSuccess(null) without reading data.
						if(t != null) {
							Gson gson = new Gson();
							// getString also renders a nested object or array as JSON text, so
							// data may be either a string or structured JSON.
							obj = (gson.fromJson(
									(String) jason.getString("data"), t));
						}
						back.onSuccess(obj);
					}
			} else {
				if(jason.getString("code").equals("999")){
					back.onFiled("999");
				}else{
				back.onFiled(jason.get("msg"));}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A null exception message is sent as the text "null".
			back.onFiled("" + e.getMessage());
		}

	}

	public static void parserJason(String s, final AsynCallBack back,
			Type type) {
		try {
			JSONObject jason = new JSONObject(s);
			if ((Boolean) jason.get("state")) {
				Object obj = null;
				if(type != null) {
					Gson gson = new Gson();
					obj = (gson.fromJson(
							(String) jason.getString("data").toString(), type));
				}
				back.onSuccess(obj);
			} else {
				if(jason.getString("code").equals("999")){
					back.onFiled("999");
				}else{
				back.onFiled(jason.get("msg"));}
			}
		} catch (Exception e) {
			e.printStackTrace();
			back.onFiled("" + e.getMessage());
		}
	}

	public static void parserJason(String s, String tag,
			final AsynCallBack back, Type type) {
		try {
			JSONObject jason = new JSONObject(s);
			if ((Boolean) jason.get("state")) {
				Object obj = null;
				if(type != null) {
					Gson gson = new Gson();
					// data must be an object. With tag "list", the value of data.list is
					// converted, and a missing field throws into the catch.
					obj = (gson.fromJson(
							(String) jason.getJSONObject("data").getString(tag), type));
				}
				back.onSuccess(obj);
			} else {
				back.onFiled(jason.get("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			back.onFiled("" + e.getMessage());
		}

	}

	public static void parserJason(String s, final AsynCallBack back) {
		try {
			JSONObject jason = new JSONObject(s);
			if ((Boolean) jason.get("state")) {
				back.onSuccess((String) jason.getString("msg"));
			} else {
				if(jason.getString("code").equals("999")){
					back.onFiled("999");
				}else{
				back.onFiled(jason.get("msg"));}
			}
		} catch (Exception e) {
			e.printStackTrace();
			back.onFiled("" + e.getMessage());
		}

	}
	public static void parserJasonPay(String s, final AsynCallBack back) {
		try {
			JSONObject jason = new JSONObject(s);
			if ((Boolean) jason.get("state")) {
				Object obj = null;
				if(jason.getString("code").equals("401")){
					back.onFiled("bindphone/"+jason.getString("data"));
					}else{
						obj = (String) jason.getString("data");
					}
				back.onSuccess(obj);
			} else {

				if(jason.getString("code").equals("999")){
					back.onFiled("999");
				}else{
				back.onFiled(jason.get("msg"));}
			}
		} catch (Exception e) {
			e.printStackTrace();
			back.onFiled("" + e.getMessage());
		}
	}
	public static void parserJasonPayNeedCode(String s, final AsynCallBack back) {
		try {
			JSONObject jason = new JSONObject(s);
			if ((Boolean) jason.get("state")) {
				CodeInfo codeinfo = new CodeInfo();
				String code  = jason.getString("code");
				codeinfo.setCode(code);
				// Code "200" stores msg. Any other code, for example "201", stores data, which
				// must then exist.
				if("200".equals(code)){
					codeinfo.setData((String) jason.getString("msg"));
				}else{
					codeinfo.setData(jason.getString("data"));
				}				
				back.onSuccess(codeinfo);
			} else {

				if(jason.getString("code").equals("999")){
					back.onFiled("999");
				}else{
				back.onFiled(jason.get("msg"));}
			}
		} catch (Exception e) {
			e.printStackTrace();
			back.onFiled("" + e.getMessage());
		}
	}
}
