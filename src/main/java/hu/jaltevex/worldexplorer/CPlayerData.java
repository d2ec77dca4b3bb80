/*
 * Keeps the player's progress: piece counts and collection counts per building, ticket counts per
 * country, and a fixed array of other values such as map position, selected city and last login
 * date. The constructor sizes the arrays from the activity's game data and then loads the saved
 * files, so stored values overwrite the new defaults. Each file is one line of '#'-separated
 * records: a 'Num:<n>' header followed by '<tag>:<index>:<value>' records. The Save methods write
 * these files and the matching Load methods parse them. Query methods take 1-based building, city
 * or country IDs and turn them into array indexes.
 */
package hu.jaltevex.worldexplorer;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;

//
// CPlayerData - Player data class
//
public class CPlayerData
{
	private static final String DEBUG_TAG = "CPlayerData";
	
	/**
	 * Static, so every instance shares the activity set by the most recent constructor; game data
	 * lookups and file access both go through it.
	 */
	static WorldActivity mContext;
		
	public int miBuildingNum=0;
	public int miCollectionNum=0;
	private int miTicketNum=0;
	/**
	 * Number of slots in miOthers, written into the saved file's header; the array below is
	 * allocated once from the initial value of 30.
	 */
	private int miOtherData=30;
	private int[] miOthers = new int[miOtherData];
	
	/**
	 * Slot indexes into miOthers; the date slots hold Calendar fields, so the month is zero-based.
	 * Slots 6 and above are saved and loaded but no shown method sets them.
	 */
	final int OD_WORLD_POSX = 0;
	final int OD_WORLD_POSY = 1;
	final int OD_SELECTED_CITY = 2;
	final int OD_LASTLOGIN_YEAR = 3;
	final int OD_LASTLOGIN_MONTH = 4;
	final int OD_LASTLOGIN_DAY = 5;
	
	final String strBuildFName="WEBuild.dat";
	final String strCollFName="WECollect.dat";
	final String strTicketFName="WETicket.dat";
	final String strOthersFName="WEOthers.dat";
	
	/**
	 * Indexed by building ID minus one; mCollection has the same length, with one entry per
	 * building.
	 */
	public CPlayerBuilding[] mBuilding;
	public CPlayerCollection[] mCollection;
	/**
	 * One entry per country, indexed by country ID minus one.
	 */
	private CPlayerTicket[] mTicket;
	
	// Constructor
	public CPlayerData(Context context)
	{
		mContext = (WorldActivity) context;
    	
		miBuildingNum = mContext.mGameData.GetBuildingNum();
		// Collections are kept one per building, which lets the single loop below fill both
		// arrays.
		miCollectionNum = miBuildingNum;
		miTicketNum = mContext.mGameData.GetCountryNum();
		
		mBuilding = new CPlayerBuilding[miBuildingNum];
		mCollection = new CPlayerCollection[miCollectionNum];
		mTicket = new CPlayerTicket[miTicketNum];
		
		for (int ib=0; ib<miBuildingNum; ib++)
		{
			mBuilding[ib] = new CPlayerBuilding();
			mCollection[ib] = new CPlayerCollection();
		}
		
		for (int it=0; it<miTicketNum; it++)
			mTicket[it] = new CPlayerTicket();
		
		// Loading must come after every element exists, because the loaders assign into existing
		// objects rather than creating them.
		LoadPlayerData();
		
		Log.d(DEBUG_TAG, "miBuildingNum: "+miBuildingNum);
		Log.d(DEBUG_TAG, "miCollectionNum: "+miCollectionNum);
		Log.d(DEBUG_TAG, "miTicketNum: "+miTicketNum);
	}

	/**
	 * Writes 'Num:<n>#' and then one 'BID:<index>:<card string>#' record per building;
	 * LoadPBuilding expects the card string to be five comma-separated integers. No newline is
	 * written, so the whole body is the single line the loader reads back.
	 */
	private void SavePBuilding()
	{
		Log.d(DEBUG_TAG, "SaveGame -> FILE(B)");
		int ib=0;
		FileOutputStream fos;
		
		// SAVE from Arrays
		try{
			// MODE_PRIVATE replaces any earlier file, so each save is a complete snapshot rather
			// than an append.
			fos = mContext.openFileOutput(strBuildFName, Context.MODE_PRIVATE);
			System.out.print("open OK\n");
			
			String strBody = "Num:"+miBuildingNum+"#";
			for (ib=0; ib<miBuildingNum; ib++)
				strBody += "BID:"+ib+":"+mBuilding[ib].GetCardStr()+"#";
			Log.d(DEBUG_TAG, "File: "+strBody);
			fos.write(strBody.getBytes());
			System.out.print("write OK\n");
			
			fos.close();
			System.out.print("close OK\n");
		}catch (IOException e) {
			System.out.print("Write Exception\n");
		}
	}
	
