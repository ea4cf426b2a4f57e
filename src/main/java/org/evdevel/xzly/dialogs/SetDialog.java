/*
 * Shows a settings dialog with two rows, one for music volume and one for effect volume. Each row
 * has a title image, a decrement arrow, a 0..1 slider with a 0.1 step and a mirrored increment
 * arrow. Dragging a slider writes its value to `GameManager` through a `ChangeListener`. An arrow
 * click changes the `GameManager` value by 0.1 and then pushes it back into the slider. `getVer`
 * creates the `music` and `effect` sliders that the arrow listeners read.
 */
package org.evdevel.xzly.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Group;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.layout.VerticalGroup;

public class SetDialog extends UIDialog {
	/**
	 * Assigned by `getVer` with type 0. It stays null until that row is built, and `musicListener`
	 * uses it.
	 */
	Slider music;
	/**
	 * Assigned by `getVer` with any other type, and `effectListener` uses it.
	 */
	Slider effect;
	
	
	@Override
	public TextureAtlas.AtlasRegion setTitle() {
		return LoadPubAssets.setFont;
	}

	SingleClickListener musicListener = new SingleClickListener() {
		@Override
		public void onClick(InputEvent event, float x, float y) {
			
			
			// The name "1" marks the decrement arrow and "2" the increment arrow, so one listener
			// serves both buttons. For example, at 0.05 the value is above 0, so it becomes -0.05.
			// The slider then clamps its own value to 0 and, if that value changed, its
			// `ChangeListener` writes 0 back.
			if(Integer.valueOf(event.getListenerActor().getName())==1){
				if(GameManager.getIntance().getVolume()>0){
					GameManager.getIntance().setVolume((float) (GameManager.getIntance().getVolume()-0.1));
					music.setValue(GameManager.getIntance().getVolume());
				}
			}else{
				if(GameManager.getIntance().getVolume()<1){
					GameManager.getIntance().setVolume((float) (GameManager.getIntance().getVolume()+0.1));
					music.setValue(GameManager.getIntance().getVolume());
				}
			}
		}
	};

	SingleClickListener effectListener = new SingleClickListener() {
		@Override
		public void onClick(InputEvent event, float x, float y) {

			// Works the same way as the music listener, but on the effect volume and the `effect`
			// slider.
			if(Integer.valueOf(event.getListenerActor().getName())==1){
				if(GameManager.getIntance().getEffect()>0){
					GameManager.getIntance().setEffect((float) (GameManager.getIntance().getEffect()-0.1));
					effect.setValue(GameManager.getIntance().getEffect());
				}
			}else{
				if(GameManager.getIntance().getEffect()<1){
					GameManager.getIntance().setEffect((float) (GameManager.getIntance().getEffect()+0.1));
					effect.setValue(GameManager.getIntance().getEffect());
				}
			}
		}
	};
			
	public SetDialog() {
		Image yinYue = new Image(LoadPubAssets.music);
		Image yinXiao = new Image(LoadPubAssets.effect);

		VerticalGroup ver = new VerticalGroup();

		ver.setMargin(30);
		// The music row is built first with type 0 and the effect row second with type 1, which
		// sets the two slider fields.
		ver.addActor(getVer(yinYue, 0));
		ver.addActor(getVer(yinXiao, 1));

		ver.setPosition((uiBackgroud.getWidth() - ver.getWidth()) / 2,
				(uiBackgroud.getHeight() - ver.getHeight()) / 2);
		uiBackgroud.addActor(ver);
	}

	public VerticalGroup getVer(Image title, int type) {
		VerticalGroup ver = new VerticalGroup();
		ver.setMargin(15);

		ImageButton jiantou1 = new ImageButton(LoadPubAssets.skin, "manager1");
		jiantou1.setName("1");
		HorizontalGroup hor = new HorizontalGroup();
		hor.addActor(jiantou1);

		Group group = new Group();

		ImageButton jiantou2 = new ImageButton(LoadPubAssets.skin, "manager1");
		jiantou2.setName("2");
		// The group takes the arrow's size, and its origin sits at the arrow's centre (2 pixels
		// higher). A scale of -1 flips both axes, so the same "manager1" arrow appears turned 180
		// degrees as the increment button.
		group.setSize(jiantou2.getWidth(),jiantou2.getHeight());
		group.addActor(jiantou2);
		group.setOrigin(jiantou2.getWidth()/2, jiantou2.getHeight()/2+2);
		group.setScale(-1);
		if (type == 0) {
			
			Slider.SliderStyle style = new Slider.SliderStyle(new TextureRegionDrawable(
					LoadPubAssets.atlas_public.findRegion("02")), null);
			style.knobBefore = new TextureRegionDrawable(LoadPubAssets.atlas_public.findRegion("04"));
			// Range 0..1 with a 0.1 step, so each arrow click moves the knob by one step.
			music = new Slider(0, 1, 0.1f, false,
					style);
			
			music.setWidth(555);
			// The starting value is set before the `ChangeListener` is added, so building the
			// dialog does not write the volume back.
			music.setValue(GameManager.getIntance().getVolume());
			
			music.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					float f = ((Slider) actor).getValue();
					GameManager.getIntance().setVolume(f);
				}
			});

			jiantou1.addListener(musicListener);
			jiantou2.addListener(musicListener);
			
			hor.addActor(music);
		} else {
			
			Slider.SliderStyle style = new Slider.SliderStyle(new TextureRegionDrawable(
					LoadPubAssets.atlas_public.findRegion("02")), null);
			style.knobBefore = new TextureRegionDrawable(
					LoadPubAssets.atlas_public.findRegion("04"));
			
			effect = new Slider(0, 1, 0.1f, false,
					style);
			effect.setWidth(555);
			effect.setValue(GameManager.getIntance().getEffect());
			
			effect.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					float f = ((Slider) actor).getValue();
					GameManager.getIntance().setEffect(f);
				}
			});

			jiantou1.addListener(effectListener);
			jiantou2.addListener(effectListener);
			
			hor.addActor(effect);
		}
		// Added after the slider, so the row reads: decrement arrow, slider, increment arrow.
		hor.addActor(group);
		ver.addActor(title);
		ver.addActor(hor);

		return ver;
	}
}
