/*
 * Elite form of ChunZhongXiXueGuiNan that reuses the parent's setup, then overrides its data, role
 * name and skill list with the single skill coded JN0205.
 */
package org.evdevel.xzly.enemys;

import atg.taglib.json.util.JSONException;

import com.evdevel.gdx.core.GameManager;

import org.evdevel.xzly.datas.Datas;
import org.evdevel.xzly.datas.HeroData;

/**
 * 精英魔人吸血鬼，技能取 JN0205
 */
public class GW0651 extends ChunZhongXiXueGuiNan {
    public GW0651() {
        super();
        // Assigned after super() so it replaces any value the parent constructor set.
        data = Datas.jingying2;
        rolename = "魔人吸血鬼";
    }

    @Override
    public void setSkills(HeroData data) {
        try {
            skills.add(GameManager.getIntance().getListener().getJson("select * from skill where code = 'JN0205'").getJSONObject(0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
