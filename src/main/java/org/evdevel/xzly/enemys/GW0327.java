/*
 * LuYi enemy at tier putong2; setSkills appends the rows for three skill codes, JN0510, JN1110 and
 * JN1210.
 */
package org.evdevel.xzly.enemys;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;

import com.evdevel.gdx.core.GameManager;

import org.evdevel.xzly.datas.Datas;
import org.evdevel.xzly.datas.HeroData;

public class GW0327 extends LuYi {

	public GW0327() {
		data = Datas.putong2;
		rolename = "天魔路易";

	}
	@Override
	public void setSkills(HeroData data) {
		try {
			// Every queried code is added, in the rows' order.
			JSONArray rows = GameManager.getIntance().getListener().getJson("select * from skill where code in ('JN0510','JN1110','JN1210')");
			// rows.length() is read on each pass; with zero rows the loop body never runs and no
			// exception occurs.
			for (int i = 0; i < rows.length(); i++) {
				skills.add(rows.getJSONObject(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
