/*
 * Runs the game's main menu: a logo, a scrollable first-level menu with arrow buttons, and a
 * hidden second-level account menu, all placed on one full-size layout. Every menu button shares
 * one click listener, which picks its action by parsing the button's numeric name. A vertical drag
 * over the layout scrolls the first-level group one step for every 60 units moved. The account
 * actions pass this screen to GameManager as the callback for the login and registration results.
 * Login_Success then fills Singleton with hero data and opens either HomeScreen or ShopScreen, as
 * chosen by the ischongzhi flag.
 */
package org.evdevel.xzly.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.anotation.Request;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.Toast;
import com.evdevel.gdx.core.assets.LoadMenuAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.ILogin;
import com.evdevel.gdx.core.interfaces.IQuickRegist;
import com.evdevel.gdx.core.interfaces.IRegist;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.VerticalGroup;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.xzly.mission.MissionLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.xzly.datas.Datas;
import org.evdevel.xzly.datas.HeroData;
import org.evdevel.xzly.datas.UserData;
import org.evdevel.xzly.dialogs.AboutDialog;
import org.evdevel.xzly.dialogs.HelpDialog;
import org.evdevel.xzly.dialogs.LoginDialog;
import org.evdevel.xzly.dialogs.QuickNameDialog;
import org.evdevel.xzly.dialogs.RegisteDialog;
import org.evdevel.xzly.dialogs.SelectRoleDialog;
import org.evdevel.xzly.dialogs.SetDialog;
import org.evdevel.xzly.drawables.ScrollGroup;
import org.evdevel.xzly.utils.Singleton;

/**
 * 游戏菜单界面
 *
 */
public class MenuScreen extends GameScreen implements ILogin, IRegist, IQuickRegist {
    /**
     * Full-size table centred on the stage; it is the parent of the logo and both menus, and it
     * carries the drag listener.
     */
    private Table gameLayout;
    /**
     * Holds the visible first-level buttons; both the drag listener and the arrow buttons scroll
     * it.
     */
    private ScrollGroup group;
    /**
     * Column made of the up arrow, the scroll group and the down arrow; it is shown whenever
     * twoLevelMenu is hidden, and the reverse.
     */
    private Table oneLevelMenu;
    private VerticalGroup twoLevelMenu;

    /**
     * Kept as a field because case 101 of the listener fades it in; it starts fully transparent.
     */
    private ImageButton upButton;

    /**
     * Id of the pointer the drag listener is tracking, or -1 when none; only one pointer can drive
     * scrolling at a time.
     */
    int draggingPointer = -1;

    /**
     * Y of the touch where the last scroll step fired; moving it after each step lets a long drag
     * give several steps.
     */
    final Vector2 lastPoint = new Vector2();
    // 0-6：一级菜单；7-11：二级菜单（一键登陆，切换帐号，快速注册，注册，返回）
    public String[] menu = {"29", "30", "34",
            "35", "31", "32", "33",
            "36", "37", "38", "39", "40"};
    /**
     * When true, a successful login pushes ShopScreen instead of changing to HomeScreen; every
     * click clears it, and only case 1 sets it.
     */
    private boolean ischongzhi = false;

    /**
     * Connects the controller with an empty string, then builds Singleton's skills and jingying
     * only when they are still null, so re-entering the menu does not rebuild them.
     */
    @Override
    protected void loadData() {
        GameManager.getIntance().controller.connect("");
        if (Singleton.getIntance().skills == null) {
            Singleton.getIntance().initSkills();
        }
        if (Singleton.getIntance().jingying == null) {
            Singleton.getIntance().initJingying();
        }
    }

    /**
     * Stretches atlas region "215" to the base width and height.
     */
    @Override
    protected Image setBackgroud() {
        Image backgroud = new Image(LoadMenuAssets.atlas_menu
                .findRegion("215"));
        backgroud.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
        return backgroud;
    }

