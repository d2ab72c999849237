/*
 * Holds one booking record as four strings, an ID, a user name, the item joined and the booking
 * time. It has a no-argument constructor and a getter and setter for each field, and no value is
 * parsed or checked.
 */
package com.velvitro.mobook.entity;

public class YQRecordInfo {
	private String id;//	预定ID
	private String reg_realname;//	用户名
	private String cost_name;//	参加项目
	private String reg_time;//	预定时间
	public YQRecordInfo() {
		super();
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public String getReg_realname() {
		return reg_realname;
	}


	public void setReg_realname(String reg_realname) {
		this.reg_realname = reg_realname;
	}


	public String getCost_name() {
		return cost_name;
	}


	public void setCost_name(String cost_name) {
		this.cost_name = cost_name;
	}


	public String getReg_time() {
		return reg_time;
	}


	public void setReg_time(String reg_time) {
		this.reg_time = reg_time;
	}
}
