/*
 * Sends a purchase request after checking the balance locally, and reports success through a
 * callback. buyItem reads one coin field when type is 0 and the other field for any other type. If
 * that balance is below money it shows a toast and returns; otherwise it posts the order on a
 * worker thread.
 */
package com.evdevel.gdx.core.interfaces;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.GameManager;

import org.evdevel.xzly.utils.Singleton;

public class Shop{

	public static interface ShopInterface{
		public void buySuccess();
	}

	public static void buyItem(final String equip,final int equipType,final int money,final int count,final int type,final ShopInterface shopInterface){
		int qian;
		if(type == 0){
			qian = Singleton.getIntance().getUserData().getUser_mcoin();
		}else{
			qian = Singleton.getIntance().getUserData().getUser_hcoin();
		}
		// A balance equal to money is enough; when it falls short, no request is sent and no
		// callback runs.
		if(qian >= money){
			try {
				final JSONObject object = new JSONObject();
				object.put("goods_code", equip);
				object.put("goods_count", count);
				object.put("money", money);
				object.put("type", type);
				object.put("equipType", equipType);
				GameManager.getIntance().startThread(new Runnable() {
					@Override
					public void run() {
						JSONObject backJson = (JSONObject) GameManager.getIntance().post("buyItem", object);
						try {
							// A reply whose mess is 0 is success: the stored user data is updated
							// with setQian(type, money) and buySuccess runs on the worker thread,
							// not the GL thread. Any other mess only shows a toast and skips the
							// callback.
							if(backJson.getInt("mess") == 0){
								GameManager.getIntance().showToast("购买成功!");
								Singleton.getIntance().getUserData().setQian(type, money);
								shopInterface.buySuccess();
							}else{
								GameManager.getIntance().showToast("购买失败,请重新购买!");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			GameManager.getIntance().showToast("余额不足,请充值后再来购买!");
		}
	}

}
