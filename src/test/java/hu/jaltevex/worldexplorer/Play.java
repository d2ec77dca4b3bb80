package hu.jaltevex.worldexplorer;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: plays the game from the steps in the system property "play", separated by ';':
 * "wait MS", "tap X Y", "drag X1 Y1 X2 Y2", "back", "restart" (the app started again on the
 * same files). After each step the screen goes to
 * target/play/NN.png and one line tells the step, the visible view and any new toast or alert.
 * Not a test: run it by name (README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Play {

	@Test
	public void play() throws Exception {
		File dir = new File("target/play");
		dir.mkdirs();
		GameScreen screen = new GameScreen();
		show(screen, 0, "start", dir);
		String[] steps = System.getProperty("play", "").split(";");
		int n = 0;
		for (String step : steps) {
			String[] w = step.trim().split("\\s+");
			if (w[0].isEmpty())
				continue;
			if (w[0].equals("wait"))
				screen.waitMs(Long.parseLong(w[1]));
			else if (w[0].equals("tap"))
				screen.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
			else if (w[0].equals("drag"))
				screen.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
			else if (w[0].equals("back"))
				screen.back();
			else if (w[0].equals("restart"))
				screen = screen.restart();
			else
				throw new IllegalArgumentException("unknown step: " + step);
			show(screen, ++n, step.trim(), dir);
		}
		screen.stop();
	}

	private static void show(GameScreen screen, int n, String step, File dir) throws Exception {
		String file = String.format("%02d.png", n);
		try (FileOutputStream out = new FileOutputStream(new File(dir, file))) {
			screen.draw().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		String message = screen.newMessage();
		System.err.println("PLAY " + file + " " + step + " -> " + screen.visible().getClass().getSimpleName()
				+ (screen.activity.isFinishing() ? " (finished)" : "")
				+ (message == null ? "" : " | " + message.replace('\n', ' ')));
	}
}
