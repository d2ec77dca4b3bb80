/*
 * Shows the start screen: the intro background, the title, three randomly chosen building
 * thumbnails, and a progress bar that grows with each ProcessEngine call. The constructor decodes
 * all bitmaps. The first onDraw computes the view scale while it still equals 1, and starts a
 * Timer that runs a CWETimer intro-loader stage after 500 ms and then every 300 ms. ProcessEngine
 * counts up to MAX_DELAYSEC; at that point it sets bLoaded. After that, OnViewTouch moves on to
 * the world view or the daily bonus, depending on the tutorial state and whether today's bonus was
 * played. FreeBMP releases the bitmaps and cancels the timer.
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

import java.util.Timer;

// ---------------------------------------------------------------------------

/** 
 * Introview
 * **/
public class IntroView extends View
{
    static private final String DEBUG_TAG = "IntroView";
	/**
	 * Static and shared by every instance; each constructor replaces it with its own context.
	 */
	static WorldActivity    mContext;
	/**
	 * Created on the first onDraw and cancelled through StopTimer.
	 */
	Timer mTimer;	
    Paint paint = new Paint();

	//States
    boolean bLoaded = false;
    /**
     * Ensures the loader timer is started only once, on the first draw.
     */
    boolean bPreLoaded = false;
    private int miProcess = 0;
	/**
	 * Cap on miProcess; the bar's half-width is 3 base units per step, so a full bar spans x
	 * 90–270 around the centre at 180.
	 */
	final int MAX_DELAYSEC = 30;
	
	//Bitmaps
    Rect mSrcRect, mDestRect, mSrcBuRect, mDestBuRect;
    BitmapFactory.Options options;
    Bitmap mIntroView;  
    Bitmap mBuil1;
    Bitmap mBuil2;
    Bitmap mBuil3;
    
    CWETimer mIntroLoader;

    public IntroView(Context context)
    {
      super(context);
      mContext = (WorldActivity) context;	      
      paint.setColor(Color.BLACK);

      options = new BitmapFactory.Options();
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      paint.setTypeface(Typeface.create("Tahoma", Typeface.BOLD));
      
      mSrcRect = new Rect();
      mDestRect = new Rect();
      
      mSrcBuRect = new Rect();
      mDestBuRect = new Rect();
      
      //First loads
      mIntroView = 
           BitmapFactory.decodeResource (
        		                 getResources(), 
                                 R.raw.introview,
                                 options);
      mSrcRect.set(0, 0, mIntroView.getWidth(), mIntroView.getHeight());
      mDestRect.set(mSrcRect);
      
      // iBNSmall is the largest random stride between thumbnails; with 20 buildings it is 20/4+1 =
      // 6.
      int iBNum = mContext.mGameData.GetBuildingNum(); 
      int iBNSmall = iBNum/4+1;
      Log.d(DEBUG_TAG,"mContext.mGameData: "+mContext.mGameData);
      // First building ID in the range 1..iBNum.
      int iBID = (int)(Math.random() * iBNum + 1);  
      CBuildingsObj pBu = mContext.mGameData.GetBuildObj (iBID);
      if (pBu != null)
      {
          mBuil1 = 
        		  BitmapFactory.decodeResource (
        				                        getResources(), 
        				                        pBu.GetImgMini (),
        				                        options);
      }
      // Moves forward by a random 1..iBNSmall plus the existing offset, wrapping into 1..iBNum;
      // with iBNum 20, iBID 19 and a random part of 3, the result is (19+3+1)%20+1 = 4.
      iBID = (iBID+(int)(Math.random()*iBNSmall) + 1)%iBNum +1;
      pBu = mContext.mGameData.GetBuildObj (iBID);
      if (pBu != null)
      {
    	  mBuil2 = BitmapFactory.decodeResource (getResources(), 
                  							     pBu.GetImgMini (),
                  							     options);	     
      }
      iBID = (iBID+(int)(Math.random()*iBNSmall) + 1)%iBNum +1; 
      pBu = mContext.mGameData.GetBuildObj (iBID);
      if (pBu != null)
      {
    	  mBuil3 =  BitmapFactory.decodeResource (getResources(), 
                  							      pBu.GetImgMini (),
                  							      options);	     
      }
    }

    
    public void FreeBMP ()
    {    
    	if (mIntroView != null)
        {
            mIntroView.recycle();
        }
        mIntroView = null;
        if (mBuil1 != null)
        {
            mBuil1.recycle();
        }
        mBuil1 = null;
        if (mBuil2 != null)
        {
            mBuil2.recycle();
        }
        mBuil2 = null;
        if (mBuil3 != null)
        {
            mBuil3.recycle();
        }
        mBuil3 = null;
        StopTimer ();
    }
    

