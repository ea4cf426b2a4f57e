/*
 * Defines an enemy from the nvhaixixuegui animation and its single atlas region, with an attack
 * distance of 150. It differs from its parent only in the death sound, which plays
 * sound_guaidead2.
 */
package org.evdevel.xzly.enemys;

import com.evdevel.gdx.core.assets.LoadFightingAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.Enemy;

public class NvHaiXiXueGui extends Enemy {

    public NvHaiXiXueGui() {
        super(ArcticAction.load("arc/nvhaixixuegui.arc"), LoadFightingAssets.atlas_nvhaixixuegui.findRegion("nvhaixixuegui"));
        attdis = 150;
    }

    @Override
    public void playDeadSound() {
        LoadPubAssets.soundPool.play(LoadPubAssets.sound_guaidead2);
    }


}
