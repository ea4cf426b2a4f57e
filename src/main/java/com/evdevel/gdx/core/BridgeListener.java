package com.evdevel.gdx.core;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import java.util.Map;

public interface BridgeListener {
	void initDatabase();
	void doBilling(String BillingCode,String desp);
	void exitGame();
	void playSound(String string);
	void moreGame();
	JSONArray getJson(String jsonString);
	<T> Map<T, JSONObject> getMapForJson(String jsonString, String k,Class<T> k_Type) throws JSONException ;
}
