/*
 * Loads sounds in two steps through a shared AssetManager. load only queues the paths. Once the
 * manager has finished, build copies each loaded sound into a map keyed by path. play reads that
 * map, so a path that was never built is skipped without error. unload empties the map and unloads
 * the paths from the manager.
 */
package com.evdevel.gdx.core;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

/**
 * 音效池: 通过 AssetManager 载入, 按路径以音效音量播放
 */
public class SoundPool {
	private AssetManager assetManager;
	private String[] paths = {};
	private HashMap<String, Sound> sounds = new HashMap<String, Sound>();
	private float volume = 1f;

	public SoundPool(AssetManager assetManager) {
		this.assetManager = assetManager;
		// Starts from getEffect() when GameManager.getIntance() returns an instance; otherwise the
		// volume stays 1.
		if (GameManager.getIntance() != null)
			volume = GameManager.getIntance().getEffect();
	}

	/**
	 * 只加入载入队列, 载完后调用 build
	 */
	public void load(String... paths) {
		// Replaces the previous list, so build and unload only see the paths from the latest call.
		this.paths = paths;
		for (String path : paths)
			assetManager.load(path, Sound.class);
	}

	public void build() {
		for (String path : paths)
			if (assetManager.isLoaded(path, Sound.class))
				sounds.put(path, assetManager.get(path, Sound.class));
	}

	public void play(String path) {
		Sound sound = sounds.get(path);
		// A volume of 0 or less plays nothing.
		if (sound != null && volume > 0)
			sound.play(volume);
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public void unload() {
		sounds.clear();
		for (String path : paths)
			if (assetManager.isLoaded(path, Sound.class))
				assetManager.unload(path);
	}
}
