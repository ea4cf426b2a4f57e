/*
 * Builds a dialog for writing a short message to another player: a header shows the recipient's
 * avatar, nickname and level from the JSON passed in, and below it sit an edit box and a send
 * button. Clicking the button checks the text. If it passes, the button sends a "sendmsg" request
 * carrying the recipient's user_id, the sender's own nickname and level, and the text, then closes
 * the dialog.
 */
package org.evdevel.xzly.dialogs;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.ui.FrameDivision;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.core.utils.MinGanCi;
import com.evdevel.gdx.gui.EditView;

import org.evdevel.xzly.ui.GoodsBox;
import org.evdevel.xzly.utils.Singleton;

public class WriteDialog extends UIDialog {
	/**
	 * Replaced by the constructor argument; the click handler later reads user_id from it.
	 */
	JSONObject obj = new JSONObject();//接受发送消息人的相关信息参数

	String msgString = new String();//获取到的文本
	/**
	 * The JSON needs role, nickname, dj and user_id. A missing header key stops the header at that
	 * point, but the edit box and button are still built.
	 */
	public WriteDialog(JSONObject obj) {
		this.obj = obj;
		Division layout = new Division();
		HorizontalGroup horizontalgroup = new HorizontalGroup();
		FrameDivision frameDivision = new FrameDivision(LoadPubAssets.skin, "gray");
		frameDivision.setSize(320, 110);
		
		try {
			GoodsBox goodsBox = new GoodsBox(LoadPubAssets.skin);
			// The avatar region is "h00" plus role+1, so role 0 picks "h001" and role 2 picks
			// "h003".
			goodsBox.setImage(new Image(LoadHomeAssets.atlas_home.findRegion("h00" + (obj.getInt("role")+1))));
			frameDivision.add(goodsBox).padRight(10);
			
			Division infoDiv = new Division();
			infoDiv.setSize(200, 100);
			
			FrameDivision nameDiv = new FrameDivision(LoadPubAssets.skin, "bar");
			nameDiv.setSize(200, 40);
			Label nameLabel = new Label(obj.getString("nickname"), LoadPubAssets.skin, "blue");
			nameDiv.add(nameLabel);
			infoDiv.add(nameDiv, true).expand().padBottom(5).row();
			
			FrameDivision lelDiv = new FrameDivision(LoadPubAssets.skin, "bar");
			lelDiv.setSize(200, 40);
			Label lelLabel = new Label("LV." + obj.getString("dj"), LoadPubAssets.skin, "orange");
			lelDiv.add(lelLabel);
			infoDiv.add(lelDiv, true).expand();
			frameDivision.add(infoDiv);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		horizontalgroup.addActor(frameDivision);
		horizontalgroup.setSize(350, 120);
		
		layout.add(horizontalgroup).left().row().padBottom(30);
		FrameDivision writediv = new FrameDivision(LoadPubAssets.skin, "write");
		writediv.size(600, 100);
		
		final EditView editView = new EditView("", LoadPubAssets.skin,GameManager.getIntance().keyBoardInterface);
		editView.setColor(0, 0, 0, 0);
		editView.size(580, 90);
		writediv.add(editView, true);
		
		layout.add(writediv, true).row().padBottom(30);
		
		TextImageButton button = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("117"), LoadPubAssets.skin, "button");
		layout.add(button).right();
		layout.setSize(900, 470);
		// Right-aligns the 900x470 layout inside the background and centres it vertically; a
		// 1000-wide background puts it at x = 100.
		layout.setPosition(uiBackgroud.getWidth() - layout.getWidth(), (uiBackgroud.getHeight() - layout.getHeight()) / 2);
		uiBackgroud.addActor(layout);
		
		button.addListener(new SingleClickListener() {
			
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// The checks run in order, and the first failure shows its toast and leaves the
				// dialog open: empty text, then more than 32 by String.length() (32 passes, 33
				// fails), then the sensitive-word check.
				msgString = editView.getText();
				if(msgString.equals("")){
					GameManager.getIntance().showToast("抱歉，您输入的内容不能为空");
				}else if (msgString.length() > 32) {
					GameManager.getIntance().showToast("抱歉，您输入的内容不能大于32个字节");
				}else if(MinGanCi.isMinGan(msgString)){
					GameManager.getIntance().showToast("抱歉，您输入的内容包含敏感词");
				}else{
					JSONObject data = new JSONObject();
					// The send still happens if a field fails to be added, so data may be
					// incomplete.
					try {
						// The recipient comes from the constructor's JSON; the sender's name and
						// level come from the shared user data.
						data.put("you_id", WriteDialog.this.obj.getInt("user_id"));
						data.put("nickname", Singleton.getIntance().getUserData().getUser_nickname());
						data.put("lev", Singleton.getIntance().getUserData().getUser_lev());
						data.put("context", msgString);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The success toast and hide() follow the send call directly, without waiting
					// for any reply.
					GameManager.getIntance().send("sendmsg",data);
					
					GameManager.getIntance().showToast("发送成功");
					hide();
				}
			}
		});
	}
	
	@Override
	public TextureAtlas.AtlasRegion setTitle() {
		return LoadHomeAssets.atlas_home.findRegion("227");
	}

}
