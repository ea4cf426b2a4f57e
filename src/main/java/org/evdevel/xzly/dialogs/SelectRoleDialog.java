/*
 * Shows a full-screen dialog where the player picks one of three roles and types a nickname. Two
 * arrows cycle `role_id`, which indexes both the description array and the portrait array, so the
 * label and image always show the same role. The start button validates the nickname and builds a
 * JSON object holding the role index, the nickname and the incoming user object. A background
 * thread then posts it as "selectRole" and logs in again with the stored account. The constructor
 * must fill both arrays and set `role_id` before `buildLeft` runs, because `buildLeft` reads them
 * straight away.
 */
package org.evdevel.xzly.dialogs;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.LLabel;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.assets.LoadMenuAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.interfaces.ILogin;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.Group;
import com.evdevel.gdx.core.ui.FrameDivision;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.core.utils.MinGanCi;
import com.evdevel.gdx.gui.EditView;

import org.evdevel.xzly.utils.Singleton;

public class SelectRoleDialog extends Dialog{
	Division layout;
	String[] descStrings;
	Drawable[] xiangDrawable;
	/**
	 * Index of the chosen role, shared by `descStrings` and `xiangDrawable` and sent as "role".
	 * The arrow listeners wrap it so it stays in 0..2.
	 */
	int role_id;
	public SelectRoleDialog(final JSONObject user, final ILogin iLogin) {
		super("", LoadPubAssets.skin);
		// Empties the tables the `Dialog` constructor set up, so `layout` is the dialog's only
		// content.
		clear();
		setFillParent(true);
		setBackground(new TextureRegionDrawable(LoadMenuAssets.atlas_menu.findRegion("214")));
		layout = new Division();
		layout.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		add(layout).size(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		// Entry i here and entry i in `xiangDrawable` must describe the same role, since both are
		// read at `role_id`.
		descStrings = new String[]{
			"优雅貌美的伯爵,金色卷曲的头发,碧绿的眼睛.身着华丽的衣装,有着人与吸血鬼混血的体质.善用刀剑为武器.",
			"身世十分神秘,背一把弯弓,游走在欧洲各大城市,寻觅吸血鬼的踪迹.",
			"身为狼人后裔,体质特异,力量极大,善用刀剑为武器."
		};
		xiangDrawable = new Drawable[]{new TextureRegionDrawable(LoadPubAssets.atlas_public.findRegion("h001")),new TextureRegionDrawable(LoadPubAssets.atlas_public.findRegion("h002")),
				new TextureRegionDrawable(LoadPubAssets.atlas_public.findRegion("h003"))};
		// Starts on the first role. This must come before `buildLeft`, which reads
		// `descStrings[role_id]` and `xiangDrawable[role_id]` when it builds the widgets.
		role_id = 0;
		buildLeft();
		buildRight(user, iLogin);
	}

	/**
	 * Builds the nickname input and the start button.
	 */
	private void buildRight(final JSONObject user, final ILogin iLogin) {
		// The frame and the start button use fixed coordinates inside the `BASE_WIDTH` by
		// `BASE_HEIGHT` layout.
		FrameDivision frame = new FrameDivision(LoadPubAssets.skin, "write");
		frame.setSize(320, 200);
		frame.setPosition(635, 270);
		Image image = new Image(LoadMenuAssets.atlas_menu.findRegion("44"));

		final EditView.EditViewStyle editViewStyle = new EditView.EditViewStyle(
				LoadPubAssets.skin.getFont("default-font"),
				LoadPubAssets.skin.getColor("tuYellow"),
				LoadPubAssets.skin.getDrawable("cursor"),
				LoadPubAssets.skin.getDrawable("select"), null, null);
		final EditView editView = new EditView("", editViewStyle,GameManager.getIntance().keyBoardInterface) {
			@Override
			public boolean hasNext(boolean up) {
				return false;
			}
		};
		// Caps the nickname at 10 characters, so the later checks never see a longer name.
		editView.setMaxLength(10);
		Division division = new Division(LoadMenuAssets.atlas_menu.findRegion("47"));
		editView.setSize(200, 63);
		division.add(editView).size(200, 63);

		frame.add(image).padBottom(10).row();
		frame.add(division).padTop(10);
		layout.addActor(frame);

		TextImageButton begin = new TextImageButton(LoadMenuAssets.atlas_menu.findRegion("41"), LoadPubAssets.skin, "menu");
		begin.setPosition(675, 130);
		layout.addActor(begin);
		begin.addListener(new SingleClickListener() { 

			@Override
			public void onClick(InputEvent event, float x, float y) {
				String nicknameString = editView.getText();
				// `"".equals(null)` is false, so a null text falls through to the second test and
				// still gets the empty-name toast instead of reaching the word check.
				if ("".equals(nicknameString)||nicknameString==null) {
					GameManager.getIntance().showToast("名称不能为空!");
				} else {
					// Names for which `MinGanCi.isMinGan` answers true are rejected with a toast,
					// and nothing is sent.
					if(MinGanCi.isMinGan(nicknameString)){
						GameManager.getIntance().showToast("名称不能含有敏感词!");
					}else{
						final JSONObject object = new JSONObject();
						try {
							// The role is sent as the carousel index 0, 1 or 2.
							object.put("role", role_id);
							object.put("nickname", nicknameString);
							object.put("user", user);
						} catch (JSONException e) {
							// If a put fails, the trace is printed and the object is still sent
							// with whatever keys it already holds.
							e.printStackTrace();
						}
						// The post and the login run in order on one thread, so the login starts
						// only after `post` returns.
						GameManager.getIntance().startThread(new Runnable() {
							@Override
							public void run() {
								GameManager.getIntance().post("selectRole", object);
								String[] account = Singleton.getIntance().getAccount();
								// Logs in with the first two entries of the account held by
								// `Singleton`, passing `iLogin` through.
								GameManager.getIntance().login(account[0], account[1], iLogin);
							}
						});
					}
				}
			}
		});


	}

	/**
	 * Builds the role carousel with portrait, description and arrows.
	 */
	private void buildLeft() {
		Division book = new Division(LoadMenuAssets.atlas_menu.findRegion("43"));
		// Pins the book image to the top-left corner: y is the layout height minus the book
		// height.
		book.setPosition(0,layout.getHeight()-book.getHeight());
		layout.addActor(book);
		
		// Holds, left to right: the left arrow, the portrait cell, the description cell and the
		// right arrow.
		Division renwu = new Division(620,380);
		final ImageButton leftArrow = new ImageButton(LoadPubAssets.skin,"manager1");
		renwu.add(leftArrow);
		Division xiang = new Division(240,380);
		final Image xiangImage = new Image(xiangDrawable[role_id]);
		// The portrait starts at half opacity and fades to full over 2 seconds. It then bobs
		// forever, moving (-2, -2) over 3 s and back over 3 s, so each 6 s cycle ends where it
		// began.
		xiangImage.getColor().a=0.5f;
		xiangImage.addAction(Actions.fadeIn(2));
		xiangImage.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-2, -2, 3),Actions.moveBy(2, 2, 3))));
		xiang.add(xiangImage).padLeft(20);		
		renwu.add(xiang).size(xiang.getWidth(),xiang.getHeight());
		Division miaoshu = new Division(280,380);
		final LLabel roleDesc = new LLabel(descStrings[role_id],LoadPubAssets.skin,"black");
		
		roleDesc.setWidth(200);
		roleDesc.setWrap(true);
		
		miaoshu.top();
		// Wrapping at width 200 keeps long descriptions inside the 280-wide cell below the
		// 80-pixel top pad.
		miaoshu.add(roleDesc).padLeft(40).padTop(80).width(roleDesc.getWidth());
		renwu.add(miaoshu).size(miaoshu.getWidth(),miaoshu.getHeight());
		
		ImageButton rightArrow = new ImageButton(new TextureRegionDrawable(LoadPubAssets.skin.getRegion("76")),new TextureRegionDrawable(LoadPubAssets.skin.getRegion("77")));
		// Rotates the image 180 degrees about the centre of region "76", so it turns in place and
		// does not swing out of its cell.
		rightArrow.getImage().setOrigin(LoadPubAssets.skin.getRegion("76").getRegionWidth()/2, LoadPubAssets.skin.getRegion("76").getRegionHeight()/2);
		rightArrow.getImage().rotate(180);
		renwu.add(rightArrow);
		Group group = new Group();
		group.setSize(580, 380);
		// Tilts the whole carousel by 8 degrees about the group's centre.
		group.rotate(8);
		group.setOrigin(group.getWidth()/2, group.getHeight()/2);
		
		group.addActor(renwu);
		group.setPosition(20, 100);
		
		layout.addActor(group);
		leftArrow.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// Wraps backwards: 1 goes to 0, and 0 goes to 2.
				if (role_id==0) {
					role_id=2;
				}else{
					role_id--;
				}
				roleDesc.setText(descStrings[role_id]);
				xiangImage.setDrawable(xiangDrawable[role_id]);
				// Stops the old fade and the forever loop. Without this, each click would stack
				// another bobbing loop on the image. The next layout puts the image back in its
				// cell, undoing a bob cut off halfway.
				xiangImage.clearActions();
				xiangImage.invalidateHierarchy();
				// The left arrow restarts the fade from half opacity, while the right arrow
				// restarts it from fully transparent.
				xiangImage.getColor().a=0.5f;
				xiangImage.addAction(Actions.fadeIn(2));
				xiangImage.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-2, -2, 3),Actions.moveBy(2, 2, 3))));
			}
		});
		rightArrow.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// Wraps forwards: 1 goes to 2, and 2 goes to 0.
				if (role_id==2) {
					role_id=0;
				}else{
					role_id++;
				}
				roleDesc.setText(descStrings[role_id]);
				xiangImage.setDrawable(xiangDrawable[role_id]);
				xiangImage.clearActions();
				xiangImage.invalidateHierarchy();
				xiangImage.getColor().a=0.0f;
				xiangImage.addAction(Actions.fadeIn(2));
				xiangImage.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-2, -2, 3),Actions.moveBy(2, 2, 3))));
			}
		});
		
	}
	
}
