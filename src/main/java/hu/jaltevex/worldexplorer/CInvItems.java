/*
 * Resolves a building's city, country, object and image through the activity's game data, loads
 * that image asynchronously on SetActive, and recycles it on SetInvalid.
 */
package hu.jaltevex.worldexplorer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class CInvItems {

    private static final String DEBUG_TAG = "CInvItems";
    int miResID;
    Bitmap mBuilding;
    BitmapFactory.Options options;
    CCityObj mCity;
    CCountryObj mCountry;
    CBuildingsObj mBuildObj;
    int miBuildID;

    boolean bLoading;
    int iBaseY;
    BitmapWorkerTask mTask;
	/**
	 * Static, so every item shares the activity given to the latest constructor.
	 */
	static WorldActivity mContext; 
	
    
	public CInvItems(Context context) {
		   miResID = 0;
		   mCity = null;
		   mCountry = null;
		   mBuildObj = null;
		   mContext = (WorldActivity) context;
		   miBuildID = 0;
		   mBuilding = null;
		   bLoading = false;
		   iBaseY = 0;
	   }
	
	public void  SetBuilding(int iBID)
	{
		miBuildID = iBID;
		mCity = mContext.mGameData.FindCity(iBID); //Melyik városban
		miResID = mContext.mGameData.GetBuildingImg(mCity.GetID(), iBID);

		Log.d(DEBUG_TAG, "miResID: " + miResID);
		mCountry = mContext.mGameData.GetCountry(mCity.GetID());
		mBuildObj = mCity.FindBuilding(iBID);
		
	}
    public void SetActive()
    {
	   Log.d(DEBUG_TAG, "mBuilding.Active: "+mBuilding);
       
    	// The bLoading flag keeps a second call from starting another decode while one is running.
    	if(mBuilding == null && bLoading == false && miResID != 0)
       {
    	  bLoading = true;
    	  // onPostExecute clears mTask after a successful load, so a later call builds a fresh
    	  // task, since an AsyncTask instance can only be executed once.
    	  if(mTask == null)
    		  mTask = new BitmapWorkerTask(this, mContext);
    	  mTask.execute();
       }
    }
    
    public void SetInvalid()
    {
	   Log.d(DEBUG_TAG, "mBuilding.Invalid: "+mBuilding);
    	if(mBuilding != null && bLoading == false)
    	{
    		Log.d(DEBUG_TAG, "recycle: "+mBuilding);
    		mBuilding.recycle();
    		mBuilding = null;
    	}
    }
}
