/*
 * Elite form of DuFuWang that keeps the parent's construction but uses Datas.jingying2, its own
 * role name, and the JN0510 and JN1110 skills loaded in one query.
 */
package org.evdevel.xzly.enemys;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;

import com.evdevel.gdx.core.GameManager;

import org.evdevel.xzly.datas.Datas;
import org.evdevel.xzly.datas.HeroData;

/**
 * 精英狂化石像鬼
 */
public class GW0654 extends DuFuWang {

    public GW0654() {
        super();
        data = Datas.jingying2;
        rolename = "狂化石像鬼";
    }

    @Override
    public void setSkills(HeroData data) {
        try {
            // Every listed code is added, in the rows' order.
            JSONArray rows = GameManager.getIntance().getListener().getJson("select * from skill where code in ('JN0510','JN1110')");
            // If the query matches no row, the loop adds nothing; a failing row stops the loop,
            // but rows already added stay in skills.
            for (int i = 0; i < rows.length(); i++) {
                skills.add(rows.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
