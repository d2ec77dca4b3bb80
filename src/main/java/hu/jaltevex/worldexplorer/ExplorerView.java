/*
 * Runs an explore screen in which the player opens a box through one of two mini-games, a
 * tap-the-hammer "force" game or a 3x3 grid "skill" game, and then wins a random building card
 * piece shown with a card-reveal animation. The field miScreenMode is a small state machine that
 * both onDraw and OnUpTouch branch on, so every mode change is followed by invalidate(). InitBMP
 * must run before the first draw, because onDraw uses mExplorerView and mBox without null checks.
 * The skill game and the win animation each schedule a CWETimer on a java.util.Timer every 100 ms,
 * and SkillGameEngine and WinProcess advance their counters by one step per call.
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

public class ExplorerView extends View {
	private static final String DEBUG_TAG = "ExplorerView";
	/**
	 * Static, so every instance shares it and the most recently constructed view replaces it; all
	 * scale factors, text size, player data and game data are read through it.
	 */
	static WorldActivity mContext; //!< The parent activity

	Bitmap mExplorerView;
	Bitmap mBoxText;
	Bitmap mHammer;
	Bitmap mBox;
	Bitmap mBFrame;
	Bitmap mBuilding;
	Bitmap mStampFrame;
	Bitmap mWinKeret;
	/**
	 * One Paint is reused for every draw call, so color, alpha, text size and alignment carry over
	 * from one drawing step to the next unless they are set again.
	 */
	Paint paint = new Paint();

	/**
	 * Ticks spent in the current win-animation phase; WinProcess sets it back to 0 at each phase
	 * change except the last.
	 */
	private int miWinProcCnt = 0;
	
	/**
	 * Win animation phases, always entered in this order by WinProcess: START, SHOWCARD, SLOWFLIP,
	 * ENDANIM.
	 */
	final int WPF_START = 1;
	final int WPF_SHOWCARD = 2;
	final int WPF_SLOWFLIP = 3;
	final int WPF_ENDANIM = 4;
	private int miWinProcFlag = this.WPF_START;
	/**
	 * Piece slot highlighted while SHOWCARD runs; it cycles through 1..5 and is then locked to the
	 * won piece in SLOWFLIP.
	 */
	private int miWCardPiece;

	/**
	 * Set through SetParentView; OnPressBack compares it with the activity's VIEW_WORLD and
	 * VIEW_INVENTORY to decide where to return.
	 */
	private int miBackView = -1; // VIEW_INVENTORY or VIEW_WORLD
	private CCityObj mpCity; //!< The city object to visualize
	private CCountryObj mpCountry; //!< The country object to visualize

	private final int EXPLSC_NONE = 0;
	private final int EXPLSC_MAIN = 1;
	private final int EXPLSC_HELP = 2;
	private final int EXPLSC_FORCE = 3;
	private final int EXPLSC_SKILL = 4;
	private final int EXPLSC_HELPFORCE = 5;
	private final int EXPLSC_HELPSKILL = 6;
	private final int EXPLSC_WINFORCE = 7;
	private final int EXPLSC_WINSKILL = 8;
	private final int EXPLSC_TUTORIAL = 9;
	private final int EXPLSC_TUTORIALFORCE = 10;
	private final int EXPLSC_TUTORIALSKILL = 11;

	/**
	 * Stays EXPLSC_NONE until InitBMP selects the main or tutorial screen.
	 */
	private int miScreenMode = this.EXPLSC_NONE;

	/**
	 * Points still left to take off the box; a game is won once this reaches 0 or less, and the
	 * progress bar shows it as a fraction of miMaxLifePoint.
	 */
	private int miTouchNum = 0;
	/**
	 * True while a press that started on the force hammer is held, so onDraw draws the hammer 10
	 * units lower.
	 */
	private boolean mbTouchOn = false;

	/**
	 * Won piece number, 1..5, used as a card slot and as a 1-based index into the building's info
	 * strings.
	 */
	private int miPiece = 0;
	/**
	 * Building id of the last win; a new image is decoded only when a win yields a different id.
	 */
	private int miBID = 0;
	private CBuildingsObj mBuildObj = null;
	/**
	 * Value returned by AddNewPiece; when it is 1 or less during the SLOWFLIP or ENDANIM phase,
	 * the win screen marks the piece as new.
	 */
	private int miBuiPieceNum = 0;
	/**
	 * Card count for the won building; 1 or less makes the win screen stamp it as a new building.
	 */
	private int miBuCardNums = 0;
	
	
	/**
	 * Cycles 0..15 in SkillGameEngine and times the regeneration and multiplier-decay steps.
	 */
	private int miLifeRegen = 0;
	/**
	 * Remaining lifetime in ticks of the hammer in each grid cell; the index is column + row*3,
	 * and only cells above 0 are shown and can be hit.
	 */
	private int miHammers[] = new int [9];
	/**
	 * Hammer type per cell, also its frame in the skill sprite sheet: 0 adds one to the
	 * multiplier, 1 doubles it, any other value is a penalty.
	 */
	private int miHammersImg[] = new int [9];
	private int miMultiplier = 0;
	private int miMaxLifePoint = 0;

	/**
	 * Cell that scored last; tapping it again does nothing until SkillGameEngine clears this as
	 * the hammer runs out, so the same hammer can't score twice in a row.
	 */
	private int miLastTouch = -1;
	/**
	 * Countdown of eligible first-slot spawns before the next doubling hammer; it starts at 0, so
	 * the first eligible spawn is a doubling one.
	 */
	private int miDoubleCard = 0; 

	/**
	 * Every bitmap in this view is decoded with these options, at 32 bits per pixel.
	 */
	BitmapFactory.Options options;
	/**
	 * Source and destination rectangle pairs for each bitmap, created once in the constructor and
	 * set again on each draw rather than allocated per frame.
	 */
	Rect mSrcRect;
	Rect mDestRect;
	Rect mSrcBTRect;
	Rect mDestBTRect;
	Rect mSrcWRect;
	Rect mDestWRect;
	Rect mSrcHRect;
	Rect mDestHRect;
	Rect mSrcBoRect;
	Rect mDestBoRect;
	Rect mSrcBuRect;
	Rect mDestBuRect;
	Rect mSrcBFRect;
	Rect mDestBFRect;
	Rect mSrcCalcRect;
	Rect mDestCalcRect;

	/**
	 * Timer and task that drive the skill game; FreeBMP, OnPressBack and a skill win cancel it.
	 */
	Timer mTimer;
	CWETimer mSkillGame;
	
	/**
	 * Timer and task that drive the win animation; WinProcess cancels it once the final phase has
	 * run long enough.
	 */
	Timer mTimerWin;
	CWETimer mWinProcTimer;
	
	public ExplorerView(Context context) {
		super(context);

		// Throws ClassCastException unless the context is a WorldActivity.
		mContext = (WorldActivity)context;
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.create("Tahoma",Typeface.BOLD));

		options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		mSrcRect = new Rect();
		mDestRect = new Rect();
		mSrcBTRect = new Rect();
		mDestBTRect = new Rect();
		mSrcWRect = new Rect();
		mDestWRect = new Rect();
		mSrcHRect = new Rect();
		mDestHRect = new Rect();
		mSrcBoRect = new Rect();
		mDestBoRect = new Rect();
		mSrcBuRect = new Rect();
		mDestBuRect = new Rect();
		mSrcBFRect = new Rect();
		mDestBFRect = new Rect();
		mSrcCalcRect = new Rect();
		mDestCalcRect = new Rect();
	}

	public void FreeBMP() {
		// Puts the mode back to main, recycles every bitmap and cancels both timers; InitBMP has
		// to run again before the next draw, because onDraw dereferences the background and box
		// bitmaps.
		this.miScreenMode = this.EXPLSC_MAIN;
		
		if (mExplorerView != null)
			mExplorerView.recycle();
		mExplorerView = null;
		
		if (mBoxText != null)
			mBoxText.recycle();
		mBoxText = null;
		
		if (mStampFrame != null)
			mStampFrame.recycle();
		mStampFrame = null;
		
		if (mWinKeret != null)
			mWinKeret.recycle();
		mWinKeret = null;

		if (mHammer != null)
			mHammer.recycle();
		mHammer = null;
		
		if (mBFrame != null)
			mBFrame.recycle();
		mBFrame = null;
		
		if (mBox != null)
			mBox.recycle();
		mBox = null;

		if (mBuilding != null)
			mBuilding.recycle();
		mBuilding = null;

		if (mTimer != null)
			mTimer.cancel();
		mTimer = null;
		mSkillGame = null;
		
		if (mTimerWin != null)
			mTimerWin.cancel();
		mTimerWin = null;
		mWinProcTimer = null;
	}

	//! Calculate the game points, based on the player's building rate
	private int GetGamePoints() {
		// Sets miMaxLifePoint from the player's building rate, rising in steeper tiers above 50,
		// plus a random offset of -10..10, and resets the multiplier. Example: rate 40 gives
		// 100*1.4 = 140, so 130..150; rate 60 gives 100*1.6*1.1 = 176 plus a bonus of (60-50)*4 =
		// 40, so 206..226.
		int iBuildRate = mContext.mPlayerData.GetBuildingRate();
		miMultiplier = 0;

		Log.d(DEBUG_TAG,"iBuildRate: "+iBuildRate);
		// Each tier above 50 multiplies in one more factor, (0.5+r), (0.4+r), (0.3+r) and so on,
		// where r is the rate divided by 100, so the points grow faster as the rate climbs.
		if (iBuildRate <= 50.0) {
			miMaxLifePoint = (int) (100.0*((iBuildRate+100.0)/100.0));
		} else if (iBuildRate <= 60.0) {
			miMaxLifePoint = (int) (100.0*((iBuildRate+100.0)/100.0)*(0.5+(iBuildRate/100.0)));
		} else if (iBuildRate <= 70.0) {
			miMaxLifePoint = (int) (100.0*((iBuildRate+100.0)/100.0)*(0.5+(iBuildRate/100.0))*(0.4+(iBuildRate/100.0)));
		} else if (iBuildRate <= 80.0) {
			miMaxLifePoint = (int) (100.0*((iBuildRate+100.0)/100.0)*(0.5+(iBuildRate/100.0))*(0.4+(iBuildRate/100.0))*(0.3+(iBuildRate/100.0)));
		} else if (iBuildRate <= 90.0) {
			miMaxLifePoint = (int) (100.0*((iBuildRate+100.0)/100.0)*(0.5+(iBuildRate/100.0))*(0.4+(iBuildRate/100.0))*(0.3+(iBuildRate/100.0))*(0.2+(iBuildRate/100.0)));
		} else {
			miMaxLifePoint = (int) (100.0*((iBuildRate+100.0)/100.0)*(0.5+(iBuildRate/100.0))*(0.4+(iBuildRate/100.0))*(0.3+(iBuildRate/100.0))*(0.2+(iBuildRate/100.0))*(0.1+(iBuildRate/100.0)));
		}

		if (iBuildRate >= 50.0) {
			miMaxLifePoint += (iBuildRate-50)*4;
		}
		
		// Math.random()*21 lies in [0,21); after subtracting 10 and truncating toward zero, the
		// jitter stays within -10..10.
		miMaxLifePoint += (int) (Math.random()*21 - 10);
		
		Log.d(DEBUG_TAG,"miMaxLifePoint: "+this.miMaxLifePoint);

		return miMaxLifePoint;
	}
	
	/**
	 * Tutorial mode is chosen when the explore tutorial is enabled. Fixed bitmaps are loaded only if
	 * absent, and the box image is chosen again on every call.
	 */
	public void InitBMP(int iCityID) {
		if (mContext.mTutorial.EnableTutorial(mContext.mTutorial.TUTOR_EXPLORE))
			this.miScreenMode = this.EXPLSC_TUTORIAL;
		else
			this.miScreenMode = this.EXPLSC_MAIN;
		
		// Both the city and the country are looked up with the same city id.
		mpCity = mContext.mGameData.GetCity(iCityID);
		mpCountry = mContext.mGameData.GetCountry(iCityID);
		// -1 makes the next win differ from the stored id, so the building object and image are
		// loaded for it.
		miBID = -1;
		miLastTouch = -1;
		
		mbTouchOn = false;

		// Fixed images are decoded only while absent, and their source rectangles are set at that
		// point; a later call reuses them.
		if (mExplorerView  == null) { 
			mExplorerView  = BitmapFactory.decodeResource(getResources(), R.raw.exploreview, options);
			mSrcRect.set(0, 0, mExplorerView.getWidth(), mExplorerView.getHeight());
			mDestRect.set(mSrcRect);
		}

		if (mBoxText == null) {
			mBoxText = BitmapFactory.decodeResource(getResources(), R.raw.boxopen_text, options);
			mSrcBTRect.set(0, 0, mBoxText.getWidth(), mBoxText.getHeight());
			mDestBTRect.set(mSrcBTRect);			
		}

		if (mStampFrame == null) {
			mStampFrame = BitmapFactory.decodeResource(getResources(), R.raw.stamp_frame, options);
			// Only the source rectangle is set here; onDraw places the stamp frame itself.
			mSrcCalcRect.set(0, 0, mStampFrame.getWidth(), mStampFrame.getHeight());			
		}

		if (mBFrame == null) {
			mBFrame = BitmapFactory.decodeResource(getResources(), R.raw.cardback_01, options);
			mSrcBFRect.set(0, 0, mBFrame.getWidth(), mBFrame.getHeight());
			mDestBFRect.set(mSrcBFRect);			
		}

		if (mWinKeret == null) {
			mWinKeret = BitmapFactory.decodeResource(getResources(), R.raw.win_keret, options);
			mSrcWRect.set(0, 0, mWinKeret.getWidth(), mWinKeret.getHeight());
			mDestWRect.set(mSrcWRect);			
		}

		InitRNDBox();
	}

	//! Initialize a Box image (The image is random, based on the BOX version )
	/*! If the stored Box image is exist, then delete
	 */
	private void InitRNDBox() {
		// Recycles the previous box image first, so that every call picks a new random box.
		if (mBox != null) {
			mBox.recycle();
			mBox = null;
		}

		if (mBox == null) {
			// 0, 1 or 2 with equal chance, each selecting one of three box images.
			int iBoIdx = (int)(Math.random()*3);
			
			if (iBoIdx == 0)
				mBox = BitmapFactory.decodeResource(getResources(), R.raw.treasurebox_01, options);
			else if (iBoIdx == 1)
				mBox = BitmapFactory.decodeResource(getResources(), R.raw.treasurebox_02, options);
			else
				mBox = BitmapFactory.decodeResource(getResources(), R.raw.treasurebox_04, options);
				
			mSrcBoRect.set(0, 0, mBox.getWidth(), mBox.getHeight());
			mDestBoRect.set(mSrcBoRect);
		}		
	}
	
	@Override
	public void finalize() throws Throwable {
		// Only the Paint, options and rectangles are cleared here; FreeBMP then releases the
		// bitmaps and timers, which it handles on its own.
		options = null;
		paint = null;
		mSrcRect = null;
		mDestRect = null;
		mSrcBTRect = null;
		mDestBTRect = null;
		mSrcWRect = null;
		mDestWRect = null;
		mSrcHRect = null;
		mDestHRect = null;
		mSrcBoRect = null;
		mDestBoRect = null;
		mSrcBuRect = null;
		mDestBuRect = null;
		mSrcCalcRect = null;
		mDestCalcRect = null;

		FreeBMP();

		super.finalize();
	}

	/**
	 * We override the onDraw method to render our view.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		int iHeight = this.getHeight();
		int iWidth = this.getWidth();
		int iTextHe = 0;

		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(mContext.miTextSize);

		// Fills the whole view with the paint's current settings before the background is drawn
		// over it.
		canvas.drawRect(0, 0, iWidth, iHeight, paint);

		// The background scales by mfViewRate, while the other elements are placed in layout units
		// multiplied by mfViewRateEV.
		mDestRect.set(0, 0,(int)(mExplorerView.getWidth()*mContext.mfViewRate), (int)(mExplorerView.getHeight()*mContext.mfViewRate));
		Log.d(DEBUG_TAG,"mSrcRect: "+mSrcRect.toString());
		Log.d(DEBUG_TAG,"mDestRect: "+mDestRect.toString());
		canvas.drawBitmap(mExplorerView, mSrcRect, mDestRect, paint);

		Log.d(DEBUG_TAG,"miScreenMode: "+miScreenMode);

		// The box always sits at 40,200 to 320,460 in layout units, behind any overlay.
		mDestBoRect.set((int)(40.0*mContext.mfViewRateEV), (int)(200.0*mContext.mfViewRateEV), (int)(320.0*mContext.mfViewRateEV), (int)(460.0*mContext.mfViewRateEV));
		canvas.drawBitmap(mBox, mSrcBoRect, mDestBoRect, paint);

		// Text baselines in layout units. With a text size of 20, the lines sit at 80, 104 and
		// 128, before scaling by mfViewRateEV at draw time.
		int iLine1 = mContext.miTextSize+60;
		int iLine2 = iLine1+(int)(mContext.miTextSize*1.2);
		int iLine3 = iLine2+(int)(mContext.miTextSize*1.2);

		if (miScreenMode == this.EXPLSC_MAIN) {
			mDestBTRect.set(0, (int)(120.0*mContext.mfViewRateEV), (int)(mBoxText.getWidth()*mContext.mfViewRate), (int)(200.0*mContext.mfViewRateEV));
			Log.d(DEBUG_TAG,"mSrcBTRect: "+mSrcBTRect.toString());
			Log.d(DEBUG_TAG,"mDestBTRect: "+mDestBTRect.toString());
			canvas.drawBitmap(mBoxText, mSrcBTRect, mDestBTRect, paint);
		}

		String str;
		if (miScreenMode == this.EXPLSC_MAIN) {
			paint.setColor(Color.YELLOW);
			paint.setTextSize((int)(mContext.miTextSize*1.4));
			paint.setTextAlign(Paint.Align.LEFT);
			str = "Location: "+this.mpCountry.GetName()+", "+this.mpCity.GetName();
			canvas.drawText(str, (int)(20.0*mContext.mfViewRateEV), (int)(iLine1*mContext.mfViewRateEV), paint);

			paint.setTextSize(mContext.miTextSize);

			paint.setTextAlign(Paint.Align.CENTER);
			str = "Choose whitch way you open the BOX";
			paint.setColor(Color.WHITE);
			canvas.drawText(str, (int)(180.0*mContext.mfViewRateEV), (int)(iLine3*mContext.mfViewRateEV), paint);

			paint.setColor(Color.YELLOW);
		}

		// Help and tutorial overlays dim everything below the 55-unit header with black at alpha
		// 170, then print a string resource split on '#'.
		if ((this.miScreenMode == this.EXPLSC_HELP) || (this.miScreenMode == this.EXPLSC_TUTORIAL)) {
			paint.setColor(Color.BLACK);
			paint.setAlpha(170);
			canvas.drawRect(0, (int)(55.0*mContext.mfViewRateEV), iWidth, iHeight, paint);

			paint.setColor(Color.YELLOW);
			paint.setAlpha(255);

			if (mContext.mTutorial.mAssistant != null) {
				mContext.mTutorial.mDestAsRect.set((int)(iWidth-60.0*mContext.mfViewRateEV), (int)((iLine1-20)*mContext.mfViewRateEV), (int)(iWidth-10.0*mContext.mfViewRateEV), (int)((iLine1+30)*mContext.mfViewRateEV));
				canvas.drawBitmap(mContext.mTutorial.mAssistant, mContext.mTutorial.mSrcAsRect, mContext.mTutorial.mDestAsRect, paint);
			}
			
			if (this.miScreenMode == this.EXPLSC_TUTORIAL)
				str = mContext.getString(R.string.tutor_explorer);
			else
				str = mContext.getString(R.string.help_explorer);
			String[] strline = str.split("#");

			int iLinePos = iLine1;
			for (int it=0; it < strline.length; it++) {
				// A line made of a single "." prints nothing but still moves down one line, so it
				// works as a blank line.
				if (!strline[it].equals(".")) {
					canvas.drawText(strline[it], (int)(20.0*mContext.mfViewRateEV), (int)(iLinePos*mContext.mfViewRateEV), paint);
				}
				iLinePos += mContext.miTextSize;
			}

		}

		if ((this.miScreenMode == this.EXPLSC_HELPFORCE) || (this.miScreenMode == this.EXPLSC_TUTORIALFORCE)) {
			paint.setColor(Color.BLACK);
			paint.setAlpha(170);
			canvas.drawRect(0, (int)(55.0*mContext.mfViewRateEV), iWidth, iHeight, paint);

			paint.setColor(Color.YELLOW);
			paint.setAlpha(255);

			if (mContext.mTutorial.mAssistant != null) {
				mContext.mTutorial.mDestAsRect.set((int)(iWidth-60.0*mContext.mfViewRateEV), (int)((iLine1-20)*mContext.mfViewRateEV), (int)(iWidth-10.0*mContext.mfViewRateEV), (int)((iLine1+30)*mContext.mfViewRateEV));
				canvas.drawBitmap(mContext.mTutorial.mAssistant, mContext.mTutorial.mSrcAsRect, mContext.mTutorial.mDestAsRect, paint);
			}

			if (this.miScreenMode == this.EXPLSC_TUTORIALFORCE)
				str = mContext.getString(R.string.tutor_explorerforce);
			else
				str = mContext.getString(R.string.help_explorerforce);
			String[] strline = str.split("#");
			
			int iLinePos = iLine1;
			for (int it=0; it < strline.length; it++) {
				if (!strline[it].equals(".")) {
					canvas.drawText(strline[it], (int)(20.0*mContext.mfViewRateEV), (int)(iLinePos*mContext.mfViewRateEV), paint);
				}
				iLinePos += mContext.miTextSize;
			}

		}

		if ((this.miScreenMode == this.EXPLSC_HELPSKILL) || (this.miScreenMode == this.EXPLSC_TUTORIALSKILL)) {
			paint.setColor(Color.BLACK);
			paint.setAlpha(170);
			canvas.drawRect(0, (int)(55.0*mContext.mfViewRateEV), iWidth, iHeight, paint);

			paint.setColor(Color.YELLOW);
			paint.setAlpha(255);

			if (mContext.mTutorial.mAssistant != null) {
				mContext.mTutorial.mDestAsRect.set((int)(iWidth-60.0*mContext.mfViewRateEV), (int)((iLine1-20)*mContext.mfViewRateEV), (int)(iWidth-10.0*mContext.mfViewRateEV), (int)((iLine1+30)*mContext.mfViewRateEV));
				canvas.drawBitmap(mContext.mTutorial.mAssistant, mContext.mTutorial.mSrcAsRect, mContext.mTutorial.mDestAsRect, paint);
			}

			if (this.miScreenMode == this.EXPLSC_TUTORIALSKILL)
				str = mContext.getString(R.string.tutor_explorerskill);
			else
				str = mContext.getString(R.string.help_explorerskill);
			String[] strline = str.split("#");
			
			int iLinePos = iLine1;
			for (int it=0; it < strline.length; it++) {
				if (!strline[it].equals(".")) {
					canvas.drawText(strline[it], (int)(20.0*mContext.mfViewRateEV), (int)(iLinePos*mContext.mfViewRateEV), paint);
				}
				iLinePos += mContext.miTextSize;
			}

		}

		if (this.miScreenMode == this.EXPLSC_FORCE) {
			paint.setColor(Color.YELLOW);
			paint.setTextAlign(Paint.Align.CENTER);

			str = "Touch hammer to Force open BOX";
			canvas.drawText(str, (int)(180.0*mContext.mfViewRateEV), (int)(iLine1*mContext.mfViewRateEV), paint);

			// Fraction of points left. The green bar spans 160 units times this fraction, so 50 of
			// 100 points left ends it at 180 instead of 260.
			double fRate =  (miTouchNum / (miMaxLifePoint*1.0f));
			paint.setColor(Color.GRAY);
			mDestHRect.set((int)(100.0*mContext.mfViewRateEV-1), (int)((iLine1+3)*mContext.mfViewRateEV), (int)(260.0*mContext.mfViewRateEV+1), (int)((iLine1+9)*mContext.mfViewRateEV));
			canvas.drawRect(mDestHRect, paint);

			paint.setColor(Color.GREEN);
			mDestHRect.set((int)(100.0*mContext.mfViewRateEV), (int)((iLine1+4)*mContext.mfViewRateEV), (int)((100.0+160.0*fRate)*mContext.mfViewRateEV), (int)((iLine1+8)*mContext.mfViewRateEV));
			canvas.drawRect(mDestHRect, paint);

			paint.setColor(Color.YELLOW);
			// Hammer hit box of 90,130 to 270,220. OnDownTouch resets mDestHRect to this unshifted
			// box, and OnUpTouch tests force taps against it.
			mDestHRect.set((int)(90.0*mContext.mfViewRateEV), (int)(130.0*mContext.mfViewRateEV), (int)(270.0*mContext.mfViewRateEV), (int)(220.0*mContext.mfViewRateEV));
			if (mbTouchOn) {
				Log.d(DEBUG_TAG,"TOUCH DOWN");
				mDestHRect.offset(0,(int)(10.0*mContext.mfViewRateEV));
			}

			Log.d(DEBUG_TAG,"mSrcHRect: "+mSrcHRect.toString());
			Log.d(DEBUG_TAG,"mDestHRect: "+mDestHRect.toString());
			canvas.drawBitmap(mHammer, mSrcHRect, mDestHRect, paint);
		}
	
		if (this.miScreenMode == this.EXPLSC_SKILL) {
			paint.setColor(Color.YELLOW);
			paint.setTextAlign(Paint.Align.CENTER);

			str = "Touch hammer to Skill open BOX";
			canvas.drawText(str, (int)(180.0*mContext.mfViewRateEV), (int)(iLine1*mContext.mfViewRateEV), paint);

			double fRate =  (miTouchNum / (miMaxLifePoint*1.0f));
			paint.setColor(Color.GRAY);
			mDestHRect.set((int)(100.0*mContext.mfViewRateEV-1), (int)((iLine1+3)*mContext.mfViewRateEV), (int)(260.0*mContext.mfViewRateEV+1), (int)((iLine1+9)*mContext.mfViewRateEV));
			canvas.drawRect(mDestHRect, paint);

			paint.setColor(Color.GREEN);
			mDestHRect.set((int)(100.0*mContext.mfViewRateEV), (int)((iLine1+4)*mContext.mfViewRateEV), (int)((100.0+160.0*fRate)*mContext.mfViewRateEV), (int)((iLine1+8)*mContext.mfViewRateEV));
			canvas.drawRect(mDestHRect, paint);

			paint.setColor(Color.YELLOW);
			paint.setTextAlign(Paint.Align.LEFT);
			str = "Multiplier: "+miMultiplier;
			canvas.drawText(str, (int)(20.0*mContext.mfViewRateEV), (int)((iLine1+mContext.miTextSize)*mContext.mfViewRateEV), paint);
			
			paint.setTextAlign(Paint.Align.CENTER);

			paint.setColor(Color.RED);
			// The skill hammer image is a strip of square frames as tall as the image, and the
			// frame for a cell is chosen by that cell's type.
			int iHamSize = mHammer.getHeight();
			for (int is = 0; is < 9; is++) {
				if (miHammers[is] > 0) {
					mSrcHRect.set((miHammersImg[is]+0)*iHamSize, 0, (miHammersImg[is]+1)*iHamSize, iHamSize);

					// Cells are 100 units square from 30,150; cell 5 is column 2, row 1, drawn at
					// 230,250 to 330,350.
					int iSX = is%3;
					int iSY = is/3;
					mDestHRect.set((int)((iSX*100+30)*mContext.mfViewRateEV), (int)((iSY*100+150)*mContext.mfViewRateEV), (int)((iSX*100+130)*mContext.mfViewRateEV), (int)((iSY*100+250)*mContext.mfViewRateEV));

					// In its last 5 ticks a hammer shrinks by (5-n)*9 units on each side; at n = 1
					// it is inset by 36, so it is 28 units wide.
					if (miHammers[is] <= 5) {
						int iDHMinus = (int) ((5-miHammers[is])*9*mContext.mfViewRateEV);
						mDestHRect.inset(iDHMinus, iDHMinus);
					}

					// In its last 6 ticks the hammer fades by 40 alpha per tick; at n = 1 the
					// alpha is 55.
					if (miHammers[is] <= 6) {
						int iAlpha = 255-(6-miHammers[is])*40;
						paint.setAlpha(iAlpha);
					}
					
					canvas.drawBitmap(mHammer, mSrcHRect, mDestHRect, paint);
					
					paint.setAlpha(255);

				}
			}

		}

		if ((this.miScreenMode == this.EXPLSC_WINFORCE) || (this.miScreenMode == this.EXPLSC_WINSKILL)) {
			String[] strInfo;
			String[] strSubs;

			paint.setColor(Color.BLACK);
			paint.setAlpha(170);
			canvas.drawRect(0, (int)(55.0*mContext.mfViewRateEV), iWidth, iHeight, paint);

			// The win screen lays out its own baselines 0.8 text sizes apart, starting at 55 plus
			// the text size.
			iTextHe = (int) (mContext.miTextSize*0.8);
			iLine1 = 55 + mContext.miTextSize;
			iLine2 = iLine1 + iTextHe;
			iLine3 = iLine2 + iTextHe;
			int iLine4 = iLine3 + iTextHe;

			paint.setAlpha(255);

			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(Color.WHITE);
			str = "Congratulation!";
			paint.setTextSize((int)(mContext.miTextSize*1.3));
			canvas.drawText(str, (int)(180.0*mContext.mfViewRateEV), (int)(iLine1*mContext.mfViewRateEV), paint);

			paint.setColor(Color.YELLOW);

			boolean bNewCardPiece=false;
			// A piece counts as new only once the flip has started, so the stamp doesn't appear
			// before the card turns.
			if ((miBuiPieceNum <= 1) && ((this.miWinProcFlag == this.WPF_ENDANIM)||(this.miWinProcFlag == this.WPF_SLOWFLIP))) {
				bNewCardPiece = true;
			}

			if (bNewCardPiece)
				str = "You opened the box and got a card piece.";
			else 
				str = "You opened the box and got a card piece.";
			paint.setTextSize(mContext.miTextSize);
			canvas.drawText(str, (int)(180.0*mContext.mfViewRateEV), (int)(iLine2*mContext.mfViewRateEV), paint);

			// Building details appear from the SHOWCARD phase onward.
			if ((mBuildObj != null) && (this.miWinProcFlag != this.WPF_START)) {
				paint.setTextSize((int)(mContext.miTextSize*1.1));
				str = "Location: "+this.mpCountry.GetName()+", "+this.mpCity.GetName();
				canvas.drawText(str, (int)(180.0*mContext.mfViewRateEV), (int)((iLine3+4)*mContext.mfViewRateEV), paint);
				str = "Building: "+this.mBuildObj.GetName();
				canvas.drawText(str, (int)(180.0*mContext.mfViewRateEV), (int)((iLine4+4)*mContext.mfViewRateEV), paint);
				paint.setTextSize(mContext.miTextSize);
			}

			if (mBuilding != null) {

				// mBuilding and mBuildObj are set together when a win changes the building id;
				// miPiece is 1..5, hence the -1 index.
				strInfo = mBuildObj.GetStrInfo();
				strSubs = strInfo[miPiece-1].split("#");

				mDestBuRect.set((int)(80.0*mContext.mfViewRateEV), (int)(150.0*mContext.mfViewRateEV), (int)(280.0*mContext.mfViewRateEV), (int)(350.0*mContext.mfViewRateEV));
				mSrcBuRect.set(0, 0, mBuilding.getWidth(), mBuilding.getHeight());
				canvas.drawBitmap(mBuilding, mSrcBuRect, mDestBuRect, paint);

				paint.setColor(Color.YELLOW);
				paint.setAlpha(255);

				// A building count of 1 or less stamps it as a new building; otherwise a new piece
				// gets the stamp.
				if (miBuCardNums <= 1) {
					mDestCalcRect.set((int)(280.0*mContext.mfViewRateEV), (int)(150.0*mContext.mfViewRateEV), (int)(360.0*mContext.mfViewRateEV), (int)(220.0*mContext.mfViewRateEV));
					canvas.drawBitmap(mStampFrame, mSrcCalcRect, mDestCalcRect, paint);

					paint.setColor(Color.YELLOW);
					paint.setTextSize((int)(mContext.miTextSize*0.9));
					paint.setTextAlign(Paint.Align.CENTER);
					str="NEW";
					canvas.drawText(str, (int)(320.0*mContext.mfViewRateEV), (int)(182.0*mContext.mfViewRateEV), paint);
					str="Building";
					canvas.drawText(str, (int)(320.0*mContext.mfViewRateEV), (int)(198.0*mContext.mfViewRateEV), paint);
				} else if (bNewCardPiece) {
					mDestCalcRect.set((int)(280.0*mContext.mfViewRateEV), (int)(150.0*mContext.mfViewRateEV), (int)(360.0*mContext.mfViewRateEV), (int)(220.0*mContext.mfViewRateEV));
					canvas.drawBitmap(mStampFrame, mSrcCalcRect, mDestCalcRect, paint);

					paint.setColor(Color.YELLOW);
					paint.setTextSize((int)(mContext.miTextSize*0.9));
					paint.setTextAlign(Paint.Align.CENTER);
					str="NEW";
					canvas.drawText(str, (int)(320.0*mContext.mfViewRateEV), (int)(182.0*mContext.mfViewRateEV), paint);
					str="Card piece";
					canvas.drawText(str, (int)(320.0*mContext.mfViewRateEV), (int)(198.0*mContext.mfViewRateEV), paint);
				}

				// In ENDANIM the remaining covers are drawn at alpha 200, so the building shows
				// faintly through them.
				if (this.miWinProcFlag == this.WPF_ENDANIM)
					paint.setAlpha(200);

				paint.setTextSize((int)(mContext.miTextSize*0.95));
				
				// mBFrame is a strip of five square card-back frames, one per piece, drawn over
				// the building to hide it piece by piece.
				int iCardBH = mBFrame.getHeight();

				for(int iPie=1;iPie<=5;iPie++) {
					// START: all five pieces are covered at full alpha.
					if (this.miWinProcFlag == this.WPF_START) {
						mSrcBFRect.set((iPie-1)*iCardBH, 0, (iPie+0)*iCardBH, iCardBH);
						canvas.drawBitmap(mBFrame, mSrcBFRect, mDestBuRect, paint);
					}

					// SHOWCARD: every piece except the cycling one is covered, fading by 2 alpha
					// per tick; the phase ends at tick 21, so the alpha goes no lower than 213.
					if ((this.miWinProcFlag == this.WPF_SHOWCARD) && (this.miWCardPiece != iPie)) {
						int iWFAlpha = 255-(this.miWinProcCnt*2); 
						if (iWFAlpha <= 200)
							iWFAlpha = 200;

						paint.setAlpha(iWFAlpha);
						mSrcBFRect.set((iPie-1)*iCardBH, 0, (iPie+0)*iCardBH, iCardBH);
						canvas.drawBitmap(mBFrame, mSrcBFRect, mDestBuRect, paint);
					}

					// SLOWFLIP: the other covers fade by 5 per tick, down to 200 at tick 11. The
					// won piece fades by 25 per tick and is no longer drawn from tick 10, where
					// the alpha would be 5.
					if (this.miWinProcFlag == this.WPF_SLOWFLIP) {
						if (this.miPiece != iPie) {
							int iWFAlpha = 255-(this.miWinProcCnt*5); 
							if (iWFAlpha <= 200)
								iWFAlpha = 200;

							paint.setAlpha(iWFAlpha);
							mSrcBFRect.set((iPie-1)*iCardBH, 0, (iPie+0)*iCardBH, iCardBH);
							canvas.drawBitmap(mBFrame, mSrcBFRect, mDestBuRect, paint);
						} else {
							int iWFAlpha = 255-(this.miWinProcCnt*25); 
							if (iWFAlpha > 10) {
								paint.setAlpha(iWFAlpha);
								mSrcBFRect.set((iPie-1)*iCardBH, 0, (iPie+0)*iCardBH, iCardBH);
								canvas.drawBitmap(mBFrame, mSrcBFRect, mDestBuRect, paint);
							}
						}
					}
					
					// ENDANIM: only the won piece stays uncovered.
					if ((this.miWinProcFlag == this.WPF_ENDANIM) && (this.miPiece != iPie)) {
						mSrcBFRect.set((iPie-1)*iCardBH, 0, (iPie+0)*iCardBH, iCardBH);
						canvas.drawBitmap(mBFrame, mSrcBFRect, mDestBuRect, paint);
					}
				}
				paint.setAlpha(255);

				if (this.miWinProcFlag == this.WPF_ENDANIM) {
					paint.setColor(Color.GRAY);
					mDestCalcRect.set(0, (int)(355.0*mContext.mfViewRateEV), iWidth, (int)(430.0*mContext.mfViewRateEV));
					canvas.drawRect(mDestCalcRect, paint);

					paint.setColor(Color.DKGRAY);
					mDestCalcRect.set(0, (int)(357.0*mContext.mfViewRateEV), iWidth, (int)(428.0*mContext.mfViewRateEV));
					canvas.drawRect(mDestCalcRect, paint);
					
					paint.setColor(Color.YELLOW);
					
					iTextHe = (int)(mContext.miTextSize*0.8*mContext.mfViewRateEV);
					int iLinePos = (int)(375.0*mContext.mfViewRateEV);

					for (int ish=0;ish<strSubs.length;ish++) {
						canvas.drawText(strSubs[ish], (int)(180.0*mContext.mfViewRateEV), iLinePos, paint);
						iLinePos+=iTextHe;
					}
					
					paint.setColor(Color.WHITE);
					paint.setTextAlign(Paint.Align.LEFT);					
					paint.setTextSize((int)(mContext.miTextSize*0.9));
					canvas.drawText("Information:", (int)(5.0*mContext.mfViewRateEV), (int)(350.0*mContext.mfViewRateEV), paint);

					paint.setTextAlign(Paint.Align.CENTER);
				}
			}

			// The win frame is drawn after the building and covers, so it sits on top of them.
			mDestWRect.set((int)(80.0*mContext.mfViewRateEV), (int)(150.0*mContext.mfViewRateEV), (int)(280.0*mContext.mfViewRateEV), (int)(350.0*mContext.mfViewRateEV));
			canvas.drawBitmap(mWinKeret, mSrcWRect, mDestWRect, paint);

			// COLLECT is shown only once the animation has reached its last phase, which is also
			// the only phase in which OnUpTouch accepts it.
			if (this.miWinProcFlag == this.WPF_ENDANIM) {
				paint.setTextSize((int)(mContext.miTextSize*1.3));
				paint.setColor(Color.GREEN);
				str = "COLLECT";
				canvas.drawText(str, (int)(180.0*mContext.mfViewRateEV), (int)(450.0*mContext.mfViewRateEV), paint);
				paint.setTextSize(mContext.miTextSize);
			}

		}

		paint.setTextSize(mContext.miTextSize*2);
		paint.setTextAlign(Paint.Align.CENTER);
		str = "EXPLORE";

		// The title is drawn twice, black and then yellow, offset by one unit, which gives a drop
		// shadow.
		paint.setColor(Color.BLACK);
		canvas.drawText(str, (int)(181.0*mContext.mfViewRateEV), (int)(37.0*mContext.mfViewRateEV), paint);
		paint.setColor(Color.YELLOW);
		canvas.drawText(str, (int)(180.0*mContext.mfViewRateEV), (int)(38.0*mContext.mfViewRateEV), paint);

		mContext.DrawLogo(canvas, iHeight);
	}

	public void OnUpTouch(MotionEvent ev) {
		int iPosX=0;
		int iPosY=0;
		mbTouchOn = false; // Touch action finished

		final int pointerCount = ev.getPointerCount();

		if (pointerCount != 0) {

			// With several pointers, only the last pointer's position is kept.
			for (int p = 0; p < pointerCount; p++) {
				iPosX = (int) ev.getX(p);
				iPosY = (int) ev.getY(p);
			}

			Log.d(DEBUG_TAG,"R.iPosX: "+iPosX);
			Log.d(DEBUG_TAG,"R.iPosY: "+iPosY);
			Log.d(DEBUG_TAG,"R.miScreenMode: "+miScreenMode);

			// The 50x50 top-left corner returns to the world view from any mode, including the win
			// screens.
			if ((iPosY <= 50.0 * mContext.mfViewRateEV) && (iPosX <= 50.0 * mContext.mfViewRateEV)) {
				// Actual top-left is pressed
				mContext.SetWorldView();
				return;
			}
			
			// ****** Main Screen
			if (this.miScreenMode == this.EXPLSC_MAIN) {
				// Click on the Help zone
				if ((iPosY <= 50.0 * mContext.mfViewRateEV) && (iPosX >= 310.0 * mContext.mfViewRateEV)) {
					miScreenMode = this.EXPLSC_HELP;
					invalidate();
					return;					
				}

				// Click on the Force game zone
				if ((iPosY >= 155.0 * mContext.mfViewRateEV) && (iPosY <= 185.0 * mContext.mfViewRateEV)) {
					if ((iPosX >= 40.0 * mContext.mfViewRateEV) && (iPosX <= 140.0 * mContext.mfViewRateEV)) {
						if (mContext.mTutorial.EnableTutorial(mContext.mTutorial.TUTOR_EXPLOREFORCE))
							miScreenMode = this.EXPLSC_TUTORIALFORCE;
						else
							miScreenMode = this.EXPLSC_FORCE;
						
						InitForceGame();
						invalidate();
						return;					
					}

					// Click on the Skill game zone
					if ((iPosX >= 220.0 * mContext.mfViewRateEV) && (iPosX <= 320.0 * mContext.mfViewRateEV)) {
						if (mContext.mTutorial.EnableTutorial(mContext.mTutorial.TUTOR_EXPLORESKILL))
							miScreenMode = this.EXPLSC_TUTORIALSKILL;
						else
							miScreenMode = this.EXPLSC_SKILL;
						
						InitSkillGame();
						invalidate();
						return;					
					}
				}
			} 
			
			// ****** Help Screen
			if (this.miScreenMode == this.EXPLSC_HELP) {
				miScreenMode = this.EXPLSC_MAIN;
				invalidate();
				return;					
			}

			// ****** Help Force Screen
			if (this.miScreenMode == this.EXPLSC_HELPFORCE) {
				miScreenMode = this.EXPLSC_FORCE;
				invalidate();
				return;					
			}

			// ****** Help Skill Screen
			if (this.miScreenMode == this.EXPLSC_HELPSKILL) {
				miScreenMode = this.EXPLSC_SKILL;
				invalidate();
				return;					
			}

			// ****** Tutorial Screen
			if (this.miScreenMode == this.EXPLSC_TUTORIAL) {
				miScreenMode = this.EXPLSC_MAIN;
				invalidate();
				return;					
			}

			// ****** Tutorial Force Screen
			if (this.miScreenMode == this.EXPLSC_TUTORIALFORCE) {
				miScreenMode = this.EXPLSC_FORCE;
				invalidate();
				return;					
			}

			// ****** Tutorial Skill Screen
			if (this.miScreenMode == this.EXPLSC_TUTORIALSKILL) {
				miScreenMode = this.EXPLSC_SKILL;
				invalidate();
				return;					
			}

			// ****** Force Screen
			if (this.miScreenMode == this.EXPLSC_FORCE) {
				// Click on the Help zone
				if ((iPosY <= 50.0 * mContext.mfViewRateEV) && (iPosX >= 310.0 * mContext.mfViewRateEV)) {
					miScreenMode = this.EXPLSC_HELPFORCE;
					invalidate();
					return;					
				}

				
				Log.d(DEBUG_TAG,"miTouchNum: "+miTouchNum);
				// Each tap that ends on the hammer takes off exactly one point.
				if (mDestHRect.contains(iPosX, iPosY)) {
					miTouchNum--;
					ChkForceGame();
				}
				invalidate();
				return;
			} 
			
// ****** Skill Screen
			if (this.miScreenMode == this.EXPLSC_SKILL) {
				// Click on the Help zone
				if ((iPosY <= 50.0 * mContext.mfViewRateEV) && (iPosX >= 310.0 * mContext.mfViewRateEV)) {
					miScreenMode = this.EXPLSC_HELPSKILL;
					invalidate();
					return;					
				}

				if ((iPosX >= 30.0 * mContext.mfViewRateEV) && (iPosX <= 330.0 * mContext.mfViewRateEV) && (iPosY >= 150.0 * mContext.mfViewRateEV) && (iPosY <= 450.0 * mContext.mfViewRateEV)) {

					// The tap is turned back into layout units to find the cell. Example: a tap at
					// 250,260 gives column (250-30)/100 = 2 and row (260-150)/100 = 1, so index 5.
					int iScX = (int) ((iPosX/mContext.mfViewRateEV) - 30.0)/100;
					int iScY = (int) ((iPosY/mContext.mfViewRateEV) - 150.0)/100;
					
					int iScIdx = iScX+iScY*3;

					// The index is clamped into 0..8 so it always addresses the nine-cell arrays.
					if (iScIdx < 0)
						iScIdx = 0;
					if (iScIdx >= 8)
						iScIdx = 8;

					int iCanDesc = 0;

					if (miHammers[iScIdx] > 0) {
						// Type 0 raises the multiplier by 1 and type 1 doubles it. A penalty adds
						// back 1.1 times the remaining points, at least 10 and capped at the
						// maximum, and clears the multiplier. Example: 50 left becomes 105,
						// limited to miMaxLifePoint.
						if (miLastTouch != iScIdx) {
							iCanDesc = 1;
							miLastTouch = iScIdx;
							
							if (miHammersImg[iScIdx] == 0 )
								miMultiplier++;
							else if (miHammersImg[iScIdx] == 1 )
								miMultiplier *= 2;
							else {
								int iMalus = (int)(miTouchNum*1.1);
								if (iMalus < 10)
									iMalus = 10;

								miTouchNum += iMalus;
								if (miTouchNum > miMaxLifePoint)
									miTouchNum = miMaxLifePoint;
								miMultiplier = 0;
							}
							// After a hit the hammer's lifetime is capped at 5 ticks, so it starts
							// shrinking and fading at once.
							if (miHammers[iScIdx] > 5) 
								miHammers[iScIdx] = 5; 
						}
					} else {
						// Tapping an empty cell breaks the combo: the multiplier drops to 0 and
						// any cell may score next.
						miMultiplier = 0; 
						miLastTouch = -1;
					}
					
					// Only a scoring tap takes off points, and it takes off the updated
					// multiplier. Example: multiplier 3 and a type 0 hit gives 4, so 4 points come
					// off; a penalty then takes off 0.
					if (iCanDesc >= 1)
						miTouchNum -= miMultiplier;

					ChkSkillGame();
				}
				invalidate();
				return;
			} 

// ****** Win Skill Screen
			if (this.miScreenMode == this.EXPLSC_WINSKILL) {
				// COLLECT hit box of 130..230 by 420..480. It prepares a fresh box for the next
				// visit and moves to the inventory view, and only while the animation is in
				// ENDANIM.
				if ((iPosY >= 420.0*mContext.mfViewRateEV) && (iPosY <= 480.0*mContext.mfViewRateEV) && (iPosX >= 130.0*mContext.mfViewRateEV) && (iPosX <= 230.0*mContext.mfViewRateEV)) {
					if (this.miWinProcFlag == this.WPF_ENDANIM) {
						InitRNDBox();
						miScreenMode = this.EXPLSC_MAIN;
						mContext.SetInventoryView();
						invalidate();
					}
				}
				return;
			}

			// ****** Win Force Screen
			if (this.miScreenMode == this.EXPLSC_WINFORCE) {
				if ((iPosY >= 420.0*mContext.mfViewRateEV) && (iPosY <= 480.0*mContext.mfViewRateEV) && (iPosX >= 130.0*mContext.mfViewRateEV) && (iPosX <= 230.0*mContext.mfViewRateEV)) {
					if (this.miWinProcFlag == this.WPF_ENDANIM) {
						InitRNDBox();
						miScreenMode = this.EXPLSC_MAIN;
						mContext.SetInventoryView();
						invalidate();
					}
				}
				return;					
			}

			return;
		}
	}

	/**
	 * Force games start at half of GetGamePoints. The maximum is set again afterward so the bar
	 * starts full from the halved value.
	 */
	private void InitForceGame() {
		if (mHammer != null) {
			mHammer.recycle();
		}

		if (mTimer != null)
			mTimer.cancel();

		mHammer = BitmapFactory.decodeResource(getResources(), R.raw.force_hammer, options);
		mSrcHRect.set(0, 0, mHammer.getWidth(), mHammer.getHeight());
		mDestHRect.set(mSrcHRect);

		miTouchNum = GetGamePoints()/2;
		miMaxLifePoint = miTouchNum;

	}
	
	private void InitSkillGame() {
		// Skill games use the full GetGamePoints value as both the start and the maximum.
		miTouchNum = GetGamePoints();
		miMaxLifePoint = miTouchNum;

		if (mHammer != null) {
			mHammer.recycle();
		}

		// Clears the grid so that no hammers from an earlier game survive.
		for(int is=0;is<9;is++) {
			miHammers[is] = 0;
			miHammersImg[is] = 0;
		}

		mHammer = BitmapFactory.decodeResource(getResources(), R.raw.skill_hammer, options);
		mSrcHRect.set(0, 0, mHammer.getWidth(), mHammer.getHeight());
		mDestHRect.set(mSrcHRect);

		if (mTimer != null)
			mTimer.cancel();

		// The first tick comes after 1000 ms and each later one 100 ms apart.
		mTimer = new Timer();
		mSkillGame = new CWETimer();
		mSkillGame.InitStage(mContext, mSkillGame.WET_EXPLORE_SKILLGAME);
        mTimer.schedule(mSkillGame, 1000, 100);
 	}

	private void ChkForceGame() {
		// On a win, picks a random building of the current city and a random piece 1..5, records
		// it with AddNewPiece and starts the reveal animation.
		if (miTouchNum <= 0) {
			miScreenMode = this.EXPLSC_WINFORCE;
			int iNewBID = mContext.mGameData.GetRandomBuilding(mpCity.GetID());
			
			miPiece = (int)(Math.random()*5)+1;
			miBuiPieceNum = mContext.mPlayerData.AddNewPiece(iNewBID, miPiece);
			miBuCardNums = mContext.mPlayerData.GetBuCardNum(iNewBID);

			this.WinStartProc();

			Log.d(DEBUG_TAG,"iNewBID: "+iNewBID);
			Log.d(DEBUG_TAG,"miPiece: "+miPiece);
			Log.d(DEBUG_TAG,"miBuCardNums: "+miBuCardNums);

			// The building image is decoded again only when the id changes; a negative resource id
			// leaves mBuilding null, and onDraw then skips the building, stamp and card covers.
			if (miBID != iNewBID) {
				miBID = iNewBID;
				mBuildObj = mContext.mGameData.GetBuildObj(miBID);

				if (mBuilding != null)
					mBuilding.recycle();
				mBuilding = null;

				int iResID = mContext.mGameData.GetBuildingImg(mpCity.GetID(), miBID);
				Log.d(DEBUG_TAG,"iResID: "+iResID);
				if (iResID >= 0) {
					
					mBuilding = BitmapFactory.decodeResource(getResources(), iResID, options);
				}
			}
		}
	}

	private void ChkSkillGame() {
		if (miTouchNum <= 0) {
			// The game timer is cancelled first so that no further engine ticks change the grid or
			// points after the win.
			if (mTimer != null)
				mTimer.cancel();

			miScreenMode = this.EXPLSC_WINSKILL;
			Log.d(DEBUG_TAG,"CityID: "+this.mpCity.GetID());
			int iNewBID = mContext.mGameData.GetRandomBuilding(mpCity.GetID());
			miPiece = (int)(Math.random()*5)+1;			
			miBuiPieceNum = mContext.mPlayerData.AddNewPiece(iNewBID, miPiece);
			miBuCardNums = mContext.mPlayerData.GetBuCardNum(iNewBID);

			this.WinStartProc();

			Log.d(DEBUG_TAG,"iNewBID: "+iNewBID);
			Log.d(DEBUG_TAG,"miPiece: "+miPiece);
			if (miBID != iNewBID) {
				miBID = iNewBID;
				mBuildObj = mContext.mGameData.GetBuildObj(miBID);

				if (mBuilding != null)
					mBuilding.recycle();
				mBuilding = null;

				int iResID = mContext.mGameData.GetBuildingImg(mpCity.GetID(), miBID);
				Log.d(DEBUG_TAG,"iResID: "+iResID);
				if (iResID >= 0) {
					
					mBuilding = BitmapFactory.decodeResource(getResources(), iResID, options);
				}
			}
		}

	}

	public void OnDownTouch(MotionEvent ev) {

		int pointerCount = ev.getPointerCount();
		int iPosX=0;
		int iPosY=0;
		// Each press starts as not held, and only a press inside the force hammer box sets the
		// held state.
		mbTouchOn = false;

		if (pointerCount != 0) {

			for (int p = 0; p < pointerCount; p++) {
				iPosX = (int) ev.getX(p);
				iPosY = (int) ev.getY(p);
			}

			Log.d(DEBUG_TAG,"R.iPosX: "+iPosX);
			Log.d(DEBUG_TAG,"R.iPosY: "+iPosY);

			// Resets mDestHRect to the unshifted hammer box in every mode; in skill mode onDraw
			// overwrites it again for each cell.
			mDestHRect.set((int)(90.0*mContext.mfViewRateEV), (int)(130.0*mContext.mfViewRateEV), (int)(270.0*mContext.mfViewRateEV), (int)(220.0*mContext.mfViewRateEV));
			if (mDestHRect.contains(iPosX, iPosY)) {
				mbTouchOn = true;
				invalidate();
			}
		}
	}
	
	public void OnMoveTouch(MotionEvent ev) {
		
	}

	public void SetParentView(int iViewFlag) {
		this.miBackView = iViewFlag;
	}

	public void OnPressBack() {
		// Back is ignored on the win screens. Otherwise one mode steps back through these checks,
		// and the skill timer is cancelled when the skill game is left.
		if ((this.miScreenMode != this.EXPLSC_WINFORCE) && (this.miScreenMode != this.EXPLSC_WINSKILL)) {
			boolean bChanged=false;
			
			if (this.miScreenMode == this.EXPLSC_FORCE) {
				miScreenMode = this.EXPLSC_MAIN;
				bChanged = true;
			}

			if (this.miScreenMode == this.EXPLSC_SKILL) {
				if (mTimer != null)
					mTimer.cancel();
				miScreenMode = this.EXPLSC_MAIN;
				bChanged = true;
			}

			if (this.miScreenMode == this.EXPLSC_HELPFORCE) {
				miScreenMode = this.EXPLSC_FORCE;
				bChanged = true;
			}

			if (this.miScreenMode == this.EXPLSC_HELPSKILL) {
				miScreenMode = this.EXPLSC_SKILL;
				bChanged = true;
			}

			if (this.miScreenMode == this.EXPLSC_HELP) {
				miScreenMode = this.EXPLSC_MAIN;
				bChanged = true;
			}

			// When no mode changed, which is the case in main and tutorial modes, the view returns
			// to the view recorded by SetParentView; any other recorded value leaves back with no
			// effect.
			if (bChanged)
				invalidate();
			else { 
				if (this.miBackView == mContext.VIEW_WORLD)
					mContext.SetWorldView();
				else {
					if (this.miBackView == mContext.VIEW_INVENTORY)
						mContext.SetInventoryView();
				}
			}
		}
	}


	public void SkillGameEngine(){
		int iHNum=0;
		Log.d(DEBUG_TAG,"Engine Run");
		// miLifeRegen cycles through 16 values, 0..15, and sets the timing of the two slow effects
		// below.
		miLifeRegen++;
		if (miLifeRegen > 15)
			miLifeRegen = 0;
			
		// Percentage of points still left. Below 50, the box regains 1 point when miLifeRegen is
		// 2, 7 or 12, so 3 points per 16 ticks. Below 20, the multiplier also falls by 1 once per
		// 16 ticks, never below 0.
		double fRate =  (100.0*miTouchNum) / (miMaxLifePoint*1.0);
		if (fRate < 50.0) { 
			if (miLifeRegen%5 == 2) {
				miTouchNum++;
			}
			
			if (fRate < 20.0) {
				if (miLifeRegen == 4) {
					miMultiplier--;
					if (miMultiplier < 1)
						miMultiplier = 0; 
				}
			}
		}

		// Every visible hammer loses one tick. The last-scored cell is released once its hammer is
		// down to 1, and iHNum counts what is still visible.
		for (int is = 0; is < 9; is++) {
			if (miHammers[is] > 0) {
				miHammers[is]--;
				if (miLastTouch == is) {
					if (miHammers[is] <= 1) { 
						miLastTouch = -1;
					}				
				}
			}
			
			if (miHammers[is] > 0)
				iHNum++;
		}
		
		// When at most one hammer is visible, new ones spawn. iNewH is 1 or 2: with 1, both blocks
		// run and two cells may fill; with 2, only the second runs. A picked cell that is already
		// occupied is skipped, including when both picks are the same cell.
		if (iHNum <= 1) {
			int iNewH = (int)(Math.random()*2)+1; 
			int iH1 = (int)(Math.random()*9); 
			int iH2 = (int)(Math.random()*9); 
			int iCard = (int)(Math.random()*100); 
			
			if (iNewH <= 1) {
				if (miHammers[iH1] <= 0) {
					// Base lifetime is 15..24 ticks. An iCard of 5 or less, 6 chances in 100,
					// makes a penalty hammer with 10..14 extra ticks.
					miHammers[iH1] += (int)(10+Math.random()*10)+5;
					
					if (iCard <= 5) {
						miHammersImg[iH1] = 2;
						miHammers[iH1] += 10+(int)(Math.random()*5); 
					} else if (iCard <= 30) {
						// For the first slot, iCard 6..30 advances the doubling countdown. When it
						// runs out, the hammer doubles and the countdown restarts at 3..5;
						// otherwise it is a normal hammer with no bonus ticks.
						miDoubleCard--;
						if (miDoubleCard <= 0) {
							miDoubleCard = (int)(Math.random()*3)+3;
							miHammersImg[iH1] = 1;
						} else {
							miHammersImg[iH1] = 0; 
						}
					} else {
						// Normal hammers get 5 extra ticks, 20..29 in all.
						miHammersImg[iH1] = 0;
						miHammers[iH1] += 5; 
					}
				}
			}

			// The second slot has no doubling case: it is a penalty hammer for iCard 5 or less and
			// a normal one otherwise, using the same iCard as the first slot.
			if (iNewH <= 2) {
				if (miHammers[iH2] <= 0) {
					miHammers[iH2] += (int)(10+Math.random()*10)+5;
					
					if (iCard <= 5) {
						miHammersImg[iH2] = 2;
						miHammers[iH2] += 10+(int)(Math.random()*5); 
					} else {
						miHammersImg[iH2] = 0;
						miHammers[iH2] += 5; 
					}
				}
			}
		}
	}

	public void WinStartProc() {
		// Cancels any running animation and restarts it from START; ticks begin after 500 ms and
		// then come every 100 ms.
		if (this.mTimerWin != null)
			this.mTimerWin.cancel();

		this.miWinProcCnt = 0;
		this.miWinProcFlag = this.WPF_START;

		mTimerWin = new Timer();
		mWinProcTimer = new CWETimer();
		mWinProcTimer.InitStage(mContext, mWinProcTimer.WET_EXPLOREWIN);
		mTimerWin.schedule(mWinProcTimer, 500, 100);
	}

	public void WinProcess(){
		// The counter is raised before the checks, so START gives way on its 7th tick, SHOWCARD
		// after 21 ticks and SLOWFLIP after 11.
		miWinProcCnt++;

		if (this.miWinProcFlag == this.WPF_START) {
			if (this.miWinProcCnt > 6) {
				this.miWinProcFlag = this.WPF_SHOWCARD; 
				miWinProcCnt = 0;
				// Starts at 0..4; the first SHOWCARD tick raises it into 1..5, and after 5 it
				// wraps back to 1.
				this.miWCardPiece = (int) (Math.random() * 5);
			}
		} else if (this.miWinProcFlag == this.WPF_SHOWCARD) {
			this.miWCardPiece++;
			if (this.miWCardPiece > 5) {
				this.miWCardPiece = 1;
			}

			if (this.miWinProcCnt > 20) {
				miWinProcCnt = 0;
				this.miWinProcFlag = this.WPF_SLOWFLIP;
			}
		} else if (this.miWinProcFlag == this.WPF_SLOWFLIP) {
			// From here on the highlighted slot is the won piece, matching the slot that onDraw
			// uncovers.
			this.miWCardPiece = this.miPiece;
			if (this.miWinProcCnt > 10) {
				miWinProcCnt = 0;
				this.miWinProcFlag = this.WPF_ENDANIM;
			}
		} else if (this.miWinProcFlag == this.WPF_ENDANIM) {
			// After 16 ticks in ENDANIM the counter is held at 15 and the timer is cancelled and
			// dropped, so the final frame stays until COLLECT is tapped.
			if (this.miWinProcCnt > 15) {
				miWinProcCnt = 15;
				
				if (mTimerWin != null)
					mTimerWin.cancel();
				
				mTimerWin = null;
			}
		}
	}

}
