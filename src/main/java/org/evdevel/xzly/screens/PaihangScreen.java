/*
 * Ranking screen with three tabs on a title bar, each showing a header row and a list in a framed
 * area. loadData fetches the "paihang" array on a new thread and hands it to the GL thread, which
 * stores it and fills the list. Tab 0 reads sub-array 2, tab 1 reads sub-array 0, and tab 2 reads
 * sub-array 1. Each tab copies its entries into its own cached list the first time, and reuses
 * that list afterwards. Switching tabs clears the frame and the list view, rebuilds the header for
 * the new tab, and adds the list again.
 */
package org.evdevel.xzly.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.ui.FrameDivision;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.core.ui.TitleBar;
import com.evdevel.gdx.core.ui.TitleBarItem;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.xzly.adapter.Paihang2Adapter;
import org.evdevel.xzly.adapter.Paihang3Adapter;
import org.evdevel.xzly.adapter.PaihangAdapter;

/**
 * 排行界面
 *
 */
public class PaihangScreen extends UIScreen implements TitleBar.TitleBarListener {

    /**
     * Frame that holds the current tab's header row, with the list view below it; it is cleared on
     * every tab change.
     */
    FrameDivision downDiv;
    /**
     * Current tab, 0 to 2, taken from the name of the title bar item that was clicked.
     */
    int index;

    TitleBarItem jingjiBarItem;
    TitleBarItem moneyBarItem;
    TitleBarItem shengwangBarItem;

    /**
     * Per-tab caches; each one is filled only while it is empty, so the server data is copied once
     * per tab.
     */
    List<JSONObject> jingjiList = new ArrayList<JSONObject>();
    List<JSONObject> caifuList = new ArrayList<JSONObject>();
    List<JSONObject> shengwangList = new ArrayList<JSONObject>();
    ListView listView;
    /**
     * Stays empty until loadData's result arrives, which keeps update from scheduling AddtoList
     * too early.
     */
    JSONArray array = new JSONArray();

    public PaihangScreen(boolean ischongzhi) {
        super(ischongzhi);
    }

    @Override
    public TextureAtlas.AtlasRegion setTitle() {
        return LoadHomeAssets.atlas_home.findRegion("61");
    }

