/*
 * Drives the exchange screen through GameScreen: each test writes which tutorials are already
 * seen, opens the exchange from the world map, then taps the buy buttons or calls the activity
 * directly. With the activity's own helper, purchases end in a billing error. PaidStore is put
 * into the activity's mHelper by paidStore and answers every purchase and inventory query at once,
 * so granting, consuming and saving all finish inside one tap. The screen mode is read from the
 * exchange view's private miScreenMode by reflection. The After hook stops the game's timers.
 */
package hu.jaltevex.worldexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import hu.jaltevex.worldexplorer.util.IabHelper;
import hu.jaltevex.worldexplorer.util.IabResult;
import hu.jaltevex.worldexplorer.util.Inventory;
import hu.jaltevex.worldexplorer.util.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The exchange screen and purchases. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ExchangeTest {
	/**
	 * Tap points of the two buy buttons on the 360x640 mdpi screen; the paid test shows BUY100
	 * granting 100 pieces and BUY240 granting 240.
	 */
	static final float BUY100_X = 110, BUY240_X = 250, BUY_Y = 130;

	GameScreen screen;

	/**
	 * Each test must have set screen, or this throws a NullPointerException.
	 */
	@After
	public void stop() {
		screen.stop();
	}

	/**
	 * The settings file has to be written before GameScreen is created, so the game reads it at
	 * start. Back leaves the intro for the map, and the map's left button opens the exchange.
	 */
	void exchange(int... tutorialsSeen) throws Exception {
		GameScreen.tutorialsSeen(tutorialsSeen);
		screen = new GameScreen().back().tap(WorldTest.EXCHANGE_X, WorldTest.BUTTONS_Y);
		assertEquals(ExchangeView.class, screen.visible().getClass());
	}

	/**
	 * In these tests 2 means the help overlay is showing and 1 means the buying screen.
	 */
	int mode() throws Exception {
		return (Integer) GameScreen.get(screen.activity.mExchangeView, "miScreenMode");
	}

	/**
	 * A store that answers paid, for these tests alone: it hands back each purchase with the
	 * payload it was given (or a forged one), owns what it is told to and records what it consumes.
	 */
	static class PaidStore extends IabHelper {
		/**
		 * When set, this replaces the payload the game sent, so the game's check sees a payload it
		 * did not make.
		 */
		String forgedPayload;
		/**
		 * The only purchase the inventory query reports; getPurchase returns it for its own SKU
		 * and null for any other.
		 */
		Purchase owned;
		/**
		 * SKUs in the order consumeAsync received them.
		 */
		List<String> consumed = new ArrayList<>();
		/**
		 * How many results the activity passed on to this helper.
		 */
		int activityResults;

		/**
		 * mSetupDone is set by hand so the game's setup check passes;
		 * buyingWaitsForSetupAndNeedsTheHelper shows the message the game gives while it is false.
		 */
		PaidStore(Context context) {
			super(context, "");
			mSetupDone = true;
		}

		/**
		 * Reports success right away on the caller's thread, with the SKU asked for and the forged
		 * payload if there is one, else the extraData the game sent.
		 */
		@Override
		public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "paid"),
					new Purchase(sku, forgedPayload != null ? forgedPayload : extraData));
		}

		@Override
		public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
			listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "owned"), new Inventory() {
				@Override
				public Purchase getPurchase(String sku) {
					return owned != null && owned.getSku().equals(sku) ? owned : null;
				}
			});
		}

		/**
		 * Records the SKU first, then lets IabHelper's own consumeAsync run.
		 */
		@Override
		public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
			consumed.add(purchase.getSku());
			super.consumeAsync(purchase, listener);
		}

		/**
		 * Counts each call and reports the result as handled.
		 */
		@Override
		public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
			activityResults++;
			return true;
		}
	}

	/**
	 * Call only after screen exists; from then on the activity's buy requests go to this store.
	 */
	PaidStore paidStore() {
		PaidStore store = new PaidStore(screen.activity);
		screen.activity.mHelper = store;
		return store;
	}

	@Test
	public void firstVisitHelpBuyingUnpaidAndLeaving() throws Exception {
		exchange(1);
		// Tutorial 6 is not marked seen, so the first visit opens in help mode.
		assertEquals(2, mode());
		// This first tap on a buy button only closes the help: no purchase starts and no message
		// appears.
		screen.tap(BUY100_X, BUY_Y);
		assertEquals(1, mode());
		assertNull(screen.newMessage());
		// The help icon at the top right brings help back; a tap in the middle closes it again.
		screen.tap(335, 25);
		assertEquals(2, mode());
		screen.tap(180, 300);
		assertEquals(1, mode());

		// With the activity's own helper, both buttons end in the same billing error and grant no
		// pieces.
		for (float x : new float[] {BUY100_X, BUY240_X}) {
			screen.tap(x, BUY_Y);
			assertEquals("Error purchasing!\nBilling Unavailable", screen.newMessage());
		}
		assertEquals(0, screen.cardCount());

		// Back keeps the exchange open and only shows a hint; the map icon at the top left is the
		// way out.
		screen.back();
		assertEquals(ExchangeView.class, screen.visible().getClass());
		assertEquals("Use Worldmap icon to leave Screen!", screen.newMessage());
		screen.tap(20, 20);
		assertEquals(WorldView.class, screen.visible().getClass());
	}

	@Test
	public void buyingWaitsForSetupAndNeedsTheHelper() throws Exception {
		// Tutorial 6 is marked seen, so the buy taps go straight to purchasing.
		exchange(1, 6);
		// The setup check comes before the helper is used: while setup is pending the game asks
		// the player to wait, and with no helper at all it reports failure.
		screen.activity.mHelper.mSetupDone = false;
		screen.tap(BUY100_X, BUY_Y);
		assertEquals("Purchase under initialization...\nPlease wait...", screen.newMessage());
		screen.activity.mHelper = null;
		screen.tap(BUY100_X, BUY_Y);
		assertEquals("Purchase initialization failed.\nCan't buy product.", screen.newMessage());
	}

	@Test
	public void paidPurchasesGrantTheirPiecesAreConsumedAndSaved() throws Exception {
		exchange(1, 6);
		PaidStore store = paidStore();
		// PaidStore answers synchronously, so each pack is granted within its tap: 100 pieces,
		// then 240 more, 340 in all.
		screen.tap(BUY100_X, BUY_Y);
		assertEquals(100, screen.cardCount());
		screen.tap(BUY240_X, BUY_Y);
		assertEquals(340, screen.cardCount());
		// The test SKU has no button, so BuyClick is called directly; it adds 30 pieces, giving
		// 370.
		screen.activity.BuyClick(WorldActivity.SKU_ITEM_TEST);
		assertEquals(370, screen.cardCount());
		assertEquals(List.of("hu.jaltevex.worldexplorer.cardbag01", "hu.jaltevex.worldexplorer.cardbag02", "android.test.purchased"),
				store.consumed);
		assertTrue(screen.newMessage().startsWith("TEST\nThank you for buying 30"));

		// The count comes back after the restart, so all three grants were saved to the app files.
		screen = screen.restart();
		assertEquals(370, screen.cardCount());
	}

	@Test
	public void aPayloadOfAnotherDeviceFailsVerification() throws Exception {
		exchange(1, 6);
		PaidStore store = paidStore();
		// The payload is swapped for one made for another device, so the game's check rejects it:
		// no pieces are granted and nothing is consumed.
		store.forgedPayload = "0000000000000000_hu.jaltevex.worldexplorer.cardbag01";
		screen.tap(BUY100_X, BUY_Y);
		assertEquals("Error purchasing.\nAuthenticity verification failed.", screen.newMessage());
		assertEquals(0, screen.cardCount());
		assertTrue(store.consumed.isEmpty());
	}

	@Test
	public void anOwnedPurchaseFoundAtStartIsConsumedAndResultsGoToTheHelper() throws Exception {
		// A plain start on the intro, with no tutorial file written.
		screen = new GameScreen();
		PaidStore store = paidStore();
		// The payload has the form DEVICE_ID, then "_", then the SKU, built from the id GameScreen
		// installs as ANDROID_ID.
		store.owned = new Purchase(WorldActivity.SKU_100CARDPIECES, GameScreen.DEVICE_ID + "_" + WorldActivity.SKU_100CARDPIECES);
		// Runs the listener the activity gives its start-up query. The owned purchase is consumed,
		// yet the test expects no pieces in play and a saved building file whose first entry holds
		// five zero counts.
		store.queryInventoryAsync(screen.activity.mGotInventoryListener);
		assertEquals(List.of(WorldActivity.SKU_100CARDPIECES), store.consumed);
		assertEquals(0, screen.cardCount());
		assertTrue(GameScreen.readFile("WEBuild.dat").startsWith("Num:141#BID:0:0,0,0,0,0#"));

		// With a helper, results go to it. Once mHelper is null the second result must not reach
		// the store, so the count stays at 1.
		screen.activity.onActivityResult(WorldActivity.RC_REQUEST, Activity.RESULT_OK, new Intent());
		assertEquals(1, store.activityResults);
		screen.activity.mHelper = null;
		screen.activity.onActivityResult(WorldActivity.RC_REQUEST, Activity.RESULT_OK, new Intent());
		assertEquals(1, store.activityResults);
	}
}
