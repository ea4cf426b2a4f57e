package org.evdevel.xzly.enemys;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.GameManager;

import org.evdevel.xzly.datas.Datas;
import org.evdevel.xzly.datas.HeroData;

public class GW0325 extends DuFuWang {

	public GW0325() {
		data = Datas.putong2;
		rolename ="毒蝠王";
	}
	
	/**
	 * Replaces the inherited setSkills without calling super; the parameter goes unread.
	 */
	@Override
	public void setSkills(HeroData data) {
		JSONObject obj;
		try {
			// Two codes are queried but only row 0 is added; a JSONException adds nothing.
			obj = GameManager.getIntance().getListener().getJson("select * from skill where code in ('JN0510','JN1110')").getJSONObject(0);
			skills.add(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