    @Override
    public void finalize() throws Throwable 
    {

        options = null;
        paint = null;
        mSrcRect = null;
        mDestRect = null;
        mSrcBuRect = null;
        mDestBuRect = null;
        
        FreeBMP ();
        super.finalize();
    }


    /**
     * Paint
     * **/
    @Override
    protected void onDraw (Canvas canvas)
    {
        int iHeight = getHeight();
        int iWidth = getWidth();  
        // The scale is only recalculated while it is exactly 1, so the image and view sizes are
        // passed to CalcNewRate on the first draw.
        if (IntroView.mContext.mfViewRate == 1)
        {
            IntroView.mContext.CalcNewRate (mIntroView.getWidth (),
            	                          mIntroView.getHeight (),
                                          iWidth,
                                          iHeight);
        }
        //Vertical offset of the intro image
        int iBaseY = (int)((iHeight - mIntroView.getHeight ())/2.0f);
        Log.d(DEBUG_TAG,"iBaseY: "+iBaseY+"  H:"+iHeight);
        
        // The paint is black here, because the constructor sets it and every draw ends having set
        // black for the status text.
        canvas.drawRect(0, iBaseY, iWidth, iHeight, paint);
        paint.setTextAlign(Align.LEFT);
        // The background is drawn at the top-left, scaled by mfViewRate, and is not shifted by
        // iBaseY.
        mDestRect.set(0, 0, 
        		            (int)(mIntroView.getWidth()*IntroView.mContext.mfViewRate), 
        		            (int)(mIntroView.getHeight()*IntroView.mContext.mfViewRate));
        Log.d(DEBUG_TAG,"mSrcRect: "+mSrcRect.toString ());
        Log.d(DEBUG_TAG,"mDestRect: "+mDestRect.toString ());
        canvas.drawBitmap (mIntroView,
        		           mSrcRect, 
        		           mDestRect, 
        		           paint);


        paint.setTextAlign(Align.CENTER);
        paint.setTextSize ( (int)(IntroView.mContext.miTextSize*2.5) );
        paint.setColor(Color.YELLOW);
        // Yellow one unit right of and above the black copy drawn next, which gives a coloured
        // edge.
        canvas.drawText("World Explorer", (int)(181*IntroView.mContext.mfViewRateEV), (int)(124*IntroView.mContext.mfViewRateEV), paint);
        paint.setColor(Color.BLACK);
        canvas.drawText("World Explorer", (int)(180*IntroView.mContext.mfViewRateEV), (int)(125*IntroView.mContext.mfViewRateEV), paint);
        paint.setTextSize ((int)(IntroView.mContext.miTextSize*1.6));
        paint.setColor (Color.BLACK);
        canvas.drawText("Buildings", 
        		        (int)(180*IntroView.mContext.mfViewRateEV), 
        		        (int)(345*IntroView.mContext.mfViewRateEV), 
        		        paint);
        
        if (mBuil1 != null)
        {
            // The source is a square the size of the bitmap's height taken from its left edge; it
            // is stretched into a 100x100 base-unit box.
            mSrcBuRect.set(0, 0, mBuil1.getHeight(), mBuil1.getHeight());
            mDestBuRect.set((int)(20*IntroView.mContext.mfViewRateEV),  (int)(360*IntroView.mContext.mfViewRateEV),
                            (int)(120*IntroView.mContext.mfViewRateEV), (int)(460*IntroView.mContext.mfViewRateEV));     
            paint.setColor (Color.BLACK);
            // Growing the box by one pixel on each side draws a black border; the inset(1, 1) that
            // follows restores it before the bitmap is drawn.
            mDestBuRect.inset (-1, -1);
            canvas.drawRect (mDestBuRect, paint);
            mDestBuRect.inset (1, 1);
            canvas.drawBitmap (mBuil1,
                               mSrcBuRect,
                               mDestBuRect,
  		                       paint);
        }
        if (mBuil2 != null)
        {
            mSrcBuRect.set(0, 0, mBuil2.getHeight(), mBuil2.getHeight());
            // Same as the first thumbnail, shifted to x 130–230 base units.
            mDestBuRect.set((int)(130*IntroView.mContext.mfViewRateEV), (int)(360*IntroView.mContext.mfViewRateEV),
                            (int)(230*IntroView.mContext.mfViewRateEV), (int)(460*IntroView.mContext.mfViewRateEV));     
            paint.setColor (Color.BLACK);
            mDestBuRect.inset (-1, -1);
            canvas.drawRect (mDestBuRect, paint);
            mDestBuRect.inset (1, 1);
            canvas.drawBitmap (mBuil2,
                               mSrcBuRect,
                               mDestBuRect,
   		                       paint);
        } 
        if (mBuil3 != null)
        {
            mSrcBuRect.set(0, 0, mBuil3.getHeight(), mBuil3.getHeight());
            // Same again at x 240–340 base units.
            mDestBuRect.set((int)(240*IntroView.mContext.mfViewRateEV), (int)(360*IntroView.mContext.mfViewRateEV),
                            (int)(340*IntroView.mContext.mfViewRateEV), (int)(460*IntroView.mContext.mfViewRateEV));     
            paint.setColor (Color.BLACK);
            mDestBuRect.inset (-1, -1);
            canvas.drawRect (mDestBuRect, paint);
            mDestBuRect.inset (1, 1);
            canvas.drawBitmap (mBuil3,
                               mSrcBuRect,
                               mDestBuRect,
   		                       paint);
        } 
        
        paint.setTextAlign(Align.LEFT);
        // The bar is blue once loading is complete and gray before that.
        if (miProcess >= MAX_DELAYSEC)
        {
            paint.setColor (Color.BLUE); //Blue color 100%            
        }
        else paint.setColor (Color.GRAY);
        // The bar is centred on x 180 with a half-width of 3*miProcess and is 2 base units tall;
        // with miProcess 10 it spans x 150–210.
        mDestBuRect.set( (int)((180-miProcess*3)*IntroView.mContext.mfViewRateEV), 
        		         (int)(354*IntroView.mContext.mfViewRateEV),
                         (int)((180+miProcess * 3) * IntroView.mContext.mfViewRateEV), 
                         (int)(356 * IntroView.mContext.mfViewRateEV));
        canvas.drawRect (mDestBuRect, paint);
        
        paint.setTextAlign(Align.CENTER);
        paint.setTextSize ((int)(IntroView.mContext.miTextSize*1.1));
        if (miProcess >= MAX_DELAYSEC)
        {
        	paint.setColor (Color.BLACK);
            canvas.drawText ("Ready to START", (int)(180*IntroView.mContext.mfViewRateEV), 
            		         (int)(475 * IntroView.mContext.mfViewRateEV), paint);
        }
        else 
        {
        	paint.setColor (Color.BLACK);
            canvas.drawText("Loading...", (int)(180*IntroView.mContext.mfViewRateEV), 
            		        (int)(475 * IntroView.mContext.mfViewRateEV), paint);
        }
                
        // Loading only starts after the view has been drawn once; the flag stops later draws from
        // creating another timer.
        if (bPreLoaded == false)
        {
            bPreLoaded = true;
            mTimer = new Timer();
            mIntroLoader = new CWETimer();
            mIntroLoader.InitStage (IntroView.mContext, mIntroLoader.WET_INTRO_LOADER);
            mTimer.schedule (mIntroLoader, 500, 300);            
        }
        
        IntroView.mContext.DrawLogo (canvas, iHeight);
    }

    
    public void OnViewTouch (MotionEvent event)
    {
        // bLoaded is only set by ProcessEngine, so touches do nothing until the counter reaches
        // MAX_DELAYSEC.
        if (bLoaded == true)
        {
            CTutorial pTutorial = mContext.mTutorial;
            // The main tutorial goes straight to the world view. Otherwise the daily bonus is shown
            // unless it was already played today.
            if (pTutorial.ChkTutorial (pTutorial.TUTOR_MAIN))
            {
                mContext.SetWorldView ();
            }
            else
            {
                if (mContext.bTodayPlayed == true)
                {//Bonus was played
                    mContext.SetWorldView ();
                }
                else
                {//New bonus
                    mContext.SetDailyBonus ();
                }
            }
        }
    }

    /**
     * Nulls the timer after cancelling it, so repeated calls, including the one from FreeBMP, do
     * nothing further.
     */
    public void StopTimer ()
    {
        if (mTimer != null) 
        {
            mTimer.cancel ();
        }
        mTimer = null;        
    }
    
    
    /**
     * Each call adds one step; from MAX_DELAYSEC onward miProcess is clamped there and bLoaded
     * stays true.
     */
    public void ProcessEngine ()
    {    	
        miProcess++;
        if (miProcess >= MAX_DELAYSEC) 
        {
            bLoaded = true;
            miProcess = MAX_DELAYSEC;
        }
    }
}

// ---------------------------------------------------------------------------
