/*
 * Defines the MrQ enemy from one animation file and the single atlas region mrq, with an attack
 * distance of 150.
 */
package org.evdevel.xzly.enemys;

import com.evdevel.gdx.core.assets.LoadFightingAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.Enemy;

public class MrQ extends Enemy {

    public MrQ() {
        super(ArcticAction.load("arc/mrq.arc"), LoadFightingAssets.atlas_mrq.findRegion("mrq"));
        attdis = 150;
    }


}
