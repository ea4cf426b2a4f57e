/*
 * Modal panel for a levelled treasure that shows the level and upgrade cost, and offers 2 hcoin in
 * exchange for an amount of mcoin that depends on the level. Both numbers come from the
 * Datas.treasure row at the user's emo_lev: column 0 is the yuehun cost and column 1 is qian.
 * build and setInfo cache them in fields. One shared listener tells the buttons apart by their
 * numeric names. Upgrade and claim run on worker threads and call the server; on success they
 * update the Singleton's user data and post refreshes and the SetQianInterface callback to the
 * render thread.
 */
package org.evdevel.xzly.dialogs;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.layout.VerticalGroup;
import com.evdevel.gdx.core.ui.FrameDivision;
import com.evdevel.gdx.core.ui.TextImageButton;

import org.evdevel.xzly.datas.Datas;
import org.evdevel.xzly.ui.GoodsBox;
import org.evdevel.xzly.utils.Singleton;

public class EMoBaoZangDialog extends Dialog {

	Label huafei;
	Label levLabel;
	Label shengjiLabel;
	TextImageButton shengji;

	public EMoBaoZangDialog() {
		super("", LoadPubAssets.skin);
		build();
	}

	private void build() {
		FrameDivision layout = new FrameDivision(LoadPubAssets.skin);
		layout.setTouchable(Touchable.enabled);
		layout.setSize(418, 256);
		// The extra 20 units of height and top padding leave room for the title image, which is
		// placed so it overhangs the frame's top edge.
		add(layout).width(layout.getWidth()).height(layout.getHeight() + 20)
				.padTop(20);

		Image title = new Image(LoadHomeAssets.emobaozangFont);
		title.setPosition((layout.getWidth() - title.getWidth()) / 2,
				layout.getHeight() - title.getHeight() / 2 + 20);
		layout.addActor(title);

		ImageButton close = new ImageButton(LoadPubAssets.skin, "close");
		close.setPosition(layout.getWidth() - close.getWidth() + 5,
				layout.getHeight() - close.getHeight() + 25);
		layout.addActor(close);
		// Names must stay parseable integers because the listener switches on Integer.valueOf of
		// the name.
		close.setName("1");
		close.addListener(listener);

		// The shown level is emo_lev plus one, so a stored 0 reads as level 1.
		levLabel = new Label("宝藏等级:" + (Singleton.getIntance().getUserData().getEmo_lev()+1),
				LoadPubAssets.skin, "orange");
		// Datas.treasure needs a row for every reachable emo_lev, including 14, where upgrading
		// stops.
		yuehun = Datas.treasure[Singleton.getIntance().getUserData().getEmo_lev()][0];
		shengjiLabel = new Label("升级消耗:" + yuehun + "月魂",
				LoadPubAssets.skin, "orange");

		shengji = new TextImageButton(LoadHomeAssets.shengjiFont, LoadPubAssets.skin,
				"button");
		shengji.setName("2");
		shengji.addListener(listener);
		HorizontalGroup topHor = new HorizontalGroup();
		topHor.setMargin(40);
		VerticalGroup topVer = new VerticalGroup();
		topVer.setGravity(HorizontalGroup.LEFT);
		topVer.addActor(levLabel);
		topVer.addActor(shengjiLabel);
		topHor.addActor(topVer);
		topHor.addActor(shengji);
		topHor.setPosition(20, 160);
		layout.addActor(topHor);

		GoodsBox box = new GoodsBox(LoadPubAssets.skin);
		box.setTouchable(Touchable.disabled);
		box.setImage(new Image(LoadHomeAssets.atlas_home.findRegion("185")));
		box.setPosition(50, 40);
		layout.addActor(box);

		TextImageButton lingqu = new TextImageButton(LoadHomeAssets.lingquFont, LoadPubAssets.skin,
				"button2");
		lingqu.setName("3");
		lingqu.addListener(listener);
		lingqu.setPosition(200, 20);
		layout.addActor(lingqu);

		qian = Datas.treasure[Singleton.getIntance().getUserData().getEmo_lev()][1];
		huafei = new Label("花费2金币可获得 " + qian + "银币",
				LoadPubAssets.skin, "orange");
		huafei.setWidth(200);
		huafei.setWrap(true);
		huafei.setAlignment(Align.left | Align.bottom);
		huafei.setPosition(170, 80);
		layout.addActor(huafei);
		// Only when emo_lev is 14 does the upgrade button take the qianghua style and the cost
		// label get replaced.
		if(Singleton.getIntance().getUserData().getEmo_lev() != 0
				&&Singleton.getIntance().getUserData().getEmo_lev() == 14){
			shengji.setStyle(LoadPubAssets.skin.get("qianghua",TextImageButton.TextImageButtonStyle.class));
			shengjiLabel.setText("已是最高级别!");
		
		}
	}

