/*
 * Stand-in for the phone that runs the game under Robolectric: it builds MainActivity, plays the
 * GL thread's part (frames on a steady clock, the main looper idled between them), puts a finger
 * on the GL view, presses the back key, types into the text input EditInterface opened, sends the
 * app to the background and back, and prints what is on the screen.
 */
package gdxdevice;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.base.BaseScreen;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import org.evdevel.xzly.MainActivity;
import org.evdevel.xzly.drawables.CameraArea;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Device {
	/** One frame of the steady clock: 30 frames a second. */
	public static final long FRAME_MS = 33;
	private final GL10 gl = GdxFrames.GL;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private AndroidGraphics graphics;

	/** Builds MainActivity as the phone starts it, creates the GL surface and runs a first frame. */
	public MainActivity start() {
		newProcess();
		// every music file is ready at once and never ends (a looping player's replay doubles
		// Robolectric's queued events each time round)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.onSurfaceCreated(gl, null);
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		graphics.onSurfaceChanged(gl, screen.widthPixels, screen.heightPixels);
		frames(1);
		return activity;
	}

	/**
	 * A phone starts the game in a new process. Here an earlier start's libGDX Timer thread stays
	 * bound to that app and never runs the new app's timer tasks, so the Timer starts afresh.
	 */
	private static void newProcess() {
		if (Gdx.app == null)
			return; // no earlier start (and Timer's static init needs an app)
		try {
			Field instances = Timer.class.getDeclaredField("instances");
			instances.setAccessible(true);
			Array<?> timers = (Array<?>) instances.get(null);
			synchronized (timers) {
				timers.clear();
				for (String name : new String[] { "thread", "instance" }) {
					Field f = Timer.class.getDeclaredField(name);
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs n frames, each after the clock moved one frame on and the main looper ran what was due. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
			graphics.onDrawFrame(gl);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void waitSeconds(float seconds) {
		frames(Math.max(1, Math.round(seconds * 1000 / FRAME_MS)));
	}

	/** A finger down and up at (x, y) screen pixels, y from the top, on the GL view. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	/** Taps the button of a shown Android dialog with this text, else the topmost actor showing it. */
	public void tap(String text) {
		Dialog dialog = shownDialog();
		if (dialog != null) {
			for (View v : views(dialog.getWindow().getDecorView(), TextView.class))
				if (text.equals(((TextView) v).getText().toString()) && v.isClickable()) {
					v.performClick();
					frames(1);
					return;
				}
		}
		float[] at = null;
		for (Item item : items())
			if (text.equals(item.text))
				at = new float[] { item.x, item.y };
		if (at == null)
			throw new IllegalStateException("nothing shows \"" + text + "\"\n" + look());
		tap(at[0], at[1]);
	}

	/** Types text into the input EditInterface opened and presses its OK button. */
	public void type(String text) {
		Dialog dialog = shownDialog();
		List<View> edits = dialog == null ? new ArrayList<View>() : views(dialog.getWindow().getDecorView(), EditText.class);
		if (edits.isEmpty())
			throw new IllegalStateException("no text input is open");
		((EditText) edits.get(0)).setText(text);
		((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		frames(2);
	}

	/** The back key, to the shown Android dialog if there is one, else to the activity. */
	public void back() {
		Dialog dialog = shownDialog();
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
			if (dialog != null)
				dialog.dispatchKeyEvent(key);
			else
				activity.dispatchKeyEvent(key);
		}
		frames(2);
	}

	/** Sends the app to the background. The GL thread answers libGDX's pause as a phone's does. */
	public void pause() {
		final AtomicBoolean done = new AtomicBoolean();
		Thread glThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Field pause = AndroidGraphics.class.getDeclaredField("pause");
					pause.setAccessible(true);
					while (!done.get() && !pause.getBoolean(graphics))
						Thread.sleep(1);
					if (!done.get())
						graphics.onDrawFrame(gl);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		glThread.start();
		controller.pause();
		done.set(true);
		try {
			glThread.join();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		controller.stop();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Brings the app back to the front. */
	public void resume() {
		controller.restart().resume();
		frames(1);
	}

	/**
	 * The screen: the current screen's class, a shown Android dialog's texts, then every visible
	 * actor that shows text or takes touches, with its text (or its region's name) and its centre
	 * in screen pixels.
	 */
	public String look() {
		BaseScreen screen = GameManager.getIntance().getBaseScreen();
		StringBuilder sb = new StringBuilder(screen == null ? "(no screen)" : screen.getClass().getSimpleName()).append('\n');
		Dialog dialog = shownDialog();
		if (dialog != null) {
			sb.append("android dialog:");
			for (View v : views(dialog.getWindow().getDecorView(), TextView.class))
				if (((TextView) v).getText().length() > 0)
					sb.append(" \"").append(((TextView) v).getText()).append('"');
			sb.append('\n');
		}
		for (Item item : items())
			sb.append(item.type).append(" \"").append(item.text).append("\" ")
					.append(Math.round(item.x)).append(',').append(Math.round(item.y)).append('\n');
		return sb.toString();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
	}

	private Dialog shownDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private static List<View> views(View view, Class<?> type) {
		List<View> found = new ArrayList<View>();
		if (type.isInstance(view) && view.isShown())
			found.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				found.addAll(views(((ViewGroup) view).getChildAt(i), type));
		return found;
	}

	private static class Item {
		String type, text;
		float x, y;
	}

	private List<Item> items() {
		List<Item> items = new ArrayList<Item>();
		BaseScreen screen = GameManager.getIntance().getBaseScreen();
		if (screen instanceof GameScreen && ((GameScreen) screen).getBackStage() != null)
			walk(((GameScreen) screen).getBackStage(), ((GameScreen) screen).getBackStage().getRoot(), true, items, 0);
		if (screen != null && screen.getGameStage() != null)
			walk(screen.getGameStage(), screen.getGameStage().getRoot(), true, items, 0);
		walk(GameManager.getIntance().prospectsStage, GameManager.getIntance().prospectsStage.getRoot(), true, items, 0);
		return items;
	}

	/** shift: how far a scrolled city's camera moves its children on the screen */
	private void walk(Stage stage, Actor actor, boolean touchable, List<Item> items, float shift) {
		if (!actor.isVisible() || actor.getColor().a == 0)
			return;
		touchable &= actor.getTouchable() != Touchable.disabled;
		String text = text(actor);
		if (text != null && (text.isEmpty() || actor.getParent() instanceof Button && text.equals(text(actor.getParent()))))
			text = null;
		if (text != null || touchable && actor.getTouchable() == Touchable.enabled && actor.getListeners().size > 0) {
			Item item = new Item();
			Class<?> type = actor.getClass().isAnonymousClass() ? actor.getClass().getSuperclass() : actor.getClass();
			item.type = type.getSimpleName();
			item.text = text != null ? text : region(actor);
			Vector2 centre = stage.stageToScreenCoordinates(
					actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
			item.x = centre.x + shift;
			item.y = centre.y;
			items.add(item);
		}
		if (actor instanceof CameraArea)
			shift -= ((CameraArea) actor).camera.position.x - ((CameraArea) actor).w / 2;
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren())
				walk(stage, child, touchable, items, shift);
	}

	/** The text an actor shows, through its getText() where it has one. */
	private static String text(Actor actor) {
		try {
			Method getText = actor.getClass().getMethod("getText");
			Object text = getText.invoke(actor);
			return text == null ? null : text.toString();
		} catch (NoSuchMethodException e) {
			return null;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The name of the region an actor shows: its own widget's region, its image's, its style's. */
	private static String region(Actor actor) {
		for (Class<?> c = actor.getClass(); !c.getName().startsWith("com.badlogic."); c = c.getSuperclass())
			for (Field field : c.getDeclaredFields())
				if (TextureRegion.class.isAssignableFrom(field.getType()))
					try {
						field.setAccessible(true);
						if (field.get(actor) instanceof AtlasRegion)
							return ((AtlasRegion) field.get(actor)).name;
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					}
		Drawable drawable = null;
		if (actor instanceof Image)
			drawable = ((Image) actor).getDrawable();
		else if (actor instanceof ImageButton)
			drawable = ((ImageButton) actor).getImage().getDrawable();
		else if (actor instanceof Button && ((Button) actor).getStyle() != null)
			drawable = ((Button) actor).getStyle().up;
		if (drawable instanceof TextureRegionDrawable
				&& ((TextureRegionDrawable) drawable).getRegion() instanceof AtlasRegion)
			return ((AtlasRegion) ((TextureRegionDrawable) drawable).getRegion()).name;
		return actor.getName() != null ? actor.getName() : "";
	}
}
