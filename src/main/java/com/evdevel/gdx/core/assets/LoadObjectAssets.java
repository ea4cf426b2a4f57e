/*
 * Base for the per-state loaders. A subclass lists file paths and their loader classes in
 * buildAssets, and loadAssets queues them on the shared asset manager. getTextures copies each
 * fully loaded asset into a public static field named after its file, and subclasses then read
 * those fields in loadTextures. unloadAssets releases the files and empties the list.
 */
package com.evdevel.gdx.core.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.gdx.core.GameManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

// 资源加载
public abstract class LoadObjectAssets {
	protected AssetManager assetManager;

	protected Map<String, Class<?>> assetMaping;

	public LoadObjectAssets(AssetManager assetManager) {
		this.assetManager = assetManager;
		assetMaping = new HashMap<String, Class<?>>();
	}

	public void loadAssets() {
		/*
		 * 参数1 纹理名称 参数2 纹理类型
		 */
		buildAssets();
		// Entries already in the map stay and are queued again; only unloadAssets empties the map.
		for (String k : assetMaping.keySet()) {
			assetManager.load(k, assetMaping.get(k));
		}
	}

	public void unloadAssets() {
		for (String k : assetMaping.keySet()) {
			// Only files that report as loaded are unloaded, but the map is cleared for every
			// entry.
			if (assetManager.isLoaded(k, assetMaping.get(k))) {
				assetManager.unload(k);
			}
		}
		assetMaping.clear();
	}

	protected abstract void loadTextures();

	protected void loadSound() {

	}

	// 按文件名通过反射给同名的静态字段赋值
	protected void getTextures() {
		for (String k : assetMaping.keySet()) {
			try {

				String name = k;
				// Example: home/c0.pack becomes c0.pack, then c0, then atlas_c0. A name such as b3
				// matches b followed by one digit and maps to the shared atlas_b, so later such
				// files overwrite it in map iteration order.
				if(name.contains("/")) name=name.split("/")[1];
				name = name.substring(0, name.lastIndexOf("."));
				if (assetMaping.get(k).equals(TextureAtlas.class)) {
					if (name.matches("b\\d{1}")) {
						name = "atlas_b";
					} else {
						name = "atlas_" + name;
					}
				}
				if (assetMaping.get(k).equals(Skin.class)) {
					name = "skin";
				}
				// A file with no matching public field makes getField throw; the exception is
				// printed and the loop continues with the next file. For a static field, the first
				// argument of set is ignored.
				Field f = this.getClass().getField(name);
				if (f!=null) {
					f.set(name, assetManager.get(k, assetMaping.get(k)));
					// 设置TextureFilter.Linear
					if (assetMaping.get(k).equals(Texture.class)) {
						((Texture) f.get(name)).setFilter(
								Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
					}
					// 设置音乐循环和音量
					if (assetMaping.get(k).equals(Music.class)) {
						setMusic((Music) f.get(name), true, GameManager
								.getIntance().getVolume());
					}

					if (assetMaping.get(k).equals(Skin.class)) {
						((Skin)f.get(name)).getFont("default-font").getRegion().getTexture().setFilter(
								Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	}

	protected Music setMusic(Music music, boolean loop, float volume) {
		music.setLooping(loop);
		music.setVolume(volume);
		return music;
	}

	public abstract void buildAssets();
}
