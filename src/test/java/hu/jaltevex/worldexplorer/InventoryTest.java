/*
 * Checks the inventory view opened from the world map. Each test writes the seen tutorials,
 * creates the game, and gives pieces straight to CPlayerData before tapping the map button. It
 * then reads InventoryView's public list fields and, by reflection, its private mode and scroll
 * fields. A piece is a pair of building id and piece number passed to AddNewPiece. The tap at
 * (280, 25) switches the list between the selected city only and all cities.
 */
package hu.jaltevex.worldexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The inventory: list, filter, scrolling, building page, assembling, Explore, help, tutorial and Back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class InventoryTest {
	// InventoryView's screen modes
	static final int MAIN = 1, HELP = 2, BUILDING = 3, TUTORIAL = 4, BUILDINGCOLLECT = 5;

	GameScreen screen;
	/**
	 * The activity's inventory view, read directly after each step.
	 */
	InventoryView inventory;

	@After
	public void stop() {
		screen.stop();
	}

	/** The inventory opened from the world map, with these pieces (building id, piece) given. */
	void inventory(int[][] pieces, int... tutorialsSeen) throws Exception {
		GameScreen.tutorialsSeen(tutorialsSeen);
		screen = new GameScreen();
		// Pieces are added before the inventory opens, so the list is built with them in it.
		for (int[] piece : pieces)
			screen.activity.mPlayerData.AddNewPiece(piece[0], piece[1]);
		screen.back().tap(WorldTest.INVENTORY_X, WorldTest.BUTTONS_Y);
		inventory = screen.activity.mInventoryView;
		assertEquals(InventoryView.class, screen.visible().getClass());
	}

	int mode() throws Exception {
		return (Integer) GameScreen.get(inventory, "miScreenMode");
	}

	/**
	 * Row names in list order, joined with ", "; empty when there are no rows.
	 */
	String names() {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < inventory.miInvNum; i++)
			names.append(inventory.mInvItems[i].mBuildObj.GetName()).append(i + 1 < inventory.miInvNum ? ", " : "");
		return names.toString();
	}

	int scroll() throws Exception {
		return (Integer) GameScreen.get(inventory, "miWorldY");
	}

	@Test
	public void listsHeldBuildingsByNameFiltersByCityAndScrolls() throws Exception {
		// Six pieces from six buildings; with city 1 selected, only that city's three rows show,
		// sorted by name.
		inventory(new int[][] { {7, 1}, {1, 2}, {3, 3}, {56, 4}, {5, 5}, {2, 1} }, 1, 2);
		assertEquals(MAIN, mode());
		assertEquals("Buda Castle, Matthias Church, Parliament", names());

		// Switching to all cities shows all six rows, still sorted by name.
		screen.tap(280, 25);
		assertEquals("Arc De Triomphe, Buda Castle, Eiffel Tower, Matthias Church, Parliament, Tower Bridge", names());
		assertEquals("Hungary", inventory.mInvItems[1].mCountry.GetName());

		// A 300-pixel upward drag scrolls by 300. The next 100-pixel drag stops at 345, which is
		// three rows of 115.
		screen.drag(200, 400, 200, 100);
		assertEquals(300, scroll());
		screen.drag(200, 400, 200, 300);
		assertEquals(3 * 115, scroll());
		// A 250-pixel downward drag released over a row's picture only scrolls, 345 - 250 = 95,
		// and does not open the page.
		screen.drag(60, 150, 60, 400);	// down, released over a row's picture
		assertEquals(MAIN, mode());
		assertEquals(3 * 115 - 250, scroll());
		// Two long downward drags stop at 0.
		screen.drag(200, 100, 200, 500).drag(200, 100, 200, 500);
		assertEquals(0, scroll());

		// Back on the city filter there are three rows. City 7 holds none of these pieces, so with
		// it selected the filtered list is empty until all cities are shown again.
		screen.tap(280, 25);
		assertEquals(3, inventory.miInvNum);
		screen.tap(20, 20);
		WorldTest.tapCity(screen, screen.activity.mGameData.GetCity(7));
		screen.tap(WorldTest.INVENTORY_X, WorldTest.BUTTONS_Y);
		assertEquals(0, inventory.miInvNum);
		screen.tap(280, 25);
		assertEquals(6, inventory.miInvNum);
	}

	@Test
	public void pageShowsABuildingAndCollectAssemblesAFullOne() throws Exception {
		// Pieces 1 to 5 of building 1, with piece 5 given twice: the first row is a complete set
		// with one spare.
		inventory(new int[][] { {1, 1}, {1, 2}, {1, 3}, {1, 4}, {1, 5}, {1, 5} }, 1, 2);
		// A tap on the row's picture opens the building page, and a second tap closes it.
		screen.tap(60, 100);
		assertEquals(BUILDING, mode());
		screen.tap(60, 100);
		assertEquals(MAIN, mode());

		CPlayerData data = screen.activity.mPlayerData;
		// The collect button asks for confirmation; (230, 180) cancels and leaves the cards at
		// 1,1,1,1,2.
		screen.tap(155, 160);
		assertEquals(BUILDINGCOLLECT, mode());
		screen.tap(230, 180);
		assertEquals(MAIN, mode());
		assertEquals("1,1,1,1,2", data.mBuilding[0].GetCardStr());

		// Confirming with (130, 180) uses one of each piece, leaving only the spare piece 5, and
		// counts one assembled building. With the set now incomplete, collect stays on MAIN.
		screen.tap(155, 160).tap(130, 180);
		assertEquals(MAIN, mode());
		assertEquals("0,0,0,0,1", data.mBuilding[0].GetCardStr());
		assertEquals(1, data.mCollection[0].iCollNum);
		screen.tap(155, 160);
		assertEquals(MAIN, mode());
	}

	@Test
	public void rowExploreOpensItsCityAndBackReturns() throws Exception {
		inventory(new int[][] { {2, 1} }, 1, 2, 3);
		// Building 2 is not in selected city 1, so all cities must be shown first. Its row's
		// Explore button opens the explorer on city 2, and Back returns to the same list.
		screen.tap(280, 25).tap(315, 160);
		assertEquals(ExplorerView.class, screen.visible().getClass());
		assertEquals(2, screen.activity.mWorldView.miCitySelected);
		screen.back();
		assertEquals(InventoryView.class, screen.visible().getClass());
		assertEquals("Arc De Triomphe", names());
	}

	@Test
	public void tutorialHelpAndBackReturnToTheListThenToTheMap() throws Exception {
		// Tutorial 2 is not marked seen, so the inventory opens in its tutorial; three taps keep
		// it there and the fourth returns to MAIN.
		inventory(new int[][] { {1, 1} }, 1);
		assertEquals(TUTORIAL, mode());
		for (int step = 0; step < 3; step++) {
			screen.tap(180, 300);
			assertEquals(TUTORIAL, mode());
		}
		screen.tap(180, 300);
		assertEquals(MAIN, mode());

		screen.tap(335, 25);
		assertEquals(HELP, mode());
		screen.tap(180, 300);
		assertEquals(MAIN, mode());
		// Help and the building page each close on Back and return to the list; Back on the list
		// then goes to the map.
		for (float[] open : new float[][] { {335, 25}, {60, 100} }) {
			screen.tap(open[0], open[1]);
			assertFalse(mode() == MAIN);
			screen.back();
			assertEquals(MAIN, mode());
			assertEquals(InventoryView.class, screen.visible().getClass());
		}
		screen.back();
		assertEquals(WorldView.class, screen.visible().getClass());

		screen.tap(WorldTest.INVENTORY_X, WorldTest.BUTTONS_Y);
		assertEquals(MAIN, mode());
		// The map icon also leaves from the building page, and by this point the finished tutorial
		// 2 has been saved.
		screen.tap(60, 100).tap(20, 20);
		assertEquals(WorldView.class, screen.visible().getClass());
		assertTrue(GameScreen.readFile("WESettings.dat").contains("#Fl:2:1#"));
	}
}
