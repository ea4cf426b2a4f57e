package org.evdevel.xzly.enemys;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.GameManager;

import org.evdevel.xzly.datas.Datas;
import org.evdevel.xzly.datas.HeroData;

public class GW0329 extends XueGuiWang {

	public GW0329() {
		data = Datas.putong2;
		rolename = "血鬼王";

	}

	/**
	 * Replaces the inherited setSkills without calling super; the parameter goes unread.
	 */
	@Override
	public void setSkills(HeroData data) {
		JSONObject obj;
		try {
			// Three codes are queried but only row 0 is added; a JSONException adds nothing, only
			// a printed trace.
			obj = GameManager.getIntance().getListener().getJson("select * from skill where code in ('JN1110','JN1310','JN1410')").getJSONObject(0);
			skills.add(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
