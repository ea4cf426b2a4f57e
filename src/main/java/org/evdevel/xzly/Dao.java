/*
 * Runs raw SQL against the zieckey.db database from AssetsDatabaseManager and returns each row as
 * a JSON object keyed by column name, with every value read as a string.
 */
package org.evdevel.xzly;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

public class Dao{
	private SQLiteDatabase session;
	public Dao(){
		session = AssetsDatabaseManager.getManager()
		 			.getDatabase("zieckey.db");
	}
	
	/**
	 * Null or empty SQL returns null rather than an empty array, while a query with no rows
	 * returns an empty array.
	 */
	public JSONArray getJson(String sql){
		if(sql != null && !"".equals(sql)){
			JSONArray array = new JSONArray();
			Cursor cur = session.rawQuery(sql,null);
			cur.moveToFirst();
			while(!cur.isAfterLast()){
				int count = cur.getColumnCount();
				JSONObject obj = new JSONObject();
				for(int i=0;i<count;i++){
					String name = cur.getColumnName(i);
					try {
						obj.put(name,cur.getString(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				array.put(obj);
				cur.moveToNext();
			}
			cur.close();
			return array;
		}
		
		return null;
	}
}