    /**
     * Adds the layout, the logo, the drag listener and both menus to gameStage after the base
     * screen's build has run.
     */
    @Override
    protected void build() {
        super.build();

        gameLayout = new Table();
        gameLayout.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
        // Centres the layout on the stage; for example, a stage 200 units wider than the base
        // width gives x = 100.
        gameLayout.setPosition((gameStage.getWidth() - gameLayout.getWidth())
                / 2, (gameStage.getHeight() - gameLayout.getHeight())
                / 2);
        gameStage.addActor(gameLayout);


        Image logo = new Image(LoadMenuAssets.atlas_menu.findRegion("26"));
        // Centred horizontally, with its top edge 20 units above the top of the layout, since y =
        // height - logoHeight + 20.
        logo.setPosition((gameLayout.getWidth() - logo.getWidth()) / 2,
                gameLayout.getHeight() - logo.getHeight() + 20);
        gameLayout.addActor(logo);


        gameLayout.setTouchable(Touchable.enabled);
        // Added as a capture listener, so it also sees touches that land on the menu buttons
        // inside the layout. This lets a drag that starts on a button still scroll.
        gameLayout.addCaptureListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                // Refuses a second pointer while one is tracked, and for pointer 0 refuses any
                // mouse button other than button 0.
                if (draggingPointer != -1 || (pointer == 0 && button != 0))
                    return false;
                lastPoint.set(x, y);
                draggingPointer = pointer;
                return true;
            }


            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                // Only the tracked pointer's release frees the lock for a new drag.
                if (pointer == draggingPointer)
                    draggingPointer = -1;
            }


            @Override
            public void touchDragged(InputEvent event, float x, float y,
                                     int pointer) {
                // Drags from any other pointer are ignored.
                if (pointer != draggingPointer)
                    return;


                // In scene2d, y grows upward. Starting at y = 100, a drag to 170 calls up() and
                // resets lastPoint.y to 170, so the next step needs 230 or 110. Moves within 60
                // units do nothing.
                if ((y - lastPoint.y) > 60) {
                    group.up();
                    lastPoint.y = y;
                } else if ((y - lastPoint.y) < -60) {
                    group.down();
                    lastPoint.y = y;
                }


            }
        });

        getOneLevelMenu();
        getTwoLevelMenu();

    }

    /**
     * Builds buttons 7 to 11 in a vertical group, placed at the same x as the first-level menu and
     * hidden until button 0 is clicked.
     */
    private void getTwoLevelMenu() {
        twoLevelMenu = new VerticalGroup();
        twoLevelMenu.setMargin(6);

        for (int i = 7; i < 12; i++) {
            TextImageButton menubButton = new TextImageButton(
                    LoadMenuAssets.atlas_menu.findRegion(menu[i]), LoadPubAssets.skin,
                    "menu");
            // The index is stored as the name; the shared listener parses it back to choose the
            // action.
            menubButton.setName("" + i);
            menubButton.addListener(listener);
            twoLevelMenu.addActor(menubButton);
        }
        twoLevelMenu.setPosition(350, 0);
        twoLevelMenu.setVisible(false);
        gameLayout.addActor(twoLevelMenu);
    }

    /**
     * Builds the first-level column: an arrow named "100", the scroll group of buttons, and an
     * arrow named "101".
     */
    private void getOneLevelMenu() {

        oneLevelMenu = new Table();

        upButton = new ImageButton(new TextureRegionDrawable(LoadPubAssets.skin.getRegion("76")),
                new TextureRegionDrawable(LoadPubAssets.skin.getRegion("77")));
        // Puts the rotation origin at the centre of the region, so the arrow image turns in place;
        // 270 degrees here and 90 for the down arrow.
        upButton.getImage().setOrigin(LoadPubAssets.skin.getRegion("76").getRegionWidth() / 2, LoadPubAssets.skin.getRegion("76").getRegionHeight() / 2);
        upButton.getImage().rotate(270);
        upButton.setName("100");
        upButton.addListener(listener);
        // Starts invisible; it becomes visible only after the "101" arrow is clicked.
        upButton.getColor().a = 0;

        oneLevelMenu.add(upButton).row();

        group = new ScrollGroup();
        for (int i = 0; i < 7; i++) {
            System.err.println("%%%%%" + i);
            TextImageButton menubButton = new TextImageButton(
                    LoadMenuAssets.atlas_menu.findRegion(menu[i]), LoadPubAssets.skin,
                    "menu");

            menubButton.setName("" + i);
            menubButton.addListener(listener);
            // Buttons 1 and 2 are created but never added to the group, so the group holds only
            // buttons 0, 3, 4, 5 and 6.
            if (i == 1 || i == 2) {
                menubButton.setVisible(false);
            } else {
                group.addActor(menubButton);
            }
        }
        group.setNum(4);
        group.layout();
        group.setPosition(0, 0);

        oneLevelMenu.add(group).row();

        ImageButton downButton = new ImageButton(new TextureRegionDrawable(LoadPubAssets.skin.getRegion("76")),
                new TextureRegionDrawable(LoadPubAssets.skin.getRegion("77")));
        downButton.getImage().setOrigin(LoadPubAssets.skin.getRegion("76").getRegionWidth() / 2, LoadPubAssets.skin.getRegion("76").getRegionHeight() / 2);
        downButton.getImage().rotate(90);
        downButton.setName("101");
        downButton.addListener(listener);
        downButton.getColor().a = 0;
        // Becomes visible by fading in over one second, after a one-second delay.
        downButton.addAction(Actions.delay(1, Actions.fadeIn(1, Interpolation.circleIn)));

        oneLevelMenu.add(downButton);

        oneLevelMenu.setPosition(350, 1);
        // Packing after all three rows are added sizes the table to its contents.
        oneLevelMenu.pack();

        gameLayout.addActor(oneLevelMenu);
    }

    /**
     * One instance serves every button in both menus. Each name is set to a number, so
     * Integer.valueOf always succeeds for these actors.
     */
    SingleClickListener listener = new SingleClickListener() {

        @Override
        public void onClick(InputEvent event, float x, float y) {
            int name = Integer.valueOf(event.getListenerActor().getName());
            ischongzhi = false;
            switch (name) {
                case 0:
                    twoLevelMenu.setVisible(true);
                    oneLevelMenu.setVisible(false);
                    break;
                // Reads the stored account on a background thread. With no account it only shows a
                // toast; otherwise it sets the flag before calling login, so Login_Success opens
                // the shop.
                case 1:
                    // 登陆后进入商城
                    GameManager.getIntance().startThread(
                            new Runnable() {

                                @Override
                                public void run() {
                                    String[] account = Singleton.getIntance().getAccount();
                                    if (account == null) {
                                        ischongzhi = false;
                                        GameManager.getIntance().showToast("未检测到您的用户名和密码，请选择切换账号登陆！~");
                                    } else {
                                        ischongzhi = true;
                                        GameManager.getIntance().login(account[0],
                                                account[1],
                                                MenuScreen.this);
                                    }
                                }
                            }
                    );

                    break;
                case 2:
                    GameManager.getIntance().getListener().moreGame();
                    break;
                case 3:
                    // 帮助
                    HelpDialog helpDialog = new HelpDialog();
                    helpDialog.show(gameStage);
                    break;
                case 4:
                    // 关于
                    AboutDialog aboutDialog = new AboutDialog();
                    aboutDialog.show(gameStage);
                    break;
                case 5:
                    // 设置
                    SetDialog setDialog = new SetDialog();
                    setDialog.show(gameStage);
                    break;
                case 6:
                    GameManager.getIntance().getListener().exitGame();
                    break;
                // Same as case 1, except the flag stays false, so a successful login goes to
                // HomeScreen.
                case 7:
                    // 一键登陆
                    GameManager.getIntance().startThread(
                            new Runnable() {

                                @Override
                                public void run() {
                                    String[] account = Singleton.getIntance().getAccount();
                                    if (account == null) {
                                        GameManager.getIntance().showToast("未检测到您的用户名和密码，请选择切换账号登陆！~");
                                    } else {
                                        ischongzhi = false;
                                        GameManager.getIntance().login(account[0],
                                                account[1],
                                                MenuScreen.this);
                                    }
                                }
                            }
                    );

                    break;
                case 8:
                    // 切换帐号
                    ischongzhi = false;
                    // The dialog gets this screen as its ILogin, so its result arrives in
                    // Login_Success or Login_Fail.
                    LoginDialog loginDialog = new LoginDialog(MenuScreen.this);
                    loginDialog.show(gameStage);
                    break;
                case 9:
                    // 快速注册
                    GameManager.getIntance().startThread(new Runnable() {
                        @Override
                        public void run() {
                            GameManager.getIntance().quickRegist(MenuScreen.this);
                        }
                    });
                    break;
                case 10:
                    // 注册
                    RegisteDialog registeDialog = new RegisteDialog(
                            MenuScreen.this);
                    registeDialog.show(gameStage);
                    break;
                case 11:
                    // 返回一级菜单
                    twoLevelMenu.setVisible(false);
                    oneLevelMenu.setVisible(true);
                    break;
                // Arrow "100" calls down() and arrow "101" calls up(). Clicking "101" also fades
                // in arrow "100", so that arrow appears only after "101" has been used.
                case 100:
                    group.down();
                    break;
                case 101:
                    group.up();
                    upButton.addAction(Actions.delay(1, Actions.fadeIn(1, Interpolation.circleIn)));

                    break;
            }
        }
    };


    @Override
    public void QuickRegist_Success(JSONObject object) {
        try {
            //字符串类型
            final String name = object.getString("user_loginname");
            final String pw = object.getString("user_password");
            Singleton.getIntance().setAccount(name, pw);
            QuickNameDialog dialog = QuickNameDialog.make(name, pw);
            dialog.show(gameStage);
            dialog.setLeftClickListener(new SingleClickListener() {
                @Override
                public void onClick(InputEvent event, float x, float y) {
                    GameManager.getIntance().login(name, pw, MenuScreen.this);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void QuickRegist_Fail(JSONObject object) {
    }


    @Override
    public void Regist_Success(JSONObject object) {
        try {
            Singleton.getIntance().setAccount(object.getString("user_loginname"), object.getString("user_password"));
            SelectRoleDialog dialog = new SelectRoleDialog(object, this);
            dialog.show(gameStage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void Regist_Fail(JSONObject object) {
        try {
            GameManager.getIntance().showToast(object.getString("info"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void Login_Success(JSONObject extra) {
        try {
            JSONArray array = extra.getJSONArray("heros");
            Singleton singleton = Singleton.getIntance();
            UserData userData = singleton.getUserData();


            List<HeroData> heroDatas = new ArrayList<HeroData>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                HeroData heroData = new HeroData();
                heroData.setHero_id(obj.getInt("hero_id"));
                heroData.setUser_id(obj.getInt("user_id"));
                heroData.setHero_role(obj.getInt("hero_role"));
                heroData.setHero_class(obj.getString("hero_class"));
                heroData.setHero_lev(obj.getInt("hero_lev"));
                heroData.setHero_exp(obj.getInt("hero_exp"));
                heroData.setIsleade(obj.getInt("isleade"));
                if (heroData.getIsleade() == 1) {
                    userData.setUser_lev(heroData.getHero_lev());
                    userData.setUser_role(heroData.getHero_role());
                    userData.setUser_exp(heroData.getHero_exp());
                }
                JSONArray equips = obj.getJSONArray("equips");
                // A fresh map is passed each time, so no hero shares equipment or skill entries
                // with another.
                Map<Integer, JSONObject> equipMap = Datas.getEquipsByCode(equips, new HashMap<Integer, JSONObject>());
                JSONArray skills = obj.getJSONArray("skills");
                Map<Integer, JSONObject> skillMap = Datas.getSkillsByCode(skills, new HashMap<Integer, JSONObject>());

                heroData.setEquips(equipMap);
                heroData.setSkills(skillMap);
                heroData.setRoleData(true, false);
                heroDatas.add(heroData);
            }


            singleton.setHeroDatas(heroDatas);

            singleton.currentMisson = new MissionLoad(userData.getUser_mission_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs even when parsing failed; in that case the screen still changes, but Singleton
        // keeps its old hero list and mission.
        if (ischongzhi == false) {
            GameManager.getIntance().change(new HomeScreen(), LoadType.DISS_LOAD, 3, true);
        } else {
            // The shop is pushed rather than swapped in, and uses NODISS_LOAD where the home path
            // uses DISS_LOAD.
            GameManager.getIntance().push(new ShopScreen(true), LoadType.NODISS_LOAD, 3, true);
        }
    }

    @Override
    public void Login_Fail(JSONObject info) {
        try {
            Toast.makeText(getGameStage(), info.getString("info")).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Request("selectRole")
    public void selectRole(final JSONObject user) {
        GameManager.getIntance().startThread(
                new Runnable() {

                    @Override
                    public void run() {
                        try {
                            GameManager.getIntance().login(
                                    user.getString("user_loginname"),
                                    user.getString("user_password"), MenuScreen.this);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
