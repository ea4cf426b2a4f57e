/*
 * Game controller that picks background music per screen, shows dialogs for a lost connection or a
 * failed connect, and runs the login, quick registration, registration and password change
 * requests. Each account method first checks its input locally, showing a toast and returning at
 * the first failure. It then sends a JSON request through the inherited post and switches on the
 * reply's "code": 0 goes to the success callback, 1 to the failure callback, and any other code is
 * ignored. Any exception in that exchange, including a missing or malformed reply, ends in a
 * network-error toast. The constructor stores the instance that getIntance returns.
 */
package com.evdevel.gdx.core;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.base.BaseScreen;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.IFix;
import com.evdevel.gdx.core.interfaces.ILogin;
import com.evdevel.gdx.core.interfaces.IQuickRegist;
import com.evdevel.gdx.core.interfaces.IRegist;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.utils.Tools;
import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;

import java.util.Random;

import org.evdevel.xzly.datas.UserData;
import org.evdevel.xzly.screens.FightScreen;
import org.evdevel.xzly.screens.HomeScreen;
import org.evdevel.xzly.screens.MenuScreen;
import org.evdevel.xzly.screens.UIScreen;
import org.evdevel.xzly.utils.Singleton;

/**
 * 游戏管理
 * 
 *
 */
public class GameManager extends BaseGame {
	/**
	 * Null until the first construction; a later construction replaces it.
	 */
	private static GameManager intance;

	private boolean ismusiced = true;
	public GameManager(KeyBoardInterface keyBoardInterface) {
		super(keyBoardInterface);
		intance = this;
	}

	public static GameManager getIntance() {
		return intance;
	}

	public void initFirstScreen() {
		super.initFirstScreen();
		// Runs the base reset first, then opens the menu screen; the offline and disconnect
		// dialogs also send the player here.
		change(new MenuScreen(), LoadType.NODISS_LOAD, 0,true);
	}

	@Override
	public void setMusic(BaseScreen baseScreen, boolean ischange) {
		// When ischange is false the current track keeps playing untouched.
		if (ischange) {
			// The old track is stopped before a new one is chosen. A screen of another type keeps
			// the previous track, which the play call below restarts.
			if (curMusic != null && curMusic.isPlaying())
				curMusic.stop();
			if (baseScreen instanceof MenuScreen) {
				curMusic = LoadPubAssets.denglu_bm;
			} else if (baseScreen instanceof HomeScreen || baseScreen instanceof UIScreen) {
				// Requires user data from a completed login. City 0 to 2 map to the three city
				// tracks, and any other value falls back to the first.
				int city = Singleton.getIntance().getUserData()
						.getUser_city();
				switch (city) {
				case 0:
					curMusic = LoadPubAssets.city1;
					break;
				case 1:
					curMusic = LoadPubAssets.city2;
					break;
				case 2:
					curMusic = LoadPubAssets.city3;
					break;

				default:
					curMusic = LoadPubAssets.city1;
					break;
				}
			} else if (baseScreen instanceof FightScreen) {
				// nextInt(5) yields 0 to 4, one per fight track, so the default branch is never
				// taken.
				int trackIndex = new Random().nextInt(5);
				switch (trackIndex) {
				case 0:
					curMusic = LoadPubAssets.fight1;
					break;
				case 1:
					curMusic = LoadPubAssets.fight2;
					break;
				case 2:
					curMusic = LoadPubAssets.fight3;
					break;
				case 3:
					curMusic = LoadPubAssets.fight4;
					break;
				case 4:
					curMusic = LoadPubAssets.fight5;
					break;
				default:
					break;
				}
			}

			// Volume is reapplied on every start, so a change made while another track played
			// carries over.
			if (curMusic != null) {
				curMusic.setVolume(getVolume());
				curMusic.play();
			}
		}
	}

