/*
 * Tracks which one-time tutorials have been shown, keeping integer flags in an app-private
 * settings file, and holds the assistant icon bitmap along with its source and destination
 * rectangles. The constructor decodes the icon and then loads the flags. EnableTutorial changes a
 * flag from 0 to 1 and saves right away, so each tutorial is reported as new only once. The file
 * uses the same one-line 'Num:<n>#' header and '#'-separated records as the player data files.
 */
package hu.jaltevex.worldexplorer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

//
// CTutorial - Tutorial classes
//
public class CTutorial
{
	private static final String DEBUG_TAG = "CTutorial";
	
	/**
	 * Static, so all instances share the activity from the most recent constructor.
	 */
	static WorldActivity mContext;
	
	/**
	 * Flag indexes into miFlags; slot 0 and slots 7 to 19 are not used by the shown methods but
	 * are still saved and loaded.
	 */
	final int TUTOR_MAIN = 1;
	final int TUTOR_INVENTORY = 2;
	final int TUTOR_EXPLORE = 3;
	final int TUTOR_EXPLORESKILL = 4;
	final int TUTOR_EXPLOREFORCE = 5;
	final int TUTOR_EXCHANGE = 6;
	
	private int miMaxTutorial=20;
	private int[] miFlags = new int[miMaxTutorial];
	
	/**
	 * Becomes true only after a non-null line from the settings file has been parsed.
	 */
	boolean bLoaded=false;
	
	final String strSettingsFName="WESettings.dat";
	
	BitmapFactory.Options options;
	Bitmap mAssistant;
    Rect mSrcAsRect;
    Rect mDestAsRect;
	
	// Constructor
	public CTutorial(Context context)
	{
		mContext = (WorldActivity) context;
		
		options = new BitmapFactory.Options();
		// ARGB_8888 keeps a full 8-bit alpha channel, so the icon's transparency is preserved.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
		mSrcAsRect = new Rect();
		mDestAsRect = new Rect();
		
		if (mAssistant == null)
		{
			//image
			mAssistant = BitmapFactory.decodeResource(mContext.getResources(), R.raw.assistant_ico, options);
			mSrcAsRect.set(0, 0, mAssistant.getWidth(), mAssistant.getHeight());
			// The destination starts as a copy of the source: the icon's full size, placed at the
			// origin.
			mDestAsRect.set(mSrcAsRect);
		}
    	
		LoadTutor();
	}
	
	@Override
	public void finalize() throws Throwable 
	{
		options = null;
		
		if (mAssistant != null)
		{
			// recycle frees the pixel memory, and clearing the field stops the recycled bitmap
			// from being used again.
			mAssistant.recycle(); mAssistant=null;
		}
    }
	
	/**
	 * Only TUTOR_MAIN is checked: it returns true while the main flag is still 0 and leaves the
	 * flag unchanged; any other flag gives false.
	 */
	public boolean ChkTutorial(int iFlag)
	{
		Log.d(DEBUG_TAG, "iFlag: "+iFlag);
		
		if (iFlag==TUTOR_MAIN)
		{
			Log.d(DEBUG_TAG, "iFlag.MAIN: "+miFlags[TUTOR_MAIN]);
			if (miFlags[TUTOR_MAIN]==0)
			{
				return true;
			}
		}
			
		return false;
	}
	
