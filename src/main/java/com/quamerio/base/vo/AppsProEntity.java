/*
 * Holds the province, city and district tree for the area picker and builds it from the server's
 * JSON array; every level is Serializable, so a province's city list can be put in a Bundle.
 */
package com.quamerio.base.vo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A province of the area tree, with its cities and their districts.
 */
public class AppsProEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public String proId;
	public String proName;
	/**
	 * Created empty, so a province whose JSON has no citys key still has a list that can be used.
	 */
	public List<City> citys = new ArrayList<City>();

	public static class City implements Serializable {

		private static final long serialVersionUID = 1L;

		public String cityId;
		public String cityName;
		public List<Dis> dis = new ArrayList<Dis>();
	}

	public static class Dis implements Serializable {

		private static final long serialVersionUID = 1L;

		public String disId;
		public String disName;
	}

	/**
	 * Reads [{proId, proName, citys: [{cityId, cityName, dis: [{disId, disName}]}]}]; a null
	 * array gives an empty list.
	 */
	public static ArrayList<AppsProEntity> createFromJSON(JSONArray array) {
		// A null or empty array gives an empty list, which the caller shows as no content.
		ArrayList<AppsProEntity> list = new ArrayList<AppsProEntity>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject p = array.optJSONObject(i);
			AppsProEntity pro = new AppsProEntity();
			pro.proId = p.optString("proId");
			pro.proName = p.optString("proName");
			JSONArray citys = p.optJSONArray("citys");
			// A missing or non-array citys or dis key skips that level; a missing id or name
			// becomes "" through optString.
			for (int j = 0; citys != null && j < citys.length(); j++) {
				JSONObject c = citys.optJSONObject(j);
				City city = new City();
				city.cityId = c.optString("cityId");
				city.cityName = c.optString("cityName");
				JSONArray dis = c.optJSONArray("dis");
				for (int k = 0; dis != null && k < dis.length(); k++) {
					Dis d = new Dis();
					d.disId = dis.optJSONObject(k).optString("disId");
					d.disName = dis.optJSONObject(k).optString("disName");
					city.dis.add(d);
				}
				pro.citys.add(city);
			}
			list.add(pro);
		}
		return list;
	}
}
