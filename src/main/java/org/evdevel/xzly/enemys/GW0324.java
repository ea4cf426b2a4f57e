/*
 * ChunZhongJingYingXiXueGui enemy, tier putong2, whose setSkills replaces the inherited one and
 * adds only skill JN0405.
 */
package org.evdevel.xzly.enemys;

import atg.taglib.json.util.JSONException;

import com.evdevel.gdx.core.GameManager;

import org.evdevel.xzly.datas.Datas;
import org.evdevel.xzly.datas.HeroData;

public class GW0324 extends ChunZhongJingYingXiXueGui {

	public GW0324() {
		data = Datas.putong2;
		rolename = "魔人领主";
	}

	@Override
	public void setSkills(HeroData data) {
		try {
			// A JSONException is printed and swallowed, leaving skills as it was.
			skills.add(GameManager.getIntance().getListener().getJson("select * from skill where code = 'JN0405'").getJSONObject(0));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