	/**
	 * For each of the six known flags, the first call marks the flag as 1, saves the file and
	 * returns true, so later calls return false; any other value returns false without saving.
	 */
	public boolean EnableTutorial(int iFlag)
	{	
		Log.d(DEBUG_TAG, "iFlag: "+iFlag);
		
		if (iFlag==TUTOR_MAIN)
		{
			Log.d(DEBUG_TAG, "iFlag.MAIN: "+miFlags[TUTOR_MAIN]);
			if (miFlags[TUTOR_MAIN]==0)
			{
				miFlags[TUTOR_MAIN]=1;
				SaveTutor();
				Log.d(DEBUG_TAG, "true");
				return true;
			}
		}else if (iFlag==TUTOR_INVENTORY)
		{
			Log.d(DEBUG_TAG, "iFlag.INV: "+miFlags[TUTOR_INVENTORY]);
			if (miFlags[TUTOR_INVENTORY]==0)
			{
				miFlags[TUTOR_INVENTORY]=1;
				SaveTutor();
				Log.d(DEBUG_TAG, "true");
				return true;
			}	
		}else if (iFlag==TUTOR_EXPLORE)
		{
			Log.d(DEBUG_TAG, "iFlag.EXP: "+miFlags[TUTOR_EXPLORE]);
			if (miFlags[TUTOR_EXPLORE]==0)
			{
				miFlags[TUTOR_EXPLORE]=1;
				SaveTutor();
				Log.d(DEBUG_TAG, "true");
				return true;
			}
		}else if (iFlag==TUTOR_EXPLORESKILL)
		{
			Log.d(DEBUG_TAG, "iFlag.EXP.SKILL: "+miFlags[TUTOR_EXPLORESKILL]);
			if (miFlags[TUTOR_EXPLORESKILL]==0)
			{
				miFlags[TUTOR_EXPLORESKILL]=1;
				SaveTutor();
				Log.d(DEBUG_TAG, "true");
				return true;
			}
		}else if (iFlag==TUTOR_EXPLOREFORCE)
		{
			Log.d(DEBUG_TAG, "iFlag.EXP.FORCE: "+miFlags[TUTOR_EXPLOREFORCE]);
			if (miFlags[TUTOR_EXPLOREFORCE]==0)
			{
				miFlags[TUTOR_EXPLOREFORCE]=1;
				SaveTutor();
				Log.d(DEBUG_TAG, "true");
				return true;
			}
		}else if (iFlag==TUTOR_EXCHANGE)
		{
			Log.d(DEBUG_TAG, "iFlag.EXCHANGE: "+miFlags[TUTOR_EXCHANGE]);
			if (miFlags[TUTOR_EXCHANGE]==0)
			{
				miFlags[TUTOR_EXCHANGE]=1;
				SaveTutor();
				Log.d(DEBUG_TAG, "true");
				return true;
			}	
		}
		Log.d(DEBUG_TAG, "false");
		return false;
	}
	
	// File format: Num:<n>#Fl:<i>:<flag>#...
	public void LoadTutor()
	{
		Log.d(DEBUG_TAG, "LoadGame -> FILE");
		
		try{
			FileInputStream fis  = mContext.openFileInput(strSettingsFName);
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
				// The header count replaces miMaxTutorial and controls how many records are read.
				// For example, 'Num:20#Fl:0:0#Fl:1:1#…' sets miFlags[1] to 1.
				miMaxTutorial = Integer.parseInt(strOneLine[1]);
				Log.d(DEBUG_TAG, "L1.val: "+miMaxTutorial);
				
				//other fields
				for (int ib=0; ib<miMaxTutorial; ib++)
				{
					strOneLine = strLines[ib+1].split(":");
					Log.d(DEBUG_TAG, "fl: "+strLines[ib+1]+" - "+strOneLine[2]);
					
					miFlags[ib] = Integer.parseInt(strOneLine[2]);
					Log.d(DEBUG_TAG, "miFlags[ib]: "+miFlags[ib]);
				}
				
				bLoaded=true;
			}
		
		}catch (IOException e) {
			System.out.print("Read Exception\n");
		}
	}
	
	/**
	 * Writes the whole flag array as one line and overwrites the previous file; EnableTutorial
	 * calls it after each change.
	 */
	public void SaveTutor()
	{
		Log.d(DEBUG_TAG, "SaveGame -> FILE");
		FileOutputStream fos;
		
		// SAVE
		try{
			fos = mContext.openFileOutput(strSettingsFName, Context.MODE_PRIVATE);
			System.out.print("open OK\n");
			
			String strBody = "Num:"+miMaxTutorial+"#";
			for (int i=0; i<miMaxTutorial; i++)
				strBody += "Fl:"+i+":"+miFlags[i]+"#";
			Log.d(DEBUG_TAG, "File: "+strBody);
			fos.write(strBody.getBytes());
			System.out.print("write OK\n");
			
			fos.close();
			System.out.print("close OK\n");
		}catch (IOException e) {
			System.out.print("Write Exception\n");
		}
	}
	
}
