/*
 * Caches server replies in one SQLite table keyed by url and tab id. The shared manager opens the
 * database lazily with the application context. saveAndClear inserts a reply and trims older ones
 * for the same key, and the Read methods take the newest row and parse it through MainTools,
 * returning null when there is no row or MainTools yields no JSON.
 */
package com.quamerio.base.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quamerio.base.utilities.MainTools;
import com.quamerio.base.vo.HomePageinfor;
import com.quamerio.base.vo.nh.AnimationInfo;
import com.quamerio.base.vo.nh.BranchesInfors;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Server replies kept in SQLite by url and tab id, for reading when the network fails.
 */
public class AppsCacheManager {

	private static AppsCacheManager manager;

	private SQLiteOpenHelper helper;

	public static synchronized AppsCacheManager defaultManager() {
		if (manager == null) {
			manager = new AppsCacheManager();
		}
		return manager;
	}

	private synchronized SQLiteDatabase getDatabase(Context context) {
		if (helper == null) {
			// Uses the application context, so the helper does not hold an activity; the table is
			// created on first open.
			helper = new SQLiteOpenHelper(context.getApplicationContext(), "apps_cache.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL("CREATE TABLE cache (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
							+ " url TEXT, tab_id TEXT, data TEXT, time INTEGER)");
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					// version 1 only
				}
			};
		}
		return helper.getWritableDatabase();
	}

	/**
	 * Stores the reply and keeps only the newest keep replies for url and tabId.
	 */
	public void saveAndClear(Context context, String url, String tabId, String data, int keep) {
		SQLiteDatabase db = getDatabase(context);
		ContentValues values = new ContentValues();
		values.put("url", url);
		values.put("tab_id", tabId);
		values.put("data", data);
		values.put("time", System.currentTimeMillis());
		db.insert("cache", null, values);
		// Runs after the insert, so the new row counts toward keep. With keep 3 and rows 1 to 4
		// for a key, row 1 is deleted; keep 0 deletes every row for the key, the new one included.
		db.execSQL("DELETE FROM cache WHERE url = ? AND tab_id = ? AND _id NOT IN (SELECT _id FROM"
				+ " cache WHERE url = ? AND tab_id = ? ORDER BY _id DESC LIMIT ?)",
				new Object[] { url, tabId, url, tabId, keep });
	}

	/**
	 * The newest reply for url and tabId, or null.
	 */
	private String read(Context context, String url, String tabId) {
		// _id grows with each insert, so the highest _id is the newest reply; the time column
		// plays no part in the order.
		Cursor cursor = getDatabase(context).rawQuery("SELECT data FROM cache WHERE url = ? AND"
				+ " tab_id = ? ORDER BY _id DESC LIMIT 1", new String[] { url, tabId });
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	public HomePageinfor ReadHomePageinforCache(Context context, String url, String tabId) {
		JSONObject json = MainTools.subStringToJSONObject(read(context, url, tabId));
		return json == null ? null : MainTools.jsonParseHomePage(json);
	}

	public List<BranchesInfors> ReadBranchesInforsCache(Context context, String url, String tabId) {
		JSONArray array = MainTools.subStringToJSONArray(read(context, url, tabId));
		return array == null ? null : BranchesInfors.createFromJSON(array);
	}

	/**
	 * The splash reply stored under url with the app id as tab id.
	 */
	public AnimationInfo ReadAnimationInfoCache(Context context, String url, String appId) {
		// The app id fills the tab_id column for splash replies.
		JSONObject json = MainTools.subStringToJSONObject(read(context, url, appId));
		return json == null ? null : AnimationInfo.createFromJSON(json);
	}
}
