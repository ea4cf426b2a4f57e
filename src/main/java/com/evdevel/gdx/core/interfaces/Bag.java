package com.evdevel.gdx.core.interfaces;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.evdevel.gdx.core.GameManager;

import java.util.HashMap;
import java.util.Map;

import org.evdevel.xzly.datas.Datas;
import org.evdevel.xzly.utils.Singleton;

public class Bag {
	public static interface BagInterface{
		public void getBagAfter(JSONArray array);
		public void updateBagSuccess(boolean isDelete);
		public void useEquip(JSONObject object);
	}

	/**
	 * Runs the request on a worker thread. The callback always fires, on the GL thread: with the
	 * server array, or with an empty array when the post returned null, so listeners never
	 * receive null.
	 */
	public static void getBag(final BagInterface getBagInterface) {
		GameManager.getIntance().startThread(new Runnable() {
			@Override
			public void run() {
				final JSONArray array = (JSONArray) GameManager.getIntance().post("getBag", new JSONObject());
				if (array != null) {
					try {
						// The cached bag map is keyed by each entry's "bag_id". If building it
						// throws, the old map stays but the callback still receives the raw array.
						Map<Integer, JSONObject> map  = Datas.getEquipsByCode(array, new HashMap(), "bag_id");
						Singleton.getIntance().setBagMaps(map);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// the listener builds its view from the bag: on the GL thread, which draws it
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							getBagInterface.getBagAfter(array);
						}
					});
				} else {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							getBagInterface.getBagAfter(new JSONArray());
						}
					});
					GameManager.getIntance().showToast("网络异常!");
				} 
			}
		});
	}

	/**
	 * @param isDelete true表示删除该条记录
	 * */
	public static void updateBag(final int bag_id, final boolean isDelete,final BagInterface updateBagInterface) {
		// A JSONException here is only printed, and the request is still posted.
		final JSONObject object = new JSONObject();
		try {
			object.put("bag_id", bag_id);
			object.put("isDelete", isDelete);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GameManager.getIntance().startThread(new Runnable() {

			@Override
			public void run() {
				JSONObject jsonObject = (JSONObject) GameManager.getIntance().post("deleteBag" ,object) ;
				try {
					// A "mess" of 0 means success. The cached map is changed before the callback,
					// so the listener sees the new state.
					if(jsonObject != null && jsonObject.getInt("mess") == 0){
						GameManager.getIntance().showToast("丢弃成功!");
						// true drops the whole entry; false lowers "count" by one, e.g. 3 becomes
						// 2.
						if(isDelete){
							Singleton.getIntance().getBagMaps().remove(bag_id);
						}else{
							Singleton.getIntance().getBagMaps().get(bag_id).put("count", Singleton.getIntance().getBagMaps().get(bag_id).getInt("count") - 1);
						}
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								updateBagInterface.updateBagSuccess(isDelete);
							}
						});
					}else{
						GameManager.getIntance().showToast("丢弃失败!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Posts on the caller's thread. The object must carry "isDelete" and "bag_id", and the post
	 * result is an Integer, where 0 means success; no reply (null) fails like any other.
	 */
	public static void useEquip(final JSONObject object,final BagInterface updateBagInterface) {
		try {
			final boolean isDelete = object.getBoolean("isDelete");
			final int bag_id = object.getInt("bag_id");
			final Integer info = (Integer) GameManager.getIntance().post("useEquip" ,object) ;
			if(info != null && info == 0){
				if(isDelete){
					Singleton.getIntance().getBagMaps().remove(bag_id);
				}else{
					Singleton.getIntance().getBagMaps().get(bag_id).put("count", Singleton.getIntance().getBagMaps().get(bag_id).getInt("count") - 1);
				}
				updateBagInterface.useEquip(object);
			}else{
				GameManager.getIntance().showToast("使用失败!");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
