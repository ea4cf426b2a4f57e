/*
 * Stores each JSON object from an array in a public map keyed by its integer id; a repeated id
 * overwrites the earlier entry.
 */
package org.evdevel.xzly.datas;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Jingying {

	public Map<Integer,JSONObject> jingyingMap = new HashMap<Integer,JSONObject>();

	public void addItem(JSONArray array) throws Exception{
		for(int i = 0;i < array.length();i++){
			JSONObject obj = array.getJSONObject(i);
			Integer id = obj.getInt("id");
			// Each put holds the map's lock, so other code touching the map should synchronize on
			// it too.
			synchronized (jingyingMap) {
				jingyingMap.put(id, obj);
			}
		}
	}
}
