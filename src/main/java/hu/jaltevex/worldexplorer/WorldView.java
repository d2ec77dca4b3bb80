/*
 * Draws the main world screen and handles its touches: a background image, a draggable window into
 * a large world map with one dot per city, the selected city's figures, a twinkling star, three
 * bottom buttons, and help, tutorial or exit overlays. InitBMP must run before any drawing, since
 * it loads the bitmaps, restores the saved map position and city, and starts the star timer;
 * FreeBMP recycles the bitmaps and stops the timer. A touch flows down, move, up: OnDownTouch
 * decides whether it began on the map, OnMoveTouch keeps a clamped pending drag offset, and
 * OnUpTouch commits it or acts on overlays and buttons. miScreenMode and miSubScreenMode are read
 * by both onDraw and the touch handlers, so they pick what is drawn and which touch zones are
 * live.
 */
package hu.jaltevex.worldexplorer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

/**
 * This class displays the game main screen with city map.
 */
public class WorldView extends View {
    private static final String DEBUG_TAG = "WorldView";
    /**
     * Static, so every instance shares the activity set by the most recently built view.
     */
    static WorldActivity mContext = null;
    Paint paint = new Paint();
    /**
     * Countdown driven by ChillEngine; it runs from STARTCHILLNUM down to 0 and restarts, and
     * onDraw also uses it to pulse the selected city.
     */
    int iChillProc = 0;
    final int STARTCHILLNUM = 80;
    boolean bChillDraw = false;
    /**
     * The map window shows MAP_RESX by MAP_RESY source pixels (times mfViewRateBMP) in a square
     * MAP_BASEVIEW units wide (times mfViewRateEV) on screen.
     */
    final int MAP_BASEVIEW = 350;
    final int MAP_RESX = 200;
    final int MAP_RESY = 200;
    /**
     * Top-left corner of the visible map window, in scaled map-bitmap pixels; saved through
     * SetWorldPos when a drag ends.
     */
    int miWorldX;
    int miWorldY;
    /**
     * Map-bitmap pixels per screen pixel inside the map frame; with both view rates at 1 it is 200
     * / 350, about 0.571.
     */
    private double mfPixRate = 1.0;
    float mfResRate = 1.0f;
    final int MAP_ORIGX = 1357;
    final int MAP_ORIGY = 628;
    private final int WORLDSC_NONE = 0;
    private final int WORLDSC_MAIN = 1;
    private final int WORLDSC_HELP = 2;
    private final int WORLDSC_TUTORIAL = 3;
    private final int WORLDSC_EXIT = 4;
    /**
     * Chooses which overlay onDraw paints and which zones OnUpTouch tests; one of the WORLDSC_
     * values above.
     */
    private int miScreenMode = WORLDSC_NONE;
    private final int WORLDSC_SUBTUTORIAL = 0;
    private final int WORLDSC_SUBTUTORIAL1 = 1;
    private final int WORLDSC_SUBTUTORIAL2 = 2;
    private final int WORLDSC_SUBTUTORIAL3 = 3;
    private final int WORLDSC_SUBTUTORIAL4 = 4;
    /**
     * Current page of the tutorial, stepped 0 to 4 by OnUpTouch while miScreenMode is
     * WORLDSC_TUTORIAL.
     */
    private int miSubScreenMode = WORLDSC_SUBTUTORIAL;
    /**
     * Makes InitBMP restore the position and city and compute mfPixRate only once per view.
     */
    boolean bFirstRun = true;
    final int TOUCH_OTHER = 0;
    final int TOUCH_MAP = 1;
    /* Touch location x*/
    private int miTouchX;
    /* Touch location y*/
    private int miTouchY;
    /* Difference from origin touch location x*/
    private int miDiffX;
    /* Difference from origin touch location y*/
    private int miDiffY;
    /**
     * Set by OnDownTouch from whether the press landed inside the map frame; OnUpTouch uses it to
     * choose between a map release and a button press.
     */
    private int miTouchType = TOUCH_OTHER;
    /**
     * ID of the selected city; 0 means none, so the stats block and the Explore button stay
     * inactive.
     */
    int miCitySelected = 0; // no city selected
    /**
     * Cached by ReCalcCity for the selected city so onDraw can print the counts without looking
     * them up every frame.
     */
    private int miCityBMax = 0;
    private int miCityPlrBNum = 0;
    private int miCityPlrCNum = 0;
    private int miCTicketNum = 0;
    /**
     * Count of unique cards the player owns; when 0 the Inventory button is dimmed and refuses to
     * open.
     */
    private int miAllCardPieceNum = 0;
    /**
     * True once the current drag has moved more than 20 map pixels; it stops the release from
     * counting as a tap on the help icon.
     */
    private boolean bMoving = false;
    /**
     * While true, onDraw paints nothing at all; InitBMP clears it.
     */
    private boolean bEntry = false;
    /** The options for loading the bitmaps */
    BitmapFactory.Options options = null;
    /**
     * Each bitmap has a source and destination Rect; onDraw sets both before each use, so their
     * values carry nothing from one frame to the next.
     */
    Bitmap mWorldView = null;
    Rect mSrcRect = null;
    Rect mDestRect = null;
    Bitmap mWorldMap = null;
    Rect mSrcMRect = null;
    Rect mDestMRect = null;
    Bitmap mCityDot = null;
    Rect mSrcCDRect = null;
    Rect mDestCDRect = null;
    Bitmap mIcons = null;
    Rect mSrcIRect = null;
    Rect mDestIRect = null;
    Bitmap mStar = null;
    Rect mSrcStRect = null;
    Rect mDestStRect = null;
    /**
     * mTimer runs mWorldChill at a 100 ms period; StopTimer cancels it and InitBMP builds a new
     * pair.
     */
    Timer mTimer = null;
    CWETimer mWorldChill = null;
    /**
     * Star position, size and alpha as computed by ChillEngine; onDraw reads the position and
     * size.
     */
    int iChillX;
    int iChillY;
    int iAlpha;
    int iSize;

