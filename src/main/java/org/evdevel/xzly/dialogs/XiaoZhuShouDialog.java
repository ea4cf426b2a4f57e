/*
 * Shows a helper dialog of six rows, each with an icon, a line of text and a green "go" label;
 * pressing a go label leads to where that resource is gained. Every go label shares one listener.
 * It turns the label red while pressed and green on release, and on click it reads the row index
 * back from the label's name to choose the action. Most actions are gated on the player's mission
 * id and show a toast instead when it is too low.
 */
package org.evdevel.xzly.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.assets.Assets;
import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.VerticalGroup;

import org.evdevel.xzly.screens.FriendsScreen;
import org.evdevel.xzly.screens.JingjichangScreen;
import org.evdevel.xzly.screens.ShopScreen;
import org.evdevel.xzly.screens.XueYeZhiTaScreen;
import org.evdevel.xzly.utils.Singleton;

public class XiaoZhuShouDialog extends UIDialog{
	/**
	 * This listener is shared by all six go labels, so the name set in getDiv is the only thing
	 * that tells them apart.
	 */
	SingleClickListener listener = new SingleClickListener() {
		
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			Actor actor = event.getListenerActor();
			if(actor instanceof Label){
				((Label)actor).setStyle(LoadPubAssets.skin.get("red", Label.LabelStyle.class));
			}
			return super.touchDown(event, x, y, pointer, button);
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			Actor actor = event.getListenerActor();
			if(actor instanceof Label){
				((Label)actor).setStyle(LoadPubAssets.skin.get("green", Label.LabelStyle.class));
			}
			super.touchUp(event, x, y, pointer, button);
		}
		@Override
		public void onClick(InputEvent event, float x, float y) {
			// The name is the row index as text, "0" to "5"; any other number falls to the default
			// and does nothing.
			int name = Integer.valueOf(event.getListenerActor().getName());
			switch (name) {
				case 0:
					// the recharge tab, without the menu's recharge-only session (its close sends offline)
					ShopScreen shop = new ShopScreen(false);
					shop.isChongZhi = true;
					GameManager.getIntance().push(shop, false);
					hide();
					break;
				case 1:
					// This opens only above mission 15, so mission 16 is the first to pass; the
					// new dialog goes on this dialog's stage.
					if(Singleton.getIntance().getUserData().getUser_mission_id() > 15){
						hide();
						EMoBaoZangDialog emo = new EMoBaoZangDialog();
						emo.show(getStage());
					}else{
						GameManager.getIntance().showToast("恶魔宝藏暂未开启!");
					}
					break;
				case 2:
					if(Singleton.getIntance().getUserData().getUser_mission_id() > 12){
						// Cases 2, 4 and 5 change the screen without calling hide() on this
						// dialog.
						GameManager.getIntance().change(new XueYeZhiTaScreen(false), false);
					}else{
						GameManager.getIntance().showToast("血液之塔暂未开启!");
					}
					break;
				case 3:{
					hide();
					FBDialog fb = new FBDialog();
					fb.show(GameManager.getIntance().getBaseScreen().getGameStage());
				}	break;
				case 4:
					// The test here is inverted: missions 6 and up pass, and 5 and below get the
					// toast.
					if(Singleton.getIntance().getUserData().getUser_mission_id() < 6){
						GameManager.getIntance().showToast("竞技场暂未开启!");
					}else{
						GameManager.getIntance().change(new JingjichangScreen(false), false);
					}
					break;
				case 5:
					if(Singleton.getIntance().getUserData().getUser_mission_id() > 9){
						GameManager.getIntance().change(new FriendsScreen(false), false);
					}else{
						GameManager.getIntance().showToast("好友功能暂未开启!");
					}
					break;
				default:
					break;
			}
		}
	};
	
	public TextureAtlas.AtlasRegion setTitle() {
		return LoadHomeAssets.xiaozhushou;
	}
	/**
	 * Row texts by index. The constructor builds six rows, so this array and the icon array
	 * indexed alongside it must hold at least six entries.
	 */
	public String[] strs = new String[]{"我想要金币","我想要银币","我想要月魄","我想要经验",
			"我想要声望","我想加好友"};
	public XiaoZhuShouDialog() {
		VerticalGroup ver = new VerticalGroup();
		ver.setMargin(20);
		for(int i=0;i<6;i++){
			ver.addActor(getDiv(i));
		}
		// Centres the group in the background, then shifts it 30 to the right.
		ver.setPosition((uiBackgroud.getWidth() - ver.getWidth()) / 2 +30, (uiBackgroud.getHeight() - ver.getHeight()) / 2);
		uiBackgroud.addActor(ver);
	}
	public Division getDiv(int type){
		NinePatch nine = new NinePatch(LoadHomeAssets.bagTiao,300,300,20,20);
		Division div = new Division(nine);
		Image image = new Image(LoadHomeAssets.xiaozhushous[type]);
		image.setPosition(0, (div.getHeight()-image.getHeight())/2);
		div.addActor(image);
		
		Label label = new Label(strs[type],LoadPubAssets.skin,"orange");
		label.setPosition(100, (div.getHeight()-label.getHeight())/2);
		div.addActor(label);
		
		Label qianwang = new Label("立即前往",LoadPubAssets.skin,"green");
		// The index is stored as the name so the shared listener's onClick can parse it back.
		qianwang.setName(""+type);
		qianwang.addListener(listener);
		qianwang.setPosition(630, (div.getHeight()-qianwang.getHeight())/2);
		div.addActor(qianwang);
		
		// underline beneath the "go" label
		Image lineImage = new Image(Assets.transition){
			// This only delegates to Image's drawing, so the line draws like a plain image.
			public void draw(SpriteBatch batch,
					float parentAlpha) {
				super.draw(batch, parentAlpha);
			}
		};
		lineImage.setColor(Color.GREEN);
		lineImage.setSize(90, 1);
		// A 90 by 1 green strip placed 2 to the right of the go label's x of 630 and 7 above the
		// row's bottom.
		lineImage.setPosition(632, 7);
		div.addActor(lineImage);
		
		
		
		
		return div;
	}
}