	/**
	 * Uses the same layout as the building file, with records of the form 'CID:<index>:<count>';
	 * for example, two buildings with counts 0 and 3 give 'Num:2#CID:0:0#CID:1:3#'.
	 */
	private void SavePCollection()
	{
		Log.d(DEBUG_TAG, "SaveGame -> FILE(C)");
		int ic=0;
		FileOutputStream fos;
		
		// SAVE from Arrays
		try{
			fos = mContext.openFileOutput(strCollFName, Context.MODE_PRIVATE);
			System.out.print("open OK\n");
			
			String strBody = "Num:"+miCollectionNum+"#";
			for (ic=0; ic<miCollectionNum; ic++)
				strBody += "CID:"+ic+":"+mCollection[ic].iCollNum+"#";
			Log.d(DEBUG_TAG, "File: "+strBody);
			fos.write(strBody.getBytes());
			System.out.print("write OK\n");
			
			fos.close();
			System.out.print("close OK\n");
		}catch (IOException e) {
			System.out.print("Write Exception\n");
		}
	}
	
	private void SavePTicket()
	{
		
	}
	
	/**
	 * Public, so callers can store position, selection or login date without rewriting the card
	 * files; it writes every one of the miOtherData slots as 'Od:<index>:<value>'.
	 */
	public void SaveOtherData()
	{
		Log.d(DEBUG_TAG, "SaveGame -> FILE(O)");
		int ib=0;
		FileOutputStream fos;
		
		// SAVE from Arrays
		try{
			fos = mContext.openFileOutput(strOthersFName, Context.MODE_PRIVATE);
			System.out.print("open OK\n");
			
			String strBody = "Num:"+miOtherData+"#";
			for (ib=0; ib<miOtherData; ib++)
				strBody += "Od:"+ib+":"+miOthers[ib]+"#";
			Log.d(DEBUG_TAG, "File: "+strBody);
			fos.write(strBody.getBytes());
			System.out.print("write OK\n");
			
			fos.close();
			System.out.print("close OK\n");
		}catch (IOException e) {
			System.out.print("Write Exception\n");
		}
	}
	
	/**
	 * Writes each file separately; a failed write is reported and skipped, and the files after it
	 * are still written.
	 */
	public void SavePlayerData()
	{
		SavePBuilding();
		SavePCollection();
		SavePTicket();
		SaveOtherData();
	}
	
