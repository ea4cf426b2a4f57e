/*
 * Drives asset loading one frame at a time. setStated or setLoadEventListener queue assets through
 * loadAssets and arm polling. loading() is then called every frame until both the AssetManager and
 * the listener report completion, and build runs the subclass hooks once before loadFinish is
 * sent.
 */
package com.evdevel.gdx.core.base;

import com.badlogic.gdx.assets.AssetManager;

public abstract class BaseAssets {
	protected AssetManager assetManager;
	public int stated = -1,oldstated=-1;
	protected LoadEventListener listener;
	public interface LoadEventListener {
		public void loadFinish();
		public void getProgress(float pro);
		public boolean  isFinish();
	}
	protected boolean isLoading;
	protected BaseAssets() {
		assetManager = new AssetManager();
		isLoading = true;
	}

	public void loading()  {
		if (!isLoading) {
			// update() runs first every frame, so loading advances while the listener is still
			// busy; isFinish is asked only once update returns true.
			if (assetManager.update()&&listener.isFinish()) {
				build();
				// Set before loadFinish so polling stops and build runs only once per load.
				isLoading = true;
				
				listener.loadFinish();
			} else {
				listener.getProgress(assetManager.getProgress());
			}
		}
	}
	protected void build(){
		getTextures();
		loadTextures();
		loadSound();
		
	}
	protected abstract void getTextures();
	protected abstract void loadTextures();
	protected abstract void loadSound();
	// 加载必要信息
	public abstract void loadAssets();
	//断开必要资源
	public abstract void unloadAssets();
	public void setStated(int stated,LoadEventListener listener) {
		// Keeps the previous state for setState: with stated 2, setStated(3) leaves oldstated 2,
		// and setState then restores 2 and resets oldstated to -1.
		this.oldstated = this.stated;
		this.stated = stated;
		isLoading = false;
		loadAssets();
		this.listener = listener;
	}
	public void setState(){
		this.stated = this.oldstated;
		this.oldstated = -1;
	}
	public void setLoadEventListener(LoadEventListener listener){
		isLoading = false;
		loadAssets();
		this.listener = listener;
	}
}
