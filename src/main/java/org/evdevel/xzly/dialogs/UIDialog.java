/*
 * Full-screen dialog base that replaces the default dialog tables with a UIBackgroud sized to the
 * base screen, built from overridable title and background hooks. Closing goes through shut(): the
 * default hides the dialog and returns true, and an override that returns false lets UIBackgroud
 * run its own shut(false).
 */
package org.evdevel.xzly.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.assets.Assets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.base.BaseConstant;

import org.evdevel.xzly.drawables.UIBackgroud;

public class UIDialog extends Dialog {
	protected UIBackgroud uiBackgroud;
	
	public UIDialog() {
		super("",LoadPubAssets.skin,"nobackgroud");
		clearChildren();
		// setTitle() is called here during construction, so a subclass override runs before that
		// subclass's own fields are initialized.
		uiBackgroud = new UIBackgroud(setTitle(),false){
			@Override
			public void shut(boolean ischongzhi) {
				if(!UIDialog.this.shut()){
					super.shut(false);
				}
			}
			@Override
			public TextureRegionDrawable setBackgroudDrawable() {
				return UIDialog.this.setBackgroudDrawable();
			}
		};
		add(uiBackgroud).size(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
	}
	
	public TextureAtlas.AtlasRegion setTitle(){
		return null;
	}
	
	public TextureRegionDrawable setBackgroudDrawable(){
		return new TextureRegionDrawable(Assets.atlas_load.findRegion("dbg"));
	}
	public boolean shut(){
		hide();
		return true;
	}
	
}
