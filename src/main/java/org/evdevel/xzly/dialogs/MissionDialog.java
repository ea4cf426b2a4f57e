/*
 * Full-screen NPC mission dialog that places the NPC's image over the left edge of a nine-patch
 * panel. The panel holds a wrapped content label, two small labels (yinbi, jinyan) and
 * accept/leave buttons. Callers fill the text through setConent and the label getters, and supply
 * the accept action with setLeftClick. The leave button hides the dialog. show and hide keep
 * isShow and touchability in step.
 */
package org.evdevel.xzly.dialogs;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.ui.TextImageButton;

import org.evdevel.xzly.roles.NPC;

public class MissionDialog extends Dialog {
	private TextImageButton left;
	private Label contentLabel, yinbi,jinyan;
	/**
	 * Accept action; a click on the accept button does nothing until setLeftClick supplies one.
	 */
	private Runnable run;

	public TextImageButton getLeft() {
		return left;
	}

	public void setLeftClick(Runnable run) {
		this.run = run;
	}

	public MissionDialog(NPC npc) {
		super("", LoadPubAssets.skin, "nobackgroud");
		this.setFillParent(true);
		// Removes the content and button tables that Dialog adds by default, so only the custom
		// layout below is shown.
		clearChildren();
		Table layout = new Table();
		layout.bottom();
		add(layout);

		// The NPC's image region is looked up by name in the public atlas.
		Image image = new Image(LoadPubAssets.atlas_public.findRegion(npc.getImageName()));
		image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);

		// The negative paddings on this cell and on the panel's cell (-75 each) pull the two
		// together, so the image overlaps the panel by 150 pixels.
		layout.add(image).padRight(-75).bottom();

		Table dialogTable = new Table();
		dialogTable.setBackground(new NinePatchDrawable((new NinePatch(LoadPubAssets.skin.getRegion("339"), 20, 20, 20, 20))));
		dialogTable.setSize(600, 200);
		layout.add(dialogTable).padLeft(-75).bottom();
		image.toFront();// 保证角色在前

		Table labelBack = new Table();
		labelBack.setBackground(new NinePatchDrawable((new NinePatch(LoadPubAssets.skin.getRegion("340"), 20, 20, 20, 20))));
		contentLabel = new Label((""), LoadPubAssets.skin, "tuYellow");
		contentLabel.setFontScale(0.8f);
		contentLabel.setAlignment(Align.left);
		contentLabel.setWrap(true);
		// The 210 left padding keeps the text clear of the overlapping NPC image.
		labelBack.add(contentLabel).size(530, 116).padLeft(210).padBottom(5);

		left = new TextImageButton(LoadHomeAssets.acceptMissionFont, LoadPubAssets.skin, "mission");
		final TextImageButton right = new TextImageButton(LoadHomeAssets.leaveMissionFont, LoadPubAssets.skin, "mission");
		// Panel grid: content spans both columns, then a row with yinbi and jinyan, then a row
		// with the two buttons.
		dialogTable.add(labelBack).size(530, 116).colspan(2).row();
		yinbi= new Label("", LoadPubAssets.skin);
		yinbi.setSize(100,30);
		yinbi.setFontScale(.8f);
		
		jinyan = new Label("", LoadPubAssets.skin);
		jinyan.setSize(100,30);
		jinyan.setFontScale(.8f);
		dialogTable.add(yinbi).size(100,24).padLeft(50);
		dialogTable.add(jinyan).size(100,24).row();
		dialogTable.add(left).padRight(50).padLeft(100).padTop(5);
		dialogTable.add(right).padLeft(50).padTop(5);
		left.addListener(new SingleClickListener() {

			@Override
			public void onClick(InputEvent event, float x, float y) {
				if (run != null) {
					run.run();
				}
			}
		});
		right.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				hide();
			}
		});
	}

	public Label getJinyan() {
		return jinyan;
	}

	public Label getYinbi() {
		return yinbi;
	}

	/**
	 * True from show() until hide(); only these two methods change it.
	 */
	public boolean isShow;

	public Dialog show(Stage stage) {
		// Input is re-enabled on each show because hide() turns it off.
		setTouchable(Touchable.enabled);
		isShow = true;
		return super.show(stage);
	}

	@Override
	public void hide() {
		// Touch is disabled before Dialog's hide runs, so the dialog ignores clicks while it is
		// being removed.
		setTouchable(Touchable.disabled);
		isShow = false;
		super.hide();
	}
	public void setConent(String newText) {
		contentLabel.setText(newText);
	}
}
