/*
 * A full-screen loading group: a progress bar grows a little each frame toward a target percent,
 * and a random tip is shown under it. processTo raises the target, act advances the shown percent
 * and crops the bar region to it, and draw paints that cropped region over the bar background.
 * Hiding the group resets progress so that the next showing starts again from zero. isFinish turns
 * true once the bar reaches 100, and assetsEnd separately notifies the listener.
 */
package com.evdevel.gdx.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.assets.Assets;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.layout.Group;

import java.util.Random;

public class Loading extends Group{
    private int nowPercent;
    private int toPercent;
    private TextureRegion progressRegion;
    private int width;
    private LoadingListener loadingListener;
    boolean isFinish;
    private Label tip;
    public String[] tipsStrings = {
        "银币是游戏中的货币，用于升级魔法和强化装备.",
        "金币为充值货币,可购买高级装备和道具,兑换恶魔的宝藏.",
        "月魄从精英副本和活动奖励中产出.用于升级技能和恶魔的宝藏.",
        "升级魔法可提升战力,消耗月魄和银币.",
        "恶魔的宝藏可兑换大量银币,等级越高,银币越多.",
        "在强化界面提升装备等级是提升战力的主要途径之一.",
        "竞技场为玩家之间互相PK挑战的地方.",
        "菜单可设置音乐音效,查看游戏帮助.",
    };
    public Loading() {
        setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
        Image bg = new Image(Assets.atlas_load.findRegion("bg"));
        bg.setSize(getWidth(), getHeight());
        addActor(bg);

        Image progressBg = new Image(Assets.atlas_load.findRegion("01"));
        progressRegion = Assets.atlas_load.findRegion("03");
        width = progressRegion.getRegionWidth();
        progressBg.setPosition(114, 50);
        addActor(progressBg);
 
        tip = new Label("", new Label.LabelStyle(Assets.font, Color.RED));
        tip.setPosition(0, progressBg.getY() - 15);
        tip.setWidth(BaseConstant.BASE_WIDTH);
        tip.setAlignment(Align.center);
        addActor(tip);

    }

    @Override
    public void act(float delta) {
        if (isVisible()) {
            super.act(delta);
            if (nowPercent < toPercent) {
                // Once the target is 100 the bar catches up five points a frame instead of one,
                // and min caps it, e.g. 97 becomes 100, not 102.
                if (toPercent == 100) {
                    nowPercent = Math.min(nowPercent + 5, 100);
                } else {
                    nowPercent++;
                }
            }
            // Multiplying before dividing keeps integer precision, e.g. width 300 at 33 percent
            // gives 9900 / 100 = 99 pixels, where dividing first would truncate to 0.
            progressRegion.setRegionWidth(width * nowPercent / 100);

            if (nowPercent >= 100) {
                isFinish = true;
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(progressRegion, 207, 78);

    }

    public void processTo(float percent) {
        // max means the target can only rise, e.g. processTo(0.6f) gives 60 and a later
        // processTo(0.3f) leaves it at 60.
        toPercent = Math.max(toPercent, (int) (100 * percent));
    }

    public void assetsEnd() {
        if (loadingListener != null) {
            loadingListener.loadDone();
        }
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public LoadingListener getLoadingListener() {
        return loadingListener;
    }

    @Override
    public void setVisible(boolean visible) {
        // A new tip is picked on every call, whether the group is being shown or hidden.
        tip.setText(tipsStrings[new Random().nextInt(tipsStrings.length)]);

        if (!visible) {
            progressRegion.setRegionWidth(0);
            nowPercent = 0;
            // After a reset the target starts at 25, so the next showing animates up to a quarter
            // even before any processTo call.
            toPercent = 25;
            isFinish = false;
        }
        super.setVisible(visible);
    }

    public boolean isFinish() {
        return isFinish;
    }

    public interface LoadingListener {
        public void loadDone();
    }
}
