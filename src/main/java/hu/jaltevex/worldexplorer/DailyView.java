/*
 * Shows a daily bonus screen that picks a random building and one of its five pieces, draws the
 * building image covered by card-back slices for every other piece, and prints the chosen piece's
 * text lines. InitBMP must run before onDraw. It loads the card-back strip, picks the building ID
 * and piece, and decodes the building image; onDraw reads all of these. The first onDraw sets
 * bLoaded. A later touch records the piece in the player data when a building image was loaded,
 * then switches to the world view. FreeBMP releases both bitmaps and is also called from finalize.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

// ---------------------------------------------------------------------------

/**
 * Daily bonus view
 */
public class DailyView extends View
{
    static private final String DEBUG_TAG = "DailyView";
	/**
	 * Static, so it is shared by every instance; each constructor overwrites it with its own
	 * context, and the cast throws ClassCastException when that context is not a WorldActivity.
	 */
	static WorldActivity    mContext;
    Paint paint = new Paint();
	//States
    boolean bLoaded = false;
    /**
     * Building ID in the range 1..miBuildingNum, chosen by InitBMP and passed to AddNewPiece on
     * touch.
     */
    private int miBID = 0;
    /**
     * Piece number 1..5; it indexes the building's info strings (miPiece-1) and decides which
     * card-back slice is left out.
     */
    private int miPiece = 0;
    private CBuildingsObj mBuildObj = null;
    private CCityObj                   mpCity = null;
    BitmapFactory.Options options;
	//Bitmaps
    Rect mSrcBuRect, mDestBuRect, mSrcBFRect, mDestBFRect;
    Bitmap mBFrame;
    Bitmap mBuilding;
    
    public DailyView(Context context)
    {
      super(context);
      mContext = (WorldActivity) context;	      
      paint.setColor(Color.BLACK);

      options = new BitmapFactory.Options();
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      
      mSrcBuRect = new Rect();
      mDestBuRect = new Rect();
      mSrcBFRect = new Rect();
      mDestBFRect = new Rect();
    }
    
    
    /**
     * Recycles and nulls both bitmaps, so the next InitBMP decodes the card back again; with
     * mBuilding null, onDraw skips everything but the title.
     */
    public void FreeBMP ()
    {
        if (mBFrame != null)
        {
        	mBFrame.recycle();
        }
        mBFrame = null;
        if (mBuilding != null)
        {
        	mBuilding.recycle();
        }
        mBuilding = null;
    }


    @Override
    public void finalize() throws Throwable 
    {

        options = null;
        paint = null;
        mSrcBuRect = null;
        mDestBuRect = null;
        mSrcBFRect = null;
        mDestBFRect = null;
        
        FreeBMP ();
        super.finalize();
    }


    public void InitBMP ()
    {    	
    	// The card back is decoded only while it is null, but a new building is picked and decoded
    	// on every InitBMP call.
    	if (mBFrame == null)
    	{
	    	mBFrame = 
		         BitmapFactory.decodeResource (
		        		                 getResources(), 
		                                 R.raw.cardback_01,
		    		                     options);
	    	// Full-image source; onDraw overwrites mSrcBFRect with one slice per draw, so this
	    	// value only holds until the first draw.
	    	mSrcBFRect.set(0, 0, mBFrame.getWidth(), mBFrame.getHeight());
	    	mDestBFRect.set(mSrcBFRect);
    	}
        // Math.random() is in [0,1), so with miBuildingNum 20 this gives 0..19, then 1..20 after
        // the +1.
        miBID = (int)(Math.random() * mContext.mPlayerData.miBuildingNum) + 1;
        Log.d(DEBUG_TAG,"MaxBNum: "+mContext.mPlayerData.miBuildingNum);
        // Same pattern over five pieces: 1..5.
        miPiece = (int)(Math.random()*5)+1;
        Log.d(DEBUG_TAG,"miBID: "+miBID+"; Piece: "+miPiece);
        mBuildObj = mContext.mGameData.GetBuildObj (miBID);    
        // The city is looked up from the building ID; its city ID together with the building ID
        // selects the image resource.
        mpCity = mContext.mGameData.FindCity (miBID);
        Log.d(DEBUG_TAG,"iCityID: "+mpCity.GetID ());
        int iResID = mContext.mGameData.GetBuildingImg (mpCity.GetID (), miBID);
        Log.d(DEBUG_TAG,"iResID: "+iResID);
        
        // A negative resource ID means no image; mBuilding then keeps its previous value, which on
        // a fresh view is null, disabling both the building section in onDraw and the reward in
        // OnViewTouch.
        if (iResID >= 0)
        {
            mBuilding = 
                 BitmapFactory.decodeResource (
                		                 getResources(), 
                                         iResID,
                                         options);
        }
    }
    
