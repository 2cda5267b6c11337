/*
 * Holds one branch's text, up to five picture URLs and four yes-or-no facilities. createFromJSON
 * builds them from the server's array and the pages read them through getters. The class is
 * Serializable, so a branch can travel in a fragment's argument Bundle to the detail and map
 * pages.
 */
package com.quamerio.base.vo.nh;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A branch from tabs_getAllBranchInfo.
 */
public class BranchesInfors implements Serializable {

	private static final long serialVersionUID = 1L;

	private String branchName;
	private String address;
	private String phone;
	private String pic1;
	private String pic2;
	private String pic3;
	private String pic4;
	private String pic5;
	private boolean haveWifi;
	private boolean haveWC;
	private boolean allowCreditcard;
	private boolean haveCarpark;
	private String shortDescription;

	/**
	 * One branch per object of the array; a null array gives an empty list.
	 */
	public static ArrayList<BranchesInfors> createFromJSON(JSONArray array) {
		ArrayList<BranchesInfors> list = new ArrayList<BranchesInfors>();
		// The null check is in the loop condition, so a null array ends the loop at once and gives
		// an empty list.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			BranchesInfors info = new BranchesInfors();
			// optString gives "" for a missing key, so the text fields are empty, not null, when
			// the server leaves them out.
			info.branchName = json.optString("branchName");
			info.address = json.optString("address");
			info.phone = json.optString("phone");
			info.pic1 = json.optString("pic1");
			info.pic2 = json.optString("pic2");
			info.pic3 = json.optString("pic3");
			info.pic4 = json.optString("pic4");
			info.pic5 = json.optString("pic5");
			// optBoolean gives false for a missing key and also accepts the strings "true" and
			// "false".
			info.haveWifi = json.optBoolean("haveWifi");
			info.haveWC = json.optBoolean("haveWC");
			info.allowCreditcard = json.optBoolean("allowCreditcard");
			info.haveCarpark = json.optBoolean("haveCarpark");
			info.shortDescription = json.optString("shortDescription");
			list.add(info);
		}
		return list;
	}

	public String getBranchName() {
		return branchName;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getPic1() {
		return pic1;
	}

	public String getPic2() {
		return pic2;
	}

	public String getPic3() {
		return pic3;
	}

	public String getPic4() {
		return pic4;
	}

	public String getPic5() {
		return pic5;
	}

	public boolean getHaveWifi() {
		return haveWifi;
	}

	public boolean getHaveWC() {
		return haveWC;
	}

	public boolean isAllowCreditcard() {
		return allowCreditcard;
	}

	public boolean isHaveCarpark() {
		return haveCarpark;
	}

	public String getShortDescription() {
		return shortDescription;
	}
}