	@Override
	public void showClose() {

		final MessageDialog mess = MessageDialog.make("确定", null, "网络断开，请重新登录!");
		// shown on the GL thread: the network thread that closes the session must not change the stage
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				mess.show(getBaseScreen().getGameStage());
			}
		});
		// Confirming restarts from the menu screen, as after an offline notice.
		mess.setLeftClickListener(new SingleClickListener() {

			@Override
			public void onClick(InputEvent event, float x, float y) {
				GameManager.getIntance().initFirstScreen();

			}
		});

	}

	public void showConnect() {
		// Connects on a worker thread so the connect call doesn't hold up the caller. On failure
		// the retry button calls showConnect again for a fresh attempt, and the other button exits
		// the app.
		startThread(new Runnable() {
			@Override
			public void run() {
				// Success needs no further action; only a false return shows the dialog.
				if (!controller.connect("")) {
					final MessageDialog dialog = MessageDialog.make("重新连接", "退出游戏", "连接服务器失败请重试!");
					dialog.setLeftClickListener(new SingleClickListener() {
						public void onClick(InputEvent event, float x, float y) {
							showConnect();
						}
					});
					// shown on the GL thread, not this connecting one
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							dialog.show(getBaseScreen().getGameStage());
						}
					});
					System.out.println("链接失败");
					dialog.setRightClickListener(new SingleClickListener() {
						
						@Override
						public void onClick(InputEvent event, float x, float y) {
							Gdx.app.exit();
							
						}
					});
				}
			}
		});

	}

	/**
	 * 登录
	 * 
	 * @param loginName
	 * @param pwd
	 */
	public void login(String loginName, String pwd,final ILogin iLogin) {
		// Both arguments must be non-null, since trim runs on them first. After trimming, an
		// all-space name or password counts as empty.
		final String account = loginName.trim();
		final String password = pwd.trim();
		if ("".equals(account) || account == null) {
			Toast.makeText(baseScreen.getGameStage(), "用户名不能为空!").show();
			return;
		} else if ("".equals(password) || password == null) {
			Toast.makeText(baseScreen.getGameStage(), "密码不能为空!").show();
			return;
		}
		// 将玩家登记帐号与登记密码传到服务器进行验证

		JSONObject obj = new JSONObject();
		try {
			obj.put("user_loginname", account);
			obj.put("user_password", password);
			// post returns the reply itself, so this call waits for the server.
			JSONObject data = (JSONObject) post("login", obj);
			switch (data.getInt("code")) {
			case 0:// 登录成功
				JSONObject user = data.getJSONObject("data").getJSONObject(
						"user");
				// The mapped UserData becomes the shared user record that setMusic and the stamina
				// handler read.
				UserData userData = (UserData) Tools.getObjectByMap(user, UserData.class);
				Singleton.getIntance().setUserData(userData);
				// Credentials are stored only on code 0, and the trimmed values are kept rather
				// than the raw input.
				Singleton.getIntance().setAccount(account, password);
				// Success gets data.extra, while failure gets the whole data object.
				iLogin.Login_Success(data.getJSONObject("data").getJSONObject("extra"));

				break;
			case 1:// 登录失败
				iLogin.Login_Fail(data.getJSONObject("data"));
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(baseScreen.getGameStage(), "网络异常!").show();
		}
	}

	public void quickRegist(final IQuickRegist iQuickRegist) {
		try {
			JSONObject data;
			// Sends an empty payload and stores nothing locally; each callback receives the
			// reply's data object unchanged.
			data = (JSONObject) post("quickRegist", new JSONObject());

			switch (data.getInt("code")) {
			case 0:// 验证成功
				iQuickRegist.QuickRegist_Success(data.getJSONObject("data"));
				break;

			case 1:// 验证失败
				iQuickRegist.QuickRegist_Fail(data.getJSONObject("data"));
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(baseScreen.getGameStage(), "网络异常!").show();
		}
	}

	/**
	 * 注册
	 * 
	 * @param loginName
	 * @param pwd
	 * @param pwdRe
	 * @param iRegist
	 */
	public void Regist(String loginName, String pwd, String pwdRe,
			JSONObject extractData,final IRegist iRegist) {
		// Checks run in a fixed order and stop at the first failure: empty name, sensitive words,
		// name characters, empty password, empty repeat, password characters, then mismatch.
		final String account = loginName.trim();
		final String password = pwd.trim();
		final String passwordRe = pwdRe.trim();
		if ("".equals(account) || account == null) {
			Toast.makeText(baseScreen.getGameStage(), "登录名不能为空!").show();
			System.out.println("登录名不能为空");
			return;
		}
		if (Tools.isMinGan(account)) {
			Toast.makeText(baseScreen.getGameStage(), "用户名不能含有敏感词!").show();
			return;
		}
		// \w+ allows one or more ASCII letters, digits or underscores. For example, player_01
		// passes, while a name with a space or a Chinese character fails.
		if (!account.matches("^\\w+$")) {
			Toast.makeText(baseScreen.getGameStage(), "登录名只能为英文、数字或者下划线!")
					.show();
			System.out.println("登录名只能为英文、数字或者下划线!");
			return;
		}

		if ("".equals(password) || password == null) {
			Toast.makeText(baseScreen.getGameStage(), "密码不能为空!").show();
			System.out.println("密码不能为空！");
			return;
		}
		if ("".equals(passwordRe) || passwordRe == null) {
			Toast.makeText(baseScreen.getGameStage(), "重复密码不能为空!").show();
			System.out.println("重复密码不能为空！");
			return;
		}

		if (!password.matches("^\\w+$")) {
			Toast.makeText(baseScreen.getGameStage(), "密码只能为英文、数字或者下划线!")
					.show();
			System.out.println("密码只能为英文、数字或者下划线!");
			return;
		}
		// Only the first entry is checked against the character rule; the repeat must equal it
		// exactly after trimming.
		if (!passwordRe.equals(password)) {
			Toast.makeText(baseScreen.getGameStage(), "两次密码不一致！").show();
			System.out.println("两次密码不一致！");
			return;
		}
		// 注册

		JSONObject obj = new JSONObject();
		try {
			obj.put("user_loginname", account);
			obj.put("user_password", password);
			// extra is sent only when one is given.
			if (extractData != null) {
				obj.put("extra", extractData);
			}
			JSONObject data = (JSONObject) post("regist", obj);
			switch (data.getInt("code")) {
			case 0:// 注册成功
				// Unlike login, success stores the credentials but sets no UserData.
				Singleton.getIntance().setAccount(account, password);
				iRegist.Regist_Success(data.getJSONObject("data"));
				break;
			case 1:// 注册失败
				iRegist.Regist_Fail(data.getJSONObject("data"));
				break;
			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(baseScreen.getGameStage(), "网络异常!").show();
		}

	}

	public void FixPwd(String loginName, String oldpswString,
			String oldpassword, String pwd, String pwdRe,
			JSONObject extractData, final IFix ifix) {
		// Validates the new password as registration does, minus the character rule, then compares
		// the two old-password arguments locally before anything is sent.
		final String account = loginName.trim();
		final String password = pwd.trim();
		final String passwordRe = pwdRe.trim();
		if ("".equals(account) || account == null) {
			Toast.makeText(baseScreen.getGameStage(), "登录名不能为空!").show();
			return;
		}
		if (Tools.isMinGan(account)) {
			Toast.makeText(baseScreen.getGameStage(), "用户名不能含有敏感词!").show();
			return;
		}
		if (!account.matches("^\\w+$")) {
			Toast.makeText(baseScreen.getGameStage(), "登录名只能为英文、数字或者下划线!")
					.show();
			return;
		}

		if ("".equals(password) || password == null) {
			Toast.makeText(baseScreen.getGameStage(), "密码不能为空！").show();
			return;
		}
		if ("".equals(passwordRe) || passwordRe == null) {
			Toast.makeText(baseScreen.getGameStage(), "重复密码不能为空！").show();
			return;
		}
		if (!passwordRe.equals(password)) {
			Toast.makeText(baseScreen.getGameStage(), "两次密码不一致！").show();
			return;
		}
		// 修改密码

		if (oldpassword.equals(oldpswString)) {
			JSONObject obj = new JSONObject();
			try {
				// Needs a logged-in user, since the id comes from the shared user data.
				obj.put("user_id", Singleton.getIntance().getUserData()
						.getUser_id());
				obj.put("user_oldpassword", oldpassword);
				obj.put("user_newpassword", password);
				// extra is put whether or not it is null, unlike in Regist.
				obj.put("extra", extractData);

				JSONObject data = (JSONObject) post("fixpwd", obj);

				switch (data.getInt("code")) {
				case 0:// 修改密码成功
					ifix.Fix_Success(data.getJSONObject("data"));
					// The stored account is updated after the success callback, using the login
					// name from user data rather than the loginName argument.
					String name = Singleton.getIntance().getUserData()
							.getUser_loginname();
					Singleton.getIntance().setAccount(name, password);
					break;
				case 1:// 修改密码失败
					ifix.Fix_Fail(data.getJSONObject("data"));
					break;

				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(baseScreen.getGameStage(), "网络异常!").show();
			}
		} else {
			Toast.makeText(baseScreen.getGameStage(), "当前密码输入不正确,请重试").show();
			ifix.Fix_Cancle();
		}

	}
}