    /**
     * Paint
     * **/
    @Override
    protected void onDraw (Canvas canvas)
    {
        int iHeight = getHeight();
        int iWidth = getWidth();
        paint.setTextAlign (Align.CENTER);
        paint.setColor (Color.BLACK);
        paint.setAlpha (255);
        canvas.drawRect (0, 0, iWidth, iHeight, paint);
        paint.setColor (Color.YELLOW);

        String str="Daily Bonus!";
        paint.setTextSize (mContext.miTextSize * 2);
        // Positions are in base units scaled by mfViewRateEV; with a rate of 2.0, (180, 90) lands
        // at (360, 180).
        canvas.drawText (str, (int)(180*mContext.mfViewRateEV), (int)(90*mContext.mfViewRateEV), paint);
        
        if (mBuilding != null)
        {
            paint.setTextSize (mContext.miTextSize);
            String strInfo [] = mBuildObj.GetStrInfo ();
            // The chosen piece's info string is split on '#' into the lines drawn under the image.
            String strSubs []  = strInfo[miPiece-1].split ("#");
            Log.d(DEBUG_TAG,"strSubs: "+strSubs);

            Log.d(DEBUG_TAG,"dRe: "+mDestBuRect);
            
            str =  "Location: "+mpCity.GetName ();
            canvas.drawText (str, (int)(180*mContext.mfViewRateEV), (int)(115*mContext.mfViewRateEV), paint);
            str =  "Name: "+mBuildObj.GetName ();
            canvas.drawText (str, (int)(180*mContext.mfViewRateEV), (int)(135*mContext.mfViewRateEV), paint);
            
            // A 200x200 base-unit box that receives both the building image and the card-back
            // slices.
            mDestBuRect.set((int)(80*mContext.mfViewRateEV),  (int)(150*mContext.mfViewRateEV),
                            (int)(280*mContext.mfViewRateEV), (int)(350*mContext.mfViewRateEV));
            Log.d(DEBUG_TAG,"mDestBuRect: "+mDestBuRect.toString ()); 
            mSrcBuRect.set(0, 0, mBuilding.getWidth(), mBuilding.getHeight());
            Log.d(DEBUG_TAG,"mSrcBuRect: "+mSrcBuRect.toString ());
            
            canvas.drawBitmap (mBuilding, mSrcBuRect,  mDestBuRect, paint);

            paint.setColor (Color.YELLOW);
            //Card back draw!
            paint.setAlpha(255);
            paint.setAlpha(200);
            // The card-back strip holds square slices as wide as its height: slice i spans x from
            // (i-1)*h to i*h. With h = 100 and piece 3, slices 1, 2, 4 and 5 (x 0–100, 100–200,
            // 300–400, 400–500) are drawn at alpha 200, each stretched over the same building box.
            int iCardBH = mBFrame.getHeight ();
            for (int i=1; i<=5; i++)
            {
                if (miPiece != i) //Not found piece
                {                    
                    mSrcBFRect.set(
                            (i-1)*iCardBH, 0, (i+0)*iCardBH, iCardBH);
                    Log.d(DEBUG_TAG,"mSrcBFRect: "+mSrcBFRect.toString ()); 
                    canvas.drawBitmap (mBFrame, mSrcBFRect, mDestBuRect, paint);
                } 
            }
            // Restores full opacity before the piece's text lines are drawn.
            paint.setAlpha(255);            
            
            // Line step is 0.8 times the text size in base units, then scaled; with text size 20
            // and rate 1.5 each line moves down 24 px from y = 375 base units.
            int iTextHe = (int)(mContext.miTextSize*0.8*mContext.mfViewRateEV); 
            int iLinePos = (int)(375*mContext.mfViewRateEV); 
            Log.d(DEBUG_TAG,"strSubs.len: "+strSubs.length); 
            for (int ish=0; ish<strSubs.length; ish++)
            {
	            Log.d(DEBUG_TAG,"strSubs: "+strSubs[ish]+", "+iLinePos);        
	            canvas.drawText (strSubs[ish],
	            		(int)(180*mContext.mfViewRateEV), 
	            		iLinePos, 
	                    paint);
	            iLinePos += iTextHe;
            }
        }
        
        // Set even when mBuilding is null; a touch then just returns to the world view without
        // adding a piece.
        bLoaded = true;             
        
        mContext.DrawLogo (canvas, iHeight);
    }
    
    
    /**
     * SetLastLogin is called before AddNewPiece, and only when a building image exists; in every
     * case a touch after loading leaves for the world view.
     */
    public void OnViewTouch (MotionEvent event)
    {
        if (bLoaded == true)
        {
            if (mBuilding != null)
            {
                mContext.mPlayerData.SetLastLogin ();
            	mContext.mPlayerData.AddNewPiece (miBID, miPiece);
            }
            mContext.SetWorldView ();
        }
    }

}
// ---------------------------------------------------------------------------