    /**
     * Constructor.
     * @param context setup the class
     */
    public WorldView(Context context) {
        super(context);
        // The context must be a WorldActivity, or the cast throws ClassCastException.
        mContext = (WorldActivity) context;
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.create("Tahoma", Typeface.BOLD));
        options = new BitmapFactory.Options();
        // Every bitmap is decoded with an alpha channel, so the city dots and the star keep their
        // transparent edges.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        mSrcRect = new Rect();
        mDestRect = new Rect();
        mSrcMRect = new Rect();
        mDestMRect = new Rect();
        mSrcCDRect = new Rect();
        mDestCDRect = new Rect();
        mSrcIRect = new Rect();
        mDestIRect = new Rect();
        mSrcStRect = new Rect();
        mDestStRect = new Rect();
    }

    /**
     * Free bitmap memory.
     */
    public void FreeBMP() {
    	// Resetting the mode means the next draw starts from the plain main screen, unless InitBMP
    	// chooses the tutorial.
    	miScreenMode = WORLDSC_MAIN;
        if (mWorldView != null) {
            mWorldView.recycle();
        }
        // A null field tells InitBMP to decode that bitmap again, so every recycled bitmap must
        // also be cleared.
        mWorldView = null;
        if (mWorldMap != null) {
            mWorldMap.recycle();
        }
        mWorldMap = null;
        if (mCityDot != null) {
            mCityDot.recycle();
        }
        mCityDot = null;
        if (mIcons != null) {
            mIcons.recycle();
        }
        mIcons = null;
        if (mStar != null) {
            mStar.recycle();
        }
        mStar = null;
        StopTimer();
    }

    /**
     * Setup screen to view.
     */
    public void InitBMP() {
        Log.d(DEBUG_TAG, "InitBMP...");
        // Shows the tutorial overlay when the tutorial object allows the main-screen tutorial, and
        // the plain main screen otherwise.
        if (mContext.mTutorial.EnableTutorial(mContext.mTutorial.TUTOR_MAIN)) {
        	miScreenMode = WORLDSC_TUTORIAL;
        } else { 	
        	miScreenMode = WORLDSC_MAIN;
        }
        if (bFirstRun) {
            bFirstRun = false;
            int iWX = mContext.mPlayerData.GetWorldPosX();
            int iWY = mContext.mPlayerData.GetWorldPosY();
            Log.d(DEBUG_TAG, "Load WX/Y: " + iWX + ";" + iWY);
            // Nothing saved leaves X, Y and the city at 0; then the map starts at the default
            // place with city 1.
            if (iWX > 0 || iWY > 0 || mContext.mPlayerData.GetSelectedCity() > 0) {
                miWorldX = iWX;
                miWorldY = iWY;
                miCitySelected = mContext.mPlayerData.GetSelectedCity();
            } else {
                // Default start position scaled by the bitmap rate; with mfViewRateBMP 1.5 it
                // becomes (720, 75).
                miWorldX = (int) (480 * mContext.mfViewRateBMP);
                miWorldY = (int) (50 * mContext.mfViewRateBMP);
                miCitySelected = 1; // first city
            }
            // Ratio of the source window width to the on-screen frame width; it converts drag
            // distances and city positions between the two scales.
            mfPixRate = MAP_RESX * mContext.mfViewRateBMP / (MAP_BASEVIEW * mContext.mfViewRateEV);
            Log.d(DEBUG_TAG, "mfPixRate: " + mfPixRate);
        }
        // Refreshed on every init, so cards gained on other screens change the Inventory button
        // state.
        miAllCardPieceNum = mContext.mPlayerData.GetUniqCards();
        bEntry = false;
        // Must follow the city restore above so the cached counts belong to the selected city.
        ReCalcCity();
        if (mWorldView == null) {
            mWorldView = BitmapFactory.decodeResource(getResources(), R.raw.mainview, options);
            mSrcRect.set(0, 0, mWorldView.getWidth(), mWorldView.getHeight());
            mDestRect.set(mSrcRect);
        }
        if (mWorldMap == null) {
            mWorldMap = BitmapFactory.decodeResource(getResources(), R.raw.worldmap, options);
            mSrcMRect.set(0, 0, mWorldMap.getWidth(), mWorldMap.getHeight());
            mDestMRect.set(mSrcMRect);
        }
        if (mCityDot == null) {
            mCityDot = BitmapFactory.decodeResource(getResources(), R.raw.citydot, options);
            // The city-dot sheet is a strip of square frames as wide as the sheet is tall; this
            // picks the first one, and onDraw picks the rest by phase.
            mSrcCDRect.set(0, 0, mCityDot.getHeight(), mCityDot.getHeight());
            mDestCDRect.set(mSrcCDRect);
        }
        if (mIcons == null) {
            mIcons = BitmapFactory.decodeResource(getResources(), R.raw.icons, options);
            mSrcIRect.set(0, 0, mIcons.getWidth(), mIcons.getHeight());
            mDestIRect.set(mSrcIRect);
        }
        if (mStar == null) {
            mStar = BitmapFactory.decodeResource(getResources(), R.raw.star, options);
            mSrcStRect.set(0, 0, mStar.getWidth(), mStar.getHeight());
            mDestStRect.set(mSrcStRect);
        }
        // Cancels any earlier timer before a new one starts, so there is never more than one timer
        // here. StopTimer zeroes iChillProc, which is why it is reset to STARTCHILLNUM below.
        StopTimer();
        mTimer = new Timer();
        mWorldChill = new CWETimer();
        mWorldChill.InitStage(mContext, mWorldChill.WET_MAINVIEW_CHILL);
        // The first tick comes one second after init and later ticks every 100 ms.
        mTimer.schedule(mWorldChill, 1000, 100);
        iChillProc = STARTCHILLNUM;
    }

    /**
     * Free resources before destruction.
     */
    @Override
    public void finalize() throws Throwable {
        options = null;
        paint = null;
        mSrcRect = null;
        mDestRect = null;
        mSrcMRect = null;
        mDestMRect = null;
        mSrcCDRect = null;
        mDestCDRect = null;
        mSrcIRect = null;
        mDestIRect = null;
        mSrcStRect = null;
        mDestStRect = null;
        FreeBMP();
        super.finalize();
    }

    /**
     * Refresh screen.
     *
     * @param canvas the graphic context
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int Y, H, W;
        int iLine1 = 30;
        H = getHeight();
        W = getWidth();
        // Once Entry has been called, the canvas is left untouched until InitBMP runs again.
        if (!bEntry) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(mContext.miTextSize);
            canvas.drawRect(0, 0, W, H, paint);
            // The background is scaled with mfViewRate, which may differ from mfViewRateEV, the
            // rate used for the map frame and text.
            mDestRect.set(0, 0, (int) (mWorldView.getWidth() * mContext.mfViewRate), (int) (mWorldView.getHeight() * mContext.mfViewRate));
            canvas.drawBitmap(mWorldView, mSrcRect, mDestRect, paint);
            // The source window includes the uncommitted drag offset, so the map follows the
            // finger before release; with rate 1 and world (480, 50) it spans (480, 50) to (680,
            // 250).
            mSrcMRect.set(miWorldX + miDiffX, miWorldY + miDiffY, (int) (miWorldX + miDiffX + MAP_RESX * mContext.mfViewRateBMP), (int) (miWorldY + miDiffY + MAP_RESY * mContext.mfViewRateBMP));
            mDestMRect.set((int) (5 * mContext.mfViewRateEV), (int) (5 * mContext.mfViewRateEV), (int) ((5 + MAP_BASEVIEW) * mContext.mfViewRateEV), (int) ((5 + MAP_BASEVIEW) * mContext.mfViewRateEV));
            canvas.drawBitmap(mWorldMap, mSrcMRect, mDestMRect, paint);
            CCountryObj pCountry = mContext.mGameData.GetFirstCountry();
            CCityObj pCity;
            int iCityPX, iCityPY, iTmpBuiNum, iTmpBuiUniCard, iCollecBui, iPha;
            // Uses do-while loops, so at least one country and one city per country must exist; a
            // null from GetFirstCountry or GetFirstCity would throw here.
            do {
                pCity = pCountry.GetFirstCity();
                do {
                    // Converts a city's map position to screen space: subtract the window origin,
                    // then divide by mfPixRate; a city at x 537 with world x 480 and rate 0.571
                    // lands at about 99.
                    iCityPX = (int) ((pCity.GetPosX() * mContext.mfViewRateBMP - (miWorldX + miDiffX)) * 1.0 / mfPixRate);
                    iCityPY = (int) ((pCity.GetPosY() * mContext.mfViewRateBMP - (miWorldY + miDiffY)) * 1.0 / mfPixRate);
                    // Builds a point, grows it to a 10-pixel square (at bitmap rate 1), then
                    // shifts it so its top-left corner sits on the city point; (100, 50) becomes
                    // (100, 50, 110, 60).
                    mDestCDRect.set(iCityPX, iCityPY, iCityPX, iCityPY);
                    mDestCDRect.inset((int) (-5 * mContext.mfViewRateBMP), (int) (-5 * mContext.mfViewRateBMP));
                    mDestCDRect.offset((int) (5 * mContext.mfViewRateBMP), (int) (5 * mContext.mfViewRateBMP));
                    iTmpBuiNum = pCity.GetBuildingNum();
                    iTmpBuiUniCard = mContext.mPlayerData.GetUniqCardNum(pCity.GetID());
                    iCollecBui = mContext.mPlayerData.GetCollectionNum(pCity.GetID());
                    // Phase 2 when every building is collected, 1 when some unique card exists,
                    // else 0; checking full collection first lets it win over phase 1.
                    if (iCollecBui == iTmpBuiNum) {
                        iPha = 2;
                    } else if (iTmpBuiUniCard > 0) {
                        iPha = 1;
                    } else {
                        iPha = 0;
                    }
                    // Selects frame iPha of the strip; with a 20-pixel-high sheet, phase 2 takes x
                    // 40 to 60.
                    mSrcCDRect.set((iPha) * mCityDot.getHeight(), 0, (iPha + 1) * mCityDot.getHeight(), mCityDot.getHeight());
                    // A dot is drawn only when its centre lies inside the map frame, so dots
                    // scrolled past the edge are hidden.
                    if (mDestMRect.contains(mDestCDRect.centerX(), mDestCDRect.centerY())) { // center in rect
                        canvas.drawBitmap(mCityDot, mSrcCDRect, mDestCDRect, paint); // show city icon
                        if (miCitySelected == pCity.GetID()) {
                            paint.setColor(Color.RED);
                            paint.setAlpha(150);
                            // Every fifth tick of the countdown draws the red halo 3 units wider
                            // on each side instead of 1, which makes the selected city pulse.
                            if ((iChillProc % 5) == 0) {
                                mDestCDRect.inset((int) (-3 * mContext.mfViewRateEV), (int) (-3 * mContext.mfViewRateEV));
                            } else {
                                mDestCDRect.inset((int) (-1 * mContext.mfViewRateEV), (int) (-1 * mContext.mfViewRateEV));
                            }
                            canvas.drawBitmap(mCityDot, mSrcCDRect, mDestCDRect, paint);
                            paint.setColor(Color.BLACK);
                            paint.setAlpha(255);
                        }
                    }
                    // Rebuilds the rectangle because the halo inset above changed it; the extra
                    // 3-unit margin gives a slightly larger touch target than the drawn dot.
                    mDestCDRect.set(iCityPX, iCityPY, iCityPX, iCityPY);
                    mDestCDRect.inset((int) (-5 * mContext.mfViewRateBMP), (int) (-5 * mContext.mfViewRateBMP));
                    mDestCDRect.offset((int) (5 * mContext.mfViewRateBMP), (int) (5 * mContext.mfViewRateBMP));
                    mDestCDRect.inset((int) (-3 * mContext.mfViewRateBMP), (int) (-3 * mContext.mfViewRateBMP));
                    // Passes every city's hit rectangle to the game data, whether or not the dot
                    // was visible.
                    mContext.mGameData.SetCityRect(mDestCDRect); // save
                    pCity = pCountry.GetNextCity();
                } while (pCountry.IsNextCity());
                pCountry = mContext.mGameData.GetNextCountry();
            } while (mContext.mGameData.IsNextCountry());
            if (miCitySelected > 0) { // draw selected city data
                pCity = mContext.mGameData.GetCity(miCitySelected);
                pCountry = mContext.mGameData.GetCountry(miCitySelected);
                paint.setColor(Color.YELLOW);
                paint.setTextAlign(Paint.Align.LEFT);
                String str = pCity.GetName();
                canvas.drawText(str, (int) (35 * mContext.mfViewRateEV), (int) (386 * mContext.mfViewRateEV), paint);
                str = pCountry.GetName();
                canvas.drawText(str, (int) (35 * mContext.mfViewRateEV), (int) (413 * mContext.mfViewRateEV), paint);
                // The first count is shown out of five times the building count, so a city with 4
                // buildings reads "n/20"; the second is out of the building count.
                str = miCityPlrBNum + "/" + (miCityBMax * 5);
                canvas.drawText(str, (int) (296 * mContext.mfViewRateEV), (int) (386 * mContext.mfViewRateEV), paint);
                str = miCityPlrCNum + "/" + miCityBMax;
                canvas.drawText(str, (int) (296 * mContext.mfViewRateEV), (int) (413 * mContext.mfViewRateEV), paint);
            }
            // The star is shifted 45 units into the map frame and shrunk by a quarter of its width
            // plus 10, minus iSize; a 40-pixel star is inset by 20 - iSize per side, so iSize 9
            // leaves an 18-pixel star.
            if (bChillDraw) {
                mSrcStRect.set(0, 0, mStar.getWidth(), mStar.getHeight());
                mDestStRect.set(mSrcStRect);
                mDestStRect.offset((int) ((iChillX + 45) * mContext.mfViewRateEV), (int) ((iChillY + 45) * mContext.mfViewRateEV));
                int iRWid = ((int) (mDestStRect.width() / 4f) + 10) - iSize;
                mDestStRect.inset(iRWid, iRWid);
                canvas.drawBitmap(mStar, mSrcStRect, mDestStRect, paint);
            }
            if (miScreenMode == WORLDSC_MAIN) {
                int iIcoH = mIcons.getHeight();
                mSrcIRect.set(0, 0, iIcoH, iIcoH);
                // Top-right icon in the main mode; its area (x at least 320, y at most 40) is the
                // help touch zone in OnUpTouch.
                mDestIRect.set((int) (320 * mContext.mfViewRateEV), (int) (10 * mContext.mfViewRateEV), (int) (350 * mContext.mfViewRateEV), (int) (40 * mContext.mfViewRateEV));
                canvas.drawBitmap(mIcons, mSrcIRect, mDestIRect, paint);
                mSrcIRect.set(iIcoH, 0, iIcoH * 2, iIcoH);
                mDestIRect.set((int) (10 * mContext.mfViewRateEV), (int) (320 * mContext.mfViewRateEV), (int) (40 * mContext.mfViewRateEV), (int) (350 * mContext.mfViewRateEV));
                mSrcIRect.set(iIcoH * 2, 0, iIcoH * 3, iIcoH);
                mDestIRect.set((int) (320 * mContext.mfViewRateEV), (int) (320 * mContext.mfViewRateEV), (int) (350 * mContext.mfViewRateEV), (int) (350 * mContext.mfViewRateEV));
                // Darkens the bottom strip everywhere except x 234 to 335, leaving only the
                // Explore label bright.
                if (miAllCardPieceNum <= 0) { // Nothing to collect
                    paint.setColor(Color.BLACK);
                    paint.setAlpha(170);
                    canvas.drawRect(0, (int) (439 * mContext.mfViewRateEV), (int) (234 * mContext.mfViewRateEV), (int) (465 * mContext.mfViewRateEV), paint);
                    canvas.drawRect((int) (335 * mContext.mfViewRateEV), (int) (439 * mContext.mfViewRateEV), W, (int) (465 * mContext.mfViewRateEV), paint);
                    paint.setAlpha(255);
                }
            }
            paint.setTextSize(mContext.miTextSize);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.YELLOW);
            String str = "Exchange";
            canvas.drawText(str, (int) (75 * mContext.mfViewRateEV), (int) (457 * mContext.mfViewRateEV), paint);
            str = "Inventory";
            canvas.drawText(str, (int) (180 * mContext.mfViewRateEV), (int) (457 * mContext.mfViewRateEV), paint);
            str = "Explore";
            canvas.drawText(str, (int) (285 * mContext.mfViewRateEV), (int) (457 * mContext.mfViewRateEV), paint);
            // The tutorial pages dim the screen but leave a gap over the part they describe: page
            // 1 and 4 leave Explore, page 2 the band from 360 to 425 with the city figures, page 3
            // Inventory; page 0 and help dim everything.
            if ((miScreenMode == WORLDSC_HELP) || (miScreenMode == WORLDSC_TUTORIAL)) { // Draw Help/Tutorial
                paint.setColor(Color.BLACK);
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setAlpha(170);
                if (miScreenMode == WORLDSC_TUTORIAL) { // Text location management
                    if (miSubScreenMode == WORLDSC_SUBTUTORIAL) {
                        canvas.drawRect(0, 0, W, H, paint);
                    } else if (miSubScreenMode == WORLDSC_SUBTUTORIAL1) {
                        canvas.drawRect(0, 0, W, (int) (439 * mContext.mfViewRateEV), paint);
                        canvas.drawRect(0, (int) (439 * mContext.mfViewRateEV), (int) (234 * mContext.mfViewRateEV), (int) (465 * mContext.mfViewRateEV), paint);
                        canvas.drawRect((int) (335 * mContext.mfViewRateEV), (int) (439 * mContext.mfViewRateEV), W, (int) (465 * mContext.mfViewRateEV), paint);
                        canvas.drawRect(0, (int) (465 * mContext.mfViewRateEV), W, H, paint);
                    } else if (miSubScreenMode == WORLDSC_SUBTUTORIAL2) {
                        canvas.drawRect(0, 0, W, (int) (360 * mContext.mfViewRateEV), paint);
                        canvas.drawRect(0, (int) (425 * mContext.mfViewRateEV), W, H, paint);
                    } else if (miSubScreenMode == WORLDSC_SUBTUTORIAL3) {
                        canvas.drawRect(0, 0, W, (int) (439 * mContext.mfViewRateEV), paint);
                        canvas.drawRect(0, (int) (439 * mContext.mfViewRateEV), (int) (129 * mContext.mfViewRateEV), (int) (465 * mContext.mfViewRateEV), paint);
                        canvas.drawRect((int) (230 * mContext.mfViewRateEV), (int) (439 * mContext.mfViewRateEV), W, (int) (465 * mContext.mfViewRateEV), paint);
                        canvas.drawRect(0, (int) (465 * mContext.mfViewRateEV), W, H, paint);
                    } else if (miSubScreenMode == WORLDSC_SUBTUTORIAL4) {
                        canvas.drawRect(0, 0, W, (int) (439 * mContext.mfViewRateEV), paint);
                        canvas.drawRect(0, (int) (439 * mContext.mfViewRateEV), (int) (234 * mContext.mfViewRateEV), (int) (465 * mContext.mfViewRateEV), paint);
                        canvas.drawRect((int) (335 * mContext.mfViewRateEV), (int) (439 * mContext.mfViewRateEV), W, (int) (465 * mContext.mfViewRateEV), paint);
                        canvas.drawRect(0, (int) (465 * mContext.mfViewRateEV), W, H, paint);
                    }
                } else {
                    canvas.drawRect(0, 0, W, H, paint);
                }
                paint.setColor(Color.YELLOW);
                paint.setAlpha(255);
                // Assistant
                if (mContext.mTutorial.mAssistant != null) {
                    mContext.mTutorial.mDestAsRect.set((int) (W - (60 * mContext.mfViewRateEV)), (int) (10 * mContext.mfViewRateEV), (int) (W - (10 * mContext.mfViewRateEV)), (int) (60 * mContext.mfViewRateEV));
                    canvas.drawBitmap(mContext.mTutorial.mAssistant, mContext.mTutorial.mSrcAsRect, mContext.mTutorial.mDestAsRect, paint);
                }
                if (miScreenMode == WORLDSC_TUTORIAL) {
                    if (miSubScreenMode == WORLDSC_SUBTUTORIAL) {
                        str = mContext.getString(R.string.tutor_main);
                    } else if (miSubScreenMode == WORLDSC_SUBTUTORIAL1) {
                        str = mContext.getString(R.string.tutor_main1);
                    } else if (miSubScreenMode == WORLDSC_SUBTUTORIAL2) {
                        str = mContext.getString(R.string.tutor_main2);
                    } else if (miSubScreenMode == WORLDSC_SUBTUTORIAL3) {
                        str = mContext.getString(R.string.tutor_main3);
                    } else {
                        str = mContext.getString(R.string.tutor_main4);
                    }
                } else {
                    str = mContext.getString(R.string.help_main);
                }
                // Text resources use '#' as the line break; a line holding only "." is skipped but
                // still takes a line of space, so it adds a blank line.
                String[] strline = str.split("#");
                // Y advances by the unscaled text size and is scaled when drawn; with text size 20
                // the lines sit at 30, 50, 70 units.
                Y = iLine1;
                for (int it = 0; it < strline.length; it++) {
                    if (!strline[it].equals(".")) {
                        canvas.drawText(strline[it], (int) (20 * mContext.mfViewRateEV), (int) (Y * mContext.mfViewRateEV), paint);
                    }
                    Y += mContext.miTextSize;
                }
            }
            if (miScreenMode == WORLDSC_EXIT) { //exit
                paint.setColor(Color.BLACK);
                paint.setAlpha(170);
                canvas.drawRect(0, 0, W, H, paint);
                paint.setColor(Color.YELLOW);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setAlpha(255);
                // The question uses a text size 1.4 times the normal one; the size is restored
                // before the answers are drawn.
                paint.setTextSize((int)(mContext.miTextSize * 1.4));
                str = "Do you really want to EXIT?";
                canvas.drawText(str, (int) (180 * mContext.mfViewRateEV), (int) (200 * mContext.mfViewRateEV), paint);
                paint.setTextSize(mContext.miTextSize);
                str = "YES";
                // YES and NO are centred at x 130 and 230, inside the touch zones 100 to 160 and
                // 200 to 260 tested in OnUpTouch.
                canvas.drawText(str, (int)(130 * mContext.mfViewRateEV), (int) (240 * mContext.mfViewRateEV), paint);
                str = "NO";
                canvas.drawText(str, (int)(230 * mContext.mfViewRateEV), (int) (240 * mContext.mfViewRateEV), paint);
            }
            // Drawn last, so the logo appears above every overlay.
            mContext.DrawLogo(canvas, H);
        }
    }

    /**
     * Actual touch screen event handler.
     */
    public void OnUpTouch(MotionEvent ev) {
        final int pointerCount = ev.getPointerCount();
        int iPosX, iPosY;
        if (pointerCount != 0) {
            iPosX = (int) ev.getX(0);
            iPosY = (int) ev.getY(0);
            Log.d(DEBUG_TAG, "R.iPosX: " + iPosX);
            Log.d(DEBUG_TAG, "R.iPosY: " + iPosY);
            // A tap anywhere closes help; no other zone is tested in that mode.
            if (miScreenMode == WORLDSC_HELP) {
                miScreenMode = WORLDSC_MAIN;
                invalidate();
            } else if (miScreenMode == WORLDSC_TUTORIAL) {
                // Each tap moves the tutorial forward one page; a tap on the last page returns to
                // the main mode.
                if (miSubScreenMode == WORLDSC_SUBTUTORIAL) {
                    miSubScreenMode = WORLDSC_SUBTUTORIAL1;
                } else if (miSubScreenMode == WORLDSC_SUBTUTORIAL1) {
                    miSubScreenMode = WORLDSC_SUBTUTORIAL2;
                } else if (miSubScreenMode == WORLDSC_SUBTUTORIAL2) {
                    miSubScreenMode = WORLDSC_SUBTUTORIAL3;
                } else if (miSubScreenMode == WORLDSC_SUBTUTORIAL3) {
                    miSubScreenMode = WORLDSC_SUBTUTORIAL4;
                } else {
                    miScreenMode = WORLDSC_MAIN;
                }
                invalidate();
            } else { // main screen
            	// Exit answers are read only in the band y 210 to 270; a tap elsewhere in exit
            	// mode reaches the checks below.
            	if ((miScreenMode == WORLDSC_EXIT) && (iPosY >= (210 * mContext.mfViewRateEV)) && (iPosY <= (270 * mContext.mfViewRateEV))) {
            		if ((iPosX >= (100 * mContext.mfViewRateEV)) && (iPosX <= (100 + 60) * mContext.mfViewRateEV)) {
            			mContext.AppExit();
            			invalidate();
            			return;		
            		}
            		if ((iPosX >= (100 * 2 * mContext.mfViewRateEV)) && (iPosX <= (100 * 2 + 60) * mContext.mfViewRateEV)) {
            			miScreenMode = WORLDSC_MAIN;
            			invalidate();
            			return;		
            		}
            	}
                if (miScreenMode == WORLDSC_MAIN) {
                    // The help icon reacts only when the touch was not a drag, so a drag ending in
                    // the corner does not open help.
                    if (!bMoving && (iPosY <= (40 * mContext.mfViewRateEV)) && (iPosX >= (320 * mContext.mfViewRateEV))) {
                        miScreenMode = WORLDSC_HELP; // Help
                        miDiffX = 0;
                        miDiffY = 0;
                        miTouchType = TOUCH_OTHER;
                        invalidate();
                    	return;
                    }
                    if (!bMoving && (iPosY <= (360 * mContext.mfViewRateEV))) {
                    	;
                    }
                }
                // This branch handles every touch that started inside the map frame. The drag is
                // committed to miWorldX/Y before miDiffX/Y are cleared; clearing first would lose it.
                if (miTouchType == TOUCH_MAP) {
                    Log.d(DEBUG_TAG, "map");
                    miWorldX += miDiffX;
                    miWorldY += miDiffY;
                    mContext.mPlayerData.SetWorldPos(miWorldX, miWorldY); // save new position
                    miDiffX = 0;
                    miDiffY = 0;
                    miTouchType = TOUCH_OTHER;
                    CCountryObj pCountry = mContext.mGameData.GetFirstCountry();
                    CCityObj pCity;
                    do {
                        pCity = pCountry.GetFirstCity();
                        do {
                            if (mContext.mGameData.Contain(iPosX, iPosY)) { // city selected
                                miCitySelected = pCity.GetID();
                                mContext.mPlayerData.SetSelectedCity(miCitySelected);
                                ReCalcCity();
                            }
                            pCity = pCountry.GetNextCity();
                        } while (pCountry.IsNextCity());
                        pCountry = mContext.mGameData.GetNextCountry();
                    } while (mContext.mGameData.IsNextCountry());
                } else { // other object
                	Log.d(DEBUG_TAG, "other");
                    // The three buttons share the band y 430 to 475 and split x into 25 to 127,
                    // 128 to 231 and 232 to 337; this branch runs in every mode that reaches it,
                    // exit mode included.
                    if ((iPosY >= (430 * mContext.mfViewRateEV)) && (iPosY <= (475 * mContext.mfViewRateEV))) {
                        if ((iPosX >= (25 * mContext.mfViewRateEV)) && (iPosX <= (127 * mContext.mfViewRateEV))) { // exchange
                            mContext.SetExchangeView();
                        }
                        if ((iPosX >= (128 * mContext.mfViewRateEV)) && (iPosX <= (231 * mContext.mfViewRateEV))) { // inventory
                            // Inventory opens only when the player owns at least one unique card;
                            // otherwise a hint points to Explore.
                            if (miAllCardPieceNum > 0) {
                                mContext.SetInventoryView();
                            } else {
                                mContext.ShowText("Use Explore button!"); // no collection
                            }
                        }
                        if ((iPosX >= (232 * mContext.mfViewRateEV)) && (iPosX <= (337 * mContext.mfViewRateEV))) { // explorer
                            // Explore needs a selected city ID and returns to the world view
                            // afterwards.
                            if (miCitySelected > 0) {
                                mContext.SetExplorerView(miCitySelected, mContext.VIEW_WORLD);
                            } else {
                                mContext.ShowText("City not selected!");
                            }
                        }
                    }
                }
                invalidate();
            }
        }
    }

    /**
     * Actual touch screen event handler.
     */
    public void OnDownTouch(MotionEvent ev) {
        final int pointerCount = ev.getPointerCount();
        int iPosX, iPosY;
        // Each new press starts a fresh drag.
        bMoving = false;
        if (pointerCount != 0) {
            iPosX = (int) ev.getX(0);
            iPosY = (int) ev.getY(0);
            Log.d(DEBUG_TAG, "L.iPosX: " + iPosX);
            Log.d(DEBUG_TAG, "L.iPosY: " + iPosY);
            miTouchX = iPosX;
            miTouchY = iPosY;
            // mDestMRect is the map frame set by onDraw, so at least one draw must happen before
            // touches are sorted correctly.
            if (mDestMRect.contains(miTouchX, miTouchY)) {
                miTouchType = TOUCH_MAP;//map
            } else {
                miTouchType = TOUCH_OTHER;//other
            }
        }
    }

    /**
     * Actual touch screen event handler.
     */
    public void OnMoveTouch(MotionEvent ev) {
        final int pointerCount = ev.getPointerCount();
        int iPosX, iPosY;
        if (pointerCount != 0) {
            // Drags work only in the plain main mode; in overlays the pending offset stays
            // unchanged.
            if (miScreenMode == WORLDSC_MAIN) {
                iPosX = (int) ev.getX(0);
                iPosY = (int) ev.getY(0);
                Log.d(DEBUG_TAG, "M.iPosX: " + iPosX);
                Log.d(DEBUG_TAG, "M.iPosY: " + iPosY);
                if (miTouchType == TOUCH_MAP) {
                    // Moving the finger right or down gives a negative offset, so the window
                    // slides left or up and the map follows the finger; a 200-pixel drag at rate
                    // 0.571 moves 114 map pixels.
                    miDiffX = (int) ((miTouchX - iPosX) * mfPixRate);
                    miDiffY = (int) ((miTouchY - iPosY) * mfPixRate);
                    // Keeps the window origin from going below 0 by limiting the offset to exactly
                    // -miWorldX.
                    if ((miWorldX + miDiffX) <= 0) {
                        miDiffX = miWorldX * -1;
                    }
                    if ((miWorldY + miDiffY) <= 0) {
                        miDiffY = miWorldY * -1;
                    }
                    // Upper limits of 1157 and 428 scaled map pixels keep the window on the map;
                    // the offset is cut so the origin stops exactly there.
                    if ((1157 * mContext.mfViewRateBMP) <= (miWorldX + miDiffX)) {
                        miDiffX = (int) (1157 * mContext.mfViewRateBMP - (miWorldX));
                    }
                    if ((428 * mContext.mfViewRateBMP) <= (miWorldY + miDiffY)) {
                        miDiffY = (int) (428 * mContext.mfViewRateBMP - (miWorldY));
                    }
                    // More than 20 map pixels of total movement marks the gesture as a drag for
                    // OnUpTouch.
                    if ((Math.abs(miDiffX) + Math.abs(miDiffY)) > 20) {
                        bMoving = true;
                    }
                    invalidate();
                }
            }
        }
    }

    /**
     * Select current city data.
     */
    private void ReCalcCity() {
        // With no city selected the cached counts keep their old values.
        if (miCitySelected > 0) {
            Log.d(DEBUG_TAG, "miCitySelected: " + miCitySelected);
            CCityObj pCity = mContext.mGameData.GetCity(miCitySelected);
            miCityBMax = pCity.GetBuildingNum();
            Log.d(DEBUG_TAG, "CityID: " + pCity.GetID());
            miCityPlrBNum = mContext.mPlayerData.GetUniqCardNum(miCitySelected);
            miCityPlrCNum = mContext.mPlayerData.GetCollectionNum(miCitySelected);
            miCTicketNum = mContext.mPlayerData.GetTicketNum(miCitySelected);
        }
    }

    /**
     * Stop animation update.
     */
    public void StopTimer() {
        if (mTimer != null) {
            // Cancel stops later runs of the scheduled task; the null lets InitBMP and FreeBMP
            // call this more than once.
            mTimer.cancel();
        }
        mTimer = null;
        iChillProc = 0;
    }

    /**
     * Timer handler for the star animation.
     */
    public void ChillEngine() {
    	// One tick per timer run. Values 79 to 70 hide the star and pick a new spot 0 to 259 in
    	// each axis; 69 to 61 grow it (iSize 1 to 9), 60 to 51 shrink it (iSize 10 to 1), 50 to 1
    	// hide it, and at 0 the cycle restarts from 80.
    	iChillProc--;
        if (iChillProc >= (STARTCHILLNUM - 10)) {
            iChillX = (int) (Math.random() * 260);
            iChillY = (int) (Math.random() * 260);
            bChillDraw = false;
        } else {
            if (iChillProc == (STARTCHILLNUM - 10)) {
                bChillDraw = true;
                iSize = 0;
                iAlpha = 100;
            } else {
                if (iChillProc > (STARTCHILLNUM - 20)) {
                    bChillDraw = true;
                    iSize = (STARTCHILLNUM - 10) - iChillProc;
                    // Alpha rises 10 per tick from 100, reaching 190 at the largest growing size.
                    iAlpha = ((STARTCHILLNUM - 10) - iChillProc) * 10 + 100;
                } else {
                    if (iChillProc > (STARTCHILLNUM - 30)) {
                        bChillDraw = true;
                        iSize = iChillProc - (STARTCHILLNUM - 30);
                        iAlpha = (iChillProc - (STARTCHILLNUM - 30)) * 10 + 100;
                    } else {
                        if (iChillProc > 0) {
                            bChillDraw = false;
                        } else {
                            bChillDraw = false;
                            iChillProc = STARTCHILLNUM;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Setup resolution.
     */
    public void SetScreenSettings(int DX, int DY, float Rate) {
        // Replaces the map origin directly, with no clamping; the next drag's clamps apply to the
        // new origin.
        mfResRate = Rate;
    	miWorldX = DX;
    	miWorldY = DY;
    }
    
    /**
     * Mark the view as entered; drawing is skipped afterwards.
     */
    public void Entry() {
    	// Stops drawing until InitBMP runs again.
    	bEntry = true;
    }
    
    /**
     * Go to exit screen.
     */
    public void AskExit() {
    	// Shows the exit question; OnUpTouch then reads YES and NO from their zones, and a tap on
    	// NO returns to the main mode.
    	miScreenMode = WORLDSC_EXIT;
        invalidate();
    }

}
