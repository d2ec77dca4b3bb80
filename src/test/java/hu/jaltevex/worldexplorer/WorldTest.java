/*
 * Covers the start through the intro and daily bonus, the world map's panning, city dots, buttons
 * and exit dialog, and the save files that carry player data across a restart. Coordinates are
 * screen pixels on the 360x640 mdpi screen. cityDot turns a city's map position into screen pixels
 * using PIX_RATE and the view's scroll offset, so tests can tap or sample a city directly. Most
 * tests start from worldMap; the others create GameScreen themselves when the tutorial or the
 * intro is what they check.
 */
package hu.jaltevex.worldexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** Intro, daily bonus, world map, its buttons, saving and the options menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class WorldTest {
	/**
	 * Centres of the three bottom buttons; the other screen tests use them to open each screen
	 * from the map.
	 */
	static final float EXCHANGE_X = 75, INVENTORY_X = 180, EXPLORE_X = 285, BUTTONS_Y = 450;
	/**
	 * Screen distances are multiplied by this to get map distances, and map distances are divided
	 * by it to get screen positions; 100 screen pixels come to 57 map pixels once truncated.
	 */
	static final double PIX_RATE = 200.0 / 350.0;	// map pixels per screen pixel at this size

	GameScreen screen;

	@After
	public void stop() {
		screen.stop();
	}

	/** Back on the intro goes to the world map; the first-run tutorial is passed by its 5 taps. */
	GameScreen worldMap() throws Exception {
		// Marking tutorial 1 as seen skips the first-run tutorial's taps, so the map buttons work
		// at once.
		GameScreen.tutorialsSeen(1);
		screen = new GameScreen().back();
		assertEquals(WorldView.class, screen.visible().getClass());
		return screen;
	}

	/** Where the centre of a city's dot is on the screen. */
	static int[] cityDot(GameScreen screen, CCityObj city) {
		WorldView world = screen.activity.mWorldView;
		// The map offset divided by PIX_RATE gives the dot's screen position, and +5 moves to its
		// centre. For example, a city at map x 600 with miWorldX 480 gives 120 / (200 / 350) =
		// 210, so 215.
		return new int[] { (int) ((city.GetPosX() - world.miWorldX) / PIX_RATE) + 5, (int) ((city.GetPosY() - world.miWorldY) / PIX_RATE) + 5 };
	}

	static void tapCity(GameScreen screen, CCityObj city) {
		int[] dot = cityDot(screen, city);
		screen.tap(dot[0], dot[1]);
	}

	@Test
	public void introGoesToDailyBonusWhichGrantsItsPieceThenStraightToWorldTheSameDay() throws Exception {
		GameScreen.tutorialsSeen(1);
		// After loading, the intro tap opens the daily bonus, and tapping the bonus grants one
		// piece and saves today's date.
		screen = new GameScreen().loaded().tap(180, 470);
		assertEquals(DailyView.class, screen.visible().getClass());
		assertEquals(0, screen.cardCount());

		screen.tap(180, 300);
		assertEquals(WorldView.class, screen.visible().getClass());
		assertEquals(1, screen.cardCount());
		Calendar now = Calendar.getInstance();
		// MONTH is Calendar's zero-based value, and the file must hold it in that same form.
		assertTrue(GameScreen.readFile("WEOthers.dat").contains("#Od:3:" + now.get(Calendar.YEAR) + "#Od:4:"
				+ now.get(Calendar.MONTH) + "#Od:5:" + now.get(Calendar.DAY_OF_MONTH) + "#"));

		// A restart on the same day skips the bonus: the intro tap goes straight to the map and no
		// second piece is granted.
		screen = screen.restart().loaded().tap(180, 470);
		assertEquals(WorldView.class, screen.visible().getClass());
		assertEquals(1, screen.cardCount());
	}

	@Test
	public void firstRunTutorialTakesFiveTapsOnceThenButtonsWork() throws Exception {
		// No tutorial file is written, so the first five taps on a button only advance the
		// tutorial and the sixth opens the exchange. After a restart the finished tutorial is
		// remembered.
		screen = new GameScreen().back();
		for (int step = 0; step < 5; step++) {
			screen.tap(EXCHANGE_X, BUTTONS_Y);
			assertEquals(WorldView.class, screen.visible().getClass());
		}
		screen.tap(EXCHANGE_X, BUTTONS_Y);
		assertEquals(ExchangeView.class, screen.visible().getClass());

		screen = screen.restart().back().tap(EXPLORE_X, BUTTONS_Y);
		assertEquals(ExplorerView.class, screen.visible().getClass());
	}

	@Test
	public void helpIconOpensTheOverlayAndATapClosesIt() throws Exception {
		// The help overlay takes the next button tap; the tap after that works.
		worldMap().tap(335, 25).tap(EXCHANGE_X, BUTTONS_Y);
		assertEquals(WorldView.class, screen.visible().getClass());
		screen.tap(EXCHANGE_X, BUTTONS_Y);
		assertEquals(ExchangeView.class, screen.visible().getClass());
	}

	@Test
	public void dragPansTheMapWithinItsClamps() throws Exception {
		WorldView world = worldMap().activity.mWorldView;
		// Starting offset is (480, 50). A drag 100 left and 50 up moves the map by (int)(100 * 200
		// / 350) = 57 and (int)(50 * 200 / 350) = 28.
		assertEquals(480, world.miWorldX);
		assertEquals(50, world.miWorldY);

		screen.drag(300, 200, 200, 150);
		assertEquals(480 + (int) (100 * PIX_RATE), world.miWorldX);
		assertEquals(50 + (int) (50 * PIX_RATE), world.miWorldY);

		// Six long drags reach the far limits of 1157 and 428; eight drags the other way reach 0
		// and 0, which the player data also holds.
		for (int i = 0; i < 6; i++)
			screen.drag(350, 350, 10, 10);
		assertEquals(1157, world.miWorldX);
		assertEquals(428, world.miWorldY);
		for (int i = 0; i < 8; i++)
			screen.drag(10, 10, 350, 350);
		assertEquals(0, world.miWorldX);
		assertEquals(0, world.miWorldY);
		assertEquals("0;0", screen.activity.mPlayerData.GetWorldPosX() + ";" + screen.activity.mPlayerData.GetWorldPosY());
	}

	@Test
	public void cityDotsShowNoCardsSomeCardsOrAllBuildingsAssembled() throws Exception {
		worldMap();
		int[] paris = cityDot(screen, screen.activity.mGameData.GetCity(2));
		int x = paris[0], y = paris[1];
		// The dot of city 2 is sampled three times: with no pieces, after one piece of building
		// 104, and once buildings 2, 6, 7, 104 and 112 are each assembled; each stage expects its
		// own colour.
		assertEquals(0xFF9E9E9E, screen.draw().getPixel(x, y));
		screen.activity.mPlayerData.AddNewPiece(104, 3);
		assertEquals(0xFFFF9800, screen.draw().getPixel(x, y));
		for (int building : new int[] {2, 6, 7, 104, 112})
			screen.activity.mPlayerData.mCollection[building - 1].Increase();
		assertEquals(0xFF4CAF50, screen.draw().getPixel(x, y));
	}

	@Test
	public void tapOnACityDotSelectsItAndShowsItsData() throws Exception {
		worldMap();
		assertEquals(1, screen.activity.mWorldView.miCitySelected);
		Bitmap before = screen.draw();

		// Selecting city 2 updates both the view and the player data, and redraws the information
		// band between y 370 and 420.
		tapCity(screen, screen.activity.mGameData.GetCity(2));
		assertEquals(2, screen.activity.mWorldView.miCitySelected);
		assertEquals(2, screen.activity.mPlayerData.GetSelectedCity());
		Bitmap after = screen.draw();
		assertFalse(Bitmap.createBitmap(before, 30, 370, 310, 50).sameAs(Bitmap.createBitmap(after, 30, 370, 310, 50)));

		// A drag followed by a tap on an empty spot keeps the selection.
		screen.drag(200, 200, 100, 200);
		screen.tap(180, 300);
		assertEquals(2, screen.activity.mWorldView.miCitySelected);
	}

	@Test
	public void backAsksToExitNoStaysYesFinishes() throws Exception {
		// Back saves the panned offset to WEOthers.dat before asking to exit; (230, 240) keeps the
		// game running and (130, 240) finishes it.
		worldMap().drag(200, 200, 100, 200).back();
		assertTrue(GameScreen.readFile("WEOthers.dat").startsWith("Num:30#Od:0:" + (480 + (int) (100 * PIX_RATE)) + "#Od:1:50#"));
		screen.tap(230, 240);
		assertFalse(screen.activity.isFinishing());
		screen.tap(EXCHANGE_X, BUTTONS_Y);
		assertEquals(ExchangeView.class, screen.visible().getClass());

		screen.tap(20, 20).back().tap(130, 240);
		assertTrue(screen.activity.isFinishing());
	}

	@Test
	public void inventoryNeedsCardsExploreNeedsACity() throws Exception {
		// With no pieces, the inventory button only shows a hint.
		worldMap().tap(INVENTORY_X, BUTTONS_Y);
		assertEquals(WorldView.class, screen.visible().getClass());
		assertEquals("Use Explore button!", screen.newMessage());

		screen.activity.mPlayerData.AddNewPiece(7, 2);
		screen.tap(EXCHANGE_X, BUTTONS_Y).tap(20, 20).tap(INVENTORY_X, BUTTONS_Y);
		assertEquals(InventoryView.class, screen.visible().getClass());

		screen.tap(20, 20).tap(EXPLORE_X, BUTTONS_Y);
		assertEquals(ExplorerView.class, screen.visible().getClass());

		// With Od:2 written as 0, no city is selected after the restart, so Explore shows the
		// hint; the saved Od:0 of 100 comes back as miWorldX.
		GameScreen.writeFile("WEOthers.dat", "Num:3#Od:0:100#Od:1:60#Od:2:0#");
		screen = screen.restart().back().tap(EXPLORE_X, BUTTONS_Y);
		assertEquals(WorldView.class, screen.visible().getClass());
		assertEquals("City not selected!", screen.newMessage());
		assertEquals(100, screen.activity.mWorldView.miWorldX);
	}

	@Test
	public void playerDataComesBackAfterARestart() throws Exception {
		screen = new GameScreen();
		assertEquals(0, screen.cardCount());
		assertFalse(screen.activity.mPlayerData.IsTodayPlayed());
		screen.back().tap(EXCHANGE_X, BUTTONS_Y);
		assertEquals(WorldView.class, screen.visible().getClass());	// the tutorial took the tap

		// Four more taps finish the five-tap first-run tutorial.
		for (int i = 0; i < 4; i++)
			screen.tap(EXCHANGE_X, BUTTONS_Y);
		screen.drag(200, 200, 100, 100);
		tapCity(screen, screen.activity.mGameData.GetCity(14));
		CPlayerData data = screen.activity.mPlayerData;
		// Pieces, an assembled building and the login day are set directly. mBuilding is indexed
		// from 0, so building 141 is entry 140.
		data.AddNewPiece(141, 5);
		data.AddNewPiece(141, 5);
		data.AddNewPiece(3, 1);
		data.mCollection[140].Increase();
		data.SetLastLogin();
		int x = screen.activity.mWorldView.miWorldX, y = screen.activity.mWorldView.miWorldY;
		screen.tap(EXCHANGE_X, BUTTONS_Y).tap(20, 20);

		// The restart must bring back the pieces, the assembly count, the played day, the map
		// offset and the selected city.
		screen = screen.restart();
		data = screen.activity.mPlayerData;
		assertEquals("0,0,0,0,2", data.mBuilding[140].GetCardStr());
		assertEquals("1,0,0,0,0", data.mBuilding[2].GetCardStr());
		assertEquals(1, data.mCollection[140].iCollNum);
		assertTrue(data.IsTodayPlayed());
		// Because today already counts as played, the intro tap skips the daily bonus.
		screen.loaded().tap(180, 470);
		assertEquals(WorldView.class, screen.visible().getClass());
		assertEquals(x, screen.activity.mWorldView.miWorldX);
		assertEquals(y, screen.activity.mWorldView.miWorldY);
		assertEquals(14, screen.activity.mWorldView.miCitySelected);
		screen.tap(EXCHANGE_X, BUTTONS_Y);
		assertEquals(ExchangeView.class, screen.visible().getClass());
	}

	@Test
	public void optionsMenuHasSettings() throws Exception {
		screen = new GameScreen();
		// A PopupMenu supplies a real Menu for the activity to fill.
		Menu menu = new PopupMenu(screen.activity, screen.visible()).getMenu();
		assertTrue(screen.activity.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
		assertNull(screen.newMessage());
		assertNotEquals(0, menu.size());
	}
}
