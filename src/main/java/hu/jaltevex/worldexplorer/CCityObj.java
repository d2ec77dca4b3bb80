/*
 * Holds a city with its position, screen rectangle and a fixed-size array of buildings. One
 * cursor, miLoopBuildingIdx, serves both filling and iteration: SetBuildingsNum resets it to zero
 * and allocates the array, each SetBuildingsData writes the next slot and advances it, and
 * GetFirstBuilding or GetNextBuilding then walk the array again. Lookups by building ID scan the
 * first miBuildingsNum slots in order and stop at the first match.
 */
package hu.jaltevex.worldexplorer;

import android.graphics.Rect;
import android.util.Log;

public class CCityObj {

    private static final String DEBUG_TAG = "CCityObj";
	private int miID;
	private String mstrName;
	private int miPosX;
	private int miPosY;
	private CBuildingsObj mBuildings[];
	private int miBuildingsNum =0;
	private Rect mrRect;
	private int miLoopBuildingIdx=0;
    
	public CCityObj(int iID, String strName, int iPosX, int iPosY) {
		
		mrRect = new Rect();
		Log.d(DEBUG_TAG, "AddCity.ID: "+iID+ "  "+ strName );
		miID = iID;
		mstrName = strName;
		miPosX = iPosX;
		miPosY = iPosY;
	}

	public int GetID() {
		return miID;
	}

	public String GetName() {
		return mstrName;
	}
	public int GetPosX() {
 		return miPosX ;
    }
	public int GetPosY() {
 		return miPosY ;
    }
	public CBuildingsObj GetFirstBuilding()
	{
		// Needs at least one building in the array, and resets the shared cursor that
		// SetBuildingsData also advances.
		miLoopBuildingIdx = 0;
		return mBuildings[miLoopBuildingIdx];
	}
	public CBuildingsObj GetNextBuilding()
	{
		miLoopBuildingIdx++;
		if(miLoopBuildingIdx < miBuildingsNum)
			return mBuildings[miLoopBuildingIdx];
		return null;
	}
	/**
	 * Reports whether the cursor is still in range; with two buildings it is true after
	 * GetFirstBuilding and after the first GetNextBuilding, and false once GetNextBuilding has
	 * returned null.
	 */
	public boolean IsNextBuilding()
	{
		if(miLoopBuildingIdx < miBuildingsNum)
			return true;
		return false;
	}
	public void SetBuildingsNum(int iBuildingsNum)
	{
		miLoopBuildingIdx=0;
		if( miBuildingsNum== 0)
		{
			miBuildingsNum = iBuildingsNum;
			mBuildings = new CBuildingsObj[iBuildingsNum];
		}
		else
		{
			mBuildings = null;
			miBuildingsNum = iBuildingsNum;
			mBuildings = new CBuildingsObj[iBuildingsNum];
		}
	}
	public void SetBuildingsData(int iBID, String strName, String strInfo, int iResImgMini, int iFrameImg)
	{
		mBuildings[miLoopBuildingIdx] = new CBuildingsObj(iBID, strName, strInfo, iResImgMini, iFrameImg);
		miLoopBuildingIdx++;		
		
	}	
	public void  SetCityRect(Rect rRect)
	{
		mrRect.set(rRect);
	}	
	
	public boolean  Contain(int X, int Y)
	{
		return mrRect.contains(X,Y);
	}	
	
	public int GetRandomBuilding()
	{	
		// Math.random() lies in [0,1), so the index falls in 0..miBuildingsNum-1; with four
		// buildings 0.9 gives 3.6, truncated to 3.
		int iIdx = (int) (Math.random() * miBuildingsNum);
		Log.d(DEBUG_TAG, "GetRandomBuilding: " + iIdx);
		return mBuildings[iIdx].GetID();
	}
	
	public int GetBuildingImg(int iBID)
	{
		for (int ib = 0; ib < miBuildingsNum; ib++) {
			if (mBuildings[ib].GetID() == iBID) {
				return mBuildings[ib].GetImgMini();
			}
		}
		// -1 signals that no building has this ID.
		return -1;
	}
	
	public boolean IsBuildingFound(int iBID)
	{
		for (int ib = 0; ib < miBuildingsNum; ib++) {
			if (mBuildings[ib].GetID() == iBID) {
				return true;
			}
		}
		return false;
	}

	public CBuildingsObj FindBuilding(int iBID)
	{
		for (int ib = 0; ib < miBuildingsNum; ib++) {
			if (mBuildings[ib].GetID() == iBID) {
				return mBuildings[ib];
			}
		}
		return null;
	}
	public int GetBuildingNum()
	{
		return miBuildingsNum;		
	}	
	
}