	/**
	 * The header count sets how many records are read, and the index in each record's second ':'
	 * field picks which building gets the five piece counts. Example: 'Num:1#BID:0:1,0,2,0,0#'
	 * sets building 0's pieces to 1, 0, 2, 0, 0. On first run there is no file, so openFileInput
	 * throws FileNotFoundException; the IOException handler catches it and the counts keep their
	 * defaults.
	 */
	private void LoadPBuilding()
	{
		Log.d(DEBUG_TAG, "LoadGame -> FILE(B)");
		int iBuiNum = 0;
		
		try{
			FileInputStream fis  = mContext.openFileInput(strBuildFName);
			System.out.print("open OK\n");
			
			InputStreamReader inputStreamReader = new InputStreamReader(fis);
			System.out.print("input stream OK\n");
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			System.out.print("buffer OK\n");
			System.out.print("close OK\n");
			
			String strBody = bufferedReader.readLine();
			System.out.print("readline OK\n");
			Log.d(DEBUG_TAG, "File: "+strBody);
			
			// Only the first line is needed, so the stream is closed right after it is read; the
			// wrapping reader is not used again.
			fis.close();
			
			if (strBody != null && !strBody.isEmpty())
			{
				// Splitting on '#' puts the header at index 0 and record i at index i+1; split
				// drops the trailing empty string left by the final '#'.
				String[] strLines = strBody.split("#");
				String[] strOneLine;
				
				//line 1
				strOneLine = strLines[0].split(":");
				Log.d(DEBUG_TAG, "L1: "+strLines[0]);
				iBuiNum = Integer.parseInt(strOneLine[1]);
				Log.d(DEBUG_TAG, "L1.val: "+iBuiNum);
				Log.d(DEBUG_TAG, "miBuildingNum: "+miBuildingNum);
				
				//other lines
				for (int ib=0; ib<iBuiNum; ib++)
				{
					strOneLine = strLines[ib+1].split(":");
					Log.d(DEBUG_TAG, "B: "+strLines[ib+1]);
					
					int iBID = Integer.parseInt(strOneLine[1]);
					String[] strOneBList = strOneLine[2].split(",");
					
					mBuilding[iBID].iPieceNum1 = Integer.parseInt(strOneBList[0]);
					mBuilding[iBID].iPieceNum2 = Integer.parseInt(strOneBList[1]);
					mBuilding[iBID].iPieceNum3 = Integer.parseInt(strOneBList[2]);
					mBuilding[iBID].iPieceNum4 = Integer.parseInt(strOneBList[3]);
					mBuilding[iBID].iPieceNum5 = Integer.parseInt(strOneBList[4]);
				}
			}else
				Log.d(DEBUG_TAG, "File - empty/null");
		
		}catch (IOException e) {
			System.out.print("Read Exception\n");
		}
	}
	
	/**
	 * Mirrors LoadPBuilding for the collection file, except that each record carries one integer
	 * in its third field.
	 */
	private void LoadPCollection()
	{
		Log.d(DEBUG_TAG, "LoadGame -> FILE(C)");
		int iCollNum = 0;
		
		try{
			FileInputStream fis  = mContext.openFileInput(strCollFName);
			System.out.print("open OK\n");
			
			InputStreamReader inputStreamReader = new InputStreamReader(fis);
			System.out.print("input stream OK\n");
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			System.out.print("buffer OK\n");
			System.out.print("close OK\n");
			
			String strBody = bufferedReader.readLine();
			System.out.print("readline OK\n");
			Log.d(DEBUG_TAG, "File: "+strBody);
			
			fis.close();
			
			if (strBody != null && !strBody.isEmpty())
			{
				String[] strLines = strBody.split("#");
				String[] strOneLine;
 		
				//line 1
				strOneLine = strLines[0].split(":");
				Log.d(DEBUG_TAG, "L1: "+strLines[0]);
				iCollNum = Integer.parseInt(strOneLine[1]);
				Log.d(DEBUG_TAG, "L1.val: "+iCollNum);
				Log.d(DEBUG_TAG, "miCollectionNum: "+miCollectionNum);
				
				//other lines
				for (int ic=0; ic<iCollNum; ic++)
				{
					strOneLine = strLines[ic+1].split(":");
					Log.d(DEBUG_TAG, "C: "+strLines[ic+1]);
					
					int iCID = Integer.parseInt(strOneLine[1]);
					
					mCollection[iCID].iCollNum = Integer.parseInt(strOneLine[2]);
				}
			}else
				Log.d(DEBUG_TAG, "File - empty/null");
		
		}catch (IOException e) {
			System.out.print("Read Exception\n");
		}
	}
	
	private void LoadPTicket()
	{
		
	}
	
	/**
	 * Stores the header count back into miOtherData, then fills miOthers[i] from the third field
	 * of record i. The record's own index field is ignored here, so values are placed by their
	 * position in the file.
	 */
	private void LoadOtherData()
	{
		Log.d(DEBUG_TAG, "LoadGame -> FILE(O)");
		
		try{
			FileInputStream fis  = mContext.openFileInput(strOthersFName);
			System.out.print("open OK\n");
			
			InputStreamReader inputStreamReader = new InputStreamReader(fis);
			System.out.print("input stream OK\n");
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			System.out.print("buffer OK\n");
			System.out.print("close OK\n");
			
			String strBody = bufferedReader.readLine();
			System.out.print("readline OK\n");
			Log.d(DEBUG_TAG, "File: "+strBody);
			
			fis.close();
			
			if (strBody != null)
			{
				String[] strLines = strBody.split("#");
				String[] strOneLine;
 		
				//line 1
				strOneLine = strLines[0].split(":");
				Log.d(DEBUG_TAG, "L1: "+strLines[0]);
				miOtherData = Integer.parseInt(strOneLine[1]);
				Log.d(DEBUG_TAG, "L1.val: "+miOtherData);
				
				//other lines
				for (int ib=0; ib<miOtherData; ib++)
				{
					strOneLine = strLines[ib+1].split(":");
					Log.d(DEBUG_TAG, "od: "+strLines[ib+1]+" - "+strOneLine[2]);
					
					miOthers[ib] = Integer.parseInt(strOneLine[2]);
					Log.d(DEBUG_TAG, "miOthers[ib]: "+miOthers[ib]);
				}
			}
		
		}catch (IOException e) {
			System.out.print("Read Exception\n");
		}
	}
	
