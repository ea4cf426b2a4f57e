/*
 * A modal overlay that shows a centred spinning wait image over a 60% black backdrop. Both show
 * variants act only when the dialog is hidden: they record the start time and then post the real
 * stage show. Each frame, draw checks the timeout and closes the dialog itself, calling
 * onTimerout. hide calls onCancel if the dialog was showing, and cancel closes it without any
 * callback.
 */
package com.evdevel.gdx.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.evdevel.gdx.core.assets.Assets;
import com.evdevel.gdx.core.interfaces.TimerInterface;

/**
 * Modal spinner with an optional timeout; state is 0 while hidden and 1 while shown, always read
 * and written under LOCK. Data and network threads show and hide it too, so the stage is changed
 * on the GL thread.
 */
public class LoadingDialog extends Dialog {
    private TimerInterface timerInterface;
    private static final Object LOCK = new Object();
    private int state = 0;// 0=没有在显示 1=开始显示
    private long timerout = 0;
    private long starttime = 0;
    
    public LoadingDialog() {
        super("", new Window.WindowStyle(Assets.font, Color.BLUE, getBackgroud()));
        // Removes the children Dialog builds by default, so that only the spinner added below is
        // left.
        clear();
        setFillParent(true);
        Image jindu = new Image(Assets.wait);
        // A centred origin makes the image turn in place; the action turns it one full circle per
        // second, endlessly.
        jindu.setOrigin(jindu.getWidth() / 2, jindu.getHeight() / 2);
        jindu.addAction(Actions.forever(Actions.rotateBy(360, 1)));
        add(jindu);
    }

    public static Drawable getBackgroud() {
        Sprite sprite = new Sprite(Assets.transition);
        sprite.setColor(new Color(0, 0, 0, 0.6f));
        return new SpriteDrawable(sprite);
    }

    /**
     * This single instance is reused for every posted hide; it calls Dialog.hide directly, so the
     * overridden hide below does not run again and touch the state.
     */
    private final Runnable superHide = new Runnable() {
        @Override
        public void run() {
            LoadingDialog.super.hide();
        }
    };

    private void postShow(final Stage stage) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.super.show(stage);
            }
        });
    }

    @Override
    public void hide() {
        synchronized (LOCK) {
            // The stage hide is posted even when the state is already 0, so a hide that is posted
            // before the queued show has run is still applied, in order.
            Gdx.app.postRunnable(superHide);
            if (state == 1) {
                state = 0;
                timerout = 0;
                starttime = 0;
                if (timerInterface != null) {
                    timerInterface.onCancel();
                }
            }
            timerInterface = null;
        }
    }

    @Override
    public void cancel() {
        synchronized (LOCK) {
            // Same as hide, but the listener is dropped without onCancel being called.
            Gdx.app.postRunnable(superHide);
            if (state == 1) {
                state = 0;
                timerout = 0;
                starttime = 0;
            }
            timerInterface = null;
        }
    }

    /**
     * timerout is in milliseconds, compared with currentTimeMillis differences, and 0 or less
     * disables the timeout; while the dialog is showing, the whole call, listener included, is
     * ignored.
     */
    public void show(Stage stage, long timerout, TimerInterface listener) {
        synchronized (LOCK) {
            if (state == 0) {
                state = 1;
                this.timerout = timerout;
                starttime = System.currentTimeMillis();
                timerInterface = listener;
                postShow(stage);
            }
        }
    }
    
    /**
     * draw runs on the GL thread, so the timeout path calls super.hide directly instead of posting
     * it. Example: with timerout 5000, the first frame drawn more than 5000 ms after show fires
     * onTimerout and hides.
     */
    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        synchronized (LOCK) {
            if (state == 1) {// 开启允许超时
                if (timerout > 0 && starttime > 0) {// 超时有效
                    long now = System.currentTimeMillis();
                    if (now - starttime > timerout) {// 超时到了
                        if (timerInterface != null) {
                            timerInterface.onTimerout();
                        }
                        timerInterface = null;
                        state = 0;
                        timerout = 0;
                        starttime = 0;
                        super.hide();
                    }
                }
            }
        }
    }

    /**
     * Returns null instead of this when the dialog is already showing, so callers must check
     * before chaining.
     */
    @Override
    public Dialog show(Stage stage) {
        synchronized (LOCK) {
            if (state == 0) {
                state = 1;
                timerout = 0;
                starttime = System.currentTimeMillis();
                timerInterface = null;
                postShow(stage);
                return this;
            }
            return null;
        }

    }
    
    public void drawClose() {
        
    }

}
