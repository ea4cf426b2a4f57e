/*
 * Shows the end-of-fight result screen for four fight kinds. The constructor parses the reward
 * JSON, only on success, into string fields, then build lays out fixed-position widgets that read
 * those fields. getUserVer adds one experience row per hero name. The middle panel depends on
 * type: an item slot for NORMAL and PK, shengwang for TIAOZHAN, yuehun otherwise. Closing hides
 * the dialog and switches to the screen that matches the type. Challenge wins also credit
 * shengwang to the user data while parsing, so building the dialog has that side effect.
 */
package org.evdevel.xzly.dialogs;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TAGLabel;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.assets.LoadFightingAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.layout.VerticalGroup;
import com.evdevel.gdx.core.ui.TextImageButton;

import org.evdevel.xzly.datas.HeroData;
import org.evdevel.xzly.screens.FriendsScreen;
import org.evdevel.xzly.screens.HomeScreen;
import org.evdevel.xzly.screens.JingjichangScreen;
import org.evdevel.xzly.screens.XueYeZhiTaScreen;
import org.evdevel.xzly.ui.GoodsBox;
import org.evdevel.xzly.utils.Singleton;
import org.evdevel.xzly.utils.XzlyTools;

public class FightOverDialog extends Dialog{
	/**
	 * Fight kinds; type picks what is parsed, which panel build shows and where the close button
	 * goes.
	 */
	public final static int NORMAL=0;//普通
	public final static int PK=1;//pk
	public static final int JINGYING = 2;//精英
	public static final int TIAOZHAN = 3;//挑战
	boolean isSuccess;
	String jingyan;
	/**
	 * code is set only for a successful NORMAL fight and is otherwise null.
	 */
	String jinqian,code;
	String yuehun="0";
	String shengwang="0";
	int type;
	Division layout;
	
	public FightOverDialog(boolean isSuccess,int type,JSONObject obj) {
		super("", LoadPubAssets.skin,"black");
		
		this.isSuccess = isSuccess;
		this.type = type;
		if(isSuccess){
			jieXiJiangLi(type, obj);
		}else{
			jingyan="0";
			jinqian = "0";
			yuehun="0";
			shengwang="0";
		}
		layout = new Division();
		layout.setSize(BaseConstant.BASE_WIDTH,BaseConstant.BASE_HEIGHT);
		clearChildren();
		add(layout).size(BaseConstant.BASE_WIDTH,BaseConstant.BASE_HEIGHT);
		build();
	}
	