	/**
	 * Same order as SavePlayerData; each loader handles its own missing file, so a fresh install
	 * simply keeps the defaults.
	 */
	public void LoadPlayerData()
	{
		LoadPBuilding();
		LoadPCollection();
		LoadPTicket();
		LoadOtherData();
	}
	
	/**
	 * iBID is 1-based, so building 1 is mBuilding[0]. Adds one piece of type iPiece and returns
	 * the building's count for that piece. Nothing is persisted until SavePlayerData is called.
	 */
	public int AddNewPiece(int iBID, int iPiece)
	{
		Log.d(DEBUG_TAG, "iBID.Inc: "+iBID+" ("+iPiece+")");
		mBuilding[iBID-1].IncPiece(iPiece);
		return mBuilding[iBID-1].GetCardNum(iPiece);
	}
	
	/**
	 * iBID is 1-based, like in AddNewPiece.
	 */
	public int GetBuCardNum(int iBID)
	{
		Log.d(DEBUG_TAG, "iBID.Inc: "+iBID);
		return mBuilding[iBID-1].GetCardNum();
	}
	
	// Rate: 0-100
	public int GetBuildingRate()
	{
		int iUniqCardNum = 0;
		// Five pieces per building is the maximum, and the integer division rounds down. Example:
		// 10 buildings give a maximum of 50, and 12 unique pieces give 1200/50 = 24.
		int iMaxBCardNum = (mContext.mGameData.GetBuildingNum())*5;
		
		for (int i=0; i<miBuildingNum; i++)
			iUniqCardNum += mBuilding[i].GetUniqCardNum();
		
		Log.d(DEBUG_TAG, "iUniqCardNum: "+iUniqCardNum);
		Log.d(DEBUG_TAG, "iMaxBCardNum: "+iMaxBCardNum);
		
		return (iUniqCardNum * 100)/iMaxBCardNum;
	}
	
	/**
	 * Sums the card counts of buildings whose city has ID iCID; the city for index ib is found by
	 * passing ib+1 to FindCity.
	 */
	public int GetCardNum(int iCID)
	{
		int iRet=0;
		CCityObj pCity;
		
		for (int ib=0; ib<miBuildingNum; ib++)
		{
			pCity = mContext.mGameData.FindCity(ib+1);
			if (pCity.GetID() == iCID)
				iRet += mBuilding[ib].GetCardNum();
		}
		
		return iRet;
	}
	
	/**
	 * Same matching as GetCardNum, but sums unique pieces per building instead of total cards.
	 */
	public int GetUniqCardNum(int iCID)
	{
		int iRet=0;
		CCityObj pCity;
		
		for (int ib=0; ib<miBuildingNum; ib++)
		{
			pCity = mContext.mGameData.FindCity(ib+1);
			if (pCity.GetID() == iCID)
				iRet += mBuilding[ib].GetUniqCardNum();
		}
		
		return iRet;
	}
	
	/**
	 * The loop bound equals the building count, so index ib is matched to a city exactly as in
	 * GetCardNum.
	 */
	public int GetCollectionNum(int iCID)
	{
		int iRet=0;
		CCityObj pCity;
		
		for (int ib=0; ib<miCollectionNum; ib++)
		{
			pCity = mContext.mGameData.FindCity(ib+1);
			if (pCity.GetID() == iCID)
				iRet += mCollection[ib].iCollNum;
		}
		
		return iRet;
	}
	
	/**
	 * Resolves the country from iCID and reads the ticket slot at that country's ID minus one.
	 */
	public int GetTicketNum(int iCID)
	{	
		CCountryObj pCountry;
		
		pCountry = mContext.mGameData.GetCountry(iCID);	
		return mTicket[pCountry.GetID()-1].iTicketNum;
	}
	
