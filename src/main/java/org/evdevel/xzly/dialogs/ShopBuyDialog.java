/*
 * Builds a modal purchase dialog in which the player steps a quantity between 1 and 99, sees the
 * running total cost, and then confirms or cancels with one or two bottom buttons. make creates
 * the dialog and lays it out through init. The arrow listener keeps numLabel and xiaoHaoLabel in
 * step by reading the current quantity back from numLabel's text. isJinBi fixes the currency at
 * creation, and the two checkboxes only display that choice. Each bottom button first hides the
 * dialog and then calls whichever click listener has been set by the time of the click.
 */
package org.evdevel.xzly.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.Group;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.ui.FrameDivision;
import com.evdevel.gdx.core.ui.TextImageButton;

public class ShopBuyDialog extends Dialog{
	public Label numLabel,xiaoHaoLabel;
	int danJia;
	boolean isJinBi;

	private ShopBuyDialog() {
		super("",LoadPubAssets.skin);
	}
	/**
	 * Calling this() runs the skin-based super constructor and the field initializers, so listener
	 * already exists when init attaches it to the arrows.
	 */
	private ShopBuyDialog(Object left, Object right,int danJia,boolean isJinBi) {
		this();
		init(left, right,danJia,isJinBi);
	}

	public static ShopBuyDialog make(Object left, Object right,int danJia,boolean isJinBi){
		return new ShopBuyDialog(left, right,danJia,isJinBi);
	}

	/**
	 * Positions are absolute inside the 418x256 frame: the quantity row sits at y 170, the
	 * checkbox row at 115 and the cost line at 85, and each is centred horizontally from its own
	 * width.
	 */
	public void init(Object left, Object right,int danJia,boolean isJinBi) {
		this.isJinBi = isJinBi;
		this.danJia = danJia;
		FrameDivision layout = new FrameDivision(LoadPubAssets.skin);
		layout.setSize(418, 256);
		// The cell is 20 taller than the frame and padded 20 on top, which leaves room for the
		// title image, whose centre sits 20 above the frame's top edge.
		add(layout).width(layout.getWidth()).height(layout.getHeight()+20).padTop(20);

		Image buyImage = new Image(LoadHomeAssets.buyFont);
		buyImage.setPosition((layout.getWidth()-buyImage.getWidth())/2, layout.getHeight() - buyImage.getHeight()/2 + 20);
		layout.addActor(buyImage);

		HorizontalGroup topHor = new HorizontalGroup();
		topHor.setMargin(20);
		Label buyNumLabel= new Label("购买数量",LoadPubAssets.skin,"orange");
		ImageButton jiantou1 = new ImageButton(LoadPubAssets.skin,"manager1");
		jiantou1.setName(1+"");
		jiantou1.addListener(listener);
		FrameDivision middleDiv = new FrameDivision(LoadPubAssets.skin,"gray");

		// The label text is the quantity itself, and listener parses it back, so it must stay a
		// plain integer string.
		numLabel = new Label("1",LoadPubAssets.skin);
		numLabel.setFontScale(1.3f);
		middleDiv.setSize(100, 40);

		numLabel.setAlignment(Align.center);
		numLabel.setWidth(50);
		numLabel.setPosition((middleDiv.getWidth()-numLabel.getWidth())/2, (middleDiv.getHeight()-numLabel.getHeight())/2 + 3);
		middleDiv.addActor(numLabel);

		// second arrow is the first one mirrored
		Group group = new Group();
		ImageButton jiantou2 = new ImageButton(LoadPubAssets.skin,"manager1");
		jiantou2.setName(2+"");
		jiantou2.addListener(listener);
		group.setSize(jiantou2.getWidth(), jiantou2.getHeight());
		group.addActor(jiantou2);
		// Scaling by -1 around this origin flips the arrow on both axes about its centre; the
		// extra 2 raises the pivot slightly.
		group.setOrigin(jiantou2.getWidth()/2, jiantou2.getHeight()/2+2);
		group.setScale(-1);

		topHor.addActor(buyNumLabel);
		topHor.addActor(jiantou1);
		topHor.addActor(middleDiv);
		topHor.addActor(group);
		topHor.setPosition((layout.getWidth()-topHor.getWidth())/2, 170);
		layout.addActor(topHor);

		HorizontalGroup middleHor = new HorizontalGroup();
		middleHor.setMargin(70);

		CheckBox checkBox1 = new MyCheckBox("银币购买", LoadPubAssets.skin);
		checkBox1.setName("3");
		// Touch is disabled so the player cannot switch currency; only the box that matches
		// isJinBi is checked below.
		checkBox1.setTouchable(Touchable.disabled);

		CheckBox checkBox2 = new MyCheckBox("金币购买", LoadPubAssets.skin);
		checkBox2.setName("4");
		checkBox2.setTouchable(Touchable.disabled);

		if(isJinBi){
			checkBox2.setChecked(true);
			// The initial cost equals danJia because the quantity starts at 1.
			xiaoHaoLabel = new Label("共消耗" + danJia +"金币",LoadPubAssets.skin,"orange");
		}else{
			checkBox1.setChecked(true);
			xiaoHaoLabel = new Label("共消耗" + danJia +"银币",LoadPubAssets.skin,"orange");
		}

		middleHor.addActor(checkBox1);

		middleHor.addActor(checkBox2);
		middleHor.setPosition((layout.getWidth()-middleHor.getWidth())/2, 115);
		layout.addActor(middleHor);

		xiaoHaoLabel.setWidth(300);
		xiaoHaoLabel.setAlignment(Align.center);
		xiaoHaoLabel.setPosition((layout.getWidth()-xiaoHaoLabel.getWidth())/2, 85);
		layout.addActor(xiaoHaoLabel);

		Division boDivision = new Division();
		Actor left_division = null;
		Actor right_division = null;

		// A TextureRegion becomes an image button, and any other non-null object becomes a text
		// button labelled with its toString().
		if(left!=null){
			if(left instanceof TextureRegion){
				left_division = new TextImageButton((TextureRegion)left,LoadPubAssets.skin,"button");

			}else{
				left_division = new TextButton(left.toString(),LoadPubAssets.skin);
			}
		}

		if(right!=null){
			if(right instanceof TextureRegion){
				right_division = new TextImageButton((TextureRegion)right,LoadPubAssets.skin,"button");
			}else{
				right_division = new TextButton(right.toString(),LoadPubAssets.skin);
			}
		}
		if(left_division==null){
			boDivision.add(right_division);

		}else if(right_division==null){
			boDivision.add(left_division);

		}else{
			// With both buttons present, 60 of padding on each inner side keeps them 120 apart.
			boDivision.add(left_division).padRight(60);
			boDivision.add(right_division).padLeft(60);
		}
		layout.row().height(180);
		// The negative bottom pad equals the row height, so this row adds no net height to the
		// frame's table layout.
		layout.add(boDivision).padBottom(-180);

		if(left_division!=null){
			// hide() runs before the caller's listener, and the listener fields are read at click
			// time, so setLeftClickListener or setRightClickListener may be called after make.
			left_division.addListener(new SingleClickListener() {
				@Override
				public void onClick(InputEvent event, float x, float y) {
					hide();
					if(leftClickListener != null)
						leftClickListener.clicked(event, x, y);
				}
			});
		}
		if(right_division!=null){
			right_division.addListener(new SingleClickListener() {
				@Override
				public void onClick(InputEvent event, float x, float y) {
					hide();
					if(rightClickListener != null)
						rightClickListener.clicked(event, x, y);
				}
			});
		}
	}

