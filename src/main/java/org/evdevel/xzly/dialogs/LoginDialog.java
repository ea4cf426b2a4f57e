/*
 * Builds the login screen on the UIDialog background: a column of two labelled input rows, then a
 * row with login and back buttons. A click on login hands GameManager.login to
 * GameManager.startThread as a Runnable. That Runnable gets the login name, the password and the
 * ILogin callback. A click on back only hides the dialog.
 */
package org.evdevel.xzly.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.assets.LoadMenuAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.interfaces.ILogin;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.layout.VerticalGroup;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.gui.EditView;

/**
 * 用户登陆界面
 */
public class LoginDialog extends UIDialog {

	@Override
	public TextureAtlas.AtlasRegion setTitle() {
		// Supplies the title region that the UIDialog base uses for this screen.
		return LoadMenuAssets.login;
	}
    public LoginDialog(final ILogin iLogin) {
    	VerticalGroup verticalGroup = new VerticalGroup();
    	verticalGroup.setMargin(35);

    	
		EditView.EditViewStyle editViewStyle = new EditView.EditViewStyle(LoadPubAssets.skin.getFont("default-font"),LoadPubAssets.skin.getColor("tuYellow"),LoadPubAssets.skin.getDrawable("cursor"),LoadPubAssets.skin.getDrawable("select"),null,null);
		final EditView[] editViews = new EditView[3];
		String[] hints = {"登录名只能为英文和数字","密码不能超10字符!","请重复输入密码!"};
		// Builds two rows, login name then password, from the first two hints and tag images;
		// editViews[2] is never filled here.
		for(int i=0;i<2;i++){
			HorizontalGroup group = new HorizontalGroup();
			group.setMargin(40);
			
			Image image = new Image(LoadMenuAssets.registeTag[i]);
			group.addActor(image);
			

			editViews[i] = new EditView("", editViewStyle,GameManager.getIntance().keyBoardInterface);
			editViews[i].setSize(277, 56);
			editViews[i].setHint(hints[i]);
			editViews[i].setMaxLength(10);
			// Every row after the first is masked with '*'.
			if(i>0){
				editViews[i].setPasswordCharacter('*');
				editViews[i].setPasswordMode(true);
			}
			
			// Each field is wrapped in a Division with the text background and sized 277x56.
			Division division = new Division(LoadMenuAssets.TextBackground);
			division.add(editViews[i]).size(277,56);
			
			group.addActor(division);
			verticalGroup.addActor(group);
		}
		
		
		final TextImageButton login = new TextImageButton(LoadMenuAssets.loginFont, LoadPubAssets.skin, "menu");
		final TextImageButton back = new TextImageButton(LoadMenuAssets.backFont, LoadPubAssets.skin, "menu"); 
		HorizontalGroup buttonGroup = new HorizontalGroup(); 
		buttonGroup.setMargin(100);
		buttonGroup.addActor(login);
		buttonGroup.addActor(back);

		
		// The input column goes on one table row and the buttons on the next, 70 pixels lower.
		uiBackgroud.add(verticalGroup).padTop(30).row();
		uiBackgroud.add(buttonGroup).padTop(70);
		
		login.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// The field texts are read only when the Runnable runs, not when the button is
				// clicked, and they are passed without trimming.
				GameManager.getIntance().startThread(new Runnable() {
					
					@Override
					public void run() {
						GameManager.getIntance().login(editViews[0].getText(),editViews[1].getText(),iLogin);
					}
				});
			}
		});
		
		back.addListener(new SingleClickListener() {

			@Override
			public void onClick(InputEvent event, float x, float y) {
				hide();
			}
		});
    }
   
  
}
