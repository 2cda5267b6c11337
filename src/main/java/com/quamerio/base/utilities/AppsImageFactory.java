package com.quamerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images shipped in the assets.
 */
public class AppsImageFactory {

	private static AppsImageFactory instance;

	public static synchronized AppsImageFactory getInstance() {
		if (instance == null) {
			instance = new AppsImageFactory();
		}
		return instance;
	}

	/**
	 * path is "assets/" followed by the asset's path; null when there is no such asset.
	 */
	public Bitmap getBitmap(Context context, String path) {
		try {
			InputStream in = context.getAssets().open(path.replaceFirst("^assets/", ""));
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}
}
