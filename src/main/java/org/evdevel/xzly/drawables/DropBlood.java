/*
 * Wraps a label in a group sized to the label with its origin at the centre, so scale or rotate
 * actions on the group pivot around the text. Its act is skipped while the shared pause flag is
 * set, which freezes any running actions.
 */
package org.evdevel.xzly.drawables;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.gdx.core.interfaces.Orderable;
import com.evdevel.gdx.core.layout.Group;

import org.evdevel.xzly.utils.Singleton;

public class DropBlood extends Group implements Orderable{
	public Label label;
	public DropBlood(CharSequence text, Skin skin,String stylename){
		label = new Label(text, skin,stylename);
		setSize(label.getWidth(), label.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		addActor(label);
	}
	@Override
	public float getOrderY() {
		return 0;
	}
	@Override
	public void act(float delta) {
		if(!Singleton.getIntance().isPause())
			super.act(delta);
	}
	
	
	
}