	/**
	 * A building with at least one collection counts as the full five pieces; otherwise its unique
	 * pieces are counted. Example: three buildings, the first collected and the others holding 2
	 * and 0 unique pieces, give 5+2+0 = 7.
	 */
	public int GetUniqCards()
	{
		int iUniqCardNum=0;
		
		for (int ib = 0; ib < miBuildingNum; ib++)
		{
			if (mCollection[ib].iCollNum > 0)
				iUniqCardNum += 5;
			else
				iUniqCardNum += mBuilding[ib].GetUniqCardNum();
		}
		return iUniqCardNum;
	}
	
	public void SetWorldPos(int iWPosX, int iWPosY)
	{
		Log.d(DEBUG_TAG, "SetWorldPos: "+iWPosX+";"+iWPosY);
		miOthers[OD_WORLD_POSX] = iWPosX;
		miOthers[OD_WORLD_POSY] = iWPosY;
	}
	
	public void SetSelectedCity(int iCityID)
	{
		Log.d(DEBUG_TAG, "SetSelectedCity: "+iCityID);
		miOthers[OD_SELECTED_CITY] = iCityID;
	}
	
	/**
	 * Stores today's date in memory only; SaveOtherData must run for it to reach the file.
	 * Calendar.MONTH is zero-based, so January is stored as 0, which matches the comparison in
	 * IsTodayPlayed.
	 */
	public void SetLastLogin()
	{
		Calendar rightNow = Calendar.getInstance();
		
		int iY = rightNow.get(Calendar.YEAR);
		int iM = rightNow.get(Calendar.MONTH);
		int iD = rightNow.get(Calendar.DAY_OF_MONTH);

		Log.d(DEBUG_TAG, "SetLastLogin: "+iY+"; "+iM+"; "+iD);
		
		miOthers[OD_LASTLOGIN_YEAR] = iY;
		miOthers[OD_LASTLOGIN_MONTH] = iM;
		miOthers[OD_LASTLOGIN_DAY] = iD;	
	}
	
	public int GetWorldPosX()
	{
		Log.d(DEBUG_TAG, "GetWorldPosX: "+miOthers[OD_WORLD_POSX]);
		return miOthers[OD_WORLD_POSX];
	}
	
	public int GetWorldPosY()
	{
		Log.d(DEBUG_TAG, "GetWorldPosY: "+miOthers[OD_WORLD_POSY]);
		return miOthers[OD_WORLD_POSY];
	}
	
	public int GetSelectedCity()
	{
		Log.d(DEBUG_TAG, "GetSelectedCity: "+miOthers[OD_SELECTED_CITY]);
		return miOthers[OD_SELECTED_CITY];
	}
	
	/**
	 * True only when all three stored date fields match today's; before any date is set or loaded
	 * the slots are 0, and no current year equals 0.
	 */
	public boolean IsTodayPlayed()
	{
		Calendar rightNow = Calendar.getInstance();
		
		int iY = rightNow.get(Calendar.YEAR);
		int iM = rightNow.get(Calendar.MONTH);
		int iD = rightNow.get(Calendar.DAY_OF_MONTH);

		Log.d(DEBUG_TAG, "IsTodayPlayed: "+iY+"; "+iM+"; "+iD);
		
		if (miOthers[OD_LASTLOGIN_YEAR] == iY &&
			miOthers[OD_LASTLOGIN_MONTH] == iM &&
			miOthers[OD_LASTLOGIN_DAY] == iD)
			return true;
		else
			return false;
	}
	
	/**
	 * Math.random() is in [0,1), so the building ID falls in 1..miBuildingNum and the piece in
	 * 1..5. For example, with 40 buildings a draw of 0.999 gives (int)39.96+1 = 40. Repeats are
	 * possible, and an iCardNum of zero or less adds nothing.
	 */
	public void AddRandomCards(int iCardNum)
	{
		int iBID,iPiece;
		
		for (int i=0; i<iCardNum; i++)
		{
			iBID = (int)(Math.random() * miBuildingNum)+1;
			iPiece = (int)(Math.random() * 5)+1;
			AddNewPiece(iBID, iPiece);
		}
	}
}
