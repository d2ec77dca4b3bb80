/*
 * Runs a single-activity explorer game that swaps between intro, daily-bonus, world, exchange,
 * explorer and inventory views and handles in-app billing for card packs. The iViewVisible code
 * records which view is shown, and the touch handler, the back key and the Set*View methods all
 * route on it. Each switch loads the new view's bitmaps and frees the old view's bitmaps, so only
 * one view holds its images. Billing starts in onCreate. An inventory query then consumes leftover
 * purchases, and new purchases add random cards and are consumed. PingArcher sends usage events to
 * a stats page and also records the device ID that purchase payloads depend on.
 */
package hu.jaltevex.worldexplorer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.MotionEventCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import hu.jaltevex.worldexplorer.util.IabHelper;
import hu.jaltevex.worldexplorer.util.IabResult;
import hu.jaltevex.worldexplorer.util.Inventory;
import hu.jaltevex.worldexplorer.util.Purchase;

public class WorldActivity extends Activity {
	
    private static final String DEBUG_TAG = "WorldActivity";

    /*
     * Phone ID 
     */
    private String mstrTelID = "";
    
	/*
     * Game Controls
     */
    final static boolean INV_FULLDESC = false; 					// Show full inventory?
    final static boolean LARGE_HAMMER_HIT = false;
	static final boolean TODAY_BONUS = false; 					// DEBUG USE ONLY FOR DAILY BONUS TESTING
	/**
	 * Together with RELEASE_MODE this gates PingArcher, and through it the setting of mstrTelID
	 * that purchase payloads use.
	 */
	static final boolean WEBPING_ON = true;						// Enable WEB Ping to the stats site
	
	static final boolean RELEASE_MODE = true;					// Version; true: Release version, false, Lite/trial Version
	/*
	 * Game Controls END
	 */

    /*
     * Screen View Consts
     */
    final int VIEW_NONE = 0;
    /**
     * View codes stored in iViewVisible; onTouchEvent, onBackPressed and the Set*View methods
     * compare against them to pick the target view.
     */
    final int VIEW_INTRO = 1;
    final int VIEW_WORLD = 2;
    final int VIEW_INVENTORY = 3;
    final int VIEW_EXCHANGE = 4;
    final int VIEW_EXPLORER = 5;
    final int VIEW_DAILY = 6;

    Paint paint = new Paint();
    
    public boolean bTodayPlayed = false;
    
    /*
     * Game Data and Player Data
     */
    GameData mGameData;
    CPlayerData mPlayerData;
    public int miWidth;
    public int miHeight;
    
    /*
     * Views
     */
    WorldView mWorldView;
    IntroView mIntroView;
    ExplorerView mExplorerView;
    ExchangeView mExchangeView;
    InventoryView mInventoryView;
    DailyView mDailyView;
    
    /**
     * Must always name the view currently passed to setContentView, because the Set*View methods
     * read it to decide which old view's bitmaps to free before overwriting it.
     */
    private int iViewVisible = VIEW_NONE;
    
    CTutorial mTutorial;
    
    /**
     * Scale factors filled in by CalcNewRate; the 1.0 defaults hold until a view reports its size.
     */
    double mfViewRate = 1.0;
    double mfViewRateEV = 1.0;		// Screen width rate
    double mfViewRateBMP = 1.0;		// Bitmap width rate

    int miTextSize = 10;
    
    /*
     * Google Play product IDs
     */
    static final String SKU_100CARDPIECES = "hu.jaltevex.worldexplorer.cardbag02";
    static final String SKU_40CARDPIECES = "hu.jaltevex.worldexplorer.cardbag01";
    static final String SKU_ITEM_TEST = "android.test.purchased";

    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;

