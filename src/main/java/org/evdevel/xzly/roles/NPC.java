/*
 * Base class for the town characters that run a chained mission. The user data holds a mission
 * status: 0 means the current mission is not yet taken, 1 that it is in progress, 2 that it is
 * ready to hand in; the singleton's currentMisson names the start and target characters by class
 * simple name. Talking to a character opens one shared MissionDialog whose left button moves the
 * status forward. Each status change is sent with GameManager.send. The final commit is posted on
 * a worker thread and applied on the render thread, which advances the user to the next mission
 * id. The tip image above each character shows whether it is the one to visit next.
 */
package org.evdevel.xzly.roles;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.MessageDialog;
import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.editor.ArcticAction;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.IWorld;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.xzly.mission.MissionLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.xzly.datas.Datas;
import org.evdevel.xzly.datas.HeroData;
import org.evdevel.xzly.datas.UserData;
import org.evdevel.xzly.dialogs.FBDialog;
import org.evdevel.xzly.dialogs.MissionDialog;
import org.evdevel.xzly.dialogs.WorldMapDialog;
import org.evdevel.xzly.screens.MenuScreen;
import org.evdevel.xzly.utils.Singleton;
import org.evdevel.xzly.utils.XzlyTools;

public abstract class NPC extends Role {
    /**
     * One dialog shared by every NPC instance. defaultDialog hides the old one and replaces it.
     * commitMission, notyetDialog, midMission and fabuMission only rewrite this field's content
     * and button, so defaultDialog must have run before any of them.
     */
    private static MissionDialog dialog;
    /**
     * Hidden by default. update swaps its drawable between the two home-asset marks and decides
     * when it is visible.
     */
    public Image tip; //对话提示 问号

    /**
     * init() is called from this constructor, so an override of init in a subclass runs before
     * that subclass's own field initialisers.
     */
    public NPC(ArcticAction.Anim[] anims, TextureRegion... textureRegions) {
        super(anims, textureRegions);
        init();
    }


    protected void init() {
        setAsRole(NPC_2);

        tip = new Image(LoadHomeAssets.wenhao);
        // The origin is centred so that the endless 0.8 to 1.2 scale pulse (one second each way)
        // grows and shrinks around the middle of the mark rather than its corner.
        tip.setOrigin(tip.getWidth() / 2, tip.getHeight() / 2);
        tip.addAction(Actions.forever(Actions.sequence(
                Actions.scaleTo(0.8f, 0.8f, 1),
                Actions.scaleTo(1.2f, 1.2f, 1)
        )));
        // Sits on top of the character, using the height the actor has at init time.
        tip.setPosition(0,getHeight());
        tip.setScaling(Scaling.fit);
        addActor(tip);
        tip.setVisible(false);
    }


    /**
     * Builds a character by reflection from its code, for example code N010 loads
     * org.evdevel.xzly.npc.N010 through its no-argument constructor. Any failure (unknown class,
     * no such constructor, not an NPC) is printed and gives null, so callers must check the
     * result.
     */
    public static NPC create(String code){
        NPC npc = null;
        try {
            Class<?> c = Class.forName("org.evdevel.xzly.npc."+code);
            npc =(NPC) c.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return npc;
    }

    public abstract String getDefaultConversation();
    public abstract String getImageName();

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Moves the stage point into the scrolled home background before the normal hit test. x is
        // scaled by scaleX and shifted by the camera's left edge (camera.position.x minus half the
        // background width, w). y is only scaled, since the scroll is horizontal. It relies on the
        // inherited world field being set.
        return super.hit(getScaleX()*x+(world.getHomeBackgroud().camera.position.x-world.getHomeBackgroud().w/2f), getScaleX()*y, touchable);
    }

    /**
     * Any talk stops auto-walking. The character whose class is N010 opens an FBDialog instead of
     * the mission dialog, so it never offers mission buttons.
     */
    public void say(final Role selectRole, final IWorld iWorld) {
        Singleton.getIntance().isAutoWalk  = false;
        if(this.getClass().getSimpleName().equals("N010")){
            FBDialog dialog = new FBDialog();
            dialog.show(GameManager.getIntance().getBaseScreen().getGameStage());
        }else{
            defaultDialog(selectRole,iWorld);
        }
    }

