/*
 * Elite form of ChunZhongJingYingXiXueGui that runs the parent setup first, then sets
 * Datas.jingying2 and a new role name, and gives it a skill list holding the JN0405 skill row.
 */
package org.evdevel.xzly.enemys;

import atg.taglib.json.util.JSONException;

import com.evdevel.gdx.core.GameManager;

import org.evdevel.xzly.datas.Datas;
import org.evdevel.xzly.datas.HeroData;

/**
 * 精英魔人领主，技能取 JN0405
 */
public class GW0653 extends ChunZhongJingYingXiXueGui {
    public GW0653() {
        super();
        data = Datas.jingying2;
        rolename = "魔人领主";
    }

    @Override
    public void setSkills(HeroData data) {
        try {
            skills.add(GameManager.getIntance().getListener().getJson("select * from skill where code = 'JN0405'").getJSONObject(0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
