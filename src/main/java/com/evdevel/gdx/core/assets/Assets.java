/*
 * Chooses which group of game files to queue, release and bind, based on the state held in the
 * base class. It keeps one loader per state in a static map, and each operation looks up the
 * loader for the current state and forwards the call to it. In the public state each operation
 * also drives the menu loader, so public and menu files are handled together.
 */
package com.evdevel.gdx.core.assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.evdevel.gdx.core.base.BaseAssets;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏资源管理类
 */
public class Assets extends BaseAssets {
	public static TextureAtlas atlas_load;
	public static BitmapFont font;
	public static Texture wait;
	public static Texture transition;//过渡动画
	public static Map<Integer, LoadObjectAssets> statedAssets;

	public static final int STATED_PUB = 0;// 公用状态
	public static final int STATED_MENU = 1;// 菜单状态
	public static final int STATED_FIGHT = 2;// 战斗状态
	public static final int STATED_HOME = 3;// 主城状态

	public Assets() {
		// Rebuilt on every construction, which replaces any earlier static map. Each loader
		// receives the shared asset manager from the base class.
		statedAssets = new HashMap<Integer, LoadObjectAssets>();
		statedAssets.put(STATED_PUB, new LoadPubAssets(assetManager));
		statedAssets.put(STATED_MENU, new LoadMenuAssets(assetManager));
		statedAssets.put(STATED_FIGHT, new LoadFightingAssets(assetManager));
		statedAssets.put(STATED_HOME, new LoadHomeAssets(assetManager));
	}

	/**根据状态加载资源*/
	@Override
	public void loadAssets() {
		
		LoadObjectAssets objectAssets = statedAssets.get(stated);
		if (objectAssets != null) {
			// A state with no loader in the map, meaning any value other than 0 to 3, skips this
			// step.
			statedAssets.get(stated).loadAssets();
		}
		// 加载状态为公用时，需要将菜单资源加载进去
		if (stated == STATED_PUB) {
			// Example: with state 0, the public loader queues its files first, and then this line
			// queues the menu atlas as well.
			statedAssets.get(STATED_MENU).loadAssets();
		}
	}

	/**清除资源*/
	@Override
	public void unloadAssets() {
		LoadObjectAssets objectAssets = statedAssets.get(stated);
		if (objectAssets != null) {
			// In the public state only the menu group is released here, so the public group stays
			// loaded.
			if (stated == STATED_PUB) {
				statedAssets.get(STATED_MENU).unloadAssets();
			} else {
				statedAssets.get(stated).unloadAssets();
			}
		}
	}

	@Override
	protected void getTextures() {
		LoadObjectAssets objectAssets = statedAssets.get(stated);
		if (objectAssets != null) {
			statedAssets.get(stated).getTextures();
		}
		// 加载状态为公用时，需要将菜单资源加载进去
		if (stated == STATED_PUB) {
			statedAssets.get(STATED_MENU).getTextures();
		}
	}

	@Override
	protected void loadTextures() {
		LoadObjectAssets objectAssets = statedAssets.get(stated);
		if (objectAssets != null) {
			statedAssets.get(stated).loadTextures();
		}
		// 加载状态为公用时，需要将菜单资源加载进去
		if (stated == STATED_PUB) {
			statedAssets.get(STATED_MENU).loadTextures();
		}
	}

	@Override
	protected void loadSound() {
		LoadObjectAssets objectAssets = statedAssets.get(stated);
		if (objectAssets != null) {
			statedAssets.get(stated).loadSound();
		}
		// 加载状态为公用时，需要将菜单资源加载进去
		if (stated == STATED_PUB) {
			statedAssets.get(STATED_MENU).loadSound();
		}
	}
}