    @Override
    protected void loadData() {
        new Thread() {
            public void run() {
                // The server result is cast straight to JSONArray; it is expected to hold three
                // sub-arrays, one per tab.
                final JSONArray result = (JSONArray) GameManager.getIntance().post("paihang", 0);
                // the lists and the list view are filled on the GL thread, which reads and draws them
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        array = result;
                        AddtoList();
                    }
                });
            }
        }.start();

    }


    @Override
    protected void build() {
        super.build();
        // Starts on tab 0. update(index) builds the first header before the bar and the frame are
        // laid out.
        index = 0;

        Division layout = new Division();
        layout.setSize(900, 470);
        downDiv = new FrameDivision(LoadPubAssets.skin, "gray");
        // The frame is 830 by 430, inside a 900 by 470 layout.
        downDiv.setSize(830, 430);

        TitleBar bar = new TitleBar();
        bar.setTitleBarListener(this);
        jingjiBarItem = new TitleBarItem(LoadHomeAssets.atlas_home.findRegion("148"), LoadPubAssets.skin);
        moneyBarItem = new TitleBarItem(LoadHomeAssets.atlas_home.findRegion("149"), LoadPubAssets.skin);
        shengwangBarItem = new TitleBarItem(LoadHomeAssets.atlas_home.findRegion("150"), LoadPubAssets.skin);

        bar.addTitleBarItem(jingjiBarItem);
        bar.addTitleBarItem(moneyBarItem);
        bar.addTitleBarItem(shengwangBarItem);
        bar.setPosition((layout.getWidth() - bar.getWidth()) / 2 - 150, layout.getHeight() - 50);
        update(index);
        layout.left().add(bar).left().padLeft(30).row();
        layout.add(downDiv, true).padLeft(20);
        // The bar is drawn above the frame.
        bar.setZIndex(99);
        downDiv.setZIndex(0);
        layout.setPosition(uiBackgroud.getWidth() - layout.getWidth() + 20, (uiBackgroud.getHeight() - layout.getHeight()) / 2);
        uiBackgroud.addActor(layout);

        // Created after update(index). Any AddtoList that update scheduled runs later through
        // postRunnable, by which time this field is set.
        listView = new ListView(800, 320);
    }

    /**
     * Adds the header row for tab i; any other value adds nothing. When data is already loaded, it
     * schedules AddtoList for the next frame, so the list is added below the new header.
     */
    public void update(int i) {
        switch (i) {
            case 0:
                showjingji();
                break;
            case 1:
                showcaifu();
                break;
            case 2:
                shengwang();
                break;

            default:
                break;
        }
        if (array.length() > 0) {
            Gdx.app.postRunnable(new Runnable() {
                public void run() {
                    AddtoList();
                }
            });
        }
    }


    public void showjingji() {
        FrameDivision titleDivision = new FrameDivision(LoadPubAssets.skin, "bar");
        // Regions 151 to 156 without 154, which gives five header images.
        for (int i = 0; i < 6; i++) {
            if (i + 151 != 154) {
                Image image = new Image(LoadHomeAssets.atlas_home.findRegion(String
                        .valueOf(i + 151)));
                titleDivision.add(image).padLeft(10).padRight(45).padTop(10).padBottom(10);
            }
        }
        downDiv.center().top().add(titleDivision).padTop(10).row();
    }

    public void showcaifu() {
        FrameDivision titleDivision = new FrameDivision(LoadPubAssets.skin, "bar");
        // Regions 151 to 153 (154 is skipped), then regions 208 and 209.
        for (int i = 0; i < 4; i++) {
            if (i + 151 != 154) {
                Image image = new Image(LoadHomeAssets.atlas_home.findRegion(String
                        .valueOf(i + 151)));
                titleDivision.add(image).padLeft(10).padRight(45).padTop(10).padBottom(10);
            }
        }
        Image image2 = new Image(LoadHomeAssets.atlas_home.findRegion("208"));
        titleDivision.add(image2).padLeft(10).padRight(45).padTop(10).padBottom(10);
        Image image3 = new Image(LoadHomeAssets.atlas_home.findRegion("209"));
        titleDivision.add(image3).padLeft(10).padRight(45).padTop(10).padBottom(10);

        downDiv.center().top().add(titleDivision).padTop(10).row();

    }

    public void shengwang() {
        FrameDivision titleDivision = new FrameDivision(LoadPubAssets.skin, "bar");
        // Regions 151 to 153, then region 210, with padRight 85 instead of 45 because this header
        // has fewer columns.
        for (int i = 0; i < 4; i++) {
            if (i + 151 != 154) {
                Image image = new Image(LoadHomeAssets.atlas_home.findRegion(String
                        .valueOf(i + 151)));
                titleDivision.add(image).padLeft(10).padRight(85).padTop(10).padBottom(10);
            }
        }
        Image image2 = new Image(LoadHomeAssets.atlas_home.findRegion("210"));
        titleDivision.add(image2).padLeft(10).padRight(85).padTop(10).padBottom(10);

        downDiv.center().top().add(titleDivision).padTop(10).row();
    }

    @Override
    public void changeTitleBarItem(Actor actor) {
        listView.clear();
        downDiv.clear();
        index = Integer.parseInt(actor.getName());
        update(index);
    }

    /**
     * Fills the current tab's cache from its sub-array if the cache is empty, gives the list view
     * a new adapter for that tab, and adds the list view under the header. If the sub-array is
     * missing, the exception is printed and the list is not added.
     */
    public void AddtoList() {
        try {
            if (index == 0) {
                if (jingjiList.size() <= 0) {
                    // Tab 0 reads sub-array 2 and uses Paihang3Adapter.
                    JSONArray array1 = array.getJSONArray(2);
                    for (int j = 0; j < array1.length(); j++) {
                        jingjiList.add(array1.getJSONObject(j));
                    }
                }

                if (index == 0) {
                    Paihang3Adapter paihang3Adapter = new Paihang3Adapter();
                    paihang3Adapter.setItems(jingjiList);
                    listView.setAdapter(paihang3Adapter);

                }
            } else if (index == 1) {
                if (caifuList.size() <= 0) {
                    // Tab 1 reads sub-array 0 and uses PaihangAdapter.
                    JSONArray array1 = array.getJSONArray(0);
                    for (int j = 0; j < array1.length(); j++) {
                        caifuList.add(array1.getJSONObject(j));
                    }
                }
                if (index == 1) {
                    PaihangAdapter paihangAdapter = new PaihangAdapter();
                    paihangAdapter.setItems(caifuList);
                    listView.setAdapter(paihangAdapter);
                }
            } else if (index == 2) {
                if (shengwangList.size() <= 0) {
                    // Tab 2 reads sub-array 1 and uses Paihang2Adapter.
                    JSONArray array1 = array.getJSONArray(1);
                    for (int j = 0; j < array1.length(); j++) {
                        shengwangList.add(array1.getJSONObject(j));
                    }
                }

                if (index == 2) {
                    Paihang2Adapter paihang2Adapter = new Paihang2Adapter();
                    paihang2Adapter.setItems(shengwangList);
                    listView.setAdapter(paihang2Adapter);

                }
            }

            if (listView != null) {
                // Added after the header row, so the list appears below it in the frame.
                downDiv.add(listView);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
