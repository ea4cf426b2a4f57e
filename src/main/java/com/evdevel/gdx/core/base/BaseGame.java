/*
 * Runs the game's libGDX lifecycle and switches between screens. create sets up an overlay stage
 * holding a full-screen transition image and the loading indicator. render draws the current
 * screen, then the overlay, then advances asset loading and caps the frame time. Screen switches
 * go through handlerChange: input is disabled, the screen is unregistered from the network
 * controller, the view fades out, and assets are unloaded or loaded as the LoadType asks. On
 * loadDone the new screen is created, or a stacked one shown, then registered and faded in.
 */
package com.evdevel.gdx.core.base;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.BridgeListener;
import com.evdevel.gdx.core.ClientNetService;
import com.evdevel.gdx.core.FPS;
import com.evdevel.gdx.core.Loading;
import com.evdevel.gdx.core.LoadingDialog;
import com.evdevel.gdx.core.Toast;
import com.evdevel.gdx.core.assets.Assets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.enums.ChangeType;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.BaseTransition;
import com.evdevel.gdx.core.interfaces.TimerInterface;
import com.evdevel.gdx.core.transition.FadeTransition;
import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;
import com.evdevel.mina.client.inerfaces.ClientListener;

import java.util.Stack;

/** 切换界面操作的方法 */
public abstract class BaseGame implements ApplicationListener,ClientListener{
	public ClientNetService controller;
	public Stage prospectsStage;
	protected BaseScreen baseScreen;
	protected BaseAssets assets;
	public boolean isclick;
	protected SpriteBatch batch;
	protected LoadPubAssets loadPublicAssets;
	// 当前的音乐
	protected Music curMusic;
	// 音量和音效
	private float volume = 1f, effect = 1f;
	/**
	 * Target frame time in milliseconds; render sleeps off whatever part of it a frame leaves
	 * unused.
	 */
	private long interval = 30;
	public Loading loading;
	private BaseTransition fadeTransition;
	private BridgeListener bridgeListener;
	public LoadingDialog loadingDialog;
	private FPS fps;
	/**
	 * Passed to fadeTransition.show as its callback, so input is re-enabled through
	 * setInputProcessor after the fade-in.
	 */
	Runnable setTouchRunnable = new Runnable() {
		@Override
		public void run() {
			setInputProcessor();
		}
	};
	public KeyBoardInterface keyBoardInterface;
	/**
	 * Holds screens hidden by PUSH; POP takes the top one back, so a pop needs an earlier push or
	 * Stack.pop throws EmptyStackException.
	 */
	protected Stack<BaseScreen> baseScreenStack;
	/**
	 * While true, loadFinish delays assetsEnd by 0.3 s and isFinish waits for the indicator;
	 * loadDone clears it after hiding the indicator.
	 */
	private boolean isLoadingShow;
	public BaseGame(KeyBoardInterface keyBoardInterface) {
		super();
		this.keyBoardInterface = keyBoardInterface;
		baseScreenStack = new Stack<>();
		isLoadingShow = true;
	}
 