	/**
	 * qian and yuehun are written by build and setInfo and read from the worker threads in kaiqi
	 * and shengji.
	 */
	int qian;
	int yuehun;
	SingleClickListener listener = new SingleClickListener() {

		@Override
		public void onClick(InputEvent event, float x, float y) {
			int name = Integer.valueOf(event.getListenerActor().getName());
			switch (name) {
			case 1:
				close();
				break;
			case 2:
				// Both actions call post and use its return value straight away, so they are
				// started off the render thread.
				GameManager.getIntance().startThread(new Runnable() {

					@Override
					public void run() {
						shengji();
					}
				});
				break;
			case 3:
				GameManager.getIntance().startThread(new Runnable() {

					@Override
					public void run() {
						kaiqi();
					}
				});
				break;
			}
		}
	};

	public void close() {
		hide();
	}

	/**
	 * Runs on a worker thread. The cost check compares the cached yuehun with the locally held
	 * balance, and only a reply equal to Integer 0 counts as success; any other reply shows the
	 * failure toast.
	 */
	public void shengji() {
		if (Singleton.getIntance().getUserData().getEmo_lev() != 14) {
			if (yuehun > Singleton.getIntance().getUserData().getUser_yuehun()) {
				GameManager.getIntance().showToast("月魂不足,无法升级!");
			} else {
				JSONObject sendJson = new JSONObject();
				try {
					sendJson.put("yuehun", yuehun);
					// null when the request timed out
					Object info = GameManager.getIntance().post("shengJiEMo",
							sendJson);
					if (Integer.valueOf(0).equals(info)) {
						GameManager.getIntance().showToast("升级成功!");
						// The level is raised before setInfo runs so that it reads the next table
						// row. For example, at emo_lev 3 with a cost of 50 and a balance of 80,
						// the user ends at level 4 with 30 yuehun.
						Singleton.getIntance().getUserData().setEmo_lev(Singleton.getIntance().getUserData().getEmo_lev() + 1);
						Singleton.getIntance().getUserData().setUser_yuehun(Singleton.getIntance().getUserData().getUser_yuehun() - yuehun);
						// the labels and the head panel are the render thread's
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								setInfo();
								if(setQianInterface != null){
									setQianInterface.setQian();
								}
							}
						});
					} else {
						GameManager.getIntance().showToast("升级失败!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			GameManager.getIntance().showToast("已是最高级别!");
		}
	}

	public void kaiqi() {
		// Claiming is allowed at any level other than -1 and needs at least 2 hcoin. Success takes
		// 2 hcoin and adds qian mcoin, so 5 hcoin with qian 300 becomes 3 hcoin and 300 more
		// mcoin.
		if (Singleton.getIntance().getUserData().getEmo_lev() != -1) {
			if (Singleton.getIntance().getUserData().getUser_hcoin() < 2) {
				GameManager.getIntance().showToast("金币不足,无法领取!");
			} else {
				JSONObject sendJson = new JSONObject();
				try {
					sendJson.put("qian", qian);
					Object info = GameManager.getIntance().post("lingQuEMo",
							sendJson);
					if (Integer.valueOf(0).equals(info)) {
						GameManager.getIntance().showToast("恭喜你获取" + qian + "个银币!");
						Singleton.getIntance().getUserData().setUser_hcoin(Singleton.getIntance().getUserData().getUser_hcoin() - 2);
						Singleton.getIntance().getUserData().setUser_mcoin(Singleton.getIntance().getUserData().getUser_mcoin() + qian);
						// No label changes here because qian depends only on the level; only the
						// registered callback is notified.
						if(setQianInterface != null){
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									setQianInterface.setQian();
								}
							});
						}
					} else {
						GameManager.getIntance().showToast("领取失败!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Must run on the render thread because it edits labels; it re-reads both table columns for
	 * the current emo_lev.
	 */
	public void setInfo() {
		yuehun = Datas.treasure[Singleton.getIntance().getUserData().getEmo_lev()][0];
		levLabel.setText("宝藏等级:" + (Singleton.getIntance().getUserData().getEmo_lev()+1));
		if(Singleton.getIntance().getUserData().getEmo_lev() == 14){
			shengjiLabel.setText("已是最高级");
			shengji.setStyle(LoadPubAssets.skin.get("qianghua",TextImageButton.TextImageButtonStyle.class));
		}else{
			shengjiLabel.setText("升级消耗:" + yuehun + "月魂");
		}
		qian = Datas.treasure[Singleton.getIntance().getUserData().getEmo_lev()][1];
		huafei.setText("花费2金币可获得 " + qian + "银币");
	}
	
	SetQianInterface setQianInterface;
	
	public void setQianInterface(SetQianInterface setQianInterface){
		this.setQianInterface = setQianInterface;
	}
	
	/**
	 * Invoked on the render thread after a successful upgrade or claim, once the user data has
	 * changed.
	 */
	public interface  SetQianInterface{
		void setQian();
	}

}