	/**
	 * Reads jingyan and mcoin as ints, turned into strings, then one extra field by type. PK reads
	 * nothing extra.
	 */
	private void jieXiJiangLi(int type,JSONObject obj) {
		try {
			jingyan=(""+obj.getInt("jingyan"));
			jinqian=(""+obj.getInt("mcoin"));
			switch (type) {
			case NORMAL:
				code = obj.getString("code");
				break;
			case JINGYING:
				yuehun =obj.getString("code");
				break;
			case TIAOZHAN:
				// A challenge reuses mcoin for shengwang, so the coin and shengwang amounts match.
				// It is added to the user's total here, each time a dialog is built.
				shengwang=obj.getString("mcoin");
				Singleton.getIntance().getUserData().setUser_shengwang(Singleton.getIntance().getUserData().getUser_shengwang()
						+Integer.parseInt(shengwang));
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			// Fields read before the failing key keep their values; later ones stay at their
			// defaults.
			e.printStackTrace();
		}
	}

	private void build() {
		//中间背景
		Image middleBg = new Image(LoadFightingAssets.atlas_fight.findRegion("216"));
		middleBg.setPosition((layout.getWidth()-middleBg.getWidth())/2+50, (layout.getHeight()-middleBg.getHeight())/2);
		layout.addActor(middleBg);
		//英雄图片
		Image bh = new Image(LoadPubAssets.atlas_public.findRegion(
				"bh00"+(Singleton.getIntance().getHeroDatas().get(0).getHero_role()+1)));
		bh.setPosition(50, 30);
		layout.addActor(bh);
		Image shengli ;
		if(isSuccess){
			// Victory and defeat art use different regions and positions.
			shengli   = new Image(LoadFightingAssets.atlas_fight.findRegion("224"));
			shengli.setPosition(620, 280);
		}else{
			shengli   = new Image(LoadFightingAssets.atlas_fight.findRegion("225"));
			shengli.setPosition(530, 210);
		}
		layout.addActor(shengli);
		//个人奖励经验
		VerticalGroup ver = getUserVer();
		ver.setPosition(380, (layout.getHeight()-ver.getHeight())/2+100);
		layout.addActor(ver);
		//银币
		Image qian = new Image(LoadFightingAssets.atlas_fight.findRegion("222"));
		qian.setPosition(400, 220);
		layout.addActor(qian);	
		// Stretchable bar behind a value; the 100/100/10/10 split keeps its ends and edges
		// unscaled.
		NinePatch region = new NinePatch(LoadFightingAssets.atlas_fight.findRegion("220"), 100, 100, 10, 10);
		Division div = new Division(region);
		div.setSize(350, 30);
		TAGLabel qianLabel = new TAGLabel("<font style=\"white\">银币: </font>"+jinqian,LoadPubAssets.skin);
		qianLabel.setPosition((div.getWidth()-qianLabel.getWidth())/2, (div.getHeight()-qianLabel.getHeight())/2);
		div.addActor(qianLabel);
		div.setPosition(380, 180);
		layout.addActor(div);
		// Fights that can drop equipment show a single item slot.
		if(type == NORMAL||type == PK){
			//物品
			Image wupin = new Image(LoadFightingAssets.atlas_fight.findRegion("223"));
			wupin.setPosition(410, 140);
			layout.addActor(wupin);
			HorizontalGroup wupinHor = new HorizontalGroup();
			wupinHor.setMargin(20);
			GoodsBox goods1 = new GoodsBox(LoadPubAssets.skin);
			// The slot stays empty when code is null (a loss or PK) or empty.
			if(code!=null&&!code.equals("")){
				goods1.setImage(XzlyTools.getEquipImageByCode(code));
			}
			goods1.setTouchable(Touchable.disabled);
			wupinHor.addActor(goods1);
			wupinHor.setPosition(510, 40);
			layout.addActor(wupinHor);
		}else{
			if(type ==TIAOZHAN){
				//声望
				Image shengwangImage = new Image(LoadFightingAssets.atlas_fight.findRegion("351"));
				shengwangImage.setPosition(400, 140);
				layout.addActor(shengwangImage);	
				NinePatch region1 = new NinePatch(LoadFightingAssets.atlas_fight.findRegion("220"), 100, 100, 10, 10);
				Division div1 = new Division(region1);
				div1.setSize(350, 30);
				Label shengwangLabel = new Label(shengwang,LoadPubAssets.skin);
				shengwangLabel.setPosition((div1.getWidth()-shengwangLabel.getWidth())/2, (div1.getHeight()-shengwangLabel.getHeight())/2);
				div1.addActor(shengwangLabel);
				div1.setPosition(380, 90);
				layout.addActor(div1);
			}else{
				Image yuehunImage = new Image(LoadFightingAssets.atlas_fight.findRegion("352"));
				yuehunImage.setPosition(400, 140);
				layout.addActor(yuehunImage);	
				NinePatch region1 = new NinePatch(LoadFightingAssets.atlas_fight.findRegion("220"), 100, 100, 10, 10);
				Division div1 = new Division(region1);
				div1.setSize(350, 30);
				Label yuehunLabel = new Label(yuehun,LoadPubAssets.skin);
				yuehunLabel.setPosition((div1.getWidth()-yuehunLabel.getWidth())/2, (div1.getHeight()-yuehunLabel.getHeight())/2);
				div1.addActor(yuehunLabel);
				div1.setPosition(380, 90);
				layout.addActor(div1);
			}
		}
		
		final TextImageButton close=new TextImageButton(LoadPubAssets.atlas_public.findRegion("239"), LoadPubAssets.skin,"button");
		close.addListener(new SingleClickListener()
		{
			@Override
			public void onClick(InputEvent event, float x, float y)
			{
				FightOverDialog.this.hide();
				// Each type returns to its own screen, and unknown types go home. NORMAL also sets
				// XzlyTools.isFuBen before going home.
				switch (type) {
				case NORMAL:
					XzlyTools.isFuBen=true;
					GameManager.getIntance().change(new HomeScreen(),LoadType.DISS_LOAD,3,true);
					break;
				case FightOverDialog.PK:
					GameManager.getIntance().change(new FriendsScreen(false),LoadType.DISS_LOAD,3,true);
					break;
				case FightOverDialog.JINGYING:
					GameManager.getIntance().change(new XueYeZhiTaScreen(false),LoadType.DISS_LOAD,3,true);
					break;
				case FightOverDialog.TIAOZHAN:
					GameManager.getIntance().change(new JingjichangScreen(false),LoadType.DISS_LOAD,3,true);
					break;	
				default:
					GameManager.getIntance().change(new HomeScreen(),LoadType.DISS_LOAD,3,true);
					break;
				}
				
			}
		});
		close.setPosition(700,30 );
		layout.addActor(close);
		
	}

	/**
	 * Builds one name label and one experience bar for each entry in XzlyTools.getName().
	 */
	public VerticalGroup getUserVer() {
		VerticalGroup ver = new VerticalGroup();
		ver.setGravity(HorizontalGroup.LEFT);
		ver.setMargin(0);
		// Names and hero data are indexed together, so the hero list needs at least as many
		// entries as the name list.
		for(int i=0;i<XzlyTools.getName().size();i++){
			String str ="";
			// The level-up text appears only on a win, for heroes whose isLev flag is set.
			if(isSuccess&&Singleton.getIntance().getHeroDatas().get(i).getIsLev()){
				str="恭喜升级";
			}
			Label name = new Label("      "+XzlyTools.getName().get(i)+"  "+str,LoadPubAssets.skin,"brown");
			NinePatch region = new NinePatch(LoadFightingAssets.atlas_fight.findRegion("220"), 100, 100, 10, 10);
			Division div = new Division(region);
			div.setSize(300, 30);
			
			Image image = new Image(LoadFightingAssets.atlas_fight.findRegion("221"));
			// Every hero's bar shows the same jingyan amount.
			Label jiangli = new Label(jingyan,LoadPubAssets.skin);
			HorizontalGroup hor = new HorizontalGroup();
			hor.setMargin(30);
			hor.addActor(image);
			hor.addActor(jiangli);
			hor.setPosition((div.getWidth()-hor.getWidth())/2, (div.getHeight()-hor.getHeight())/2);
			div.addActor(hor);
			ver.addActor(name);
			ver.addActor(div);
		}
		return ver;
	}
	
}
