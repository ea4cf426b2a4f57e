/*
 * Runs a friends screen whose title bar switches one lower panel between four tabs: friends,
 * nearby players, a player search and received messages. The field index holds the current tab.
 * update(index) fills downDiv with that tab's division and fills buttonGroup with that tab's
 * action buttons, so callers clear both first. Each tab keeps its records in a list and its built
 * grid in a division, and both are reused until something empties them. Every grid item is named
 * with its list position, and the click listeners parse the checked item's name back into a list
 * index and store that record in data. Slow requests run on new threads, which hand list and view
 * changes back through Gdx.app.postRunnable.
 */
package org.evdevel.xzly.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.SrcParam;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.MessageDialog;
import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.GridLayout;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.layout.VerticalGroup;
import com.evdevel.gdx.core.ui.CheckedDivision;
import com.evdevel.gdx.core.ui.FrameDivision;
import com.evdevel.gdx.core.ui.ScrollPane;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.core.ui.TitleBar;
import com.evdevel.gdx.core.ui.TitleBarItem;
import com.evdevel.gdx.core.utils.Tools;
import com.evdevel.gdx.gui.EditView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.xzly.datas.Datas;
import org.evdevel.xzly.datas.HeroData;
import org.evdevel.xzly.datas.UserData;
import org.evdevel.xzly.dialogs.WriteDialog;
import org.evdevel.xzly.utils.Singleton;
import org.evdevel.xzly.utils.XzlyTools;

/**
 * 好友界面
 *
 */
public class FriendsScreen extends UIScreen implements TitleBar.TitleBarListener {
    /**
     * Created in build and passed to the TitleBar, which reports a click on any of them to
     * changeTitleBarItem.
     */
    private TitleBarItem friendBarItem; // 好友titlebarItem
    private TitleBarItem nearBarItem; // 附近titlebarItem
    private TitleBarItem seachBarItem; // 查询titlebarItem
    private TitleBarItem msgBarItem; // 信息titlebarItem

    /**
     * The record the last listener picked from the current tab's list; worker threads, WriteDialog
     * and the delete confirmations read it, and a successful delete sets it back to null.
     */
    private JSONObject data;// 存放选中框
    // 好友界面division
    Division friendDivision = new Division();
    // 附近division
    Division nearDivision = new Division();
    // 搜索division
    Division searchDivision = new Division();
    /**
     * The one panel every tab draws into; each tab switch clears it and update adds exactly one of
     * the four divisions.
     */
    private FrameDivision downDiv; // 下方面板
    // 信息Division
    Division msgDivision = new Division();

    // 创建好友搜索私信按钮
    // 切换里面的东西的时候清空这行里面的东西
    private HorizontalGroup buttonGroup;

    /**
     * Each grid build replaces the matching group with the new group its items joined, so these
     * always refer to the items of the most recent build, not the groups made in loadData.
     */
    ButtonGroup friendGroup;
    ButtonGroup nearGroup;
    ButtonGroup searchGroup;
    ButtonGroup msgGroup;

    /**
     * Filled from requests only while empty, so a tab that is rebuilt reuses its records instead
     * of asking again; chat and the delete listeners are the shown code that empties or shortens
     * them.
     */
    private List<JSONObject> nearList;
    private List<JSONObject> friendList;
    private List<JSONObject> searchList;
    private List<JSONObject> msglist;

    /**
     * The selected tab: 0 friends, 1 nearby, 2 search, anything else messages; changeTitleBarItem
     * sets it and the listeners branch on it.
     */
    private int index;

    // 创建好友按钮
    TextImageButton PKButton;
    TextImageButton writeButton;
    TextImageButton shuxingButton;
    TextImageButton delButton;

    /**
     * friendbutton builds all seven buttons again on every call, so these fields hold the
     * instances from the latest call.
     */
    TextImageButton addButton;
    TextImageButton remsgButton;
    TextImageButton delmsgButton;

    TextImageButton seachButton;
    /**
     * Created once, the first time the search panel is built, and read by searchListener for the
     * name to look up.
     */
    EditView seachEditView;

    public FriendsScreen(boolean ischongzhi) {
        super(ischongzhi);
    }