    /**
     * Refreshes the mark for the current status. At status 0 the target character shows the tanhao
     * drawable, and at status 2 it shows wenhao. At status 1, and for every other character, the
     * mark stays hidden by the first line.
     */
    public void update(){
        tip.setVisible(false);
        if(Singleton.getIntance().getUserData().getUser_mission_status() == 0){
            if(this.getClass().getSimpleName().equals(Singleton.getIntance().currentMisson.targetNpc)){
                tip.setDrawable(LoadHomeAssets.tanhao);
                tip.setVisible(true);
            }
        }else if(Singleton.getIntance().getUserData().getUser_mission_status() == 2 ){
            if(this.getClass().getSimpleName().equals(Singleton.getIntance().currentMisson.targetNpc)){
                tip.setDrawable(LoadHomeAssets.wenhao);
                tip.setVisible(true);
            }
        }
    }

    /**
     * Shows the plain conversation and sets up the left button from the status and this
     * character's role in the current mission. A non-matching character at any status gets the
     * button hidden. A status other than 0, 1 or 2 leaves the button as MissionDialog built it.
     */
    private void defaultDialog(final Role selectRole, final IWorld iWorld) {
        if(dialog != null){
            dialog.hide();
        }
        dialog = new MissionDialog(this);
        dialog.setConent(getDefaultConversation());
        // Status 0: only the target character offers to accept. The button leads to fabuMission,
        // which rewrites this same dialog.
        if(Singleton.getIntance().getUserData().getUser_mission_status() == 0 ){
            if(this.getClass().getSimpleName().equals(Singleton.getIntance().currentMisson.targetNpc)){
                dialog.getLeft().setBorder(LoadHomeAssets.kejieMissionFont);
                dialog.setLeftClick(new Runnable() {
                    @Override
                    public void run() {
                        fabuMission(selectRole, iWorld);
                    }
                });
            }else{
                dialog.getLeft().setVisible(false);
            }
        }else if(Singleton.getIntance().getUserData().getUser_mission_status() == 1){
            if(this.getClass().getSimpleName().equals(Singleton.getIntance().currentMisson.targetNpc)){
                 dialog.getLeft().setBorder(LoadHomeAssets.continueMissionFont);

                dialog.setLeftClick(new Runnable() {
                    @Override
                    public void run() {
                        midMission(selectRole, iWorld);
                    }
                });
            }else if(this.getClass().getSimpleName().equals(Singleton.getIntance().currentMisson.startNpc)){
                dialog.getLeft().setBorder(LoadHomeAssets.yijieMissionFont);
                dialog.setLeftClick(new Runnable() {
                    @Override
                    public void run() {
                        notyetDialog(selectRole, iWorld);
                    }
                });
            }else{
                dialog.getLeft().setVisible(false);
            }
        }else if(Singleton.getIntance().getUserData().getUser_mission_status() == 2){
            if(this.getClass().getSimpleName().equals(Singleton.getIntance().currentMisson.targetNpc)){
                dialog.getLeft().setBorder(LoadHomeAssets.yijieMissionFont);
                dialog.setLeftClick(new Runnable() {
                    @Override
                    public void run() {
                        commitMission(selectRole, iWorld);
                    }
                });
            }else{
                dialog.getLeft().setVisible(false);
            }
        }
        dialog.show(GameManager.getIntance().getBaseScreen().getGameStage());
    }


    /**
     * Same choice as defaultDialog, but it enters the mission step directly instead of waiting for
     * a button press. The walk-to logic uses it when the next character turns out to be this one.
     * The step methods reuse the shared dialog, so it must already exist.
     */
    protected void fenPeiMission(Role selectRole, IWorld iWorld) {
        if(Singleton.getIntance().getUserData().getUser_mission_status() == 0 ){
            if(this.getClass().getSimpleName().equals(Singleton.getIntance().currentMisson.targetNpc)){
                fabuMission(selectRole, iWorld);
            }else{
                defaultDialog(selectRole,iWorld);
            }
        }else if(Singleton.getIntance().getUserData().getUser_mission_status() == 1){
            if(this.getClass().getSimpleName().equals(Singleton.getIntance().currentMisson.targetNpc)){
                midMission(selectRole, iWorld);
            }else if(this.getClass().getSimpleName().equals(Singleton.getIntance().currentMisson.startNpc)){
                notyetDialog(selectRole, iWorld);
            }else{
                defaultDialog(selectRole,iWorld);
            }
        }else if(Singleton.getIntance().getUserData().getUser_mission_status() == 2){
            if(this.getClass().getSimpleName().equals(Singleton.getIntance().currentMisson.targetNpc)){
                commitMission(selectRole, iWorld);
            }else{
                defaultDialog(selectRole,iWorld);
            }
        }
    }

