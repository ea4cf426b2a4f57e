/*
 * Process-wide holder that opens SQLite files shipped in assets, read-only. Each file is copied
 * into the app's databases directory on its first request, and the open handle is cached by name.
 * getManager returns null until initManager runs; a second initManager replaces the instance and
 * its cache.
 */
package org.evdevel.xzly;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 打开assets中的数据库: 第一次使用时复制到应用的databases目录
 */
public class AssetsDatabaseManager {
	private static AssetsDatabaseManager manager;
	private Context context;
	private Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	private AssetsDatabaseManager(Context context) {
		this.context = context;
	}

	public static void initManager(Context context) {
		manager = new AssetsDatabaseManager(context);
	}

	public static AssetsDatabaseManager getManager() {
		return manager;
	}

	/**
	 * Returns null if the asset cannot be copied.
	 */
	public SQLiteDatabase getDatabase(String name) {
		SQLiteDatabase db = databases.get(name);
		if (db != null)
			return db;
		File file = context.getDatabasePath(name);
		// An existing copy is never refreshed, so a changed asset is not picked up while the old
		// file remains.
		if (!file.exists()) {
			try {
				file.getParentFile().mkdirs();
				InputStream in = context.getAssets().open(name);
				OutputStream out = new FileOutputStream(file);
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0)
					out.write(buf, 0, n);
				out.close();
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
				// Deletes a partial copy so the next call copies again instead of opening a
				// truncated file.
				file.delete();
				return null;
			}
		}
		db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		databases.put(name, db);
		return db;
	}
}
