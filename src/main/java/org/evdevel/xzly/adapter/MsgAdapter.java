/*
 * Builds a message row in a framed box, with the name on the left and the date on the right of the
 * first line and the content on the second.
 */
package org.evdevel.xzly.adapter;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.FrameDivision;

public class MsgAdapter extends Adapter<JSONObject>{

	@Override
	public Actor getView(int position) {
		// The texts are constants, so every position yields an identical view.
		FrameDivision bigDivision = new FrameDivision(LoadPubAssets.skin, "126");
		Label nameLabel = new Label("小李", LoadPubAssets.skin);
		Label dateLabel = new Label("2013-11-11", LoadPubAssets.skin);
		Label neirongLabel = new Label("dafadfasfs", LoadPubAssets.skin);
		
		bigDivision.add(nameLabel).left();
		bigDivision.add(dateLabel).right().row();
		bigDivision.add(neirongLabel).left();
		
		return bigDivision;
	}

}
