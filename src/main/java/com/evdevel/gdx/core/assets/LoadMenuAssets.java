/*
 * Loads the single menu atlas and, once it is bound to atlas_menu, cuts the login and registration
 * regions into public static fields.
 */
package com.evdevel.gdx.core.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class LoadMenuAssets extends LoadObjectAssets {
	public static TextureAtlas atlas_menu;
	
	public static TextureAtlas.AtlasRegion login;
	public static TextureAtlas.AtlasRegion registe;
	public static TextureAtlas.AtlasRegion backFont;
	public static TextureAtlas.AtlasRegion registeFont;
	public static TextureAtlas.AtlasRegion loginFont;
	public static TextureAtlas.AtlasRegion TextBackground;
	public static TextureAtlas.AtlasRegion[] registeTag;
	public LoadMenuAssets(AssetManager assetManager) {
		super(assetManager);
	}

	/**
	 * Must run after the inherited binding step, because every lookup dereferences atlas_menu.
	 */
	@Override
	protected void loadTextures() {
		registe = atlas_menu.findRegion("67");
		login = atlas_menu.findRegion("206");
		loginFont =atlas_menu. findRegion("228");
		registeFont = atlas_menu.findRegion("42");
		backFont = atlas_menu.findRegion("40");
		TextBackground = atlas_menu.findRegion("71");
		// Three regions kept in array order, so indexes 0 to 2 each select one of them.
		registeTag = new TextureAtlas.AtlasRegion[] {atlas_menu.findRegion("68"),
				atlas_menu.findRegion("69"),atlas_menu.findRegion("70")
		};
		
	}

	
	@Override
	public void buildAssets() {
		assetMaping.put("menu/menu.pack", TextureAtlas.class);
	}

	
}