    /**
     * Makes the four lists and single-choice groups empty before any tab is shown.
     */
    @Override
    protected void loadData() {
        nearList = new ArrayList<JSONObject>();
        friendList = new ArrayList<JSONObject>();
        searchList = new ArrayList<JSONObject>();
        msglist = new ArrayList<JSONObject>();

        friendGroup = new ButtonGroup();
        friendGroup.setMaxCheckCount(1);
        nearGroup = new ButtonGroup();
        nearGroup.setMaxCheckCount(1);
        searchGroup = new ButtonGroup();
        searchGroup.setMaxCheckCount(1);
        msgGroup = new ButtonGroup();
        msgGroup.setMaxCheckCount(1);

        // update(0) is posted to run on a later frame instead of being called here; it uses
        // downDiv and buttonGroup, which build creates.
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {
                update(0);
            }
        });
    }

    /**
     * Lays out a 900 by 470 table of three rows: the title bar, the 830 by 370 downDiv panel, and
     * the buttonGroup row of action buttons.
     */
    @Override
    protected void build() {
        super.build();
        buttonGroup = new HorizontalGroup();
        buttonGroup.setMargin(80);

        index = 0;

        Division layout = new Division();
        layout.setSize(900, 470);

        downDiv = new FrameDivision(LoadPubAssets.skin, "gray");
        downDiv.setSize(830, 370);

        TitleBar bar = new TitleBar();
        bar.setTitleBarListener(this);

        friendBarItem = new TitleBarItem(
                LoadHomeAssets.atlas_home.findRegion("118"),
                LoadPubAssets.skin);
        nearBarItem = new TitleBarItem(
                LoadHomeAssets.atlas_home.findRegion("119"),
                LoadPubAssets.skin);
        seachBarItem = new TitleBarItem(
                LoadHomeAssets.atlas_home.findRegion("120"),
                LoadPubAssets.skin);
        msgBarItem = new TitleBarItem(
                LoadHomeAssets.atlas_home.findRegion("121"),
                LoadPubAssets.skin);
        bar.addTitleBarItem(friendBarItem);
        bar.addTitleBarItem(nearBarItem);
        bar.addTitleBarItem(seachBarItem);
        bar.addTitleBarItem(msgBarItem);

        bar.setPosition((uiBackgroud.getWidth() - bar.getWidth()) / 2 - 150,
                uiBackgroud.getHeight() - 50);
        layout.left().add(bar).left().padLeft(30).row();
        layout.add(downDiv, true).padLeft(20f).padBottom(20f).row();

        layout.add(buttonGroup);

        // A higher z-index makes the title bar draw above the panel where the two overlap.
        bar.setZIndex(99);
        downDiv.setZIndex(0);
        // Right-aligns the table with a 20 pixel overhang and centres it vertically; with a 1000
        // by 600 background, x = 1000 - 900 + 20 = 120 and y = (600 - 470) / 2 = 65.
        layout.setPosition(uiBackgroud.getWidth() - layout.getWidth() + 20,
                (uiBackgroud.getHeight() - layout.getHeight()) / 2);
        uiBackgroud.addActor(layout);
    }

    /**
     * Tabs 0 and 1 share FriendandNear; FriendandNear, search and msg read the field index, while
     * the parameter only picks the button set in friendbutton.
     */
    public void update(int index) {
        switch (index) {
            case 0:
                FriendandNear();
                friendbutton(index);
                break;
            case 1:
                FriendandNear();
                friendbutton(index);
                break;
            case 2:
                search();
                friendbutton(index);
                break;
            // Any value other than 0, 1 or 2, negative ones included, shows the message tab.
            default:
                msg();
                friendbutton(index);
                break;
        }
    }

    /**
     * Builds all seven buttons with their listeners and appends the current tab's subset to
     * buttonGroup without clearing it, so callers must clear buttonGroup first or buttons pile up;
     * for an index outside 0 to 3 no button is added.
     */
    public void friendbutton(int index) {
        PKButton = new TextImageButton(
                LoadHomeAssets.atlas_home.findRegion("108"),
                LoadPubAssets.skin, "button");
        PKButton.addListener(PkClick);
        // 传送
        writeButton = new TextImageButton(
                LoadHomeAssets.atlas_home.findRegion("107"),
                LoadPubAssets.skin, "button");
        writeButton.addListener(write);
        // 属性
        shuxingButton = new TextImageButton(
                LoadHomeAssets.atlas_home.findRegion("109"),
                LoadPubAssets.skin, "button2");
        shuxingButton.addListener(toshuxing);
        // 删除好友
        delButton = new TextImageButton(
                LoadHomeAssets.atlas_home.findRegion("110"),
                LoadPubAssets.skin, "button2");
        delButton.addListener(del);
        // 添加好友
        addButton = new TextImageButton(
                LoadHomeAssets.atlas_home.findRegion("111"),
                LoadPubAssets.skin, "button2");
        addButton.addListener(addfriend);
        // 私信
        remsgButton = new TextImageButton(
                LoadHomeAssets.atlas_home.findRegion("114"),
                LoadPubAssets.skin, "button");
        remsgButton.addListener(write);
        // 删除别人发来的私信
        delmsgButton = new TextImageButton(
                LoadHomeAssets.atlas_home.findRegion("116"),
                LoadPubAssets.skin, "button2");
        delmsgButton.addListener(delmsg);

        // Friends get PK, write, shuxing and delete; nearby write, shuxing and add; search PK,
        // write, shuxing and add; messages reply, add and delete message. The three-button rows
        // get an offset of 190 and the four-button rows none.
        if (index == 0) {
            buttonGroup.setOffx(0.0f);
            buttonGroup.addActor(PKButton);
            buttonGroup.addActor(writeButton);
            buttonGroup.addActor(shuxingButton);
            buttonGroup.addActor(delButton);
        } else if (index == 1) {
            buttonGroup.setOffx(190.0f);
            buttonGroup.addActor(writeButton);
            buttonGroup.addActor(shuxingButton);
            buttonGroup.addActor(addButton);
        } else if (index == 2) {
            buttonGroup.setOffx(0.0f);
            buttonGroup.addActor(PKButton);
            buttonGroup.addActor(writeButton);
            buttonGroup.addActor(shuxingButton);
            buttonGroup.addActor(addButton);
        } else if (index == 3) {
            buttonGroup.setOffx(190.0f);
            buttonGroup.addActor(remsgButton);
            buttonGroup.addActor(addButton);
            buttonGroup.addActor(delmsgButton);
        }
    }

    /**
     * Caches at two levels: the list is fetched only when empty, and the grid is built only when
     * the division has no children; otherwise the existing division is just added back to downDiv.
     * Clearing the division, as addfriend and del do, forces a rebuild from the list without
     * another request.
     */
    public void FriendandNear() {
        if (index == 0) {
            if (friendDivision.getChildren().size <= 0) {
                if (friendList.size() <= 0) {
                    JSONArray array = new JSONArray();
                    // The reply to "getfriend" with 0 is cast to a JSONArray, and each of its
                    // objects is copied into friendList.
                    array = (JSONArray) GameManager.getIntance().post("getfriend", 0);
                    try {
                        // A JSONException stops the copying at the failing element, and the
                        // records before it are kept.
                        for (int i = 0; i < array.length(); i++) {
                            friendList.add(array.getJSONObject(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                GridLayout layout = new GridLayout(2, 820, 360);
                layout.setStyle(LoadPubAssets.skin.get("noback",
                        ScrollPane.ScrollPaneStyle.class));
                layout.setMargin(5, 5);
                layout.setName("0");
                friendDivision.add(layout);
                List<JSONObject> list = friendList;
                // A new group for this build; every item joins it and it then replaces
                // friendGroup, so a listener reading the checked name always indexes the grid that
                // is shown.
                ButtonGroup bg = new ButtonGroup();
                for (int i = 0; i < list.size(); i++) {
                    JSONObject object = list.get(i);
                    layout.add(this.createItem(object, i, bg));
                }
                this.friendGroup = bg;
                downDiv.add(friendDivision);
            } else {
                downDiv.add(friendDivision);
            }
        } else if (index == 1) {
            // The same two-level cache as the friends tab, using nearList, the "getnear" request
            // and nearGroup.
            if (nearDivision.getChildren().size <= 0) {
                if (nearList.size() <= 0) {
                    JSONArray array = new JSONArray();
                    array = (JSONArray) GameManager.getIntance().post("getnear", 0);
                    try {
                        for (int i = 0; i < array.length(); i++) {
                            nearList.add(array.getJSONObject(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                GridLayout layout = new GridLayout(2, 820, 360);
                layout.setStyle(LoadPubAssets.skin.get("noback",
                        ScrollPane.ScrollPaneStyle.class));
                layout.setMargin(5, 5);
                layout.setName("1");
                nearDivision.add(layout);
                List<JSONObject> list = nearList;
                ButtonGroup bg = new ButtonGroup();
                for (int i = 0; i < list.size(); i++) {
                    JSONObject object = list.get(i);
                    layout.add(this.createItem(object, i, bg));
                }
                this.nearGroup = bg;
                downDiv.add(nearDivision);
            } else {
                downDiv.add(nearDivision);
            }
        }
    }

    /**
     * The search panel is built once: an edit box and search button in one row, and a results grid
     * from searchList below. Later calls only re-add it until searchListener clears it to show new
     * results. On the first build searchList is still empty, so the grid has no items.
     */
    public void search() {
        if (searchDivision.getChildren().size > 0) {
            downDiv.add(searchDivision);
        } else {
            seachEditView = new EditView("", LoadPubAssets.skin, "default2",
                    GameManager.getIntance().keyBoardInterface);
            seachEditView.setWidth(620f);
            // The results area spans both cells of the first row through colspan(2).
            searchDivision.add(seachEditView, true);
            seachButton = new TextImageButton(
                    LoadHomeAssets.atlas_home.findRegion("112"),
                    LoadPubAssets.skin, "button");
            seachButton.addListener(searchListener);
            searchDivision.add(seachButton).row();

            VerticalGroup conent = new VerticalGroup();
            conent.setSize(820f, 290f);

            GridLayout layout = new GridLayout(2, 810, 270);
            layout.setStyle(LoadPubAssets.skin.get(ScrollPane.ScrollPaneStyle.class));
            layout.setName("1");
            conent.addActor(layout);
            searchDivision.add(conent, true).colspan(2);

            layout.clearLayout();
            List<JSONObject> list = searchList;
            ButtonGroup bg = new ButtonGroup();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    JSONObject object = list.get(i);
                    layout.add(this.createItem(object, i, bg));
                }
            }
            // The results group replaces searchGroup so the shuxing, write, PK and add listeners
            // index searchList by the item checked in this grid.
            this.searchGroup = bg;
            downDiv.add(searchDivision);
        }
    }

    /**
     * Caches like FriendandNear, using msglist, the "getmessage" request and createMsgItem for the
     * items, and keeps the built grid in msgDivision.
     */
    public void msg() {
        if (msgDivision.getChildren().size <= 0) {
            if (msglist.size() <= 0) {
                JSONArray array = new JSONArray();
                array = (JSONArray) GameManager.getIntance().post("getmessage", 0);
                try {
                    for (int i = 0; i < array.length(); i++) {
                        msglist.add(array.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            GridLayout layout = new GridLayout(1, 820, 360);

            layout.setStyle(LoadPubAssets.skin.get("noback",
                    ScrollPane.ScrollPaneStyle.class));
            layout.setMargin(0, 5);
            layout.setName("1");
            msgDivision.add(layout);
            List<JSONObject> list = msglist;
            ButtonGroup bg = new ButtonGroup();
            for (int i = 0; i < list.size(); i++) {
                JSONObject object = list.get(i);
                layout.add(this.createMsgItem(object, i, bg));
            }
            this.msgGroup = bg;
            downDiv.add(msgDivision);
        } else {
            downDiv.add(msgDivision);
        }
    }

    /**
     * Builds one 370 by 110 selectable card: a portrait on the left, then the nickname and "LV."
     * followed by the record's dj value in two bars. The card is named with its list position and
     * joins bg so only one card is checked. If a key is missing, the JSONException is printed and
     * the card keeps the parts already added.
     */
    private Actor createItem(JSONObject obj, int i, ButtonGroup bg) {
        HorizontalGroup group = new HorizontalGroup();
        CheckedDivision division = new CheckedDivision(LoadPubAssets.skin,
                "default3");
        // The name is the record's list position as text, for example "3" for the fourth record;
        // the listeners parse it back, so names stay valid only while the list order matches the
        // build.
        division.setName("" + i);
        bg.add(division);

        division.setSize(370, 110);

        try {
            Division checkedDivision = new Division(
                    LoadPubAssets.skin.getRegion("144"));
            // The region name is "h00" followed by role + 1, for example role 0 gives "h001" and
            // role 9 gives "h0010".
            Image image = new Image(
                    LoadHomeAssets.atlas_home.findRegion("h00"
                            + (obj.getInt("role") + 1)));
            // Centring the origin makes the 0.9 scale shrink the portrait around its middle rather
            // than toward a corner.
            image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
            image.setScale(0.9f);
            checkedDivision.add(image);
            division.add(checkedDivision).padRight(10);
            Division leftDivision = new Division();
            leftDivision.setSize(250, 100);
            FrameDivision upDivision = new FrameDivision(LoadPubAssets.skin,
                    "bar");
            upDivision.setSize(250, 40);
            Label nameLabel = new Label(obj.getString("nickname"),
                    LoadPubAssets.skin, "blue");
            upDivision.add(nameLabel);
            leftDivision.add(upDivision, true).expand().padBottom(5).row();
            FrameDivision downDivision = new FrameDivision(LoadPubAssets.skin,
                    "bar");
            downDivision.setSize(250, 40);
            Label lelLabel = new Label("LV." + obj.getString("dj"),
                    LoadPubAssets.skin, "orange");
            downDivision.add(lelLabel);
            leftDivision.add(downDivision, true).expand();
            division.add(leftDivision);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        group.addActor(division);
        return group;

    }

    /**
     * Builds one 760 by 110 message card: nickname on the left and send_time on the right of the
     * top bar, context in the bottom bar. Naming and grouping follow createItem, and the card is
     * unchecked before it joins bg.
     */
    private Actor createMsgItem(JSONObject obj, int i, ButtonGroup bg) {
        HorizontalGroup group = new HorizontalGroup();
        CheckedDivision division = new CheckedDivision(LoadPubAssets.skin,
                "default3");
        division.setName("" + i);
        division.setChecked(false);
        bg.add(division);
        division.setSize(760, 110);
        try {
            Division leftDivision = new Division();
            leftDivision.setSize(750, 100);
            FrameDivision upDivision = new FrameDivision(LoadPubAssets.skin,
                    "bar");
            upDivision.size(750, 40);

            HorizontalGroup nameGroup = new HorizontalGroup();
            nameGroup.setGravity(HorizontalGroup.LEFT);
            nameGroup.size(290, 40);
            Label nameLabel = new Label(obj.getString("nickname"),
                    LoadPubAssets.skin, "blue");
            nameGroup.addActor(nameLabel);
            upDivision.add(nameGroup);

            HorizontalGroup dateGroup = new HorizontalGroup();
            dateGroup.setGravity(HorizontalGroup.RIGHT);
            dateGroup.size(440, 40);
            Label dateLabel = new Label(obj.getString("send_time"),
                    LoadPubAssets.skin, "blue");
            dateGroup.addActor(dateLabel);
            upDivision.add(dateGroup);
            leftDivision.add(upDivision, true).expand().padBottom(5).row();

            FrameDivision downDivision = new FrameDivision(LoadPubAssets.skin,
                    "bar");
            downDivision.setSize(750, 40);

            HorizontalGroup downGroup = new HorizontalGroup();
            downGroup.setSize(740, 40);
            downGroup.setGravity(HorizontalGroup.LEFT);
            Label contextLabel = new Label(obj.getString("context"),
                    LoadPubAssets.skin, "orange");

            downGroup.addActor(contextLabel);
            downDivision.add(downGroup);
            leftDivision.add(downDivision, true).left();
            division.add(leftDivision);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        group.addActor(division);
        return group;

    }

    /**
     * 添加好友
     */
    SingleClickListener addfriend = new SingleClickListener() {
        @Override
        public void onClick(InputEvent event, float x, float y) {
            // For tabs 1 to 3 the tab's list must be non-empty; tab 0 passes this test but does
            // not pick a record, so data keeps its previous value there. Example: on the nearby
            // tab with the card named "2" checked, indexbutton is 2 and data becomes
            // nearList.get(2).
            if ((index != 1 || nearList.size() > 0)
                    && (index != 2 || searchList.size() > 0)
                    && (index != 3 || msglist.size() > 0)) {
                int indexbutton = 0;
                if (index == 1)
                    indexbutton = Integer.parseInt(nearGroup.getChecked().getName());
                else if (index == 2)
                    indexbutton = Integer.parseInt(searchGroup.getChecked().getName());
                else if (index == 3)
                    indexbutton = Integer.parseInt(msgGroup.getChecked().getName());
                if (index == 1) {
                    data = nearList.get(indexbutton);
                } else if (index == 2) {
                    data = searchList.get(indexbutton);
                } else if (index == 3) {
                    data = msglist.get(indexbutton);
                }
                if (data != null) {

                    new Thread() {
                        // The record chosen at this click: another click sets the screen's data
                        // while the request runs.
                        JSONObject data = FriendsScreen.this.data;

                        public void run() {
                            try {
                                JSONArray array;
                                // Message records give the sender under "from", the other tabs
                                // under "user_id".
                                if (index == 3) {
                                    array = (JSONArray) GameManager.getIntance().post(
                                            "addfriend", data.getInt("from"));
                                } else {
                                    array = (JSONArray) GameManager.getIntance().post(
                                            "addfriend", data.getInt("user_id"));
                                }
                                // A non-empty reply counts as success; an empty one shows a toast
                                // that the player is already a friend.
                                if (array.length() > 0) {
                                    GameManager.getIntance().showToast("已成功添加对方为好友");
                                    // On the message tab the reply's first object, not the message
                                    // record, is what gets added to friendList.
                                    if (index == 3) {
                                        data = array.getJSONObject(0);
                                    }
                                    Gdx.app.postRunnable(new Runnable() {
                                        public void run() {
                                            // Runs on the rendering thread; clearing
                                            // friendDivision makes the friends tab rebuild its
                                            // grid from the longer list the next time it is shown,
                                            // without a new request.
                                            friendList.add(data);
                                            friendDivision.clear();
                                        }
                                    });
                                } else {
                                    GameManager.getIntance().showToast(
                                            "该玩家已经是你的好友，不能再次添加");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            }
        }
    };

    /**
     * "删除好友"按钮的监听
     */
    SingleClickListener del = new SingleClickListener() {
        @Override
        public void onClick(InputEvent event, float x, float y) {
            // Only acts when there are friends; the checked card's name gives the position in
            // friendList, and the delete request runs only after the left ("是") choice in the
            // confirmation dialog.
            if (friendList.size() > 0) {
                int indexbutton = Integer
                        .parseInt(FriendsScreen.this.friendGroup.getChecked().getName());
                data = friendList.get(indexbutton);

                final MessageDialog messageDialog = MessageDialog.make("是", "否",
                        "是否删除该好友?");
                messageDialog.setLeftClickListener(new SingleClickListener() {

                    @Override
                    public void onClick(InputEvent event, float x, float y) {
                        new Thread() {
                            public void run() {
                                try {
                                    // A non-empty reply to "delfriend" with the record's user_id
                                    // counts as success; otherwise a failure toast is shown and
                                    // the dialog stays open.
                                    JSONArray array = (JSONArray) GameManager.getIntance().post(
                                            "delfriend", data.getInt("user_id"));
                                    if (array.length() > 0) {
                                        GameManager.getIntance().showToast(
                                                "已成功删除该好友");
                                        Gdx.app.postRunnable(new Runnable() {
                                            public void run() {
                                                friendList.remove(data);
                                                data = null;
                                                // The friend grid is emptied and rebuilt on the
                                                // rendering thread, so the remaining items are
                                                // renumbered to match the shortened list.
                                                friendDivision.clear();
                                                // downDiv and the button row are cleared before
                                                // update so it adds back a single division and a
                                                // single set of buttons.
                                                downDiv.clear();
                                                buttonGroup.clear();
                                                update(index);
                                                messageDialog.hide();
                                            }
                                        });
                                    } else {
                                        GameManager.getIntance().showToast("删除失败");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();

                    }
                });
                // The right ("否") choice only closes the dialog; nothing is sent.
                messageDialog.setRightClickListener(new SingleClickListener() {

                    @Override
                    public void onClick(InputEvent event, float x, float y) {
                        messageDialog.hide();
                    }
                });
                messageDialog.show(gameStage);
            }
        }
    };
    /**
     * "查询"按钮监听
     */
    SingleClickListener searchListener = new SingleClickListener() {

        // An empty name only shows a toast asking for a name; otherwise the "search" request with
        // the text runs on a new thread and the reply is cast to a JSONArray.
        @Override
        public void onClick(InputEvent event, float x, float y) {
            final String nameString = seachEditView.getText();
            if (nameString.equals("")) {
                GameManager.getIntance().showToast("请先输入对方玩家的名字，再点击搜索");
            } else {
                new Thread() {
                    public void run() {
                        final JSONArray array;
                        array = (JSONArray) GameManager.getIntance().post(
                                "search", nameString);
                        // Emptying the search panel makes update() build it again from the new
                        // results, on the rendering thread, where the results are read.
                        Gdx.app.postRunnable(new Runnable() {
                            public void run() {
                                // The old results are dropped before the new ones are copied in,
                                // so searchList holds only the latest search; an element that
                                // fails to read is skipped and the rest are still added.
                                if (searchList.size() > 0)
                                    searchList.clear();
                                for (int i = 0; i < array.length(); i++)
                                    try {
                                        searchList.add(array.getJSONObject(i));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                // All three are cleared so update rebuilds the search panel, with
                                // the edit box recreated, and a single button row.
                                downDiv.clear();
                                searchDivision.clear();
                                buttonGroup.clear();
                                update(index);
                            }
                        });
                    }
                }.start();
            }
        }

    };
    /**
     * 删除别人发来的私信
     */
    SingleClickListener delmsg = new SingleClickListener() {

        @Override
        public void onClick(InputEvent event, float x, float y) {
            // Only acts when there are messages; the checked card's name gives the position in
            // msglist, and the request runs after confirmation as in del.
            if (msglist.size() > 0) {
                int indexbutton = Integer
                        .parseInt(FriendsScreen.this.msgGroup.getChecked().getName());
                data = msglist.get(indexbutton);

                final MessageDialog messageDialog = MessageDialog.make("是", "否",
                        "是否删除这条消息?");
                messageDialog.setLeftClickListener(new SingleClickListener() {

                    @Override
                    public void onClick(InputEvent event, float x, float y) {
                        new Thread() {
                            public void run() {
                                try {
                                    // Unlike the other requests the reply is a JSONObject, and
                                    // success means its "info" value is 1; any other value shows a
                                    // failure toast and leaves the dialog open.
                                    JSONObject result = (JSONObject) GameManager.getIntance().post("delmessage", data.getInt("id"));
                                    if (result.getInt("info") == 1) {
                                        GameManager.getIntance()
                                                .showToast("已成功删除这条消息");
                                        Gdx.app.postRunnable(new Runnable() {
                                            public void run() {
                                                msglist.remove(data);
                                                data = null;
                                                downDiv.clear();
                                                // The message grid is rebuilt on the rendering
                                                // thread so the item names match the shortened
                                                // list again.
                                                msgDivision.clear();
                                                buttonGroup.clear();
                                                update(index);
                                                messageDialog.hide();
                                            }
                                        });
                                    } else {
                                        GameManager.getIntance().showToast("删除失败");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();

                    }
                });
                messageDialog.setRightClickListener(new SingleClickListener() {

                    @Override
                    public void onClick(InputEvent event, float x, float y) {
                        messageDialog.hide();
                    }
                });
                messageDialog.show(gameStage);
            }
        }
    };
    /**
     * 按钮"传送"的监听事件
     */
    public SingleClickListener write = new SingleClickListener() {
        // Finds the checked card of the current tab and opens a WriteDialog with that tab's
        // record. If the tab's group has no buttons, nothing happens. Example: on the friends tab
        // with card "1" checked, data is friendList.get(1).
        public void onClick(InputEvent event, float x, float y) {

            int indexbutton;
            if (index == 0 && friendGroup.getButtons().size > 0)
                indexbutton = Integer
                        .parseInt(FriendsScreen.this.friendGroup.getChecked().getName());
            else if (index == 1 && nearGroup.getButtons().size > 0)
                indexbutton = Integer.parseInt(FriendsScreen.this.nearGroup
                        .getChecked().getName());
            else if (index == 2 && searchGroup.getButtons().size > 0)
                indexbutton = Integer.parseInt(FriendsScreen.this.searchGroup
                        .getChecked().getName());
            else if (index == 3 && msgGroup.getButtons().size > 0)
                indexbutton = Integer.parseInt(FriendsScreen.this.msgGroup
                        .getChecked().getName());
            else
                return;
            if (index == 0)
                data = friendList.get(indexbutton);
            else if (index == 1)
                data = nearList.get(indexbutton);
            else if (index == 2)
                data = searchList.get(indexbutton);
            else if (index == 3)
                data = msglist.get(indexbutton);

            WriteDialog writeDialog = new WriteDialog(data);
            writeDialog.show(gameStage);
        }
    };

    /**
     * 按钮"属性"的监听事件
     */
    SingleClickListener toshuxing = new SingleClickListener() {
        // Picks the record the same way as write; the message tab has no shuxing button, so index
        // 3 assigns no record here. The "getdata" request with the record's user_id runs on a new
        // thread; the reply's "user" object is mapped to a UserData and its "extra" object goes to
        // getPlayerData.
        @Override
        public void onClick(InputEvent event, float x, float y) {
            int indexbutton;
            if (index == 0 && friendGroup.getButtons().size > 0)
                indexbutton = Integer
                        .parseInt(FriendsScreen.this.friendGroup.getChecked().getName());
            else if (index == 1 && nearGroup.getButtons().size > 0)
                indexbutton = Integer.parseInt(FriendsScreen.this.nearGroup
                        .getChecked().getName());
            else if (index == 2 && searchGroup.getButtons().size > 0)
                indexbutton = Integer.parseInt(FriendsScreen.this.searchGroup
                        .getChecked().getName());
            else if (index == 3 && msgGroup.getButtons().size > 0)
                indexbutton = Integer.parseInt(FriendsScreen.this.msgGroup
                        .getChecked().getName());
            else
                return;
            if (index == 0) {
                data = friendList.get(indexbutton);
            } else if (index == 1) {
                data = nearList.get(indexbutton);
            } else if (index == 2) {
                data = searchList.get(indexbutton);
            }
            if (data != null) {
                new Thread() {
                    public void run() {
                        try {
                            JSONObject reply = (JSONObject) GameManager.getIntance().post("getdata", data.getInt("user_id"));
                            JSONObject user = reply.getJSONObject("user");
                            UserData userData = (UserData) Tools.getObjectByMap(user, UserData.class);
                            getPlayerData(reply.getJSONObject("extra"), userData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    };
    /**
     * 按钮"PK"的监听事件
     */
    SingleClickListener PkClick = new SingleClickListener() {

        // Picks the record like toshuxing and makes the same "getdata" request, then stores the
        // player's nickname in XzlyTools.pkFriendName before getPlayerDataPk builds the fight.
        @Override
        public void onClick(InputEvent event, float x, float y) {
            int indexbutton;
            if (index == 0 && friendGroup.getButtons().size > 0)
                indexbutton = Integer
                        .parseInt(FriendsScreen.this.friendGroup.getChecked().getName());
            else if (index == 1 && nearGroup.getButtons().size > 0)
                indexbutton = Integer.parseInt(FriendsScreen.this.nearGroup
                        .getChecked().getName());
            else if (index == 2 && searchGroup.getButtons().size > 0)
                indexbutton = Integer.parseInt(FriendsScreen.this.searchGroup
                        .getChecked().getName());
            else if (index == 3 && msgGroup.getButtons().size > 0)
                indexbutton = Integer.parseInt(FriendsScreen.this.msgGroup
                        .getChecked().getName());
            else
                return;
            if (index == 0) {
                data = friendList.get(indexbutton);
            } else if (index == 1) {
                data = nearList.get(indexbutton);
            } else if (index == 2) {
                data = searchList.get(indexbutton);
            }
            if (data != null) {
                new Thread() {
                    public void run() {
                        try {
                            JSONObject reply = (JSONObject) GameManager.getIntance().post("getdata", data.getInt("user_id"));
                            JSONObject user = reply.getJSONObject("user");
                            UserData userData = (UserData) Tools.getObjectByMap(user, UserData.class);
                            XzlyTools.pkFriendName = userData.getUser_nickname();
                            getPlayerDataPk(reply.getJSONObject("extra"), userData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();

            }
        }
    };

    /**
     * Turns each entry of extra's "heros" array into a HeroData with its equipment and skill maps,
     * sums their getZhanli values into the user's total, and pushes a PropertyScreen for that user
     * and those heroes. Example: heroes worth 100 and 250 give a total of 350. A missing key
     * throws JSONException, which is printed, and no screen is pushed.
     */
    public void getPlayerData(JSONObject extra, UserData userData) {
        try {
            JSONArray array = extra.getJSONArray("heros");
            List<HeroData> heroDatas = new ArrayList<HeroData>();
            int user_zhanli = 0;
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

                // The hero flagged with isleade 1 supplies the user's level, role and experience;
                // if several are flagged, the last one wins, and if none is, the mapped values
                // stay.
                if (heroData.getIsleade() == 1) {
                    userData.setUser_lev(heroData.getHero_lev());
                    userData.setUser_role(heroData.getHero_role());
                    userData.setUser_exp(heroData.getHero_exp());
                }
                // 获取装备
                JSONArray equips = obj.getJSONArray("equips");
                // Each hero's raw "equips" and "skills" arrays are turned into maps through Datas,
                // each filled into a new HashMap.
                Map<Integer, JSONObject> equipMap = Datas.getEquipsByCode(
                        equips, new HashMap<Integer, JSONObject>());
                // 获取技能
                JSONArray skills = obj.getJSONArray("skills");
                Map<Integer, JSONObject> skillMap = Datas.getSkillsByCode(
                        skills, new HashMap<Integer, JSONObject>());
                heroData.setEquips(equipMap);
                heroData.setSkills(skillMap);

                heroData.setRoleData(false);
                user_zhanli += heroData.getZhanli();
                heroDatas.add(heroData);
            }
            userData.setUser_zhanli(user_zhanli);
            GameManager.getIntance().push(
                    new PropertyScreen(false, userData, heroDatas), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the heroes and total exactly as getPlayerData does, then records the asset paths the
     * fight will load in Singleton, and changes to a PkFightScreen for these heroes instead of
     * pushing a property screen. Any JSONException is printed and no screen change happens.
     */
    public void getPlayerDataPk(JSONObject extra, UserData userData) {
        try {
            JSONArray array = extra.getJSONArray("heros");
            List<HeroData> heroDatas = new ArrayList<HeroData>();
            int user_zhanli = 0;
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
                // 获取装备
                JSONArray equips = obj.getJSONArray("equips");
                Map<Integer, JSONObject> equipMap = Datas.getEquipsByCode(
                        equips, new HashMap<Integer, JSONObject>());
                // 获取技能
                JSONArray skills = obj.getJSONArray("skills");
                Map<Integer, JSONObject> skillMap = Datas.getSkillsByCode(
                        skills, new HashMap<Integer, JSONObject>());
                heroData.setEquips(equipMap);
                heroData.setSkills(skillMap);

                heroData.setRoleData(false);
                user_zhanli += heroData.getZhanli();
                heroDatas.add(heroData);
            }
            userData.setUser_zhanli(user_zhanli);

            // The enemy image list always holds the single entry "b1", whatever the opponent's
            // heroes are.
            List<String> loadEnemyPath = new ArrayList<String>(); //获取敌人图片
            loadEnemyPath.add("b1");
            Singleton.getIntance().setLoadEnemyPath(loadEnemyPath);

            // Collects the skill_image of every skill of the opponent's heroes, then of the
            // player's own heroes from Singleton; duplicates are kept, so an image both sides use
            // appears twice.
            List<String> loadSkillPath = new ArrayList<String>();
            // 需要预加载技能
            for (HeroData heroData : heroDatas) {
                for (Integer key : heroData.getSkills().keySet()) {
                    JSONObject json = heroData.getSkills().get(key);
                    loadSkillPath.add(json.getString("skill_image"));
                }
            }
            // 预加载己方英雄的技能
            for (HeroData heroData : Singleton.getIntance().getHeroDatas()) {
                for (Integer key : heroData.getSkills().keySet()) {
                    JSONObject json = heroData.getSkills().get(key);
                    loadSkillPath.add(json.getString("skill_image"));
                }
            }
            Singleton.getIntance().setLoadSkillPath(loadSkillPath);

            // The change happens only after both preload lists are set in Singleton.
            GameManager.getIntance().change(new PkFightScreen(heroDatas, 1),
                    LoadType.DISS_LOAD, 2, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 收到新私信时重新获取消息列表，正在查看信息页时刷新界面
     */
    @Request(value = "sendmsg")
    public void chat(@SrcParam int x) {
        // On the rendering thread, where the list and the message view are read and drawn.
        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                // Emptying msglist first makes sure the messages are fetched again. Off the
                // message tab, msgDivision is also cleared and the list refilled here, so the next
                // visit rebuilds the grid without another request. On the message tab, the panel,
                // message grid and buttons are cleared and msg() fetches and rebuilds at once.
                msglist.clear();
                if (index != 3) {
                    if (msglist.size() <= 0) {
                        msgDivision.clear();
                        JSONArray array = new JSONArray();

                        array = (JSONArray) GameManager.getIntance().post(
                                "getmessage", 0);

                        try {
                            for (int i = 0; i < array.length(); i++) {
                                msglist.add(array.getJSONObject(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    downDiv.clear();
                    msgDivision.clear();
                    buttonGroup.clear();
                    msg();
                    friendbutton(index);
                }
            }
        });
    }

    @Override
    public boolean shut() {
        return true;
    }

    @Override
    public TextureAtlas.AtlasRegion setTitle() {
        return LoadHomeAssets.atlas_home.findRegion("59");
    }

    /**
     * Clears the panel and button row, then takes the tab from the item's name, which must parse
     * as a decimal number or Integer.parseInt throws, and shows that tab.
     */
    @Override
    public void changeTitleBarItem(Actor actor) {
        downDiv.clear();
        buttonGroup.clear();
        index = Integer.parseInt(actor.getName());
        update(index);
    }

    public void removeBg(ButtonGroup bg) {
        for (Button r : bg.getButtons()) {
            bg.remove(r);
        }
    }

    /**
     * Closing this screen changes to a new HomeScreen.
     */
    @Override
    public void close() {
        GameManager.getIntance().change(new HomeScreen(), false);
    }
}