    /**
     * Turns the shared dialog into the hand-in screen (completion text and the reward lines). The
     * button builds the commit request and applies the server's answer.
     */
    private void commitMission(final Role selectRole, final IWorld iWorld) {
        dialog.setConent(Singleton.getIntance().currentMisson.acConversation);
        dialog.getJinyan().setText("奖励经验:"+Singleton.getIntance().currentMisson.rewardExp);
        dialog.getYinbi().setText("奖励银币:"+Singleton.getIntance().currentMisson.rewardGold);
        dialog.getLeft().setBorder(LoadHomeAssets.commitMissionFont);
        dialog.setLeftClick(new Runnable() {

            @Override
            public void run() {
                final JSONObject sendJson = new JSONObject();
                try {
                    // Gold, hero experience and levels are changed locally at click time, before
                    // the server replies.
                    Singleton.getIntance().getUserData().setUser_mcoin(Singleton.getIntance().getUserData().getUser_mcoin()+Singleton.getIntance().currentMisson.rewardGold);
                //功能开启
                    if (Singleton.getIntance().currentMisson.opening != null && !Singleton.getIntance().currentMisson.opening.equals("")) {
                        // The label is mapped by getOpening, and an unknown label passes -1 to
                        // kaiqi.
                        iWorld.kaiqi(getOpening(Singleton.getIntance().currentMisson.opening));
                    }
                    // Collects only the heroes whose level rises, keyed by hero id as a string. It
                    // is sent as lev_hero.
                    JSONObject heroLevels = new JSONObject();
                    for(int i =0;i<Singleton.getIntance().getHeroDatas().size();i++)
                    {
                        // Every hero gets the full reward. For example, 80 exp plus a 50 reward is
                        // 130, and the level is whatever getLevNum returns for 130. The level is
                        // only written and announced if it is higher than the stored one.
                        int newExp = Singleton.getIntance().getHeroDatas().get(i).getHero_exp()+Singleton.getIntance().currentMisson.rewardExp;
                        int newLevel = XzlyTools.getLevNum(newExp);
                        if(newLevel>Singleton.getIntance().getHeroDatas().get(i).getHero_lev())
                        {
                            heroLevels.put(""+Singleton.getIntance().getHeroDatas().get(i).getHero_id(),newLevel);
                            Singleton.getIntance().getHeroDatas().get(i).setHero_lev(newLevel);
                            Singleton.getIntance().getHeroDatas().get(i).setRoleData(true);
                            if(Singleton.getIntance().getHeroDatas().get(i).getIsleade()==1)
                            {
                                LoadPubAssets.soundPool.play(LoadPubAssets.sound_shengji);
                                iWorld.shengji();
                            }
                        }
                        // Experience is stored even when the level does not change.
                        Singleton.getIntance().getHeroDatas().get(i).setHero_exp(newExp);

                        // The leader hero (isleade 1) mirrors its experience and level into the
                        // user data, and only its level-up plays the sound and calls shengji.
                        if(Singleton.getIntance().getHeroDatas().get(i).getIsleade()==1)
                        {
                            Singleton.getIntance().getUserData().setUser_exp(Singleton.getIntance().getHeroDatas().get(i).getHero_exp());
                            Singleton.getIntance().getUserData().setUser_lev(Singleton.getIntance().getHeroDatas().get(i).getHero_lev());
                        }
                    }
                    if(Singleton.getIntance().currentMisson.rewardWuPi != null){
                        // once: getMissionWupi shows a toast for each item
                        JSONArray wupi = getMissionWupi();
                        if(wupi.size() != 0)
                            sendJson.put("code", wupi);
                    }


                    // The mission id has not been advanced yet, so these checks match the mission
                    // being handed in. Missions 26 and 16 each add one fixed companion with its
                    // class and skill list, and the friend key also decides which error text and
                    // post-processing apply below.
                    if (Singleton.getIntance().getUserData().getUser_mission_id() == 26) {
                        JSONObject friend = new JSONObject();
                        friend.put("hero_role", 1);
                        friend.put("hero_class", "P002");
                        JSONArray skillArray = new JSONArray();
                        skillArray.put("JN03");
                        skillArray.put("JN08");
                        skillArray.put("JN04");
                        friend.put("skill", skillArray);
                        sendJson.put("friend", friend);
                        GameManager.getIntance().showToast("罗兰加入队伍");
                    } else if (Singleton.getIntance().getUserData().getUser_mission_id() == 16) {
                        JSONObject friend = new JSONObject();
                        friend.put("hero_role", 2);
                        friend.put("hero_class", "P003");
                        JSONArray skillArray = new JSONArray();
                        skillArray.put("JN02");
                        skillArray.put("JN07");
                        friend.put("skill", skillArray);
                        sendJson.put("friend", friend);
                        GameManager.getIntance().showToast("亚瑟加入队伍");
                    }

                    // The server gets the reward amounts as well as the already-applied local
                    // level changes.
                    sendJson.put("jingyan", Singleton.getIntance().currentMisson.rewardExp);
                    sendJson.put("mcoin", Singleton.getIntance().currentMisson.rewardGold);
                    sendJson.put("lev_hero",heroLevels);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The post blocks, so it runs off the render thread. A null reply is treated as
                // failure.
                GameManager.getIntance().startThread(new Runnable() {
                    public void run() {
                        final JSONObject exObj = (JSONObject) GameManager.getIntance().post("commitMission", sendJson);
                        // the user data, the scene and the dialogs are the render thread's
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if (exObj != null) {
                                    // Only a commit that adds a companion reloads the hero list
                                    // from the reply, because the server then returns the new
                                    // party under heros.
                                    if(sendJson.has("friend")){
                                        setLoginExtra(exObj);
                                    }
                                }else {
                                    // On failure the user is told to log in again. Confirming
                                    // clears the bag maps and switches to the menu screen.
                                    final MessageDialog mess = MessageDialog.make(LoadPubAssets.sure, null, sendJson.has("friend") ? "获取好友失败,请退出重新登陆!" : "提交任务失败,请退出重新登陆!");
                                    mess.show(GameManager.getIntance().getBaseScreen().getGameStage());
                                    mess.setLeftClickListener(new SingleClickListener() {
                                        @Override
                                        public void onClick(InputEvent event, float x, float y) {
                                            backMenu();
                                            GameManager.getIntance().change(new MenuScreen(), LoadType.DISS_LOAD, 1, true);
                                        }
                                    });
                                    // the server did not take the commit: the mission stays
                                    return;
                                }
                                // Success moves to the next mission (id plus one) at status 0. It
                                // then reloads its data and target and refreshes the world and
                                // this character's mark before closing the dialog the shared field
                                // holds at that moment.
                                Singleton.getIntance().getUserData().setUser_mission_id(Singleton.getIntance().getUserData().getUser_mission_id()+1);

                                Singleton.getIntance().getUserData().setUser_mission_status(0);
                                Singleton.getIntance().currentMisson = new MissionLoad(Singleton.getIntance().getUserData().getUser_mission_id());
                                Singleton.getIntance().currentMisson.setTargetNpc();
                                iWorld.update();
                                update();
                                dialog.hide();
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * Clears the singleton's bag maps, if any, before leaving for the menu.
     */
    public void backMenu() {
        if(Singleton.getIntance().getBagMaps() != null){
            Singleton.getIntance().getBagMaps().clear();
        }
    }

    /**
     * Maps a feature label from the mission data to the number passed to iWorld.kaiqi. Seven
     * labels are known, for example the second one checked gives 3, and any other label returns
     * -1.
     */
    protected int getOpening(String opening) {
        int r = -1;
        if (opening.equals("每日任务")) {
            r = 6;
        }else if (opening.equals("强化装备")) {
            r = 3;
        }else if (opening.equals("好友")) {
            r = 4;
        }else if (opening.equals("升级魔法")) {
            r = 2;
        }else if (opening.equals("排行")) {
            r = 100;
        }else if (opening.equals("恶魔的宝藏")) {
            r = 9;
        }else if (opening.equals("血夜之塔")) {
            r = 8;
        }
        return r;
    }

    /**
     * Item codes granted by the first three missions, read from the mission id before it is
     * advanced. Mission 1 gives one item chosen by the user's role, and missions 2 and 3 give two
     * items each. Every other mission returns an empty array, which the caller leaves out of the
     * request.
     */
    protected JSONArray getMissionWupi() {
        JSONArray code = new JSONArray();
        if(Singleton.getIntance().getUserData().getUser_mission_id() == 1){
            // Roles other than 0, 1 and 2 fall through with no item and no toast.
            switch (Singleton.getIntance().getUserData().getUser_role()) {
                case 0:
                    code.add("ZB010");
                    GameManager.getIntance().showToast("获得暗夜之爪,点击背包查看");
                    break;
                case 1:
                    code.add("ZB030");
                    GameManager.getIntance().showToast("获得暗夜之弓,点击背包查看");
                    break;
                case 2:
                    code.add("ZB020");
                    GameManager.getIntance().showToast("获得暗夜之刃,点击背包查看");
                    break;
            }
        }else if(Singleton.getIntance().getUserData().getUser_mission_id() == 2){
            code.add("ZB050");
            GameManager.getIntance().showToast("获得暗夜之甲,点击背包查看");
            code.add("ZB060");
            GameManager.getIntance().showToast("获得暗夜之履,点击背包查看");
        }else if(Singleton.getIntance().getUserData().getUser_mission_id() == 3){
            code.add("ZB040");
            GameManager.getIntance().showToast("获得暗夜之笠,点击背包查看");
            code.add("ZB070");
            GameManager.getIntance().showToast("获得暗夜之 魂,点击背包查看");
        }
        return code;
    }

    /**
     * Reply of the start character while the mission is still in progress. The button sends the
     * player on to the target character.
     */
    private void notyetDialog(final Role selectRole, final IWorld iWorld) {
        dialog.setConent(Singleton.getIntance().currentMisson.unConversation);
        dialog.getJinyan().setText("奖励经验:"+Singleton.getIntance().currentMisson.rewardExp);
        dialog.getYinbi().setText("奖励银币:"+Singleton.getIntance().currentMisson.rewardGold);
        dialog.getLeft().setBorder(LoadHomeAssets.continueMissionFont);

        dialog.setLeftClick(new Runnable() {
            @Override
            public void run() {
                //继续任务
                int nextNpc_int = Integer.valueOf(Singleton.getIntance().currentMisson.targetNpc.substring(1));

                // targetNpc is a letter followed by digits. Dropping the letter and parsing gives,
                // for example, 10 for N010 or 105 for N105. The last two digits are the role id in
                // the current world (105 % 100 = 5), and the hundreds are the city. If the target
                // is this same character, the mission step is entered directly.
                final NPC nextNpc = (NPC) iWorld.findRole(nextNpc_int%100 );
                if (nextNpc == NPC.this){
                    fenPeiMission(selectRole, iWorld);
                }else{
                    dialog.hide();
                    Singleton.getIntance().isAutoWalk = true;
                    // Character 10 has no city digits in its code. Its city is taken from
                    // progress: past mission 19 it counts as city 1 (110), and past mission 49 as
                    // city 2 (210).
                    if (nextNpc_int == 10) {
                        if (Singleton.getIntance().getUserData().getUser_mission_id() > 19) {
                            nextNpc_int += 100;
                        }
                        if (Singleton.getIntance().getUserData().getUser_mission_id() > 49) {
                            nextNpc_int += 100;
                        }
                    }
                    // In the same city, the player walks to the target (passing 5 to walkTo) and
                    // talks to it on arrival, with the target id set through setMubiao. Otherwise
                    // the world map opens on the target city.
                    if (nextNpc_int/100 == Singleton.getIntance().getUserData().getUser_city()) {
                        selectRole.setMubiao(nextNpc.getId());
                        selectRole.walkTo(nextNpc.getX(), nextNpc.getY(), 5, new Runnable() {
                            @Override
                            public void run() {
                                nextNpc.say(selectRole, iWorld);
                            }
                        });
                    } else {
                        final int targetCity = nextNpc_int/100;
                        final WorldMapDialog dialog = new WorldMapDialog();
                        dialog.show(GameManager.getIntance().getBaseScreen().getGameStage());
                        // Actions.after waits for the actions already running on the map dialog,
                        // such as its show animation, before moving to the city.
                        dialog.addAction(Actions.after(Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                dialog.gotoCity(targetCity);
                            }
                        })));
                    }
                }

            }
        });
    }

    /**
     * The target character's mid-mission reply. Its button marks the mission ready to hand in
     * (status 2) and sends the player to whichever character the mission now targets.
     */
    private void midMission(final Role selectRole, final IWorld iWorld) {
        dialog.setConent(Singleton.getIntance().currentMisson.midConversation);
        dialog.getJinyan().setText("奖励经验:"+Singleton.getIntance().currentMisson.rewardExp);
        dialog.getYinbi().setText("奖励银币:"+Singleton.getIntance().currentMisson.rewardGold);
        dialog.getLeft().setBorder(LoadHomeAssets.finishMissionFont);

        dialog.setLeftClick(new Runnable() {
            @Override
            public void run() {
                //完成任务
                Singleton.getIntance().getUserData().setUser_mission_status(2);
                GameManager.getIntance().send("user_mission_status",2);
                // setTargetNpc is called after the status change and before targetNpc is read just
                // below, so the walk goes to the target for status 2.
                Singleton.getIntance().currentMisson.setTargetNpc();
                iWorld.update();
                update();

                int nextNpc_int = Integer.valueOf(Singleton.getIntance().currentMisson.targetNpc.substring(1));

                final NPC nextNpc = (NPC) iWorld.findRole(nextNpc_int%100 );
                // If the hand-in character is this one, fenPeiMission goes straight to
                // commitMission in the same dialog. Otherwise the player walks there without a
                // city check, unlike notyetDialog.
                if (nextNpc == NPC.this){
                    fenPeiMission(selectRole, iWorld);
                }else{
                    dialog.hide();
                    Singleton.getIntance().isAutoWalk  = true;
                    selectRole.setMubiao(nextNpc.getId());
                    selectRole.walkTo(nextNpc.getX(), nextNpc.getY(), 5, new Runnable() {
                        @Override
                        public void run() {
                            nextNpc.say(selectRole, iWorld);
                        }
                    });
                }
            }
        });
    }

    /**
     * Offers the current mission. Accepting sets status 1, re-reads the target and sends the
     * status. The target code's number then picks what happens next.
     */
    private void fabuMission(final Role selectRole, final IWorld iWorld) {
        dialog.setConent(Singleton.getIntance().currentMisson.startConversation);
        dialog.getJinyan().setText("奖励经验:"+Singleton.getIntance().currentMisson.rewardExp);
        dialog.getYinbi().setText("奖励银币:"+Singleton.getIntance().currentMisson.rewardGold);
        dialog.getLeft().setBorder(LoadHomeAssets.acceptMissionFont);

        dialog.setLeftClick(new Runnable() {
            @Override
            public void run() {
                //领取任务
                Singleton.getIntance().getUserData().setUser_mission_status(1);
                // The target is re-read after the status change, so nextNpc_int below is the
                // target for status 1.
                Singleton.getIntance().currentMisson.setTargetNpc();
                GameManager.getIntance().send("user_mission_status",1);
                iWorld.update();
                update();
                int nextNpc_int = Integer.valueOf(Singleton.getIntance().currentMisson.targetNpc.substring(1));
                final NPC nextNpc ;
                switch (nextNpc_int) {
                    // Target 900 needs no trip: the mission becomes ready at once, and this dialog
                    // turns into the hand-in screen.
                    case 900:
                        Singleton.getIntance().getUserData().setUser_mission_status(2);
                        Singleton.getIntance().currentMisson.setTargetNpc();
                        GameManager.getIntance().send("user_mission_status",2);
                        iWorld.update();
                        update();
                       commitMission(selectRole, iWorld);
                        break;
                    // Targets 901 and 902 open the world map on city 1 or 2. Only after the map's
                    // running actions end is the mission set to status 2 and sent. The shared
                    // dialog is not hidden here.
                    case 901:
                        Singleton.getIntance().isAutoWalk = true;
                        final WorldMapDialog dialog2 = new WorldMapDialog();
                        dialog2.show(GameManager.getIntance().getBaseScreen().getGameStage());
                        dialog2.addAction(Actions.after(Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                dialog2.gotoCity(1);
                                Singleton.getIntance().getUserData().setUser_mission_status(2);
                                Singleton.getIntance().currentMisson.setTargetNpc();
                                GameManager.getIntance().send("user_mission_status",2);
                            }
                        })));
                        break;
                    case 902:
                        Singleton.getIntance().isAutoWalk = true;
                        final WorldMapDialog dialog1 = new WorldMapDialog();
                        dialog1.show(GameManager.getIntance().getBaseScreen().getGameStage());
                        dialog1.addAction(Actions.after(Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                dialog1.gotoCity(2);
                                Singleton.getIntance().getUserData().setUser_mission_status(2);
                                Singleton.getIntance().currentMisson.setTargetNpc();
                                GameManager.getIntance().send("user_mission_status",2);
                            }
                        })));
                        break;
                   // Any other target is a character in the current world, found by the last two
                   // digits and reached as in midMission.
                   default :
                       nextNpc  = (NPC) iWorld.findRole(nextNpc_int%100 );
                       if (nextNpc == NPC.this){
                           fenPeiMission(selectRole, iWorld);
                       }else{
                           dialog.hide();
                           Singleton.getIntance().isAutoWalk  = true;
                           selectRole.setMubiao(nextNpc.getId());
                           selectRole.walkTo(nextNpc.getX(), nextNpc.getY(), 5, new Runnable() {
                               @Override
                               public void run() {
                                   nextNpc.say(selectRole, iWorld);
                               }
                           });
                       }
                       break;
                }
            }
        });
    }


    /**
     * Rebuilds the whole hero list from the heros array of the commit reply. It reads id, owner,
     * role, class, level, experience, the leader flag, and the equip and skill maps.
     */
    private void setLoginExtra(JSONObject exObj){

        try {
            JSONArray array = exObj.getJSONArray("heros");
            // Zhanli is reset to 0 before the heroes are rebuilt.
            Singleton.getIntance().getUserData().setUser_zhanli(0);
            Singleton singleton = Singleton.getIntance();
            UserData userData = singleton.getUserData();
            List<HeroData>  heroDatas = new ArrayList<HeroData>();
            for(int i=0;i<array.length();i++)
            {
                JSONObject obj =  array.getJSONObject(i);
                HeroData heroData = new HeroData();
                heroData.setHero_id(obj.getInt("hero_id"));
                heroData.setUser_id(obj.getInt("user_id"));
                heroData.setHero_role(obj.getInt("hero_role"));
                heroData.setHero_class(obj.getString("hero_class"));
                heroData.setHero_lev(obj.getInt("hero_lev"));
                heroData.setHero_exp(obj.getInt("hero_exp"));
                heroData.setIsleade(obj.getInt("isleade"));

                // The leader's level, role and experience are copied into the user data.
                if(heroData.getIsleade() == 1){
                    userData.setUser_lev(heroData.getHero_lev());
                    userData.setUser_role(heroData.getHero_role());
                    userData.setUser_exp(heroData.getHero_exp());
                }

                JSONArray equips = obj.getJSONArray("equips");
                Map<Integer,JSONObject> equipMap = Datas.getEquipsByCode(equips,new HashMap<Integer, JSONObject>());
                JSONArray skills = obj.getJSONArray("skills");
                Map<Integer,JSONObject> skillMap = Datas.getSkillsByCode(skills,new HashMap<Integer, JSONObject>());
                heroData.setEquips(equipMap);
                heroData.setSkills(skillMap);
                // Every hero but the last calls the two-argument setRoleData(true, false), and
                // only the last calls setRoleData(true).
                if(i <  array.length()-1)
                    heroData.setRoleData(true,false);
                else
                    heroData.setRoleData(true);
                heroDatas.add(heroData);
            }
            // The singleton's list is replaced only after every entry has parsed. A JSONException
            // leaves the old list in place, though zhanli and any leader fields already copied
            // stay changed.
            singleton.setHeroDatas(heroDatas);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
