/*
 * Defines an enemy from the nvxixueguisangshi animation and its single atlas region, with an
 * attack distance of 150. Like NvHaiXiXueGui, its only override makes death play sound_guaidead2.
 */
package org.evdevel.xzly.enemys;

import com.evdevel.gdx.core.assets.LoadFightingAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.Enemy;

/**
 * 女吸血鬼丧尸
 */
public class NvXiXueGuiSangShi extends Enemy {

    public NvXiXueGuiSangShi() {
        super(ArcticAction.load("arc/nvxixueguisangshi.arc"), LoadFightingAssets.atlas_nvxixueguisangshi.findRegion("nvxixueguisangshi"));
        attdis = 150;
    }

    @Override
    public void playDeadSound() {
        LoadPubAssets.soundPool.play(LoadPubAssets.sound_guaidead2);
    }


}
