/*
 * Starts the game from nothing and checks the first screen: the intro view, a start-game ping
 * logged under the activity's tag that carries the installed device id, and a billing helper
 * marked as set up. A tap before loading finishes does nothing, while a tap after it opens the
 * world map and saves tutorial 1 as seen.
 */
package hu.jaltevex.worldexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartTest {
	GameScreen screen;

	@After
	public void stop() {
		screen.stop();
	}

	@Test
	public void startsOnIntroPingsAndGoesToWorldTutorialWhenLoaded() throws Exception {
		screen = new GameScreen();
		assertEquals(IntroView.class, screen.visible().getClass());
		String ping = ShadowLog.getLogsForTag("WorldActivity").stream().map(l -> l.msg)
				.filter(m -> m.startsWith("strurl: ")).findFirst().get();
		assertTrue(ping, ping.contains("tid=" + GameScreen.DEVICE_ID + "&gmode=startgame"));
		assertTrue(screen.activity.mHelper.mSetupDone);

		screen.tap(180, 470);
		assertEquals(IntroView.class, screen.visible().getClass());
		screen.loaded().tap(180, 470);
		assertEquals(WorldView.class, screen.visible().getClass());
		assertTrue(GameScreen.readFile("WESettings.dat").contains("#Fl:1:1#"));
	}
}
