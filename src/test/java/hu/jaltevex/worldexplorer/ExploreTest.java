/*
 * Plays the explore screen of the selected city: the force game, where taps drain a point counter,
 * and the skill game, where a timer-driven engine shows hammers for the player to hit.
 * ExplorerView's private fields are read and written by reflection through get and set. Several
 * tests cancel mTimer first, so that direct calls to SkillGameEngine or hammers placed by hand are
 * not changed by the running engine. A win goes through collectWin to the inventory. The mode
 * constants follow ExplorerView's numbering and are compared with miScreenMode.
 */
package hu.jaltevex.worldexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Explore: the force and skill games, winning, collecting, help, tutorials and Back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ExploreTest {
	// ExplorerView's screen modes
	static final int MAIN = 1, HELP = 2, FORCE = 3, SKILL = 4, HELPFORCE = 5, HELPSKILL = 6, WINFORCE = 7, WINSKILL = 8,
			TUTORIAL = 9, TUTORIALFORCE = 10;
	/**
	 * The exact pixel colours the two hammer kinds are drawn in; the skill test finds hammers by
	 * comparing screenshot pixels with them.
	 */
	static final int HAMMER_NORMAL = 0xFFFB8C00, HAMMER_DOUBLE = 0xFF1E88E5;

	GameScreen screen;
	/**
	 * The activity's explorer view, kept so reflective reads go straight to it.
	 */
	ExplorerView explorer;

	@After
	public void stop() {
		screen.stop();
	}

	/** The explore screen of the selected city (Budapest), opened from the world map. */
	void explore(int... tutorialsSeen) throws Exception {
		// Written before GameScreen is created, so the game reads it at start.
		GameScreen.tutorialsSeen(tutorialsSeen);
		screen = new GameScreen().back().tap(WorldTest.EXPLORE_X, WorldTest.BUTTONS_Y);
		explorer = screen.activity.mExplorerView;
		assertEquals(ExplorerView.class, screen.visible().getClass());
	}

	int mode() throws Exception {
		return get("miScreenMode");
	}

	/**
	 * Counts the pure green pixels on row 78 of a screenshot; the force test compares this count
	 * before and after a tap to see the bar shrink.
	 */
	int greenBarLength(Bitmap shot) {
		int length = 0;
		for (int x = 0; x < shot.getWidth(); x++)
			if (shot.getPixel(x, 78) == Color.GREEN)
				length++;
		return length;
	}

	/** The won piece is one of the city's buildings; COLLECT works once the animation has ended. */
	void collectWin() throws Exception {
		assertEquals(1, screen.cardCount());
		// This tap comes during the win animation and is ignored, so the explorer stays visible.
		screen.tap(180, 450);
		assertEquals(ExplorerView.class, screen.visible().getClass());
		// Real time passes until miWinProcFlag reaches 4, and then the same COLLECT tap opens the
		// inventory.
		screen.waitUntil(() -> (Integer) GameScreen.get(explorer, "miWinProcFlag") == 4).tap(180, 450);	// WPF_ENDANIM
		assertEquals(InventoryView.class, screen.visible().getClass());
		// The first inventory row must be the won building, which belongs to city 1 and has
		// exactly one piece held.
		CInvItems won = screen.activity.mInventoryView.mInvItems[0];
		assertEquals(1, won.mCity.GetID());
		assertEquals(1, screen.activity.mPlayerData.GetBuCardNum(won.miBuildID));
	}

	@Test
	public void forceGameTakesOnePointATapAndWinsAPieceOfTheCity() throws Exception {
		// The force game's own tutorial is not marked seen, so it appears first, and a tap in the
		// middle dismisses it.
		explore(1, 3);
		screen.tap(90, 170);
		assertEquals(TUTORIALFORCE, mode());
		screen.tap(180, 300);
		assertEquals(FORCE, mode());

		// The starting points may be anything from 45 to 55.
		int points = get("miTouchNum");
		assertTrue(points >= 45 && points <= 55);
		int bar = greenBarLength(screen.draw());
		// A tap on the bar area costs one point and shortens the drawn bar; a tap at (60, 300),
		// outside that area, costs nothing.
		screen.tap(180, 175);
		assertEquals(points - 1, get("miTouchNum"));
		assertTrue(greenBarLength(screen.draw()) < bar);
		screen.tap(60, 300);
		assertEquals(points - 1, get("miTouchNum"));

		// The remaining points minus one taps bring the counter to zero, which wins the game.
		for (int i = 1; i < points; i++)
			screen.tap(180, 175);
		assertEquals(WINFORCE, mode());
		collectWin();
	}

	@Test
	public void skillGameWinsByHittingTheHammersTheEngineShows() throws Exception {
		// Tutorial 4 is marked seen as well, so the skill game starts without a tutorial.
		explore(1, 3, 4);
		screen.tap(290, 170);
		assertEquals(SKILL, mode());
		int lastCell = -1;
		// A two-minute wall-clock cap, because the engine's timer runs in real time.
		long end = System.currentTimeMillis() + 120000;
		while (mode() == SKILL && System.currentTimeMillis() < end) {
			screen.waitMs(30);
			Bitmap shot = screen.draw();
			for (int cell = 0; cell < 9; cell++) {
				// The cells form a 3 by 3 grid with a 100-pixel pitch. For cell 5 (row 1, column
				// 2) the probe is (245, 265) and the tap lands at (280, 300).
				int x = cell % 3 * 100 + 45, y = cell / 3 * 100 + 165;	// inside the cell's hammer
				int pixel = shot.getPixel(x, y);
				// The last cell tapped is skipped, because a hammer scores only once and a second
				// tap on it would waste the turn.
				if (cell != lastCell && (pixel == HAMMER_NORMAL || pixel == HAMMER_DOUBLE)) {
					screen.tap(x + 35, y + 35);
					lastCell = cell;
					break;
				}
			}
		}
		assertEquals(WINSKILL, mode());
		collectWin();
	}

	/** Puts one hammer of the given kind in cell 4 with the engine stopped. */
	void hammer(int kind, int points, int multiplier) throws Exception {
		// The timer is cancelled so the engine cannot move or replace the hammer before the tap.
		// Cell 4 is the centre, which a tap at (180, 300) hits: 4 % 3 * 100 + 45 + 35 = 180.
		// Resetting miLastTouch to -1 lets each newly placed hammer score.
		explorer.mTimer.cancel();
		int[] hammers = (int[]) GameScreen.get(explorer, "miHammers");
		int[] kinds = (int[]) GameScreen.get(explorer, "miHammersImg");
		java.util.Arrays.fill(hammers, 0);
		hammers[4] = 20;
		kinds[4] = kind;
		set("miTouchNum", points);
		set("miMultiplier", multiplier);
		set("miLastTouch", -1);
	}

	int get(String name) throws Exception {
		return (Integer) GameScreen.get(explorer, name);
	}

	void set(String name, int value) throws Exception {
		GameScreen.set(explorer, name, value);
	}

	@Test
	public void skillHammersScoreByTheirKind() throws Exception {
		explore(1, 3, 4);
		screen.tap(290, 170);
		int max = get("miMaxLifePoint");

		// Kind 0 raises the multiplier by one, from 2 to 3, and takes the new multiplier off the
		// points: 50 becomes 47.
		hammer(0, 50, 2);
		screen.tap(180, 300);
		assertEquals(3, get("miMultiplier"));
		assertEquals(47, get("miTouchNum"));
		screen.tap(180, 300);	// the same hammer scores once
		assertEquals(47, get("miTouchNum"));

		// Kind 1 doubles the multiplier, from 3 to 6, and takes 6 points: 50 becomes 44.
		hammer(1, 50, 3);
		screen.tap(180, 300);
		assertEquals(6, get("miMultiplier"));
		assertEquals(44, get("miTouchNum"));

		// Kind 2 resets the multiplier to 0 and adds points: 40 becomes 84 and 5 becomes 15, and
		// starting from max minus 5 the result stops at max.
		hammer(2, 40, 3);
		screen.tap(180, 300);
		assertEquals(0, get("miMultiplier"));
		assertEquals(84, get("miTouchNum"));
		hammer(2, 5, 3);
		screen.tap(180, 300);
		assertEquals(15, get("miTouchNum"));
		hammer(2, max - 5, 3);
		screen.tap(180, 300);
		assertEquals(max, get("miTouchNum"));

		// A tap on an empty cell also resets the multiplier to 0 and leaves the points unchanged.
		hammer(0, 50, 4);
		screen.tap(60, 200);	// an empty cell
		assertEquals(0, get("miMultiplier"));
		assertEquals(50, get("miTouchNum"));

		// With one point left, a kind 0 hit at multiplier 0 takes one point and reaches zero,
		// which wins.
		hammer(0, 1, 0);
		screen.tap(180, 300);
		assertEquals(WINSKILL, mode());
	}

	@Test
	public void lifeRegeneratesOnlyBelowHalf() throws Exception {
		explore(1, 3, 4);
		screen.tap(290, 170);
		explorer.mTimer.cancel();
		int max = get("miMaxLifePoint");

		set("miTouchNum", (max + 1) / 2);
		// At exactly half of max, rounded up, 16 direct engine ticks leave the points unchanged.
		for (int tick = 0; tick < 16; tick++)
			explorer.SkillGameEngine();
		assertEquals((max + 1) / 2, get("miTouchNum"));

		set("miTouchNum", max / 3);
		// At a third of max, the same 16 ticks add 3 points.
		for (int tick = 0; tick < 16; tick++)
			explorer.SkillGameEngine();
		assertEquals(max / 3 + 3, get("miTouchNum"));
	}

	@Test
	public void aDoubleHammerStartsAFreshCountdownOfThreeToFive() throws Exception {
		explore(1, 3, 4);
		screen.tap(290, 170);
		explorer.mTimer.cancel();
		int[] hammers = (int[]) GameScreen.get(explorer, "miHammers");
		int[] kinds = (int[]) GameScreen.get(explorer, "miHammersImg");
		int doubles = 0;
		// Both arrays are cleared before each tick, so any kind-1 hammer seen was just placed, and
		// miDoubleCard must then be between 3 and 5. The loop ends after three doubles or 5000
		// ticks.
		for (int tick = 0; tick < 5000 && doubles < 3; tick++) {
			java.util.Arrays.fill(hammers, 0);
			java.util.Arrays.fill(kinds, 0);
			explorer.SkillGameEngine();
			for (int kind : kinds)
				if (kind == 1) {
					doubles++;
					int countdown = get("miDoubleCard");
					assertTrue("countdown " + countdown, countdown >= 3 && countdown <= 5);
				}
		}
		assertEquals(3, doubles);
	}

	@Test
	public void gamePointsGrowByBandsOfTheBuildingRate() throws Exception {
		// Each row holds the building rate, the distinct pieces given, and the expected skill life
		// points within 10. For example, 282 distinct pieces give a rate of 40 and about 140
		// points.
		int[][] rateCardsPoints = { {0, 0, 100}, {40, 282, 140}, {60, 423, 216}, {70, 494, 304}, {80, 564, 428},
				{90, 635, 616}, {100, 705, 920} };
		for (int[] band : rateCardsPoints) {
			explore(1, 3, 4);
			screen.uniqueCards(band[1]);
			assertEquals(band[0], screen.activity.mPlayerData.GetBuildingRate());
			screen.tap(290, 170);
			int points = get("miMaxLifePoint");
			assertTrue(band[0] + ": " + points, Math.abs(points - band[2]) <= 10);
			// Every band creates a new screen, so each one is stopped here; the After hook stops
			// only the last.
			screen.stop();
		}
	}

	@Test
	public void helpTutorialsBackAndTheMapCorner() throws Exception {
		// Tutorial 3 is not marked seen, so the explorer opens in its tutorial, and Back from
		// there returns to the map.
		explore(1);
		assertEquals(TUTORIAL, mode());
		Bitmap tutorial = screen.draw();
		screen.back();
		assertEquals(WorldView.class, screen.visible().getClass());

		screen.tap(WorldTest.EXPLORE_X, WorldTest.BUTTONS_Y).tap(335, 25);
		assertEquals(HELP, mode());
		// The top band of the help page differs from the tutorial's, which shows that the two
		// screens are drawn differently.
		assertFalse(Bitmap.createBitmap(tutorial, 0, 60, 300, 120).sameAs(Bitmap.createBitmap(screen.draw(), 0, 60, 300, 120)));
		screen.tap(180, 300);
		assertEquals(MAIN, mode());

		// Opens the force game, dismisses its tutorial and then opens its help; Back from that
		// help returns to the running game, and so does a tap in the middle.
		screen.tap(90, 170).tap(180, 300).tap(335, 25);
		assertEquals(HELPFORCE, mode());
		screen.back();
		assertEquals(FORCE, mode());
		screen.tap(335, 25).tap(180, 300);
		assertEquals(FORCE, mode());
		// Back from a running game goes to MAIN; from SKILL it takes two Backs to reach the map.
		screen.back();
		assertEquals(MAIN, mode());

		screen.tap(290, 170).tap(180, 300).tap(335, 25);
		assertEquals(HELPSKILL, mode());
		screen.back();
		assertEquals(SKILL, mode());
		screen.back().back();
		assertEquals(WorldView.class, screen.visible().getClass());

		// The top-left map icon leaves from each of these modes, which are set directly by
		// reflection.
		for (int start : new int[] {MAIN, HELP, FORCE, SKILL, HELPSKILL, WINFORCE}) {
			screen.tap(WorldTest.EXPLORE_X, WorldTest.BUTTONS_Y);
			set("miScreenMode", start);
			screen.tap(20, 20);
			assertEquals(WorldView.class, screen.visible().getClass());
		}

		screen.tap(WorldTest.EXPLORE_X, WorldTest.BUTTONS_Y).tap(90, 170);
		// At most 60 taps are enough for the highest start of 55; Back on the win screen keeps the
		// player there.
		for (int i = 0; i < 60 && mode() == FORCE; i++)
			screen.tap(180, 175);
		screen.back();
		assertEquals(WINFORCE, mode());
		assertEquals(ExplorerView.class, screen.visible().getClass());
	}
}
