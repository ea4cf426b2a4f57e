/*
 * Builds the KeLaiMenTing enemy as an EnemyFar from the arc/kelaimenting.arc animation and four
 * atlas regions named 1 to 4, and overrides the death sound with sound_guaidead2.
 */
package org.evdevel.xzly.enemys;

import com.evdevel.gdx.core.assets.LoadFightingAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.EnemyFar;

/**
 * 克莱门汀
 */
public class KeLaiMenTing extends EnemyFar {

    public KeLaiMenTing() {
        // The regions are passed in name order 1 to 4; the parent constructor decides how each one
        // is used.
        super(ArcticAction.load("arc/kelaimenting.arc"), LoadFightingAssets.atlas_kelaimenting.findRegion("1"), LoadFightingAssets.atlas_kelaimenting.findRegion("2"), LoadFightingAssets.atlas_kelaimenting.findRegion("3"), LoadFightingAssets.atlas_kelaimenting.findRegion("4"));
    }

    @Override
    public void playDeadSound() {
        LoadPubAssets.soundPool.play(LoadPubAssets.sound_guaidead2);
    }


}
