/*
 * Scene2d click listener that answers only the first pointer. It plays a button sound on each
 * accepted press and can give press feedback by enlarging or tinting the actor. It undoes that
 * feedback on release and passes clicks to the subclass's onClick. Each constructor sets at most
 * one feedback option, so scaling and tinting are never combined.
 */
package com.evdevel.gdx.core.interfaces;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.assets.LoadPubAssets;

/**
 * 去掉双点者
 */
public abstract class SingleClickListener extends ClickListener{
	public SingleClickListener() {
		super();
	}
	public SingleClickListener(int button) {
		super(button);
	}
	private boolean scaleOnPress = false;
	public SingleClickListener(boolean scaleOnPress) {
		super();
		this.scaleOnPress = scaleOnPress;
	}

	/**
	 * oldColor is fixed at white, so a release restores white rather than the colour the actor had
	 * before the press.
	 */
	private Color color,oldColor = Color.WHITE;
	public SingleClickListener(Color color) {
		super();
		this.color = color;
	}
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Only pointer 0, the first touch, is taken; any other finger gets no sound, no feedback
		// and no click.
		if(event.getPointer()!=0){
			return false;
		}
		// The parent must still see the press so that clicked is called later. A press it
		// refuses (another mouse button) gets no touchUp, so it gets no feedback either.
		if(!super.touchDown(event, x, y, pointer, button)){
			return false;
		}
		// The button sound plays on every press taken, before a click is known.
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_anjian);
		// Grows the scale magnitude by 0.1 around the actor's centre and keeps the sign of scaleX,
		// so a mirrored actor stays mirrored. setScale writes that one value to both axes, so a
		// scaleX of -1 becomes -1.1 on X and Y.
		if(scaleOnPress){
			Actor listenerActor = event.getListenerActor();
			listenerActor.setOrigin(listenerActor.getWidth() / 2, listenerActor.getHeight() / 2);
			if (listenerActor.getScaleX() < 0) {
				listenerActor.setScale((Math.abs(listenerActor.getScaleX())+0.1f)* -1f);
			} else {
				listenerActor.setScale(listenerActor.getScaleX() + 0.1f);
			}
		}
		if(color!=null){
			Actor listenerActor = event.getListenerActor();
			listenerActor.setColor(this.color);
		}
		
		return true;
	}
	
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// Reverses the press scaling: the magnitude shrinks by 0.1 and the sign is kept, so -1.1
		// returns to -1.
		if(scaleOnPress){
			Actor listenerActor = event.getListenerActor();
			listenerActor.setOrigin(listenerActor.getWidth() / 2, listenerActor.getHeight() / 2);
			if (listenerActor.getScaleX() < 0) {
				listenerActor.setScale((Math.abs(listenerActor.getScaleX())-0.1f)* -1f);
			} else {
				listenerActor.setScale(listenerActor.getScaleX() - 0.1f);
			}
		}
		if(color!=null){
			Actor listenerActor = event.getListenerActor();
			listenerActor.setColor(this.oldColor);
		}
		// The parent's touchUp runs after the feedback is undone, and it decides whether clicked
		// follows.
		super.touchUp(event, x, y, pointer, button);
	}
	
	public abstract void onClick(InputEvent event, float x, float y);

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The pointer filter is applied again here, so onClick only ever sees the first touch.
		if (event.getPointer() == 0) {
			onClick(event, x, y);
		}
	}


}
