package hu.jaltevex.worldexplorer;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Does the host's part for the game under Robolectric: starts WorldActivity as Android would,
 * sends real touches and Back, lets the timers run in wall-clock time and, since Robolectric
 * never draws by itself, draws the visible view as a screen would after each step.
 */
class GameScreen {
	static final String DEVICE_ID = "5e7a1c0ffee42d01";

	final ActivityController<WorldActivity> controller;
	final WorldActivity activity;
	private Toast mLastToast;
	private AlertDialog mLastAlert;

	GameScreen() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, DEVICE_ID);
		controller = Robolectric.buildActivity(WorldActivity.class).setup();
		activity = controller.get();
		draw();
	}

	View visible() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Lets the main looper run what is due (layout, posted redraws). */
	void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	Bitmap draw() {
		settle();
		View view = visible();
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		return screen;
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	GameScreen tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		draw();
		return this;
	}

	GameScreen drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		touch(MotionEvent.ACTION_UP, x2, y2);
		draw();
		return this;
	}

	GameScreen back() {
		activity.onBackPressed();
		draw();
		return this;
	}

	/** Real time passes, so the game's timers run. */
	GameScreen waitMs(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(Math.min(50, Math.max(1, end - System.currentTimeMillis())));
			settle();
		}
		draw();
		return this;
	}

	/** Waits, as waitMs does, until the game is done with what its timers drive (at most 30 s). */
	GameScreen waitUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!done.call() && System.currentTimeMillis() < end)
			waitMs(50);
		return this;
	}

	/** The intro's loader has finished. */
	GameScreen loaded() throws Exception {
		return waitUntil(() -> activity.mIntroView.bLoaded);
	}

	/** Text of a toast or alert that came since the last call, or null. */
	String newMessage() {
		String text = null;
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast != mLastToast) {
			mLastToast = toast;
			text = ShadowToast.getTextOfLatestToast();
		}
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		if (alert != null && alert != mLastAlert) {
			mLastAlert = alert;
			text = shadowOf(alert).getMessage().toString();
		}
		return text;
	}

	/** A file of the app's private files, as the game writes them. */
	static String readFile(String name) throws Exception {
		return new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), name).toPath()));
	}

	static void writeFile(String name, String body) throws Exception {
		Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), name).toPath(), body.getBytes());
	}

	/** WESettings.dat with the given tutorials already seen (CTutorial's TUTOR_ numbers). */
	static void tutorialsSeen(int... flags) throws Exception {
		int[] seen = new int[20];
		for (int flag : flags)
			seen[flag] = 1;
		StringBuilder body = new StringBuilder("Num:20#");
		for (int i = 0; i < 20; i++)
			body.append("Fl:").append(i).append(':').append(seen[i]).append('#');
		writeFile("WESettings.dat", body.toString());
	}

	int cardCount() {
		int sum = 0;
		for (CPlayerBuilding building : activity.mPlayerData.mBuilding)
			sum += building.GetCardNum();
		return sum;
	}

	/** Gives the player this many distinct card pieces, five to a building. */
	void uniqueCards(int count) {
		for (int k = 0; k < count; k++)
			activity.mPlayerData.AddNewPiece(k / 5 + 1, k % 5 + 1);
	}

	/** A view's private state, read or set as the test needs it. */
	private static Field field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	static Object get(Object owner, String name) throws Exception {
		return field(owner, name).get(owner);
	}

	static void set(Object owner, String name, Object value) throws Exception {
		field(owner, name).set(owner, value);
	}

	/** The activity created again on the same app files, as after a restart. */
	GameScreen restart() {
		stop();
		controller.pause().stop().destroy();
		return new GameScreen();
	}

	/** Stops the game's timers, which would otherwise outlive the activity. */
	void stop() {
		activity.mIntroView.StopTimer();
		activity.mWorldView.StopTimer();
		activity.mExplorerView.FreeBMP();
	}
}
