/*
 * Lifecycle contract for a game screen: create, render each frame with a delta, resize, show and
 * hide, pause and resume, dispose. It also exposes the screen's stage and a string tag.
 */
package com.evdevel.gdx.core.base;

import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * 游戏界面接口
 */
public interface BaseScreen {

	public void create();

	public void render(float delta);

	public void resize(int width, int height);

	public void show();

	public void hide();

	public void pause();

	public void resume();

	public void dispose();

	public Stage getGameStage();

	public void setTag(String str);

	public String getTag();

	public void getInputMultiplexer();
}