	// arrow "1" lowers the amount, arrow "2" raises it (1..99)
	SingleClickListener listener  = new SingleClickListener() {
		@Override
		public void onClick(InputEvent event, float x, float y) {
			// The arrow is identified by its name, "1" or "2". Example: with danJia 30 and
			// quantity 3, arrow 2 gives quantity 4 and a cost of 120. Arrow 2 at 99 and arrow 1 at
			// 1 change nothing.
			int name = Integer.valueOf(event.getListenerActor().getName());
			int num = Integer.valueOf(numLabel.getText().toString());

			switch (name) {
			case 1:
				if(num>1){
					numLabel.setText(""+(num-1));
					if(isJinBi)
						xiaoHaoLabel.setText("共消耗" + danJia*(num-1) +"金币");
					else
						xiaoHaoLabel.setText("共消耗" + danJia*(num-1) +"银币");
				}
				break;
			case 2:
				if(num<99){
					numLabel.setText(""+(num+1));
					if(isJinBi)
						xiaoHaoLabel.setText("共消耗" + danJia*(num+1) +"金币");
					else
						xiaoHaoLabel.setText("共消耗" + danJia*(num+1) +"银币");
				}
				break;

			default:
				break;
			}
		}
	};
	private SingleClickListener leftClickListener;
	private SingleClickListener rightClickListener;
	public void setLeftClickListener(SingleClickListener leftClickListener) {
		this.leftClickListener = leftClickListener;
	}
	public void setRightClickListener(SingleClickListener rightClickListener) {
		this.rightClickListener = rightClickListener;
	}

	/**
	 * Rebuilds the checkbox as the box image followed by a left-aligned label lifted by 13 of
	 * bottom padding, then sizes itself to the resulting preferred size.
	 */
	public class MyCheckBox extends CheckBox{

		public MyCheckBox(String text, Skin skin) {
			this(text, skin.get(CheckBoxStyle.class));
		}

		public MyCheckBox (String text, Skin skin, String styleName) {
			this(text, skin.get(styleName, CheckBoxStyle.class));
		}

		public MyCheckBox (String text, CheckBoxStyle style) {
			super(text, style);
			// clear() drops the cells that CheckBox created, so the image and label can be
			// re-added in this order.
			clear();
			add(getImage());
			Label label = getLabel();
			label.setAlignment(Align.left);
			add(label).padBottom(13);
			setWidth(getPrefWidth());
			setHeight(getPrefHeight());
		}
	}
}
