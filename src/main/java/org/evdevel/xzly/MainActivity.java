/*
 * Android host activity for the libGDX game. It sets up a fullscreen window, the screen size
 * constants, a GameManager with itself as bridge listener, the database access object and the SMS
 * purchase SDK. It then answers the game's calls for SQL data, sound effects, exit and billing. A
 * billing request is posted to the UI handler. A successful result is posted through the
 * GameManager controller on a worker thread and then applied to the user data and the current
 * screen on the libGDX thread.
 */
package org.evdevel.xzly;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gdx.core.BridgeListener;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.MessageDialog;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.libgdx.android.Activitys.GameActivity;
import com.evdevel.libgdx.android.interfaces.EditInterface;

import java.util.HashMap;
import java.util.Map;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

import org.evdevel.xzly.screens.HomeScreen;
import org.evdevel.xzly.screens.ShopScreen;
import org.evdevel.xzly.utils.Singleton;

public class MainActivity extends GameActivity implements BridgeListener,
		OnSMSPurchaseListener {
	/**
	 * The app id and key are passed to setAppInfo before smsInit.
	 */
	private static String APPID = "YOUR_APP_ID";
	private static String APPKEY = "YOUR_APP_KEY";
	private Dao dao;
	private MessageDialog dialog;
	private SoundPool soundPool;
	/**
	 * Maps effect names to SoundPool sample ids; playEffect locks on this map while reading it.
	 */
	private HashMap<String, Integer> soundPoolMap = new HashMap<String, Integer>();
	private SMSPurchase smsPurchase; // 计费API变量
	private String cpparam = ""; // 用于在用户计费中传递数据
	PauseDialog pause;
	private SharedPreferences sp;

	@Override
	public void initGame(Bundle savedInstanceState,
			EditInterface editInterface) {
		// The window flags and requestWindowFeature run before initialize creates the game view,
		// because Android rejects requestWindowFeature once content has been set.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadSound();
		DisplayMetrics metric = new DisplayMetrics();
		sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		int height = metric.heightPixels;
		// The screen pixel size goes into the shared BaseConstant statics before the GameManager
		// is built.
		BaseConstant.SCREEN_WIDTH = width;
		BaseConstant.SCREEN_HEIGHT = height;

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// With useGL20 set to false, libGDX stays on the OpenGL ES 1.x backend.
		cfg.useGL20 = false;

		pause = new PauseDialog(this);
		GameManager manager = new GameManager(editInterface);
		manager.setListener(this);
		initialize(manager, cfg);

		// Billing is set up after initialize, and the onSMSPurchaseListener field, not this
		// activity's own empty callbacks, receives the results.
		smsPurchase = SMSPurchase.getInstance();
		smsPurchase.setAppInfo(APPID, APPKEY);
		smsPurchase.smsInit(this, onSMSPurchaseListener);
	}

	private void loadSound() {
		if (soundPool == null) {
			// The pool allows up to five streams at once on the music stream, and it is created
			// once and then reused.
			soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);
		}
	}

	/**
	 * An effect volume of 0 or less returns early. Otherwise the volume is used for both channels,
	 * and a name with no entry or a non-positive sample id plays nothing.
	 */
	public void playEffect(String id) {
		float effectValue = GameManager.getIntance().getEffect();
		if (effectValue <= 0)// 效果音为0
			return;
		synchronized (soundPoolMap) {
			try {
				Integer sid = soundPoolMap.get(id);
				if (sid != null && sid > 0)
					soundPool.play(sid, effectValue, effectValue, 1, 0, 1f);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// Only the first back press opens the exit dialog and consumes the event; key repeats
			// fall through to the parent.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {

				exitGame();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initDatabase() {

		AssetsDatabaseManager.initManager(MainActivity.this);
		dao = new Dao();
	}

	@Override
	public JSONArray getJson(String sql) {
		GameManager.getIntance().showProgress();
		JSONArray array = dao.getJson(sql);
		GameManager.getIntance().hiddenProgress();
		return array;
	}

	@Override
	public void playSound(String name) {
		playEffect(name);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The sound pool holds native audio until released; loadSound makes a new one on a new start.
		if (soundPool != null)
			soundPool.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Posting through the handler shows the pause dialog after onPause has returned.
		handler.post(new Runnable() {

			@Override
			public void run() {
				pause.show();
			}
		});

	}

	/**
	 * Each row is stored under its value in the key column, so rows sharing a value keep only the
	 * last one; the cast to T is unchecked.
	 */
	@Override
	public <T> Map<T, JSONObject> getMapForJson(String sql, String key,
			Class<T> clazz) throws JSONException {
		GameManager.getIntance().showProgress();
		Map<T, JSONObject> maps = new HashMap<T, JSONObject>();
		JSONArray array = dao.getJson(sql);
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			maps.put((T) obj.get(key), obj);
		}
		GameManager.getIntance().hiddenProgress();
		return maps;
	}

	@Override
	public void exitGame() {
		// Only the left button (确定) gets a listener, and it sends an offline message through the
		// controller before exiting the app.
		dialog = MessageDialog.make("确定", "取消", "您确定退出游戏?");
		dialog.show(GameManager.getIntance().getBaseScreen().getGameStage());
		dialog.setLeftClickListener(new SingleClickListener() {

			@Override
			public void onClick(InputEvent event, float x, float y) {
				GameManager.getIntance().controller.send("offline",false);
				Gdx.app.exit();
			}
		});
	}

	@Override
	public void moreGame() {
	}

	@Override
	public void onInitFinish(int resultCode) {
	}

	@Override
	public void onBillingFinish(int resultCode, HashMap params) {
	}

	/**
	 * This listener, not the activity's own OnSMSPurchaseListener methods, receives init and
	 * billing results, because it is the one passed to smsInit and smsOrder.
	 */
	OnSMSPurchaseListener onSMSPurchaseListener = new OnSMSPurchaseListener() {

		@Override
		public void onInitFinish(int resultCode) {

		}

		@Override
		public void onBillingFinish(int resultCode, final HashMap params) {

			// Only result codes 1001 and 1214 go on to record the purchase; any other code is just
			// printed.
			if (resultCode == 1001 || resultCode == 1214) {
				// The controller post runs on a worker thread. Its reply is applied back on the
				// libGDX thread through postRunnable, where the game's screens and state are
				// updated.
				GameManager.getIntance().startThread(new Runnable() {

					@Override
					public void run() {

						try {
							JSONObject obj = new JSONObject();
							final String OrderId = "duanxin";
							final String Paycode = (String) params
									.get("Paycode");
							final String TradeID = (String) params
									.get("TradeID");
							final String OrderType = "duanxin";
							obj.put("OrderId", OrderId);
							obj.put("Paycode", Paycode);
							obj.put("TradeID", TradeID);
							obj.put("OrderType", OrderType);
							// cpparam holds the value stored by the latest doBilling call, so
							// purchases in flight at the same time share it.
							obj.put("cpparam", cpparam);

							final JSONObject data = (JSONObject) GameManager
									.getIntance().controller.post(
											"onBillingFinish", obj);

							Gdx.app.postRunnable(new Runnable() {

								@Override
								public void run() {
									try {
										// A code of 0 applies the reply by type: mcoin and hcoin
										// call setQian on slot 0 or 1 with the negated val, then
										// call buySuccess on a shop screen or show on a home
										// screen. tili adds 100 stamina, and other types are
										// ignored.
										if (data.getInt("code") == 0) {
											int val = data.getInt("val");
											if (data.getString("type").equals(
													"mcoin")) {
												Singleton.getIntance()
														.getUserData()
														.setQian(0, -val);
												if (GameManager.getIntance()
														.getBaseScreen() instanceof ShopScreen)
													((ShopScreen) GameManager
															.getIntance()
															.getBaseScreen())
															.buySuccess();
												if (GameManager.getIntance()
														.getBaseScreen() instanceof HomeScreen)
													((HomeScreen) GameManager
															.getIntance()
															.getBaseScreen())
															.show();
												GameManager.getIntance()
														.showToast(
																"购买成功,获得" + val);
											} else if (data.getString("type")
													.equals("hcoin")) {
												Singleton.getIntance()
														.getUserData()
														.setQian(1, -val);
												if (GameManager.getIntance()
														.getBaseScreen() instanceof ShopScreen)
													((ShopScreen) GameManager
															.getIntance()
															.getBaseScreen())
															.buySuccess();
												if (GameManager.getIntance()
														.getBaseScreen() instanceof HomeScreen)
													((HomeScreen) GameManager
															.getIntance()
															.getBaseScreen())
															.show();
												GameManager.getIntance()
														.showToast(
																"购买成功,获得" + val);
											} else if (data.getString("type")
													.equals("tili")) {
												Singleton.getIntance()
														.getUserData()
														.setUser_tili(
																Singleton
																		.getIntance()
																		.getUserData()
																		.getUser_tili() + 100);
												GameManager.getIntance()
														.showToast(
																"购买成功,获得额外体力100");
											}

										} else {
											System.out.println("商品购买失败,请联系客服");
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

			} else {
				System.out.println(new StringBuilder().append(resultCode)
						.toString());

			}

		}
	};

	/**
	 * 调用计费购买方法
	 * 
	 * @param billingIndex
	 */
	@Override
	public void doBilling(final String billingIndex, final String cpParam) {
		// The request runs on the UI handler, and cpparam is set there just before smsOrder so
		// that the callback reads it.
		handler.post(new Runnable() {

			@Override
			public void run() {
				cpparam = cpParam;
				System.out.println("jifeiCode:" + billingIndex + ",cpParam:"
						+ cpParam);
				smsPurchase.smsOrder(MainActivity.this, billingIndex,
						onSMSPurchaseListener);
			}
		});

	}
}
