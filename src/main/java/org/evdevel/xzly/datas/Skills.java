/*
 * Stores each JSON object from an array in a public map keyed by its code string; a repeated code
 * overwrites the earlier entry.
 */
package org.evdevel.xzly.datas;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Skills {

	public Map<String,JSONObject> skillMap = new HashMap<String,JSONObject>();

	public void addItem(JSONArray array) throws Exception{
		for(int i = 0;i < array.length();i++){
			JSONObject obj = array.getJSONObject(i);
			String code = obj.getString("code");
			// Each put holds the map's lock, so other code touching the map should synchronize on
			// it too.
			synchronized (skillMap) {
				skillMap.put(code, obj);
			}
		}
	}
}
