/*
 * Defines a basic enemy from the nanxixueguisangshi animation and its single atlas region, with an
 * attack distance of 150 and all else inherited from Enemy.
 */
package org.evdevel.xzly.enemys;

import com.evdevel.gdx.core.assets.LoadFightingAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.Enemy;

/**
 * 男吸血鬼丧尸
 */
public class NanXiXueGuiSangShi extends Enemy {

    public NanXiXueGuiSangShi() {
        super(ArcticAction.load("arc/nanxixueguisangshi.arc"), LoadFightingAssets.atlas_nanxixueguisangshi.findRegion("nanxixueguisangshi"));
        attdis = 150;
    }


}
