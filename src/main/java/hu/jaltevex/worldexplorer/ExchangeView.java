/*
 * Draws the exchange screen: a scaled background, a title, two purchase buttons labelled 100 and
 * 240 card pieces, and optionally a help overlay built from a string resource. InitBMP must run
 * before onDraw, which uses the background bitmap without a null check. InitBMP picks the starting
 * mode (help when the exchange tutorial is enabled, main otherwise) and decodes the background
 * once. All input is handled on release in OnUpTouch. The top-left corner returns to the world
 * view and the top-right corner opens help. The button band starts a purchase through BuyClick,
 * and any other release while help is showing closes it.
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

// ---------------------------------------------------------------------------

/**
 * Exchange view for buying card piece packets
 */
public class ExchangeView extends View
{
    static private final String DEBUG_TAG = "ExchangeView";
	/**
	 * Static and shared by every instance; each constructor replaces it with its own context.
	 */
	static WorldActivity    mContext;
    Paint paint = new Paint();

	//States
    private final int EXCSC_NONE = 0;
    private final int EXCSC_MAIN = 1;
    private final int EXCSC_HELP = 2;
    /**
     * Holds EXCSC_NONE until InitBMP runs; in that mode onDraw draws no overlay and OnUpTouch only
     * reacts to the back corner.
     */
    private int        miScreenMode = EXCSC_NONE;

  //Bitmaps
    Rect mSrcRect, mDestRect;
    BitmapFactory.Options options;
    Bitmap mExchangeView;  

    
    public ExchangeView(Context context)
    {
      super(context);
      mContext = (WorldActivity) context;	      
      paint.setColor(Color.BLACK);
      paint.setTypeface(Typeface.create("Tahoma", Typeface.BOLD));
         
      options = new BitmapFactory.Options();
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
              
      mSrcRect = new Rect();
      mDestRect = new Rect(); 
    }
    
    
    /**
     * After this, the null check in InitBMP makes the next call decode the background again.
     */
    public void FreeBMP ()
    {  
        if (mExchangeView != null)
        {
            mExchangeView.recycle();
        }
        mExchangeView = null;  
    }
    
    
    public void InitBMP ()
    {    
    	CTutorial pTutorial = mContext.mTutorial;
    	// If the exchange tutorial is enabled, the view opens with the help overlay. Otherwise it opens
    	// on the main screen.
    	if (pTutorial.EnableTutorial (pTutorial.TUTOR_EXCHANGE))
    	{//Tutorial screen
    		miScreenMode = EXCSC_HELP;
    	}
    	else miScreenMode = EXCSC_MAIN;
    	
    	// Only the background decode is guarded; the screen mode is reset on every InitBMP call.
    	if (mExchangeView == null)
    	{    
	        mExchangeView = BitmapFactory.decodeResource (getResources(),
	                                                  R.raw.exchangeview,
	                                                  options); 
	        // The source covers the whole bitmap; mDestRect set here is replaced by the scaled
	        // size on every draw.
	        mSrcRect.set(0, 0, mExchangeView.getWidth(), mExchangeView.getHeight());
	        mDestRect.set(mSrcRect);
    	}
    }
    
    
    @Override
    public void finalize() throws Throwable 
    {
        options = null;
        paint = null;
        mSrcRect = null;
        mDestRect = null;        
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
        int iTexHe=0;
        paint.setTextAlign(Align.LEFT);
        paint.setColor (Color.BLACK);
        canvas.drawRect (0, 0, iWidth, iHeight, paint);
        // The background is scaled by mfViewRate, while text and touch areas use mfViewRateEV; a
        // 360x640 image at rate 1.5 is drawn as 540x960 from the top-left corner.
        mDestRect.set(0, 0, 
        		            (int)(mExchangeView.getWidth()*mContext.mfViewRate), 
        		            (int)(mExchangeView.getHeight()*mContext.mfViewRate));
        Log.d(DEBUG_TAG,"mSrcRect: "+mSrcRect.toString ());
        Log.d(DEBUG_TAG,"mDestRect: "+mDestRect.toString ());
        canvas.drawBitmap (mExchangeView,
        		           mSrcRect, 
        		           mDestRect, 
        		           paint);

        paint.setTextSize (mContext.miTextSize*2);
        paint.setTextAlign(Align.CENTER);
        String strText = "EXCHANGE";
        paint.setColor(Color.BLACK);
        // Black is drawn one unit right of and one unit above the yellow copy that follows, so it
        // shows as a shadow.
        canvas.drawText(strText, (int)(181*mContext.mfViewRateEV), (int)(37*mContext.mfViewRateEV), paint);
        paint.setColor(Color.YELLOW);
        canvas.drawText(strText, (int)(180*mContext.mfViewRateEV), (int)(38*mContext.mfViewRateEV), paint);
        
        // iTexHe is added to the base Y before scaling, so with text size 20 and rate 2 the second
        // label line sits at (200+16)*2 = 432 px, against 400 px for the first.
        iTexHe = (int)(mContext.miTextSize*0.8);
        paint.setTextSize (mContext.miTextSize);
        paint.setColor(Color.YELLOW);
        strText = "BUY 100";
        canvas.drawText(strText, (int)(110*mContext.mfViewRateEV), (int)(200*mContext.mfViewRateEV), paint);
        strText = "Card pieces";
        canvas.drawText(strText, (int)(110*mContext.mfViewRateEV), (int)((200+iTexHe)*mContext.mfViewRateEV), paint);  
        strText = "BUY 240";
        canvas.drawText(strText, (int)(250*mContext.mfViewRateEV), (int)(200*mContext.mfViewRateEV), paint);
        strText = "Card pieces";
        canvas.drawText(strText, (int)(250*mContext.mfViewRateEV), (int)((200+iTexHe)*mContext.mfViewRateEV), paint);   
               
        if (miScreenMode == EXCSC_HELP)
        {
            paint.setTextAlign(Align.LEFT);        	
            // Base-unit Y of the first help line; the assistant image is placed as a 50x50 box at
            // the right edge, from 20 above to 30 below this line.
            int iLine1 = 60+mContext.miTextSize; 
            //Background
            paint.setColor(Color.BLACK);
            paint.setAlpha(170);
            // A translucent black layer (alpha 170) covers everything below 55 base units, leaving
            // the title band uncovered.
            canvas.drawRect (0, (int)(55*mContext.mfViewRateEV), iWidth, iHeight, paint);
            paint.setColor(Color.YELLOW);
            paint.setAlpha(255);
            //Assistant
            if (mContext.mTutorial.mAssistant != null)
            {
                mContext.mTutorial.mDestAsRect.set(
                           (int)(iWidth-60*mContext.mfViewRateEV),   (int)((iLine1-20)*mContext.mfViewRateEV),
                           (int)(iWidth-10*mContext.mfViewRateEV),   (int)((iLine1+30)*mContext.mfViewRateEV));
                canvas.drawBitmap (mContext.mTutorial.mAssistant,
                                   mContext.mTutorial.mSrcAsRect,
                                   mContext.mTutorial.mDestAsRect, paint);
            }
            //Text lines
            String strline[] = mContext.getString(R.string.help_exchange).split ("#");

            // A line that is exactly "." is not drawn but still advances the position by
            // miTextSize base units, which gives blank lines.
            int iLinePos = iLine1;
            for (int it=0; it<strline.length; it++)
            {
            	if(false == strline[it].equals(".")) 
            	{            	
                    canvas.drawText (strline[it], (int)(20*mContext.mfViewRateEV), 
                    		         (int)(iLinePos*mContext.mfViewRateEV), paint);
            	}
            	iLinePos+=mContext.miTextSize;
            }
        }
        
        mContext.DrawLogo (canvas, iHeight);
    }


