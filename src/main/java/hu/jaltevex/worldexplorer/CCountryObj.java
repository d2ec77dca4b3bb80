/*
 * Holds a country and a fixed-size array of its cities, filled and walked through the same cursor,
 * miLoopCityIdx, in the way CCityObj handles its buildings. SetCityData creates the city at the
 * cursor and sizes its building array, after which SetBuilding routes each building to the city
 * with the matching ID. SetCityRect and Contain act on whichever city the cursor currently points
 * at, so the caller positions it first with GetFirstCity, GetNextCity or SetLoopIDX.
 */
package hu.jaltevex.worldexplorer;

import android.graphics.Rect;
import android.util.Log;

public class CCountryObj {

    private static final String DEBUG_TAG = "CCountryObj";
	private int miID;
	private String mstrName;
	private CCityObj mCity[];
	private int miCityNum =0;
	private int miLoopCityIdx=0;
    
	public CCountryObj(int iID, String strName) {
		
		Log.d(DEBUG_TAG, "AddCountry.ID: "+iID+ "  "+ strName );
		miID = iID;
		mstrName = strName;
	}

	public int GetID() {
		return miID;
	}

	public String GetName() {
		return mstrName;
	}
	public int GetCityNum()
	{
		return miCityNum;
	}
	public int GetLoopIDX()
	{
		return miLoopCityIdx;
	}
	public void SetLoopIDX(int iLoopIdx)
	{
		miLoopCityIdx = iLoopIdx;
	}
	public CCityObj GetFirstCity()
	{
		miLoopCityIdx = 0;
		return mCity[miLoopCityIdx];
	}
	public CCityObj GetNextCity()
	{
		miLoopCityIdx++;
		if(miLoopCityIdx < miCityNum)
			return mCity[miLoopCityIdx];
		return null;
	}
	public boolean IsNextCity()
	{
		if(miLoopCityIdx < miCityNum)
			return true;
		return false;
	}
	public void SetCityNum(int iCityNum)
	{
		miLoopCityIdx=0;
		if( miCityNum== 0)
		{
			miCityNum = iCityNum;
			mCity = new CCityObj[iCityNum];
		}
		else
		{
			mCity = null;
			miCityNum = iCityNum;
			mCity = new CCityObj[iCityNum];
		}
	}
	public void SetCityData(int iID, String strName, int iPosX, int iPosY, int iBuildingsNum)
	{
		
		mCity[miLoopCityIdx] = new CCityObj(iID, strName,  iPosX, iPosY);
		mCity[miLoopCityIdx].SetBuildingsNum(iBuildingsNum);
		miLoopCityIdx++;	
	}	
	
	public void  SetBuilding(int iCityID, int iBID, int iFrameImg, String strName, String strInfo, int iResImgMini)
	{
		// Every city with a matching ID receives the building; each call fills that city's next
		// free slot.
		for (int iIx = 0; iIx<miCityNum; iIx++) {
			if(mCity[iIx].GetID() == iCityID)
				mCity[iIx].SetBuildingsData(iBID,  strName, strInfo, iResImgMini, iFrameImg );
		}
	}
	
	public void  SetCityRect(Rect rRect)
	{
		mCity[miLoopCityIdx].SetCityRect(rRect);
	}	
	
	public boolean  Contain(int X, int Y)
	{
		return mCity[miLoopCityIdx].Contain(X,Y);
	}	
}
