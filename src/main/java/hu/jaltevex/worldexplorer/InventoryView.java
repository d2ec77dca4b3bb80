/*
 * Shows a scrollable list of the buildings for which the player holds cards or an assembled
 * collection, with overlays for help, a tutorial, building details and a confirmation before
 * assembling. InitBMP builds the list through ReloadList and decodes the bitmaps; it must run
 * before onDraw, which dereferences those bitmaps without checks. onDraw writes each row's current
 * top (iBaseY) into its item, and OnUpTouch hit-tests taps against those stored values, so a tap
 * only lands correctly after at least one draw. The drag handlers and OnUpTouch share the scroll
 * state miWorldY/miDiffY, and miScreenMode decides which overlay is drawn and how a tap is
 * handled.
 */
package hu.jaltevex.worldexplorer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Layout is written in design units about 360 wide, scaled to pixels by mfViewRateEV; scroll
 * offsets and touch positions stay in pixels until they are divided by that rate.
 */
public class InventoryView  extends View {

    private static final String DEBUG_TAG = "InventoryView";

    /**
     * Static, so the most recently constructed view's activity is shared by every instance; all
     * player, game and tutorial data is read through it.
     */
    static WorldActivity mContext;
    Paint paint = new Paint();

    /**
     * Border color for a building whose collection count is already above zero, as opposed to the
     * green border for one that is complete but not yet assembled.
     */
    public static final int COLLECTED_COLOR = Color.rgb(250, 220 , 10);

    /**
     * Each bitmap has its own source/destination rect pair; the bitmaps are decoded lazily in
     * InitBMP and recycled in FreeBMP.
     */
    Bitmap mInventoryView;
    Rect mSrcRect;
    Rect mDestRect;
    Bitmap mKeret;
    Rect mSrcKRect;
    Rect mDestKRect;
    Bitmap mBFrame;
    Rect mSrcBFRect;
    Rect mDestBFRect;

    /**
     * Number of filled slots in mInvItems; the array can be longer, because it is sized to the
     * total building count before filtering.
     */
    int miInvNum = 0;
    CInvItems[] mInvItems;

    /**
     * The context must be a WorldActivity; any other Context makes the cast throw.
     */
    public InventoryView(Context context) {
        super(context);
        mContext = ((WorldActivity)context);

        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.create("Tahoma", Typeface.BOLD));

