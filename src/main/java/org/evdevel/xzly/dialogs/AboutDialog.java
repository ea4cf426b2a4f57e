/*
 * Builds a fixed help message as a wrapped, top-left-aligned label in an 800 by 300 box inside the
 * dialog background, while setTitle supplies the title image.
 */
package org.evdevel.xzly.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.assets.LoadPubAssets;

/**
 *	关于对话框
 */
public class AboutDialog extends UIDialog {

	@Override
	public TextureAtlas.AtlasRegion setTitle() {
		return LoadPubAssets.aboutFont;
	}
	
	
	public AboutDialog(){
		Table table = new Table();
		String neirong = "亲爱的用户:\n如果您在游戏过程中遇到任何的问题,请联系我们!\n客服电话:000-00000000\n客服邮箱:support@service.example";
		Label label1 = new Label(neirong, LoadPubAssets.skin, "black");
		label1.setSize(800,300);
		label1.setWrap(true);
		label1.setAlignment(Align.top, Align.left);
		table.addActor(label1);
		table.pack();
		// Centres the packed table vertically in uiBackgroud and then lowers it by 80 units; x
		// stays at the left edge.
		table.setPosition(0, (uiBackgroud.getHeight() - table.getHeight())/2 -80);
		uiBackgroud.addActor(table);
	}
}
