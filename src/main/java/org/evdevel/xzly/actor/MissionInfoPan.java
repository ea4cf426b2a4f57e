/*
 * Builds a clickable panel that shows the current mission's name and goal and, when clicked, sends
 * the player toward the mission's target NPC. The click handler reads the shared Singleton state.
 * If the target's city matches the user's city, it walks selectRole to the NPC and runs that NPC's
 * dialogue on arrival. Otherwise it opens the world map at the target city. update must be called
 * to refresh the labels from the same state.
 */
package org.evdevel.xzly.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.interfaces.IWorld;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.MoveHorizontalGroup;

import org.evdevel.xzly.dialogs.WorldMapDialog;
import org.evdevel.xzly.roles.NPC;
import org.evdevel.xzly.roles.Role;
import org.evdevel.xzly.utils.Singleton;

/* 任务信息面板
 */
public class MissionInfoPan extends Table {
	private Label name,goal;
	public MissionInfoPan(final Role selectRole, final IWorld iWorld,MoveHorizontalGroup group){
		add(new Label("点此自动寻路", LoadPubAssets.skin,"red")).row();
		name = new Label("当前任务名", LoadPubAssets.skin,"green");
		name.setFontScale(0.8f);
		goal = new Label("当前任务目标", LoadPubAssets.skin,"green");
		goal.setFontScale(0.8f);
		goal.setWidth(200);
		goal.setWrap(true);
		goal.setAlignment(Align.center);
		add(name).row();
		add(goal).width(200);
		this.pack();
		setTouchable(Touchable.enabled);
		addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				Singleton.getIntance().isAutoWalk = true;
				// Drops the first character of targetNpc and parses the rest as an integer, so a
				// non-numeric remainder throws NumberFormatException.
				int nextNpc_int = Integer.valueOf(Singleton.getIntance().currentMisson.targetNpc.substring(1));
				// 10号NPC随任务进度位于不同城市
				if (nextNpc_int==10) {
					// The hundreds digit encodes the city: NPC 10 becomes 110 after mission 19 and
					// 210 after mission 49.
					if (Singleton.getIntance().getUserData().getUser_mission_id() > 19) {
						nextNpc_int += 100;
					}
					if (Singleton.getIntance().getUserData().getUser_mission_id() > 49) {
						nextNpc_int += 100;
					}
				}
				// For example, 110 gives city 1 and NPC 10 through 110 % 100.
				if(nextNpc_int/100==Singleton.getIntance().getUserData().getUser_city()){
					final NPC nextNpc = (NPC) iWorld.findRole(nextNpc_int%100);
					selectRole.setMubiao(nextNpc.getId());
					selectRole.walkTo(nextNpc.getX(), nextNpc.getY(), 5, new Runnable() {
						@Override
						public void run() {
							nextNpc.say(selectRole, iWorld);
						}
					});
				}else{
					final int targetCity = nextNpc_int/100;
					final WorldMapDialog dialog = new WorldMapDialog();
					dialog.show(GameManager.getIntance().getBaseScreen().getGameStage());
					// after delays gotoCity until the dialog's already queued actions have
					// finished.
					dialog.addAction(Actions.after(Actions.run(new Runnable() {
						@Override
						public void run() {
							dialog.gotoCity(targetCity);
						}
					})));
				}
			}
		});
	}
	public void update(){
		// Past mission 73 the panel's children are removed. A status other than 0, 1 or 2 leaves
		// the name unchanged, while full-width parentheses in the goal are turned into ASCII ones.
		if(Singleton.getIntance().getUserData().getUser_mission_id()<=73){
			if(Singleton.getIntance().getUserData().getUser_mission_status()==0){
				//可接任务
				name.setText(Singleton.getIntance().currentMisson.mName+"(可接)");
			}else if(Singleton.getIntance().getUserData().getUser_mission_status()==1){
				//已接任务
				name.setText(Singleton.getIntance().currentMisson.mName+"(已接)");
			}else if(Singleton.getIntance().getUserData().getUser_mission_status()==2){
				//完成任务
				name.setText(Singleton.getIntance().currentMisson.mName+"(完成)");
			}
			goal.setText(Singleton.getIntance().currentMisson.goal.replaceAll("（", "(").replaceAll("）", ")"));
		}else{
			this.clear();
		}
	}
}