        // ARGB_8888 keeps the alpha channel in the decoded bitmaps, so the frame and card-back
        // images can be drawn over the building image.
        options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        mSrcRect = new Rect();
        mDestRect = new Rect();
        mSrcKRect = new Rect();
        mDestKRect = new Rect();
        mSrcBuRect = new Rect();
        mDestBuRect = new Rect();
        mSrcBFRect = new Rect();
        mDestBFRect = new Rect();
    }


    /**
     * Puts the view back into the main mode and recycles all three bitmaps; setting each field to
     * null lets the next InitBMP decode them again.
     */
    public void FreeBMP() {

        miScreenMode = INVSC_MAIN;

        if(mInventoryView != null)
            mInventoryView.recycle();
        mInventoryView = null;

        if(mKeret != null)
            mKeret.recycle();
        mKeret = null;

        if(mBFrame != null)
            mBFrame.recycle();
        mBFrame = null;

        FreeInvList();
    }

    /**
     * Calls SetInvalid on each item before dropping it, then clears the count and the committed
     * scroll offset so that a rebuilt list starts at the top.
     */
    public void FreeInvList() {
        Log.d(DEBUG_TAG, "FreeInvList " + miInvNum);
        for(int iv = 0; iv < miInvNum; iv++) {
            mInvItems[iv].SetInvalid();
            mInvItems[iv] = null;
        }
        mInvItems = null;
        miInvNum = 0;
        miWorldY = 0;
    }

    /**
     * Setting bCity to false before ReloadList matters because ReloadList toggles it: the view
     * therefore opens with the city filter on whenever a city is selected (miCity > 0), and with
     * it off otherwise.
     */
    public void InitBMP() {
        miCity = mContext.mWorldView.miCitySelected;
        bCity = false;
        ReloadList();

        Log.d(DEBUG_TAG, "miInvNum: " + miInvNum);

        // The tutorial is offered only when there is at least one row to explain, and only if
        // EnableTutorial agrees; it always starts at sub-step 0.
        if(miInvNum > 0) {
            if(mContext.mTutorial.EnableTutorial(mContext.mTutorial.TUTOR_INVENTORY)) {
                miScreenMode = INVSC_TUTORIAL;
                miSubScreenMode = INVSC_SUBTUTORIAL;
            } else
                miScreenMode = INVSC_MAIN;
        } else
            miScreenMode = INVSC_MAIN;

        // Bitmaps kept from an earlier InitBMP are reused; only null ones are decoded again.
        if(mInventoryView == null) {
            mInventoryView = BitmapFactory.decodeResource(getResources(), R.raw.inventoryview, options);
            mSrcRect.set(0, 0, mInventoryView.getWidth(), mInventoryView.getHeight());
            mDestRect.set(mSrcRect);
        }

        if(mKeret == null) {
            mKeret = BitmapFactory.decodeResource(getResources(), R.raw.keret_gray, options);
            mSrcKRect.set(0, 0, mKeret.getWidth(), mKeret.getHeight());
            mDestKRect.set(mSrcKRect);
        }

        if(mBFrame == null) {
            mBFrame = BitmapFactory.decodeResource(getResources(), R.raw.cardback_01, options);
            mSrcBFRect.set(0, 0, mBFrame.getWidth(), mBFrame.getHeight());
            mDestBFRect.set(mSrcBFRect);
        }

        // Resets the committed offset, the pending drag and the touch anchor, so a reopened view
        // is unscrolled.
        miDiffY = 0;
        miTouchY = 0;
        miWorldY = 0;
    }

    /**
     * miWorldY is the committed scroll offset in pixels, miDiffY the uncommitted part of the
     * current drag, and miTouchY the Y position where that drag started.
     */
    private int miDiffY;
    private int miTouchY;
    private int miWorldY;

    /**
     * Called by InitBMP and by each tap on the Filter header, so each call flips between the
     * city-only list and the full list. Without a selected city (miCity <= 0) the filter is forced
     * off.
     */
    private void ReloadList() {
        if(bCity)
            bCity = false;
        else 
            bCity = true;
        if(miCity <= 0)
            bCity = false;

        // Clearing the list here also resets miWorldY, so switching the filter scrolls back to the
        // top.
        FreeInvList();

        int iBNum = mContext.mPlayerData.miBuildingNum;
        Log.d(DEBUG_TAG, "Init.iBNum: " + iBNum);
        if(iBNum > 0) {
            // Sized for every building; rows removed by the filter just leave unused null slots
            // beyond miInvNum.
            mInvItems = new CInvItems[iBNum];

            miInvNum = 0;
            for(int ib = 0; ib < mContext.mPlayerData.miBuildingNum; ib++) {
                int iBID = ib + 1;
                // Index ib in mBuilding and mCollection corresponds to building ID ib + 1. A
                // building is listed when it has any card pieces or has been assembled at least
                // once.
                if(mContext.mPlayerData.mBuilding[ib].GetCardNum() > 0 || mContext.mPlayerData.mCollection[ib].iCollNum > 0) {
                    Log.d(DEBUG_TAG, "Plr.ib: " + iBID);

                    CCityObj pCity = mContext.mGameData.FindCity(iBID);
                    // With the filter on, a building is skipped unless the city FindCity returns
                    // for its ID matches the selected city.
                    if(bCity ) {
                        if(pCity.GetID() != miCity)
                            continue;
                    }

                    mInvItems[miInvNum] = new CInvItems(mContext);
                    mInvItems[miInvNum].SetBuilding(iBID);
                    miInvNum++;

                    String strP = mContext.mPlayerData.mBuilding[ib].GetCardStr();
                    Log.d(DEBUG_TAG, "Plr.strPieces: " + strP);
                }
            }

            // sort by building name
            for(int ib = miInvNum - 1; ib > 0; ib--) {
                // Bubble sort over the first miInvNum items, using String.compareTo, which is
                // case-sensitive: for example "Zoo" sorts before "arena".
                for(int ib2 = 0; ib2 < ib; ib2++) {
                    String st1 = mInvItems[ib2].mBuildObj.GetName();
                    String st2 = mInvItems[ib2 + 1].mBuildObj.GetName();
                    if(st1.compareTo(st2) > 0) {
                        CInvItems pCII = mInvItems[ib2];
                        mInvItems[ib2] = mInvItems[ib2 + 1];
                        mInvItems[ib2 + 1] = pCII;
                    }
                }
            }

            // Only the first six rows, at most, are activated at first, matching the six-row
            // window that OnMoveTouch keeps active while scrolling.
            if(miInvNum < 6) {
                for(int ib = 0; ib < miInvNum; ib++)
                    mInvItems[ib].SetActive();
            } else {
                for(int ib = 0; ib < 6; ib++)
                    mInvItems[ib].SetActive();
            }
        }
    }

    /**
     * Clears the rects and options before FreeBMP, which does not use any of them.
     */
    public void finalize() throws Throwable {
        options = null;

        paint = null;

        mSrcRect = null;
        mDestRect = null;

        mSrcKRect = null;
        mDestKRect = null;

        mSrcBuRect = null;
        mDestBuRect = null;

        mSrcBFRect = null;
        mDestBFRect = null;

        FreeBMP();
        super.finalize();
    }

    /**
     * Screen modes: MAIN is the plain list, HELP and TUTORIAL dim the list and draw text over it,
     * BUILDING shows one building's details, and BUILDINGCOLLECT asks whether to assemble. NONE is
     * only the value held before the first InitBMP.
     */
    private final int INVSC_NONE = 0;
    private final int INVSC_MAIN = 1;
    private final int INVSC_HELP = 2;
    private final int INVSC_BUILDING = 3;
    private final int INVSC_TUTORIAL = 4;
    private final int INVSC_BUILDINGCOLLECT = 5;
    private int miScreenMode = INVSC_NONE;

    /**
     * Tutorial pages, advanced one per tap in OnUpTouch; after the last page the view returns to
     * MAIN.
     */
    private final int INVSC_SUBTUTORIAL = 0;
    private final int INVSC_SUBTUTORIAL1 = 1;
    private final int INVSC_SUBTUTORIAL2 = 2;
    private final int INVSC_SUBTUTORIAL3 = 3;
    private int miSubScreenMode = INVSC_SUBTUTORIAL;

    /**
     * Vertical pitch of one list row in design units.
     */
    private final int INVITEM_HEIGHT = 115;

    /**
     * Draws in layers: background, list rows, then the help/tutorial, collect or detail overlay,
     * and finally the header strip over the top 60 units, so the header stays visible while the
     * list scrolls beneath it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int iHeight = getHeight();
        int iWidth = getWidth();

        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(mContext.miTextSize);

        // rect
        canvas.drawRect(0, 0, iWidth, iHeight, paint);

        // The full background image is scaled by mfViewRate, not by mfViewRateEV, which the rest
        // of the layout uses.
        mSrcRect.set(0, 0, mInventoryView.getWidth(), mInventoryView.getHeight());
        mDestRect.set(0, 0, (int)(mInventoryView.getWidth() * mContext.mfViewRate), (int)(mInventoryView.getHeight() * mContext.mfViewRate));
        canvas.drawBitmap(mInventoryView, mSrcRect, mDestRect, paint);

        // Converts the pixel scroll offset into design units. Example: miWorldY 400, miDiffY 60
        // and rate 2.0 give iBaseY 230.
        int iBaseY = (int)((miWorldY + miDiffY) / mContext.mfViewRateEV);

        if(miScreenMode == INVSC_MAIN || miScreenMode == INVSC_HELP || miScreenMode == INVSC_TUTORIAL || miScreenMode == INVSC_BUILDING || miScreenMode == INVSC_BUILDINGCOLLECT) {
            paint.setColor(Color.YELLOW);

            // Rows start at 60 units, just below the header. With iBaseY 230 the first row's top
            // is at -170 and the third row's top is at -170 + 2 * 115 = 60.
            int iLinePos = 60 - iBaseY;

            for(int iv = 0; iv < miInvNum; iv++) {
                paint.setTextAlign(Align.LEFT);

                // Stored so that OnUpTouch can map a tap's Y back to this row; the value is only
                // current as of the last draw.
                mInvItems[iv].iBaseY = iLinePos;

                int ib = mInvItems[iv].miBuildID - 1;

                // bCanColl stays true until the building has been assembled at least once
                // (iCollNum > 0); after that the row shows the assembled state.
                boolean bCanColl = true;
                if(mContext.mPlayerData.mCollection[ib].iCollNum > 0)
                    bCanColl = false;

                // The frame spans x 5 to 355 and is 110 units tall, leaving a 5-unit gap to the
                // next row at the 115-unit pitch.
                mDestKRect.set((int)(5 * mContext.mfViewRateEV), (int)(iLinePos * mContext.mfViewRateEV), (int)(355 * mContext.mfViewRateEV), (int)((iLinePos + 110) * mContext.mfViewRateEV));
                canvas.drawBitmap(mKeret, mSrcKRect, mDestKRect, paint);

                // mDestBuRect is a scratch rect: it holds the thumbnail area here (x 10 to 110)
                // and is reused below for each button box.
                mDestBuRect.set((int)(10 * mContext.mfViewRateEV), (int)((iLinePos + 5) * mContext.mfViewRateEV), (int)(110 * mContext.mfViewRateEV), (int)((iLinePos + 105) * mContext.mfViewRateEV));

                if(mInvItems[iv].mBuilding != null) {
                    mSrcBuRect.set(0, 0, mInvItems[iv].mBuilding.getWidth(), mInvItems[iv].mBuilding.getHeight());

                    // A highlight border is drawn when all pieces are collected (green) or when
                    // the building is already assembled (COLLECTED_COLOR).
                    if(mContext.mPlayerData.mBuilding[ib].IsFullCollected() || (!bCanColl)) {

                        if(bCanColl)
                            paint.setColor(Color.GREEN);
                        else
                            paint.setColor(COLLECTED_COLOR);

                        // Growing the rect by 2 pixels on each side, filling it and shrinking it
                        // back leaves a 2-pixel colored border around the image that is drawn
                        // next.
                        mDestBuRect.inset(-2, -2);
                        canvas.drawRect(mDestBuRect, paint);
                        mDestBuRect.inset(2, 2);
                    }

                    canvas.drawBitmap(mInvItems[iv].mBuilding, mSrcBuRect, mDestBuRect, paint);

                    paint.setColor(Color.YELLOW);

                    if(!mContext.mPlayerData.mBuilding[ib].IsFullCollected() && bCanColl) {
                        paint.setColor(Color.YELLOW);
                        paint.setAlpha(255);

                        // For a building that is neither complete nor assembled, a card-back tile
                        // is drawn over the image for each piece the player lacks.
                        int iCardBH = mBFrame.getHeight();
                        for(int iPie = 0; iPie < 5; iPie++) {
                            if(!mContext.mPlayerData.mBuilding[ib].EnablePiece(iPie + 1)) {
                                // The card-back bitmap is read as a strip of square tiles, each as
                                // wide as the bitmap is tall. Example: height 100 makes piece 3
                                // (iPie 2) the slice from x 200 to 300.
                                mSrcBFRect.set(iPie * (iCardBH), 0, (iPie + 1) * (iCardBH), iCardBH);
                                canvas.drawBitmap(mBFrame, mSrcBFRect, mDestBuRect, paint);
                            }
                        }
                    }
                }

                // Text baselines start one text size below the row top, and each further line is
                // 1.08 text sizes lower.
                int iLine1 = iLinePos + mContext.miTextSize;
                int iLine2 = iLine1 + (int)(mContext.miTextSize * 1.08);
                int iLine3 = iLine2 + (int)(mContext.miTextSize * 1.08);

                String str = "Location: " + mInvItems[iv].mCountry.GetName() + ", " + mInvItems[iv].mCity.GetName();
                canvas.drawText(str, (int)(120 * mContext.mfViewRateEV), (int)(iLine1 * mContext.mfViewRateEV), paint);

                str = "Name: " + mInvItems[iv].mBuildObj.GetName();
                canvas.drawText(str, (int)(120 * mContext.mfViewRateEV), (int)(iLine2 * mContext.mfViewRateEV), paint);

                paint.setTextAlign(Align.LEFT);
                // The Collect button appears only when every piece is present and the building has
                // not yet been assembled; it occupies x 120 to 190 and ends at 105 units down the
                // row.
                if(bCanColl && mContext.mPlayerData.mBuilding[ib].IsFullCollected()) {
                    mDestBuRect.set((int)(120 * mContext.mfViewRateEV), (int)((iLinePos + 105 - mContext.miTextSize) * mContext.mfViewRateEV), (int)(190 * mContext.mfViewRateEV), (int)((iLinePos + 105) * mContext.mfViewRateEV));
                    mDestBuRect.inset(-1, -1);
                    paint.setColor(Color.BLACK);
                    canvas.drawRect(mDestBuRect, paint);
                    mDestBuRect.inset(1, 1);
                    paint.setColor(Color.DKGRAY);
                    canvas.drawRect(mDestBuRect, paint);

                    paint.setColor(Color.YELLOW);
                    paint.setTextAlign(Align.CENTER);

                    str = "Collect";
                    canvas.drawText(str, (int)(155 * mContext.mfViewRateEV), (int)((iLinePos + 98) * mContext.mfViewRateEV), paint);
                } else {
                    String str2 = "Card pieces: ";
                    canvas.drawText(str2, (int)(120 * mContext.mfViewRateEV), (int)(iLine3 * mContext.mfViewRateEV), paint);
                    paint.setTextAlign(Align.CENTER);

                    // Five count boxes, each 25 units wide at a 30-unit step starting at x 120,
                    // with each piece's card count centered in its box.
                    for(int ire = 0; ire < 5; ire++) {
                        mDestBuRect.set((int)((ire * 30 + 120) * mContext.mfViewRateEV), (int)((iLinePos + 105 - mContext.miTextSize) * mContext.mfViewRateEV), 
                                (int)((ire * 30 + 120 + 25) * mContext.mfViewRateEV), (int)((iLinePos + 105) * mContext.mfViewRateEV));
                        mDestBuRect.inset(-1, -1);
                        paint.setColor(Color.BLACK);
                        canvas.drawRect(mDestBuRect, paint);
                        mDestBuRect.inset(1, 1);
                        paint.setColor(Color.DKGRAY);
                        canvas.drawRect(mDestBuRect, paint);

                        paint.setColor(Color.YELLOW);
                        str2 = "" + mContext.mPlayerData.mBuilding[ib].GetCardNum(ire + 1);
                        canvas.drawText(str2, (int)((ire * 30 + 120 + 12) * mContext.mfViewRateEV), (int)((iLinePos + 98) * mContext.mfViewRateEV), paint);
                    }
                }

                // The Explore button at x 280 to 350 is drawn on every row; OnUpTouch treats any
                // tap at x >= 280 within the row's lower band as a press of it.
                mDestBuRect.set((int)(280 * mContext.mfViewRateEV), (int)((iLinePos + 105 - mContext.miTextSize) * mContext.mfViewRateEV), (int)(350 * mContext.mfViewRateEV), (int)((iLinePos + 105) * mContext.mfViewRateEV));
                mDestBuRect.inset(-1, -1);
                paint.setColor(Color.BLACK);
                canvas.drawRect(mDestBuRect, paint);
                mDestBuRect.inset(1, 1);
                paint.setColor(Color.DKGRAY);
                canvas.drawRect(mDestBuRect, paint);

                paint.setColor(Color.YELLOW);
                paint.setTextAlign(Align.CENTER);

                str = "Explore";
                canvas.drawText(str, (int)(315 * mContext.mfViewRateEV), (int)((iLinePos + 98) * mContext.mfViewRateEV), paint);

                // Advances by the fixed 115-unit pitch that OnMoveTouch also uses to limit
                // scrolling and to pick the active window.
                iLinePos += INVITEM_HEIGHT;
            }

            // The message tells an empty city-filtered list apart from an empty full inventory;
            // the text size is restored afterwards because the header code relies on the base
            // size.
            if(miInvNum <= 0) {
                paint.setTextSize((int)(mContext.miTextSize * 1.4));
                paint.setColor(Color.YELLOW);
                paint.setTextAlign(Align.CENTER);
                
                String str;
                if(bCity)
                	str = "Your City Inventory is empty!";
                else
                	str = "Your Inventory is empty!";
                canvas.drawText(str, (int)(180 * mContext.mfViewRateEV), (int)(100 * mContext.mfViewRateEV), paint);

                paint.setTextSize(mContext.miTextSize);
            }
        }

        // help
        if(miScreenMode == INVSC_HELP || miScreenMode == INVSC_TUTORIAL) {
            // Help text starts just below the header and advances one text size per line.
            paint.setTextAlign(Align.LEFT);
            int iLine1 = 60 + mContext.miTextSize;

            // rect.
            paint.setColor(Color.BLACK);
            // Alpha 170 dims what lies underneath; every variant starts at y 55, so the header
            // stays readable.
            paint.setAlpha(170);
            if(miScreenMode == INVSC_TUTORIAL) {
                if(miSubScreenMode == INVSC_SUBTUTORIAL) {
                    canvas.drawRect(0, (int)(55 * mContext.mfViewRateEV), iWidth, iHeight, paint);
                } else if(miSubScreenMode == INVSC_SUBTUTORIAL1) {
                    // Tutorial page 1 leaves x 0 to 115 and y 55 to 170 undimmed, which uncovers
                    // the first row's thumbnail area when the list is at the top.
                    canvas.drawRect((int)(115 * mContext.mfViewRateEV), (int)(55 * mContext.mfViewRateEV), iWidth, (int)(170 * mContext.mfViewRateEV), paint);
                    canvas.drawRect(0, (int)(170 * mContext.mfViewRateEV), iWidth, iHeight, paint);
                } else if(miSubScreenMode == INVSC_SUBTUTORIAL2) {
                    canvas.drawRect(0, (int)(55 * mContext.mfViewRateEV), iWidth, (int)(140 * mContext.mfViewRateEV), paint);
                    // Page 2 dims around a hole at x 279 to 351 and y 140 to 166, which matches
                    // the first row's Explore button when the list is at the top.
                    canvas.drawRect(0, (int)(140 * mContext.mfViewRateEV), (int)(279 * mContext.mfViewRateEV), (int)(166 * mContext.mfViewRateEV), paint);
                    canvas.drawRect((int)(351 * mContext.mfViewRateEV), (int)(140 * mContext.mfViewRateEV), iWidth, (int)(166 * mContext.mfViewRateEV), paint);
                    canvas.drawRect(0, (int)(166 * mContext.mfViewRateEV), iWidth, iHeight, paint);
                } else {
	                canvas.drawRect(0, (int)(55 * mContext.mfViewRateEV), iWidth, iHeight, paint);                	
                }
            } else {
                canvas.drawRect(0, (int)(55 * mContext.mfViewRateEV), iWidth, iHeight, paint);
            }

            paint.setColor(Color.YELLOW);
            paint.setAlpha(255);

            // assistant
            if(mContext.mTutorial.mAssistant != null) {
                // The assistant image is anchored 10 to 60 units from the right edge, beside the
                // first text line.
                mContext.mTutorial.mDestAsRect.set((int)(iWidth - 60 * mContext.mfViewRateEV), (int)((iLine1 - 20) * mContext.mfViewRateEV), (int)(iWidth - 10 * mContext.mfViewRateEV), (int)((iLine1 + 30) * mContext.mfViewRateEV));
                canvas.drawBitmap(mContext.mTutorial.mAssistant, mContext.mTutorial.mSrcAsRect, mContext.mTutorial.mDestAsRect, paint);
            }

            // text
            String str;
            if(miScreenMode == INVSC_TUTORIAL) {
                if(miSubScreenMode == INVSC_SUBTUTORIAL)
                    str = mContext.getString(R.string.tutor_inventory);
                else if(miSubScreenMode == INVSC_SUBTUTORIAL1)
                    str = mContext.getString(R.string.tutor_inventory1);
                else if(miSubScreenMode == INVSC_SUBTUTORIAL2)
                    str = mContext.getString(R.string.tutor_inventory2);
                else
                    str = mContext.getString(R.string.tutor_inventory3);
            }
            else
                str = mContext.getString(R.string.help_inventory);
            // "#" separates lines in the string resource; a line that is just "." prints nothing
            // but still takes up one line, which gives a blank line.
            String [] strline = str.split("#");

            // Text
            for(int it = 0; it < strline.length; it++) {
                if(strline[it].equals(".")) {
                    // nothing
                } else {
                    canvas.drawText(strline[it], (int)(20 * mContext.mfViewRateEV), (int)(iLine1 * mContext.mfViewRateEV), paint);
                }
                iLine1 += mContext.miTextSize;
            }
        }

        String strBuName = "";

        // Confirmation overlay; miBuildCollectIdx is set by the Collect tap in OnUpTouch before
        // this mode is entered.
        if(miScreenMode == INVSC_BUILDINGCOLLECT) {
            Log.d(DEBUG_TAG, "miBuildCollectIdx 1: " + miBuildCollectIdx);

            if(miBuildCollectIdx >= 0) {
                paint.setTextAlign(Align.CENTER);
                int iLine1 = 150 + mContext.miTextSize;

                // rect.
                paint.setColor(Color.BLACK);
                paint.setAlpha(200);

                canvas.drawRect(0, (int)(55 * mContext.mfViewRateEV), iWidth, iHeight, paint);

                paint.setColor(Color.YELLOW);
                paint.setAlpha(255);

                // text
                String str, strQu;

                // The question sits at y 150 plus one text size, and YES/NO sit 1.2 text sizes
                // lower. Example: text size 20 gives 170 and 194, inside the 190 to 210 tap band
                // that OnUpTouch checks.
                strQu = "Assembly building cards?";

                paint.setTextSize((int)(mContext.miTextSize * 1.3));
                canvas.drawText(strQu, (int)(180 * mContext.mfViewRateEV), (int)(iLine1 * mContext.mfViewRateEV), paint);
                paint.setTextSize(mContext.miTextSize);

                iLine1 += (int)(mContext.miTextSize * 1.2);

                str = "YES";
                canvas.drawText(str, (int)(130 * mContext.mfViewRateEV), (int)(iLine1 * mContext.mfViewRateEV), paint);

                str = "NO";
                canvas.drawText(str, (int)(230 * mContext.mfViewRateEV), (int)(iLine1 * mContext.mfViewRateEV), paint);
            }
        }

        // Detail view of one building, whose name replaces "INVENTORY" in the header further down.
        if(miScreenMode == INVSC_BUILDING && miBuildIdx >= 0) {
            paint.setTextAlign(Align.CENTER);
            int iLine1 = 60 + mContext.miTextSize;

            // rect
            paint.setColor(Color.BLACK);
            paint.setAlpha(200);
            canvas.drawRect(0, (int)(55 * mContext.mfViewRateEV), iWidth, iHeight, paint);

            paint.setColor(Color.YELLOW);
            paint.setAlpha(255);

            strBuName = mInvItems[miBuildIdx].mBuildObj.GetName();

            // building
            if(mInvItems[miBuildIdx].mBuilding != null) {
                int iWHalf = iWidth / 2;
                // The image is 240 units square, centered horizontally and spanning y 60 to 300;
                // the info text starts below 300.
                mDestBuRect.set((int)(iWHalf - 120 * mContext.mfViewRateEV), (int)(60 * mContext.mfViewRateEV), (int)(iWHalf + 120 * mContext.mfViewRateEV), (int)(300 * mContext.mfViewRateEV));
                mSrcBuRect.set(0, 0, mInvItems[miBuildIdx].mBuilding.getWidth(), mInvItems[miBuildIdx].mBuilding.getHeight());

                paint.setColor(Color.BLACK);
                mDestBuRect.inset(-1, -1);
                canvas.drawRect(mDestBuRect, paint);
                mDestBuRect.inset(1, 1);

                canvas.drawBitmap(mInvItems[miBuildIdx].mBuilding, mSrcBuRect, mDestBuRect, paint);
            }

            // text
            paint.setColor(Color.YELLOW);

            paint.setTextSize((int)(mContext.miTextSize * 0.95));

            // GetStrInfo is expected to return at least five entries, one per card piece, each of
            // which may hold several "#"-separated lines.
            mstrInfo = mInvItems[miBuildIdx].mBuildObj.GetStrInfo();
            int iBuildID = mInvItems[miBuildIdx].miBuildID - 1;

            int iTextHe = (int)(mContext.miTextSize * 0.8);
            int iLine2 = 300 + iTextHe;
            int iLinePos = iLine2;

            // An entry's text is shown when the building is complete or assembled, or when that
            // piece is present; otherwise a gray "missing" line takes its place.
            boolean bCanColl = true;
            if(mContext.mPlayerData.mCollection[iBuildID].iCollNum > 0)
                bCanColl = false;

            for(int ist = 0; ist < 5; ist++) {
                if(mContext.mPlayerData.mBuilding[iBuildID].IsFullCollected() || (!bCanColl)) {
                    String [] strSubs = mstrInfo[ist].split("#");

                    for(int ish = 0; ish < strSubs.length; ish++) {
                        canvas.drawText(strSubs[ish], (int)(180 * mContext.mfViewRateEV), (int)(iLinePos * mContext.mfViewRateEV), paint);
                        iLinePos += iTextHe;
                    }
                } else if(mContext.mPlayerData.mBuilding[iBuildID].EnablePiece(ist + 1)) {
                    paint.setColor(Color.YELLOW);
                    String [] strSubs = mstrInfo[ist].split("#");

                    for(int ish = 0; ish < strSubs.length; ish++) {
                        canvas.drawText(strSubs[ish], (int)(180 * mContext.mfViewRateEV), (int)(iLinePos * mContext.mfViewRateEV), paint);
                        iLinePos += iTextHe;
                    }
                } else {
                    paint.setColor(Color.GRAY);
                    canvas.drawText("missing", (int)(180 * mContext.mfViewRateEV), (int)(iLinePos * mContext.mfViewRateEV), paint);
                    iLinePos += iTextHe;
                }
            }

        }

        // icon (left top)
        mSrcRect.set(0, 0, mInventoryView.getWidth(), mInventoryView.getWidth() / 6);
        // The top strip of the background, one sixth as tall as it is wide, is drawn into the 360
        // by 60 header so it matches the 6:1 shape.
        mDestRect.set(0, 0, (int)(360 * mContext.mfViewRateEV), (int)(60 * mContext.mfViewRateEV));
        canvas.drawBitmap(mInventoryView, mSrcRect, mDestRect, paint);

        paint.setColor(Color.BLACK);
        // This 30-pixel strip at the bottom is in raw pixels and is not scaled.
        canvas.drawRect(0, iHeight - 30, iWidth, iHeight, paint);

        paint.setTextAlign(Align.CENTER);
        String strTitle;

        // HEADER
        if(strBuName.isEmpty()) {
            paint.setTextSize(mContext.miTextSize * 2);
            strTitle = "INVENTORY";
        } else {
            // Longer names use smaller text so they fit the header. Example: a 20-character name
            // is drawn at 1.6 times the base size.
            int iNameLen = strBuName.length();
            if(iNameLen >= 24)
                paint.setTextSize((int)(mContext.miTextSize * 1.3));
            else if(iNameLen >= 18)
                paint.setTextSize((int)(mContext.miTextSize * 1.6));
            else
                paint.setTextSize((int)(mContext.miTextSize * 1.8));

            strTitle = strBuName;
        }

        paint.setColor(Color.BLACK);
        // The title is drawn in black and then in yellow one unit up and to the left, which leaves
        // a drop shadow.
        canvas.drawText(strTitle, (int)(181 * mContext.mfViewRateEV), (int)(36 * mContext.mfViewRateEV), paint);
        paint.setColor(Color.YELLOW);
        canvas.drawText(strTitle, (int)(180 * mContext.mfViewRateEV), (int)(37 * mContext.mfViewRateEV), paint);

        if(strBuName.isEmpty()) {
            // Each building counts for five pieces, so the counter shows unique cards held out of
            // five times the number of buildings.
            int iAllBu = mContext.mGameData.GetBuildingNum() * 5;
            int iPlrBu = mContext.mPlayerData.GetUniqCards();
            strTitle = iPlrBu + "/" + iAllBu;
            paint.setTextSize((int)(mContext.miTextSize * 0.90));

            paint.setTextAlign(Align.LEFT);
            paint.setColor(Color.GREEN);
            canvas.drawText(strTitle, (int)(56 * mContext.mfViewRateEV), (int)(45 * mContext.mfViewRateEV), paint);

            // option
            paint.setTextAlign(Align.CENTER);
            strTitle = "Filter";
            canvas.drawText(strTitle, (int)(287 * mContext.mfViewRateEV), (int)(25 * mContext.mfViewRateEV), paint);

            // Shows the current filter state; a tap at x 250 to 310 in the header toggles it
            // through ReloadList.
            if(bCity)
                strTitle = "CITY";
            else
                strTitle = "ALL";
            canvas.drawText(strTitle, (int)(287 * mContext.mfViewRateEV), (int)(40 * mContext.mfViewRateEV), paint);

            paint.setColor(Color.BLACK);
            canvas.drawLine((int)(265 * mContext.mfViewRateEV), (int)(4 * mContext.mfViewRateEV), (int)(265 * mContext.mfViewRateEV), (int)(50 * mContext.mfViewRateEV), paint);
        }

        // The logo is skipped in the detail view, whose text may reach down to the bottom area.
        if(miScreenMode != INVSC_BUILDING)
            mContext.DrawLogo(canvas, iHeight);
    }

    /**
     * Info strings of the building shown in the detail view, refreshed on each draw of that mode.
     */
    private String [] mstrInfo;

    /**
     * mSrcBuRect and mDestBuRect are shared scratch rects for thumbnails, the detail image and
     * button boxes.
     */
    BitmapFactory.Options options;
    Rect mSrcBuRect;
    Rect mDestBuRect;

    /**
     * Handles a finger lift. The exit corner is checked first, then the taps for the current mode;
     * anything left unhandled commits the pending drag into miWorldY.
     */
    public void OnUpTouch(MotionEvent ev) {
        final int pointerCount = ev.getPointerCount();

        int iPosX = 0;
        int iPosY = 0;

        if(pointerCount != 0) {
            boolean bMoving = false;
            // A drag of more than 30 px either way counts as scrolling and suppresses taps.
            // miDiffY is negative for downward drags.
            if(miDiffY > 30 || miDiffY < -30)
                bMoving = true;

            // Only the last pointer's coordinates are kept.
            for(int p = 0; p < pointerCount; p++) {
                iPosX = (int) ev.getX(p);
                iPosY = (int) ev.getY(p);
            }
            Log.d(DEBUG_TAG, "R.iPosX: " + iPosX);
            Log.d(DEBUG_TAG, "R.iPosY: " + iPosY);
            Log.d(DEBUG_TAG, "R.miScreenMode: " + miScreenMode);

            // A tap in the 50 by 50 unit top-left corner leaves the view from any mode, even at
            // the end of a drag.
            if(iPosY <= 50 * mContext.mfViewRateEV && iPosX <= 50 * mContext.mfViewRateEV) {
                FreeInvList();

                mContext.SetWorldView();		// on exit
                return;
            }

            // List taps count only when the drag moved 30 pixels or less; a longer drag falls
            // through to the scroll commit at the end.
            if(miScreenMode == INVSC_MAIN && !bMoving) {
                // The header checks come before the row checks, so a tap on the header never
                // reaches a row scrolled underneath it. Because the help check (x >= 310) runs
                // first, the filter zone is in effect x 250 to 310.
                if(iPosY <= 50 * mContext.mfViewRateEV && iPosX >= 310 * mContext.mfViewRateEV) {
                    miScreenMode = INVSC_HELP;
                    invalidate();
                    return;
                } else if(iPosY <= 50 * mContext.mfViewRateEV && iPosX >= 250 * mContext.mfViewRateEV) {
                    ReloadList();
                    invalidate();
                    return;
                } else if(iPosX >= 280 * mContext.mfViewRateEV) {
                    for(int iv = 0; iv < miInvNum; iv++) {
                        if(iPosY >= (mInvItems[iv].iBaseY + 80) * mContext.mfViewRateEV && iPosY <= (mInvItems[iv].iBaseY + 115) * mContext.mfViewRateEV) {
                            mContext.mWorldView.miCitySelected = mInvItems[iv].mCity.GetID();
                            mContext.SetExplorerView(mInvItems[iv].mCity.GetID(), mContext.VIEW_INVENTORY);
                            return;
                        }
                    }
                } else if(iPosX >= 125 * mContext.mfViewRateEV && iPosX <= 195 * mContext.mfViewRateEV) {
                    for(int iv = 0; iv < miInvNum; iv++) {
                        if(iPosY >= (mInvItems[iv].iBaseY + 80) * mContext.mfViewRateEV && iPosY <= (mInvItems[iv].iBaseY + 115) * mContext.mfViewRateEV) {
                            if(mContext.mPlayerData.mBuilding[mInvItems[iv].miBuildID - 1].IsFullCollected()) {
                                if(mContext.mPlayerData.mCollection[mInvItems[iv].miBuildID - 1].iCollNum <= 0) {
                                    Log.d(DEBUG_TAG, "miBuildCollectIdx 2: " + miBuildCollectIdx);

                                    miBuildCollectIdx = iv;
                                    miScreenMode = INVSC_BUILDINGCOLLECT;
                                    invalidate();
                                    return;
                                }
                            }
                        }
                    }
                } else if(iPosX <= 115 * mContext.mfViewRateEV) {
                    // A tap anywhere in a row's full 115-unit height left of x 115 opens that
                    // row's details.
                    for(int iv = 0; iv < miInvNum; iv++) {
                        if(iPosY >= (mInvItems[iv].iBaseY + 0) * mContext.mfViewRateEV && iPosY <= (mInvItems[iv].iBaseY + 115) * mContext.mfViewRateEV) {
                            miBuildIdx = iv;
                            miScreenMode = INVSC_BUILDING;
                            invalidate();
                            return;
                        }
                    }
                }
            }

            // In help, any tap closes the overlay.
            if(miScreenMode == INVSC_HELP) {
                miScreenMode = INVSC_MAIN;
                invalidate();
                return;
            }

            // Each tap advances one tutorial page; a tap on the last page returns to the list.
            if(miScreenMode == INVSC_TUTORIAL) {
                if(miSubScreenMode == INVSC_SUBTUTORIAL)
                    miSubScreenMode = INVSC_SUBTUTORIAL1;
                else if(miSubScreenMode == INVSC_SUBTUTORIAL1)
                    miSubScreenMode = INVSC_SUBTUTORIAL2;
                else if(miSubScreenMode == INVSC_SUBTUTORIAL2)
                    miSubScreenMode = INVSC_SUBTUTORIAL3;
                else {
                    miScreenMode = INVSC_MAIN;
                }
                invalidate();
                return;
            }

            if(miScreenMode == INVSC_BUILDING) {
                miBuildIdx = -1;
                miScreenMode = INVSC_MAIN;
                invalidate();
                return;
            }

            // The YES/NO band runs from 2 to 3 text sizes below y 150 in design units; a tap
            // outside both buttons keeps the dialog open.
            if(miScreenMode == INVSC_BUILDINGCOLLECT) {
                int iChkY1 = 150 + mContext.miTextSize * 2;
                int iChkY2 = 150 + mContext.miTextSize * 3;
                if(iPosY >= iChkY1 * mContext.mfViewRateEV && iPosY <= iChkY2 * mContext.mfViewRateEV) {
                    Log.d(DEBUG_TAG, "miBuildCollectIdx 3: " + miBuildCollectIdx);

                    // YES assembles the building with Collect and Increase; the count is then
                    // above zero, so the row switches to the assembled display and the Collect
                    // button goes away.
                    if(iPosX >= 100 * mContext.mfViewRateEV && iPosX <= 160 * mContext.mfViewRateEV) {
                        mContext.mPlayerData.mBuilding[mInvItems[miBuildCollectIdx].miBuildID - 1].Collect();
                        mContext.mPlayerData.mCollection[mInvItems[miBuildCollectIdx].miBuildID - 1].Increase();
                        miBuildCollectIdx = -1;
                        miScreenMode = INVSC_MAIN;
                        invalidate();
                        return;
                    } else if(iPosX >= 200 * mContext.mfViewRateEV && iPosX <= 260 * mContext.mfViewRateEV) {
                        miBuildCollectIdx = -1;
                        miScreenMode = INVSC_MAIN;
                        invalidate();
                        return;
                    }
                }
            }

            Log.d(DEBUG_TAG, "map");

            // Commits the drag so that the next OnMoveTouch measures from the new offset.
            miWorldY += miDiffY;
            miDiffY = 0;
            invalidate();

            return;
        }
    }

    /**
     * Row indexes into mInvItems for the detail view and the confirmation dialog; -1 means none.
     */
    private int miBuildIdx = -1;
    private int miBuildCollectIdx = -1;

    /**
     * Records where a drag starts, but only in the main mode with more than two rows, since
     * shorter lists are never scrolled.
     */
    public void OnDownTouch(MotionEvent ev) {
        final int pointerCount = ev.getPointerCount();

        int iPosY = 0;

        if(pointerCount != 0) {
            for(int p = 0; p < pointerCount; p++) {
                iPosY = (int) ev.getY(p);
            }
            Log.d(DEBUG_TAG, "L.iPosY: " + iPosY);

            if(miScreenMode == INVSC_MAIN && miInvNum > 2)
                miTouchY = iPosY;
        }
    }

    /**
     * Updates the pending drag, keeps it within range, activates the six rows from the top visible
     * one and redraws.
     */
    public void OnMoveTouch(MotionEvent ev) {
        final int pointerCount = ev.getPointerCount();

        int iPosY = 0;

        if(pointerCount != 0) {
            for(int p = 0; p < pointerCount; p++) {
                iPosY = (int) ev.getY(p);
            }
            Log.d(DEBUG_TAG, "M.iPosY: " + iPosY);

            if(miScreenMode == INVSC_MAIN && miInvNum > 2) {
                // miDiffY is measured from where the drag started and is not accumulated, so each
                // move event replaces the previous value.
                miDiffY = miTouchY - iPosY;

                // The offset cannot go below zero: miDiffY is set so that the committed and
                // pending parts add up to exactly 0.
                if(miWorldY + miDiffY <= 0)
                    miDiffY = miWorldY * -1;

                // The largest offset is (rows - 3) * 115 design units, which keeps the last rows
                // on screen. Example: 5 rows at rate 2.0 allow 230 units, that is 460 pixels.
                int iH = (miInvNum - 3) * INVITEM_HEIGHT;
                Log.d(DEBUG_TAG, "M.iH: " + iH);
                if(iH * mContext.mfViewRateEV <= miWorldY + miDiffY)
                    miDiffY = (int)(iH * mContext.mfViewRateEV - miWorldY);

                // The top visible row is the offset in design units divided by the 115-unit pitch.
                // Example: 250 units gives row 2, so rows 2 to 7 are activated.
                int iBase = (int)((miWorldY + miDiffY) / mContext.mfViewRateEV);
                int iInvIdx = iBase / INVITEM_HEIGHT;

                Log.d(DEBUG_TAG, "M.iBase: " + iBase);
                Log.d(DEBUG_TAG, "M.iInvIdx: " + iInvIdx);

                for(int iv = 0; iv < miInvNum; iv++) {
                    if(iv >= iInvIdx && iv < iInvIdx + 6)
                        mInvItems[iv].SetActive();
                    else
                        mInvItems[iv].SetInvalid();
                }

                invalidate();
            }
        }

    }

    /**
     * Returns true only from the main list; from any overlay it returns to the list and reports
     * false, so the caller can handle the exit on a later call.
     */
    public boolean CanExit() {
        boolean bCanExit = true;

        if(miScreenMode != INVSC_MAIN) {
            miBuildIdx = -1;
            miScreenMode = INVSC_MAIN;
            invalidate();

            bCanExit = false;
        }
        return bCanExit;
    }

    /**
     * bCity is the state of the city filter and miCity the city ID it matches; both are set
     * through InitBMP and ReloadList.
     */
    private boolean bCity = true;
    private int miCity = -1;
}