    // The helper object
    IabHelper mHelper;
    
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         
        /*
         * Created Views & all objects
         */
        mGameData = new GameData();
        // Player data is loaded before the views and the tutorial are built, and before
        // IsTodayPlayed is read, so those read saved state.
        mPlayerData = new CPlayerData(this);
        mPlayerData.LoadPlayerData();
        mTutorial = new CTutorial(this);
        bTodayPlayed = mPlayerData.IsTodayPlayed();
        
        mWorldView = new WorldView(this);
        mIntroView = new IntroView(this);
        mExplorerView = new ExplorerView(this);
        mExchangeView = new ExchangeView(this);
        mInventoryView = new InventoryView(this);
        mDailyView = new DailyView(this);
        
        /*
         * Start with Intro View!
         */
        setContentView(mIntroView);
        // The intro view starts without a prior InitBMP call here, unlike the later switches, and
        // SetWorldView or SetDailyBonus later frees its bitmaps.
        iViewVisible = VIEW_INTRO;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Besides logging the start, this call stores the device ID in mstrTelID, which BuyClick
        // and verifyDeveloperPayload need later.
        PingArcher("startgame");
        
        /*
         * InApplication IAB Services
         */
        String base64EncodedPublicKey = getString(R.string.productkey);
        
        try {
        	// Create the helper, passing it our context and the public key to verify signatures with
        	Log.d(DEBUG_TAG, "In-app Billing setup start.");
        	mHelper = new IabHelper(this, base64EncodedPublicKey);
        	Log.d(DEBUG_TAG, "In-app Billing setup obj: " + mHelper);
            
        	// enable debug logging (for a production application, you should set this to false).
        	mHelper.enableDebugLogging(true);

            // Start setup. This is asynchronous and the specified listener
            // will be called once setup completes.
            if(mHelper != null) {
	            // Setup finishes asynchronously. The listener queries the inventory whether or not
	            // setup succeeded, unless onDestroy has cleared mHelper in the meantime.
	            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
	                public void onIabSetupFinished(IabResult result) {
	                    Log.d(DEBUG_TAG, "Setup finished.");
	
	                    if (!result.isSuccess()) {
	                        // Oh noes, there was a problem.
	                        Log.d(DEBUG_TAG, "In-app Billing setup failed: " + result);
	                    } else {
	                    	Log.d(DEBUG_TAG, "In-app Billing is set up OK");
	                    }
	
	                    // Have we been disposed of in the meantime? If so, quit.
	                    if (mHelper == null) return;
	
	                    // Now, let's get an inventory of stuff we own.
	                    Log.d(DEBUG_TAG, "Setup successful. Querying inventory.");
	                    mHelper.queryInventoryAsync(mGotInventoryListener);
	                }
	            });
            }
            
            // Logged as soon as startSetup returns, before the asynchronous setup result is known.
            Log.d(DEBUG_TAG, "In-app Billing Setup successful.");
        } catch (Exception e) {
            System.out.print("In-app Billing setup exception: "+e.getMessage());
        }
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Consumes at most one owned item per query, checked in the order test item,
        // SKU_40CARDPIECES, SKU_100CARDPIECES; each branch returns right after starting its
        // consumption.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(DEBUG_TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
            	alert("Failed to query inventory: " + result);
                return;
            }

            Log.d(DEBUG_TAG, "Query inventory was successful.");
            
            /*
             * Check for items we own. Notice that for each purchase, we check
             * the developer payload to see if it's correct! See
             * verifyDeveloperPayload().
             */

            // Do we have the test purchase?
            Purchase testPurchase = inventory.getPurchase(SKU_ITEM_TEST);
            // A purchase counts only if its payload begins with this device's ID; otherwise the
            // next product is checked.
            if(testPurchase != null && verifyDeveloperPayload(testPurchase)) {
            	Log.d(DEBUG_TAG, "TEST. Consuming it.");
            	mHelper.consumeAsync(testPurchase, mConsumeFinishedListener);
            	return;
            }
            else {            
            	// Do we have the small card bag?
            	Purchase Pu40Card = inventory.getPurchase(SKU_40CARDPIECES);
            	if (Pu40Card != null && verifyDeveloperPayload(Pu40Card)) {
            		Log.d(DEBUG_TAG, "We have Pu40Card. Consuming it.");
            		mHelper.consumeAsync(Pu40Card, mConsumeFinishedListener);
            		return;
            	}
            	else {
            		// Do we have the large card bag?
                	Purchase Pu100Card = inventory.getPurchase(SKU_100CARDPIECES);
                	if (Pu100Card != null && verifyDeveloperPayload(Pu100Card)) {
                		Log.d(DEBUG_TAG, "We have Pu100Card. Consuming it.");
                		mHelper.consumeAsync(Pu100Card, mConsumeFinishedListener);
                		return;
                	}
            	}
            }
            
    		// Reached only when none of the three products is owned with a matching payload.
    		Log.d(DEBUG_TAG, "Initial inventory query finished");            
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.world, menu);
        return true;
    }
    
    /**
     * Builds a stats URL from the app version, the collection rate and the device ID and loads it
     * in an off-screen WebView. Any exception is printed and swallowed, so a failed ping never
     * interrupts the caller.
     */
    public void PingArcher(String gmode)
    {
    	if(WEBPING_ON == false) return;
    	if(!RELEASE_MODE) return; 		// no Ping on TEST release mode
    	
    	try {
	    	// Collection rate as a percent of five cards per building: 20 buildings give 100
	    	// slots, and 25 unique cards give 25. A building count of zero divides by 0.0, and the
	    	// int cast turns the resulting infinity or NaN into Integer.MAX_VALUE or 0.
	    	int iAllBu = mGameData.GetBuildingNum() * 5;
	    	int iInvRate = (int) ((100.0 * mPlayerData.GetUniqCards()) / (1.0*iAllBu));
	    	
	    	WebView webcall = new WebView(this);
	    	// Dots are removed so a version string such as 1.2.3 becomes 123 inside the game id;
	    	// gmode gets the same treatment below.
	    	String shortappv = getString(R.string.app_ver).replace(".", "");
	    	
	    	String gameid = "worldexplorer_" + shortappv + "_r" + iInvRate;
	    	String android_id = Settings.Secure.getString(this.getContentResolver(),
	    	                                              Settings.Secure.ANDROID_ID); 
	    	
	    	String gmodeloc = gmode.replace(".", "");
	    	
	    	// This is the only place mstrTelID is set, so the purchase payload prefix exists only
	    	// after a ping has run past both gates.
	    	mstrTelID = android_id;
	        
	    	String strurl = "http://www.stats.example/pages/userlog.php?gid=" + gameid + "&tid=" + android_id + "&gmode=" + gmodeloc;
	    	Log.d(DEBUG_TAG, "strurl: " + strurl);	    	
	        
	        webcall.loadUrl(strurl);
        } catch(Exception e) {
        	System.out.print("Exception: "+e.getMessage());
        }
    }
    
    @Override
    protected void finalize() throws Throwable {
    	Log.d(DEBUG_TAG, "finalize()");
    	
    	// Releases the views, tutorial and data and disposes the billing helper if onDestroy has
    	// not already cleared it.
    	mWorldView.finalize(); mWorldView = null;
    	mIntroView.finalize(); mIntroView = null;
    	mExplorerView.finalize(); mExplorerView = null;
    	mExchangeView.finalize(); mExchangeView = null;
    	mInventoryView.finalize(); mInventoryView = null;
    	mTutorial.finalize(); mTutorial = null;
    	mGameData = null;
    	mPlayerData = null;
    	paint = null;
    	
    	if(mHelper != null) mHelper.dispose();
        mHelper = null;

    	System.gc();
    	
    	super.finalize();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	boolean result;
    	
        // The masked action drops the pointer index bits, so secondary-pointer events fall to the
        // default branch and go to the superclass.
        int action = MotionEventCompat.getActionMasked(event);
        Log.d(DEBUG_TAG, "Action: " + iViewVisible);
          switch(action) {
            // Down and move events reach only the world, exchange, explorer and inventory views,
            // yet are reported as handled even when no view matches.
            case (MotionEvent.ACTION_DOWN) :
                Log.d(DEBUG_TAG,"Action was DOWN");
                if(iViewVisible == VIEW_WORLD) {
                	mWorldView.OnDownTouch(event);
                }
                else if(iViewVisible == VIEW_EXCHANGE) {
                	mExchangeView.OnDownTouch(event);
                }
                else if(iViewVisible == VIEW_EXPLORER) {
                	mExplorerView.OnDownTouch(event);
                }
                else if(iViewVisible == VIEW_INVENTORY) {
                	mInventoryView.OnDownTouch(event);
                }
                return true;
            case (MotionEvent.ACTION_MOVE) :
                Log.d(DEBUG_TAG,"Action was MOVE");
                if(iViewVisible == VIEW_WORLD) {
                	mWorldView.OnMoveTouch(event);
                }
                else if(iViewVisible == VIEW_EXCHANGE) {
                	mExchangeView.OnMoveTouch(event);
                }
                else if(iViewVisible == VIEW_EXPLORER) {
                	mExplorerView.OnMoveTouch(event);
                }
                else if(iViewVisible == VIEW_INVENTORY) {
                	mInventoryView.OnMoveTouch(event);
                }
                return true;
            // Up is the only action that also reaches the intro and daily views, through their
            // OnViewTouch, so those screens react on release.
            case (MotionEvent.ACTION_UP) :
            	
                Log.d(DEBUG_TAG,"Action was UP");
                if(iViewVisible == VIEW_WORLD) {
                	mWorldView.OnUpTouch(event);
                }
                else if(iViewVisible == VIEW_INTRO) {
                	mIntroView.OnViewTouch(event);
                }
                else if(iViewVisible == VIEW_DAILY) {
                	mDailyView.OnViewTouch(event);
                }
                else if(iViewVisible == VIEW_EXCHANGE) {
                	mExchangeView.OnUpTouch(event);
                }
                else if(iViewVisible == VIEW_EXPLORER) {
                	mExplorerView.OnUpTouch(event);
                }
                else if(iViewVisible == VIEW_INVENTORY) {
                	mInventoryView.OnUpTouch(event);
                }
                return true;
            case (MotionEvent.ACTION_CANCEL) :
                Log.d(DEBUG_TAG,"Action was CANCEL");
                result = true;
                break;
            case (MotionEvent.ACTION_OUTSIDE) :
                Log.d(DEBUG_TAG,"Movement occurred outside bounds of current screen element");
                result = true;
                break;
            default :
                result = super.onTouchEvent(event);
           }
        return result;
    }

    /**
     * Switches from the intro to the daily-bonus screen, freeing the intro bitmaps before the
     * daily view loads its own.
     */
    public void SetDailyBonus() {
    	mIntroView.FreeBMP();
    	mDailyView.InitBMP();
    	setContentView(mDailyView);
    	iViewVisible = VIEW_DAILY;
    }
    
    /**
     * Entry runs before any bitmaps change. The old view is freed based on iViewVisible before it
     * is overwritten, and the player data is saved on every return to the map. Coming from the
     * daily view, none of these branches frees anything.
     */
    public void SetWorldView() {
    	mWorldView.Entry();
    	
    	if(iViewVisible == VIEW_INVENTORY) mInventoryView.FreeBMP();
    	else if(iViewVisible == VIEW_EXCHANGE) mExchangeView.FreeBMP();
    	else if(iViewVisible == VIEW_EXPLORER) mExplorerView.FreeBMP();
    	else if(iViewVisible == VIEW_INTRO) mIntroView.FreeBMP();
    	
    	mWorldView.InitBMP();
    	setContentView(mWorldView);
    	iViewVisible = VIEW_WORLD;
    	mPlayerData.SavePlayerData();		// SAVE PLAYER DATA
    }

    /**
     * Unlike SetWorldView, the new view loads its bitmaps and is shown before the old view's
     * bitmaps are freed, so both sets are briefly held at once.
     */
    public void SetExchangeView() {
    	Log.d(DEBUG_TAG, "ExchangeView");
    	mExchangeView.InitBMP();
    	setContentView(mExchangeView);
    	
    	if(iViewVisible == VIEW_INVENTORY) mInventoryView.FreeBMP();
    	else if(iViewVisible == VIEW_WORLD) mWorldView.FreeBMP();
    	else if(iViewVisible == VIEW_EXPLORER) mExplorerView.FreeBMP();
    	
    	iViewVisible = VIEW_EXCHANGE;
    }    

    /**
     * iParentView is handed to the explorer view before loading so that its back handling knows
     * where to return; iCityID selects which bitmaps InitBMP loads.
     */
    public void SetExplorerView(int iCityID, int iParentView) {
    	Log.d(DEBUG_TAG, "ExplorerView");
    	mExplorerView.SetParentView(iParentView);
    	mExplorerView.InitBMP(iCityID);
    	setContentView(mExplorerView);
    	
    	if(iViewVisible == VIEW_INVENTORY) mInventoryView.FreeBMP();
    	else if(iViewVisible == VIEW_WORLD) mWorldView.FreeBMP();
    	else if(iViewVisible == VIEW_EXCHANGE) mExchangeView.FreeBMP();
    	
    	iViewVisible = VIEW_EXPLORER;
    }
    
    public void SetInventoryView() {
    	Log.d(DEBUG_TAG, "InventoryView");
    	mInventoryView.InitBMP();
    	setContentView(mInventoryView);
    	
    	if(iViewVisible == VIEW_EXPLORER) mExplorerView.FreeBMP();
    	else if(iViewVisible == VIEW_WORLD) mWorldView.FreeBMP();
    	else if(iViewVisible == VIEW_EXCHANGE) mExchangeView.FreeBMP();
    	
    	iViewVisible = VIEW_INVENTORY;
    }    
    
    /**
     * Back from the intro skips to the map, and back on the map saves data and asks before
     * exiting. Inventory leaves only when CanExit allows it, exchange refuses with a toast, and
     * explorer decides for itself; on the daily screen back does nothing.
     */
    @Override
    public void onBackPressed() {
    	switch(iViewVisible)
    	{
    	case VIEW_INTRO:
    		SetWorldView();
    		break;
    	case VIEW_WORLD:
    		mPlayerData.SaveOtherData();
    		mWorldView.AskExit();
    		break;
    	case VIEW_INVENTORY:
    		boolean bCanExit = mInventoryView.CanExit();
    		if(bCanExit == true) {
    			// The inventory list is freed before switching, because SetWorldView itself only
    			// frees the inventory bitmaps.
    			mInventoryView.FreeInvList();
    			SetWorldView();
    		}
    		break;
    	case VIEW_EXCHANGE:
    		ShowText("Use Worldmap icon to leave Screen!");
    		break;
    	case VIEW_EXPLORER:
    		mExplorerView.OnPressBack();
    		break;
    	}
    }
    
    public void AppExit() {
    	Log.d(DEBUG_TAG, "APPEXIT");
    	// The world view's timer is stopped before finish so it no longer runs after exit.
    	mWorldView.StopTimer();
    	finish();
    }
    
    public void DrawLogo(Canvas canvas, int iHeight) {
     	String appver = getString(R.string.app_ver);
     	String appdate = getString(R.string.app_reldate);
 		String str = "(C) games.example; " + appdate + "; " + appver;
 		
        paint.setColor(Color.BLACK);
 		paint.setTextSize(miTextSize);
 		canvas.drawRect(0, iHeight - miTextSize - 10, miWidth, miHeight, paint);
 		paint.setColor(Color.DKGRAY);
 		canvas.drawText(str, 10, iHeight-10, paint);
    }
    
    /**
     * All three rates are the given widths divided by 360. For Width 720 and BmpWidth 1080,
     * mfViewRateEV is 2.0, mfViewRateBMP is 3.0, mfViewRate is 2.0 / 3.0, about 0.667, and
     * miTextSize is 720 / 30 = 24. Heights are only stored and logged.
     */
    public void CalcNewRate(int BmpWidth, int BmpHeight, int Width, int Height)
    {
    	Log.d(DEBUG_TAG, "BmpWidth: " + BmpWidth);
    	Log.d(DEBUG_TAG, "BmpHeight: " + BmpHeight);
    	Log.d(DEBUG_TAG, "Width: " + Width);
    	Log.d(DEBUG_TAG, "Height: " + Height);
    	
    	miWidth = Width;
    	miHeight = Height;
    	mfViewRate = (1.0 * Width) / 360.0;
    	mfViewRateEV = mfViewRate;
    	mfViewRate = (1.0 * mfViewRate) / ((1.0*BmpWidth) / 360.0);
    	mfViewRateBMP = (1.0 * BmpWidth) / 360.0;
	    
    	Log.d(DEBUG_TAG, "mfViewRate: " + mfViewRate);
    	Log.d(DEBUG_TAG, "mfViewRateEV: " + mfViewRateEV);
    	Log.d(DEBUG_TAG, "mfViewRateBMP: " + mfViewRateBMP);
    	
    	miTextSize = Width / 30;
    	Log.d(DEBUG_TAG, "miTextSize: " + miTextSize);
    }
    
    /**
     * Uses the application context, so the toast does not hold a reference to this activity.
     */
    public void ShowText(String str) {
		Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG).show();	
    }
    
    /**
     * Only the inventory and explorer views are redrawn on request; other views ignore the call.
     */
    public void InvalidateView() {
		if(iViewVisible == VIEW_INVENTORY) mInventoryView.invalidate();
		if(iViewVisible == VIEW_EXPLORER) mExplorerView.invalidate();
    }
    
    /*
     * Purchase handling
     */
    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // On failure the response description is split at colons, so a text such as A:B shows only
        // B, and a text without a colon is shown whole. Each outcome is pinged before the dialog
        // appears.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(DEBUG_TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;
            
            if (result.isFailure()) {
            	String strRet = IabHelper.getResponseDesc(result.getResponse());
            	String[] strLines = strRet.split(":");
            	
            	PingArcher("PurchaseError_" + result.getResponse());
            	
            	if(strLines.length > 1) {
            		alert("Error purchasing!\n" + strLines[1]);
            	}
            	else {
                	alert("Error purchasing!\n" + strRet);
            	}

            	return;
            }
            
            // A purchase whose payload does not start with this device's ID grants nothing and is
            // left unconsumed, so a later inventory query would find it again.
            if (!verifyDeveloperPayload(purchase)) {            	
            	PingArcher("PurchaseErrorAuth");            	
                alert("Error purchasing.\nAuthenticity verification failed.");
                return;
            }

            Log.d(DEBUG_TAG, "Purchase successful.");

            // Cards are added before consumption starts, but they are saved only when the consume
            // listener reports success. The product held in SKU_40CARDPIECES grants 100 cards, and
            // the one in SKU_100CARDPIECES grants 240.
            if(purchase.getSku().equals(SKU_ITEM_TEST)) {
            	PingArcher("Add30CardPieces");
            	mPlayerData.AddRandomCards(30);
          	   	mHelper.consumeAsync(purchase, mConsumeFinishedListener);
          	   	alert("TEST\nThank you for buying 30 Building card pieces...\nCheck your Inventory for new card pieces.");
            }
            else if(purchase.getSku().equals(SKU_40CARDPIECES)) {
            	PingArcher("AddSmallCardPieces");
            	mPlayerData.AddRandomCards(100);
            	mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            	alert("Thank you for buying 100 Building card pieces...\nCheck your Inventory for new card pieces.");
            }
            else if (purchase.getSku().equals(SKU_100CARDPIECES)) {
            	PingArcher("AddLargeCardPieces");
            	mPlayerData.AddRandomCards(240);
            	mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            	alert("Thank you for buying 240 Building card pieces...\nCheck your Inventory for new card pieces.");
            }
        }
    };
    
    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Saving here persists the cards already added by the purchase listener. A failed
        // consumption shows an alert, and the added cards stay in memory unsaved.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(DEBUG_TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isSuccess()) {
                // successfully consumed, so we save the player data
                Log.d(DEBUG_TAG, "Consumption successful. Provisioning.");
                mPlayerData.SavePlayerData();
            }
            else {
                alert("Error while consuming: " + result);
            }
            Log.d(DEBUG_TAG, "End consumption flow.");
        }
    };
    
    @Override
    public void onDestroy() {
        // Disposing and clearing mHelper makes every pending billing listener return early on its
        // null check instead of using a disposed helper.
        super.onDestroy();
        
        // very important:
        Log.d(DEBUG_TAG, "Destroying helper.");
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    } 
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(DEBUG_TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Results are forwarded to the helper first; only results it does not claim reach the
        // superclass.
        if (mHelper == null) return;

        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d(DEBUG_TAG, "onActivityResult handled by IABUtil.");
        }
    }
    
    /**
     * Purchases need a created helper with finished setup; otherwise the user gets a wait or
     * failure dialog. The payload is the device ID, an underscore and the product ID, which
     * verifyDeveloperPayload later splits again.
     */
    public void BuyClick(String strID) {
    	Log.d(DEBUG_TAG, "BuyClick: " + strID);
    	
    	if(mHelper == null) {
    		alert("Purchase initialization failed.\nCan't buy product.");
    		return;
    	}
    	
    	Log.d(DEBUG_TAG, "mHelper.mSetupDone: " + mHelper.mSetupDone);
    	
    	if(!mHelper.mSetupDone) {
    		alert("Purchase under initialization...\nPlease wait...");
    		return;
    	}
  	    
    	try {
    		PingArcher("PurchaseStart_" + strID);
    		    		
    		// With device ID abc and product P the payload is abc_P, and verification compares
    		// only the abc part.
    		String payload = mstrTelID + "_" + strID;
    		mHelper.launchPurchaseFlow(this, strID, RC_REQUEST, 
	    				       mPurchaseFinishedListener, payload);
    	}
    	catch(Exception e) {
    		PingArcher("PurchaseInitFail");

    		alert("Purchase initialization failed.\nException: " + e.toString());
    	}
    }
    
    /** Verifies the developer payload of a purchase. */
    boolean verifyDeveloperPayload(Purchase p) {
        // Only the part before the first underscore is compared with mstrTelID, so the product
        // part of the payload is never checked.
        String payload = p.getDeveloperPayload();

        // The payload starts with the device ID, followed by "_" and the product ID
        String[] PayLoadChk = payload.split("_");
        if(PayLoadChk[0].equals(mstrTelID)) return true;
        
        return false;
    }

    /**
     * Shows a modal dialog whose OK button has no listener and only closes the dialog; each
     * billing error path reports through here.
     */
    void alert(String message) {
    	AlertDialog.Builder bld = new AlertDialog.Builder(this);
    	bld.setMessage(message);
    	bld.setNeutralButton("OK", null);
    	Log.d(DEBUG_TAG, "Showing alert dialog: " + message);
    	bld.create().show();
    }
    
}
