/*
 * Base screen that shows a UIBackgroud panel centred on the stage; subclasses supply its title and
 * background through setTitle and setBackgroudDrawable, and decide through shut and close what its
 * close action does.
 */
package org.evdevel.xzly.screens;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.assets.Assets;

import org.evdevel.xzly.drawables.UIBackgroud;

public class UIScreen extends GameScreen{
	
	protected UIBackgroud uiBackgroud;
	/**
	 * Passed to the panel at construction and again to its own shut.
	 */
	private boolean ischongzhi = false;
	public UIScreen(boolean ischongzhi){
		this.ischongzhi = ischongzhi;
	}
	@Override
	protected void loadData() {
		
		
	}

	@Override
	protected void build() {
		super.build();
		uiBackgroud = new UIBackgroud(setTitle(), ischongzhi){
			@Override
			public void shut(boolean b) {
				// When shut returns true, close runs instead of the panel's default shut; the
				// default false keeps the panel's behaviour.
				if(UIScreen.this.shut()){
					UIScreen.this.close();
				}else{
			    super.shut(UIScreen.this.ischongzhi);
				}
			}
			@Override
			public TextureRegionDrawable setBackgroudDrawable() {
				return UIScreen.this.setBackgroudDrawable();
			}
			
		};
		uiBackgroud.setPosition(  (gameStage.getWidth()-uiBackgroud.getWidth())/2,
								(gameStage.getHeight()-uiBackgroud.getHeight())/2);
		gameStage.addActor(uiBackgroud);

	}
	
	public TextureAtlas.AtlasRegion setTitle(){
		// With no override the panel gets a null title.
		return null;
	}
	public TextureRegionDrawable setBackgroudDrawable(){
		return new TextureRegionDrawable(Assets.atlas_load.findRegion("dbg"));
	}
	
	public void close(){}
	public boolean shut(){return false;}
}
