// Stand-in for the push client's message store (outside code): messages and their status in a
// SQLite table.
package com.quamerio.apn.client;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Messages of one tab with their status. onlyUnReadPriority orders message lists, which nothing
 * here reads.
 */
public class NotificationMessageProvider {

	private final String tabId;
	private final SQLiteOpenHelper helper;

	public NotificationMessageProvider(Context ctx, String tabId, boolean onlyUnReadPriority) {
		this.tabId = tabId;
		helper = new SQLiteOpenHelper(ctx.getApplicationContext(), "notification_messages.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE messages (id INTEGER PRIMARY KEY AUTOINCREMENT, tabId TEXT, status INTEGER, content TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/**
	 * Stores a message of this tab and returns its id.
	 */
	public synchronized long addMessage(String content, int status) {
		ContentValues values = new ContentValues();
		values.put("tabId", tabId);
		values.put("status", status);
		values.put("content", content);
		return helper.getWritableDatabase().insert("messages", null, values);
	}

	/**
	 * The status of a message, -1 when there is none with that id.
	 */
	public synchronized int getMessageStatus(long id) {
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT status FROM messages WHERE id = ?",
				new String[] { String.valueOf(id) });
		try {
			return c.moveToFirst() ? c.getInt(0) : -1;
		} finally {
			c.close();
		}
	}

	public synchronized void setMessageStatus(long id, int status) {
		helper.getWritableDatabase().execSQL("UPDATE messages SET status = ? WHERE id = ?",
				new Object[] { status, id });
	}

	public synchronized void deleteMessageById(long id) {
		helper.getWritableDatabase().execSQL("DELETE FROM messages WHERE id = ?", new Object[] { id });
	}
}