    /**
     * Presses and moves do nothing; every action happens in OnUpTouch.
     */
    public void OnDownTouch (MotionEvent event)
    {
    }


    public void OnMoveTouch (MotionEvent event)
    { 
    }

    public void OnUpTouch (MotionEvent event)
    { 
        int pointerCount = event.getPointerCount();
        int iPosX = 0;
        int iPosY = 0;
        // With no pointers nothing happens; otherwise the loop leaves the coordinates of the last
        // pointer.
        if(pointerCount == 0) return;
        
        for (int p = 0; p < pointerCount; p++)
        {   //not used mulit touch
            iPosX = (int)event.getX(p);
            iPosY = (int)event.getY(p); 
        }
        Log.d(DEBUG_TAG,"R.iPosX: "+iPosX);
        Log.d(DEBUG_TAG,"R.iPosY: "+iPosY);         
        
        
        // Back corner of 50x50 base units. No return follows, so in help mode the code below also
        // resets the mode to main after the view switch.
        if (( iPosY <= 50*mContext.mfViewRateEV) && ( iPosX <= 50*mContext.mfViewRateEV))
        {
            //Back to main
            mContext.SetWorldView ();
        }
        
        if (miScreenMode == EXCSC_MAIN)
        {
            // Help corner; the return stops this same release from reaching the help branch below,
            // which would close the overlay at once.
            if (( iPosY <= 50*mContext.mfViewRateEV) && ( iPosX >= 310*mContext.mfViewRateEV))
            {
                //Help screen
                miScreenMode = EXCSC_HELP;
                invalidate ();
                return;
            }
        	
            //Buttons            
            if ((iPosY >= 90*mContext.mfViewRateEV) && (iPosY <= 170*mContext.mfViewRateEV))
            {           
	            if ((iPosX >= 60*mContext.mfViewRateEV) && (iPosX <= 160*mContext.mfViewRateEV))
	            {
	        		//Buy1
	            	mContext.BuyClick ("hu.jaltevex.worldexplorer.cardbag01");
	            }  
	            if ((iPosX >= 200*mContext.mfViewRateEV) && (iPosX <= 300*mContext.mfViewRateEV))
	            {
	        		//Buy2
	            	mContext.BuyClick ("hu.jaltevex.worldexplorer.cardbag02");
	            }  
	            invalidate ();
	            return;
            } 
        }
        
        
        // In help mode any release not handled above closes the overlay.
        if (miScreenMode == EXCSC_HELP)
        {
        	miScreenMode = EXCSC_MAIN;
            invalidate ();        	
        }
    }    
}

// ---------------------------------------------------------------------------
