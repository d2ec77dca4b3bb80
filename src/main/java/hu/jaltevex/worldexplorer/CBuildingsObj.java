/*
 * Holds one building's ID, name, image resource IDs and info text, which the constructor splits
 * into parts; all fields are set once and only read afterwards.
 */
package hu.jaltevex.worldexplorer;

import android.util.Log;

public class CBuildingsObj 
{
    private static final String DEBUG_TAG = "CBuildingsObj";
    private int miID ;
    private String mstrName;
    private String mstrInfo[];
    private int miResImgMini;
    private int miFrameImg;
    
    public CBuildingsObj (int iID, String strName, String strInfo, int iResImgMini, int iFrameImg )
    {
    	Log.d(DEBUG_TAG, "AddBuilding.ID: "+iID+ "  "+ strName );
		miID = iID;
		mstrName = strName;
		// Splits on "##": "a##b" gives two entries, and text without the separator gives one entry
		// holding the whole string.
		mstrInfo = strInfo.split("##");
		Log.d(DEBUG_TAG, "mstrInfo.len: "+mstrInfo.length);
		

		miResImgMini= iResImgMini ;
		miFrameImg = iFrameImg;
    	}	    
   public int GetID()
    {
    	return miID;
    }
    public String GetName()
    {
    	return mstrName;
    }
      
   public String[] GetStrInfo()
   {
   		return mstrInfo; 
   } 
   public int GetImgMini()
   {
   		return miResImgMini; 
   }
   public int GetFrameImg()
   {
   		return miFrameImg; 
   }
}
