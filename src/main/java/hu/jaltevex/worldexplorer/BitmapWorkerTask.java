/*
 * Decodes the drawable resource of one CInvItems off the UI thread, then on the UI thread stores
 * the bitmap in that item, clears its loading flag and task reference, and asks the activity to
 * redraw.
 */
package hu.jaltevex.worldexplorer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
	private static final String DEBUG_TAG = "BitmapWorkerTask";
	static WorldActivity mContext; 
	private CInvItems mInvItem;
	BitmapFactory.Options options;
	    
	public BitmapWorkerTask(CInvItems InvItem, Context context) {
		   mContext = (WorldActivity) context;
		   mInvItem = InvItem; 
		   Log.d(DEBUG_TAG, "Loading Bitmap START: " + mInvItem.miResID);
	}

	@Override
    protected Bitmap doInBackground(Integer... params) {
		
		return BitmapFactory.decodeResource(mContext.getResources(), mInvItem.miResID, options);
    }

		
    @Override
    protected void onPostExecute(Bitmap bitmap) {
		// A null result leaves the item untouched, so nothing is stored or redrawn.
		if (bitmap != null)
		{
			Log.d(DEBUG_TAG, "Loading Bitmap DONE: " + mInvItem.miResID);
			mInvItem.mBuilding = bitmap;
			mInvItem.bLoading = false;
			mInvItem.mTask = null;
			mContext.InvalidateView();
		}
    }
}
