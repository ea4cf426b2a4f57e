/*
 * Defines a basic enemy from the nanhaixixuegui animation and its single atlas region, with an
 * attack distance of 150 and no overrides of Enemy's methods.
 */
package org.evdevel.xzly.enemys;

import com.evdevel.gdx.core.assets.LoadFightingAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.Enemy;

public class NanHaiXiXueGui extends Enemy {

    public NanHaiXiXueGui() {
        super(ArcticAction.load("arc/nanhaixixuegui.arc"), LoadFightingAssets.atlas_nanhaixixuegui.findRegion("nanhaixixuegui"));
        attdis = 150;
    }


}
