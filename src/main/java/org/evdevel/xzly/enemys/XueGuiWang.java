/*
 * Defines the XueGuiWang enemy from one animation and three atlas regions named 1 to 3. Its attack
 * distance of 200 matches LuYi's, and it has no other overrides.
 */
package org.evdevel.xzly.enemys;

import com.evdevel.gdx.core.assets.LoadFightingAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.Enemy;

/**
 * 血鬼王
 */
public class XueGuiWang extends Enemy {

    public XueGuiWang() {
        super(ArcticAction.load("arc/xueguiwang.arc"), LoadFightingAssets.atlas_xueguiwang.findRegion("1"), LoadFightingAssets.atlas_xueguiwang.findRegion("2"), LoadFightingAssets.atlas_xueguiwang.findRegion("3"));
        attdis = 200;
    }

}
