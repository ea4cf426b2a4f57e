/*
 * Base screen with two full-size stages and a sprite batch. The background stage holds an optional
 * image, and the game stage is drawn over it. create builds the stages and then runs loadData on a
 * separate thread started through GameManager. Frames can therefore render before loading
 * finishes. Once getInputMultiplexer is called, input reaches the game stage first and then the
 * background stage.
 */
package com.evdevel.gdx.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.base.BaseScreen;

public abstract class GameScreen implements BaseScreen {
	protected Stage gameStage;
	protected Stage backStage;
	protected SpriteBatch batch;

	@Override
	public void create() {
		batch = new SpriteBatch();
		// build runs before the loading thread starts, so the stages already exist when loadData
		// uses them.
		build();
		GameManager.getIntance().startThread(new Runnable() {
			@Override
			public void run() {
				loadData();
			}
		});
	}

	protected void build() {
		Image backgroud = setBackgroud();
		// The last Stage argument is keepAspectRatio: false lets the background stretch, while the
		// game stage keeps its aspect.
		backStage = new Stage(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT, false);
		if (backgroud != null)
			backStage.addActor(backgroud);
		gameStage = new Stage(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT, true);
	}

	/**
	 * 设置背景，如果没有背景，要返回null
	 * 
	 * @return
	 */
	protected Image setBackgroud() {
		return null;
	}

	/**
	 * 获取背景层舞台
	 * 
	 * @return
	 */
	public Stage getBackStage() {
		return backStage;
	}

	/**
	 * 加载数据
	 */
	protected abstract void loadData();

	@Override
	public void render(float delta) {
		// The background acts and draws first so the game stage paints over it.
		backStage.act(delta);
		backStage.draw();

		gameStage.act(delta);
		gameStage.draw();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		// Frees the batch and both stages; the screen must not render afterwards.
		batch.dispose();
		backStage.dispose();
		gameStage.dispose();
	}

	@Override
	public Stage getGameStage() {
		return gameStage;
	}

	private String tag;

	@Override
	public void setTag(String str) {
		this.tag = str;
	}

	@Override
	public String getTag() {
		return tag;
	}

	@Override
	public void getInputMultiplexer() {
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		// The game stage sees each event first, and only events it leaves unhandled reach the
		// background.
		inputMultiplexer.addProcessor(gameStage);
		inputMultiplexer.addProcessor(backStage);
		Gdx.input.setInputProcessor(inputMultiplexer);
	}

	protected void finalize() throws Throwable {
		System.out.println(this + "-------------------------------------------------");
		super.finalize();
	};
}
