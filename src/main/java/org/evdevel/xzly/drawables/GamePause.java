/*
 * A pause dialog with four stacked buttons: the first two toggle music and sound effects, and the
 * last two pass their clicks to a listener supplied by the caller. Showing the dialog sets the
 * shared pause flag, and hiding it clears the flag. No button responds until setClickListener has
 * been called, since all listeners are attached there.
 */
package org.evdevel.xzly.drawables;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.assets.LoadFightingAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.ui.FrameDivision;
import com.evdevel.gdx.core.ui.TextImageButton;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.xzly.utils.Singleton;

public class GamePause extends Dialog{
	private List<TextImageButton> buttons;
	public SingleClickListener clickListener;
	SingleClickListener musicListener = new SingleClickListener() {
		
		@Override
		public void onClick(InputEvent event, float x, float y) {
			if(GameManager.getIntance().getVolume()==0){
				// Unmuting restores the volume saved when muting, or 1.0 if the saved value is 0.
				// Muting at 0.6 stores 0.6, and the next click sets 0.6 back.
				GameManager.getIntance().setVolume(Singleton.getIntance().getLastMusic()==0? 1.0f:Singleton.getIntance().getLastMusic());
				// Border "246" is used while music plays and "245" while it is muted, the same
				// pairing the constructor uses for the starting state.
				buttons.get(0).setBorder(LoadFightingAssets.atlas_fight.findRegion("246"));
			}
			else{
				Singleton.getIntance().setLastMusic(GameManager.getIntance().getVolume());
				GameManager.getIntance().setVolume(0);
				buttons.get(0).setBorder(LoadFightingAssets.atlas_fight.findRegion("245"));
			}
		}
	};
	SingleClickListener soundListener = new SingleClickListener() {
		
		@Override
		public void onClick(InputEvent event, float x, float y) {
			if(GameManager.getIntance().getEffect()==0){
				// Effects follow the same scheme, with "285" while on and "286" while muted.
				GameManager.getIntance().setEffect(Singleton.getIntance().getLastSound()==0? 1.0f:Singleton.getIntance().getLastSound());
				buttons.get(1).setBorder(LoadFightingAssets.atlas_fight.findRegion("285"));
			}else{
				Singleton.getIntance().setLastSound(GameManager.getIntance().getEffect());
				GameManager.getIntance().setEffect(0);
				buttons.get(1).setBorder(LoadFightingAssets.atlas_fight.findRegion("286"));
			}
		}
	};

	public GamePause() {
		super("", LoadPubAssets.skin);
		// Removes the Dialog's default content so the background frame is its only child.
		clearChildren();
		FrameDivision backgroud = new FrameDivision(LoadPubAssets.skin);
		add(backgroud).width(600).height(450);
		
		buttons = new ArrayList<TextImageButton>();
		for(int i=0;i<4;i++){
			TextImageButton button = null;
			switch(i){
			case 0:
			case 1:
				// The two toggle buttons get no image here; their look comes from the border set
				// after the loop.
				button = new TextImageButton(null, LoadPubAssets.skin, "menu");
				break;
			case 2:
				button = new TextImageButton(LoadFightingAssets.atlas_fight.findRegion("247"), LoadPubAssets.skin, "menu");
				break;
			case 3:
				button = new TextImageButton(LoadFightingAssets.atlas_fight.findRegion("249"), LoadPubAssets.skin, "menu");
				break;
			}
			// The index as text, which the caller's listener can read to tell buttons 2 and 3
			// apart.
			button.setName(String.valueOf(i));
			buttons.add(button);
			backgroud.add(button);
			backgroud.row().padTop(10);
		}
		if(GameManager.getIntance().getVolume()==0){
				buttons.get(0).setBorder(LoadFightingAssets.atlas_fight.findRegion("245"));
		}else{
			buttons.get(0).setBorder(LoadFightingAssets.atlas_fight.findRegion("246"));
		}
		
		if(GameManager.getIntance().getEffect()==0){
			buttons.get(1).setBorder(LoadFightingAssets.atlas_fight.findRegion("286"));
		}else{
			buttons.get(1).setBorder(LoadFightingAssets.atlas_fight.findRegion("285"));
		}
	}
	/**
	 * Call this once: each call adds every listener again, so after two calls one click toggles
	 * the music on and straight back off.
	 */
	public void setClickListener(SingleClickListener clickListener){
		this.clickListener = clickListener;
		for(int i=0;i<buttons.size();i++){
			TextImageButton tb = buttons.get(i);
			if(i==0)
				tb.addListener(musicListener);
			else if(i==1)
				tb.addListener(soundListener);
			else
				tb.addListener(clickListener);
		}
	}
	@Override
	public Dialog show(Stage ui) {
		// The flag is set before showing, so actors that check it, such as DropBlood, stop acting
		// from then on.
		Singleton.getIntance().setPause(true);
		return super.show(ui);
		
	}
	public void hide() {
		super.hide();
		Singleton.getIntance().setPause(false);
	}
}
