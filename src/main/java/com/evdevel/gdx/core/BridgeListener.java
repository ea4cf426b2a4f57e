/*
 * Declares the host-platform hooks the shared game code calls for database setup, billing,
 * exiting, sound, more-games and SQL queries returned as JSON.
 */
package com.evdevel.gdx.core;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import java.util.Map;

public interface BridgeListener {
	void initDatabase();
	void doBilling(String BillingCode,String desp);
	void exitGame();
	void playSound(String name);
	void moreGame();
	JSONArray getJson(String sql);
	<T> Map<T, JSONObject> getMapForJson(String sql, String key,Class<T> keyType) throws JSONException ;
}
