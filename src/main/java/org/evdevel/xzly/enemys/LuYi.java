/*
 * Defines the LuYi enemy from one animation, three atlas regions and an attack distance of 200. It
 * deals its hits on set frames of the attack animation and plays its own attack sound.
 */
package org.evdevel.xzly.enemys;

import com.evdevel.gdx.core.assets.LoadFightingAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.Enemy;
import org.evdevel.xzly.roles.Role;

/**
 * 路易
 */
public class LuYi extends Enemy {

    public LuYi() {
        super(ArcticAction.load("arc/luyi.arc"), LoadFightingAssets.atlas_luyi.findRegion("1"), LoadFightingAssets.atlas_luyi.findRegion("2"), LoadFightingAssets.atlas_luyi.findRegion("3"));
        attdis = 200;
    }

    @Override
    protected void fight(Role enemy, int framindex, int framsize) {
        // Frames 2 and 10 call onFight(enemy), and frame 22 calls onFight(enemy, 500.0F); other
        // frames deal no hit, so a swing that passes each frame once calls onFight three times.
        switch (framindex) {
            case 2:
            case 10:
                onFight(enemy);
                break;
            case 22:
                onFight(enemy, 500.0F);
                break;
        }
    }

    @Override
    public void playAttSound() {
        LoadPubAssets.soundPool.play(LoadPubAssets.sound_jingongji2);
    }


}
