/*
 * Shows an in-game menu of four buttons. Each button's name, "1" to "4", picks its action in one
 * shared listener: open help, open settings, confirm a return to the main menu, or open a
 * `FixDialog` built with the `IFix` given to the constructor. Confirming the return first sends
 * "offline" and empties the bag map through `backMenu`, then switches to `MenuScreen`.
 */
package org.evdevel.xzly.dialogs;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.MessageDialog;
import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.IFix;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.VerticalGroup;
import com.evdevel.gdx.core.ui.TextImageButton;

import org.evdevel.xzly.screens.MenuScreen;
import org.evdevel.xzly.utils.Singleton;

public class SetMenuDialog extends UIDialog {

	/**
	 * This field initializer only reads `iFix` at click time, so it sees the value the constructor
	 * stores.
	 */
	SingleClickListener listener = new SingleClickListener() {
		@Override
		public void onClick(InputEvent event, float x, float y) {
			int name = Integer.valueOf(event.getListenerActor().getName());
			switch (name) {
			case 1:
				HelpDialog help = new HelpDialog();
				// Child dialogs open on the same stage as this menu.
				help.show(getStage());
				break;
			case 2:
				SetDialog set = new SetDialog();
				set.show(getStage());
				break;
			case 3:// 回主菜单

				MessageDialog mess = MessageDialog.make(LoadPubAssets.sure, LoadPubAssets.cancel, "是否回主菜单?");
				mess.show(getStage());
				// Only the left button, the one made from `LoadPubAssets.sure`, triggers the
				// return, so cancelling leaves the game as it is.
				mess.setLeftClickListener(new SingleClickListener() {
					@Override
					public void onClick(InputEvent event, float x, float y) {
						// Runs before the screen change, so the offline message and the bag
						// clearing happen before `MenuScreen` is shown.
						SetMenuDialog.this.backMenu();
						GameManager.getIntance().change(new MenuScreen(), LoadType.DISS_LOAD, 1, true);
					}
				});
				break;
			case 4:
				String loginname = "";
				String pw = "";
				// Opens the `FixDialog` with empty login and password strings and the `iFix` from
				// the constructor.
				FixDialog fixdialog = FixDialog.make(loginname, pw,iFix);
				fixdialog.show(getStage());

				break;
			}
		}
	};
	private IFix iFix;

	@Override
	public TextureAtlas.AtlasRegion setTitle() {
		return LoadHomeAssets.setMenuFont;
	}

	public SetMenuDialog(IFix iFix) {
		this.iFix=iFix;
		VerticalGroup ver = new VerticalGroup();
		ver.setMargin(30);

		TextImageButton help = new TextImageButton(LoadHomeAssets.helpFont, LoadPubAssets.skin, "menu");
		help.setName("1");
		help.addListener(listener);

		TextImageButton set = new TextImageButton(LoadHomeAssets.setFont, LoadPubAssets.skin, "menu");
		set.setName("2");
		set.addListener(listener);

		TextImageButton back = new TextImageButton(LoadHomeAssets.backFont, LoadPubAssets.skin, "menu");
		back.setName("3");
		back.addListener(listener);

		TextImageButton center = new TextImageButton(LoadHomeAssets.centerFont, LoadPubAssets.skin, "menu");
		center.setName("4");
		center.addListener(listener);

		ver.addActor(help);
		ver.addActor(set);
		// `center` is added before `back`, so "Back" is the last button in the column even though
		// its name is "3".
		ver.addActor(center);
		ver.addActor(back);

		ver.setPosition((uiBackgroud.getWidth() - ver.getWidth()) / 2, (uiBackgroud.getHeight() - ver.getHeight()) / 2);
		uiBackgroud.addActor(ver);
	}
	public void backMenu(){
		GameManager.getIntance().controller.send("offline", new JSONObject());
		// The bag map may not exist yet, so it is cleared only when present.
		if(Singleton.getIntance().getBagMaps()!=null){
			Singleton.getIntance().getBagMaps().clear();
		}
	}
}
