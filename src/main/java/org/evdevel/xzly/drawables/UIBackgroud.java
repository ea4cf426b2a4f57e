/*
 * Abstract full-screen panel: the subclass supplies the background, an optional title sits at the
 * left, vertically centred, and a close button sits at the top-right. Clicking close runs close2,
 * then shut, which sends an offline request and clears bag maps when the ischongzhi flag was set,
 * then calls GameManager pop(false).
 */
package org.evdevel.xzly.drawables;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.interfaces.SingleClickListener;

import org.evdevel.xzly.utils.Singleton;

/**
 * UI背景
 * 
 */
public abstract class UIBackgroud extends Table {

	private boolean ischongzhi = false;

	public UIBackgroud(TextureRegion titleRegion, boolean ischongzhi) {	
		this.ischongzhi = ischongzhi;	
		// Called from the constructor before subclass fields are initialised, so implementations
		// must not rely on them.
		setBackground(setBackgroudDrawable());

		setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);

		if (titleRegion != null) {
			Image title = new Image(titleRegion);
			title.setPosition(15, (getHeight() - title.getHeight()) / 2);
			addActor(title);
		}

		ImageButton close = new ImageButton(LoadPubAssets.skin, "close");
		close.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// Reads the flag stored at construction, not a value passed by the click.
				close2(UIBackgroud.this.ischongzhi);
			}

		});
		close.setPosition(getWidth() - close.getWidth(),
				getHeight() - close.getHeight());
		addActor(close);

	}
	public void close2(boolean ischongzhi){
		System.err.println("ischongzhi"+ischongzhi);
		shut(ischongzhi);
	}
     
	public void shut(boolean ischongzhi) {
		if (ischongzhi) {
			requestOffline();
		}
		GameManager.getIntance().pop(false);
	}

	public void requestOffline(){
		GameManager.getIntance().send("offline", new JSONObject());
		// Bag maps may be null, so they are cleared only when present.
		if (Singleton.getIntance().getBagMaps()!=null) {
			Singleton.getIntance().getBagMaps().clear();
		}
	}
	public abstract TextureRegionDrawable setBackgroudDrawable();
}