	public void initFirstScreen() {
		// xzly.server.host / xzly.server.port point the game at another server, e.g. 127.0.0.1 for a local one
		controller = new ClientNetService(this, System.getProperty("xzly.server.host", "203.0.113.10"),
				Integer.getInteger("xzly.server.port", 7810));
		
		
		
	}
	@Override
	public void create() {
		// 加载框架所需资源
		assets = new Assets();
		fadeTransition = new FadeTransition(0.5f);
		// Drawn after the current screen in render, so its transition image and loading indicator
		// sit on top.
		prospectsStage = new Stage(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT, false);
		Assets.transition = new Texture(Gdx.files.internal("transition.png"));
		Assets.wait = new Texture(Gdx.files.internal("wait.png"));
		Assets.wait.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		Assets.font = new BitmapFont(Gdx.files.internal("skin/arial-15.fnt"), false);
		Assets.font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Assets.atlas_load = new TextureAtlas(Gdx.files.internal("load/loading.pack"));
		for(Texture texture :Assets.atlas_load.getTextures()){
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		Image transImage = new Image(Assets.transition);
		transImage.setColor(Color.BLACK);
		transImage.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		// The name lets getTransitionImage find this actor again.
		transImage.setName("transition");
		prospectsStage.addActor(transImage);
		loadingDialog = new LoadingDialog();
		fps = new FPS();
		batch = new SpriteBatch();
		// setListener must have been called before create, or this throws NullPointerException.
		bridgeListener.initDatabase();
		loading = new Loading();
		loading.setVisible(false);
		// Added after the transition image, so it is drawn above it.
		prospectsStage.addActor(loading);
		initFirstScreen();
	}

	@Override
	public void dispose() {
		if (baseScreen != null)
			baseScreen.dispose();
		if (assets != null)
			assets.unloadAssets();

		Assets.statedAssets.get(0).unloadAssets();
		Assets.transition.dispose();
		Assets.wait.dispose();
		Assets.font.dispose();
		Assets.atlas_load.dispose();
	}

	@Override
	public void pause() {
		if (baseScreen != null)
			baseScreen.pause();
	}

	@Override
	public void resume() {
		if (baseScreen != null)
			baseScreen.resume();
	}

	@Override
	public void render() {
		long runTimes = System.currentTimeMillis();
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		if (baseScreen != null)
			baseScreen.render(Gdx.graphics.getDeltaTime());
		prospectsStage.act(Gdx.graphics.getDeltaTime());
		prospectsStage.draw();
		if (assets != null) {
			// Polled after drawing each frame; it does work only while a load started through
			// handler is running.
			assets.loading();
		}
		// Example: a frame that took 12 ms sleeps 18 ms, holding frames to about 30 ms; a frame
		// over 30 ms does not sleep, and an interrupted sleep is ignored.
		long ct = System.currentTimeMillis() - runTimes;
		if (ct < interval)
			try {
				Thread.sleep(interval - ct);
			} catch (Exception e) {
			}
	}

	@Override
	public void resize(int width, int height) {
		if (baseScreen != null)
			baseScreen.resize(width, height);
	}

	/** <b>方法名称：</b> handlerChange<br/>
	 * <b>方法描述：</b> 界面处理方法<br/>
	 * 
	 * @param baseScreen
	 *            新界面，出栈时为空
	 * @param type
	 *            资源加载方式
	 * @param stated
	 *            要加载的资源状态
	 * @param changeType
	 *            更换方式
	 * @param ischange
	 *            传给 setMusic 的参数
	 */
	public void handlerChange(final BaseScreen baseScreen, final LoadType type,
			final int stated, final ChangeType changeType,final boolean ischange) {
		// Input stays off until the new screen fades in and setTouchRunnable restores it.
		setInputDisable();
		// PUSH only hides the outgoing screen, because it is stacked and later shown again instead
		// of re-created. CHANGE and POP dispose it in loadDone, where the new screen takes its
		// place, because render draws it until then.
		switch (changeType) {
		case PUSH:
			if (this.baseScreen != null)
				this.baseScreen.hide();
			break;
		default:
			break;
		}
		// The outgoing screen gets no network callbacks during the switch; loadDone registers
		// whichever screen ends up current.
		controller.unregist(this.baseScreen);
		fadeTransition.hidden(new Runnable() {
			@Override
			public void run() {
				// Installed before handler runs, because the NOLOAD types call loadFinish at once.
				loading.setLoadingListener(new Loading.LoadingListener() {
					@Override
					public void loadDone() {
						switch (changeType) {
						case CHANGE:
							if (BaseGame.this.baseScreen != null)
								BaseGame.this.baseScreen.dispose();
							// For CHANGE, setInputProcessor and the fade-in run even when the new
							// screen is null; PUSH and POP fade in only for a non-null screen.
							BaseGame.this.baseScreen = baseScreen;
							setMusic(baseScreen,ischange);
							if (BaseGame.this.baseScreen != null) {
								BaseGame.this.baseScreen.create();
								BaseGame.this.baseScreen.resize(
										Gdx.graphics.getWidth(),
										Gdx.graphics.getHeight());
							}
							setInputProcessor();
							fadeTransition.show(setTouchRunnable);
							break;
						case PUSH:
							// The current screen, already hidden earlier in handlerChange, is
							// stacked without being disposed, so a later POP can show it again.
							baseScreenStack.push(BaseGame.this.baseScreen);
							BaseGame.this.baseScreen = baseScreen;
							setMusic(baseScreen,ischange);
							if (BaseGame.this.baseScreen != null) {
								BaseGame.this.baseScreen.create();
								BaseGame.this.baseScreen.resize(
										Gdx.graphics.getWidth(),
										Gdx.graphics.getHeight());
								fadeTransition.show(setTouchRunnable);
							}
							break;
						case POP:
							if (BaseGame.this.baseScreen != null)
								BaseGame.this.baseScreen.dispose();
							// The popped screen gets show rather than create, since it was created
							// when it first became current.
							BaseGame.this.baseScreen = baseScreenStack.pop();
							setMusic(BaseGame.this.baseScreen,ischange);
							if (BaseGame.this.baseScreen != null) {
								BaseGame.this.baseScreen.show();
								BaseGame.this.baseScreen.resize(
										Gdx.graphics.getWidth(),
										Gdx.graphics.getHeight());
								fadeTransition.show(setTouchRunnable);
							}
							break;
						default:
							break;
						}
						controller.regist(BaseGame.this.baseScreen);
						if (isLoadingShow) {
							loading.setVisible(false);
							isLoadingShow = false;
						}
					}
				});
				handler(type, stated, new BaseAssets.LoadEventListener() {
					@Override
					public void loadFinish() {
						if (isLoadingShow) {
							// With the indicator shown, assetsEnd is delayed by 0.3 s; otherwise
							// it is called at once.
							loading.addAction(Actions.delay(0.3f,
									Actions.run(new Runnable() {
										@Override
										public void run() {
											loading.assetsEnd();
										}
									})));
						} else {
							loading.assetsEnd();
						}
					}

					@Override
					public void getProgress(float pro) {
						loading.processTo(pro);
					}
					@Override
					public boolean isFinish() {
						// Without the indicator, completion depends on the AssetManager alone.
						return isLoadingShow?loading.isFinish():true;
					}
				});
			}
		});
		
	}
	/**
	 * Convenience overloads use NODISS_NOLOAD with stated -1, which switches screens without
	 * touching assets.
	 */
	public void change(BaseScreen baseScreen,boolean ischange){
		change(baseScreen, LoadType.NODISS_NOLOAD,-1,ischange);
	}
	public void change(BaseScreen baseScreen, LoadType type,int stated,boolean ischange){
		handlerChange(baseScreen, type, stated, ChangeType.CHANGE,ischange);
	}
	public void push(BaseScreen baseScreen,boolean ischange){
		push(baseScreen, LoadType.NODISS_NOLOAD,-1, ischange);
	}
	public void push(BaseScreen baseScreen, LoadType type,int stated,boolean ischange){
		handlerChange(baseScreen, type, stated, ChangeType.PUSH,ischange);
	}
	public void pop(boolean ischange){
		pop(LoadType.NODISS_NOLOAD,-1, ischange);
	}
	public void pop(LoadType type,int stated,boolean ischange){
		handlerChange(null, type, stated, ChangeType.POP,ischange);
	}
	
	public void handler(LoadType type, int stated, BaseAssets.LoadEventListener listener) {
		// DISS_LOAD unloads the current assets and then loads stated. DISS_NOLOAD unloads,
		// finishes at once and restores the previous stated. NODISS_LOAD loads stated on top of
		// what is loaded. NODISS_NOLOAD only finishes. All but NODISS_NOLOAD show the loading
		// indicator.
		switch (type) {
		case DISS_LOAD:
			isLoadingShow=true;
			loading.setVisible(true);
			assets.unloadAssets();
			assets.setStated(stated, listener);
			break;
		case DISS_NOLOAD:
			isLoadingShow=true;
			loading.setVisible(true);
			assets.unloadAssets();
			// loadFinish runs before setState here, so the switch callbacks start before the
			// previous state is restored.
			listener.loadFinish();
			assets.setState();
			break;
		case NODISS_LOAD:
			isLoadingShow=true;
			loading.setVisible(true);
			assets.setStated(stated, listener);
			break;
		case NODISS_NOLOAD:
			listener.loadFinish();
			break;
		default:
			break;
		}
	}
	public BaseScreen getBaseScreen(){
		return baseScreen;
	}
	/** <b>方法名称：</b> setMusic<br/>
	 * <b>方法描述：</b> 界面播放音乐方法<br/>
	 * 
	 * @param baseScreen
	 *            当前界面
	 * @param ischange
	 *            切换时传入的参数
	 */
	public abstract void setMusic(BaseScreen baseScreen,boolean ischange);

	public Actor getTransitionImage() {
		return prospectsStage.getRoot().findActor("transition");
	}

	/**
	 * A null runnable is ignored; each other call starts a new thread.
	 */
	public void startThread(Runnable runnable) {
		if (runnable != null) {
			new Thread(runnable).start();
		}
	}

	/**
	 * isclick records whether input is enabled; setInputDisable clears it and sets Gdx's input
	 * processor to null, and both do nothing with no current screen.
	 */
	public void setInputProcessor() {
		if (baseScreen != null) {
			baseScreen.getInputMultiplexer();
			isclick = true;
		}
	}

	public void setInputDisable() {
		if (baseScreen != null) {
			Gdx.input.setInputProcessor(null);
			isclick = false;
		}
	}

	public float getVolume() {
		return volume;
	}

	/**
	 * Applied at once to the current track when one is set.
	 */
	public void setVolume(float volume) {
		this.volume = volume;
		if (curMusic != null)
			curMusic.setVolume(volume);
	}

	public Music getCurMusic() {
		return curMusic;
	}

	public float getEffect() {
		return effect;
	}

	public void setEffect(float effect) {
		this.effect = effect;
		// Needs LoadPubAssets.soundPool, which exists only after LoadPubAssets.loadAssets has run.
		LoadPubAssets.soundPool.setVolume(effect);
	}

	public void setListener(BridgeListener bridgeListener) {
		this.bridgeListener = bridgeListener;
	}
	public BridgeListener getListener() {
		return bridgeListener;
	}
	/**
	 * Requires a current screen, as the dialog is shown on its game stage.
	 */
	public void showProgress() {
		if (loadingDialog != null)
			loadingDialog.show(this.baseScreen.getGameStage());
	}
	public void showProgress(long timerout) {
		showProgress(timerout, null);
	}

	public void showProgress(long timerout, TimerInterface timer) {
		if (loadingDialog != null)
			loadingDialog.show(this.baseScreen.getGameStage(), timerout, timer);
	}

	public void cancelProgress() {
		if (loadingDialog != null)
			loadingDialog.cancel();
	}

	public void hiddenProgress() {
		if (loadingDialog != null)
			loadingDialog.hide();
	}
	@Override
	  public void onConnectFail() {
		  System.out.println("onConnectFail");
		  // Shown on the overlay stage so the message appears whichever screen is current.
		  Toast.makeText(this.prospectsStage, "网络无链接，请确定网络是否连通！").show();
	  }
	/**
	 * post and send delegate to controller; the two-argument send passes false as the progress
	 * flag.
	 */
	public Object post(String doUrl, Object data) {
		return controller.post(doUrl, data);
	}
	public Object send(String doUrl, Object data) {
		return controller.send(doUrl, data,false);
	}
	public boolean send(String doUrl, Object data, boolean isShowProgress) {
		return controller.send(doUrl, data, isShowProgress);
	}
	public void showToast(String msg){
		Toast.makeText(this.prospectsStage, msg).show();
	}
}
