/*
 * A TimerTask that, each time it runs on the timer's thread, advances one view's engine step and
 * asks that view to redraw. The view is chosen by the type given to InitStage, which has to be
 * called before the task is scheduled.
 */
package hu.jaltevex.worldexplorer;

import java.util.TimerTask;

//
// WET - WorldExplorerTimer class
//
public class CWETimer extends TimerTask
{
	static WorldActivity mContext;
	
	public final int WET_MAINVIEW_CHILL = 1;
	public final int WET_EXPLOREWIN = 2;
	public final int WET_EXPLORE_SKILLGAME = 3;
	public final int WET_INTRO_LOADER = 4;
	private int miType=0;
	
	public void InitStage(WorldActivity context, int iType)
	{
		mContext = context;
		miType = iType;
	}
	
	@Override
	public void run()
	{
		// postInvalidate is used because run executes off the UI thread; a type that matches none
		// of the constants does nothing.
		if (miType == WET_MAINVIEW_CHILL)
		{
			mContext.mWorldView.ChillEngine();
			mContext.mWorldView.postInvalidate();
		}else if (miType == WET_EXPLOREWIN)
		{
			 mContext.mExplorerView.WinProcess();
			 mContext.mExplorerView.postInvalidate();
		}else if (miType == WET_EXPLORE_SKILLGAME)
		{
			mContext.mExplorerView.SkillGameEngine();
			mContext.mExplorerView.postInvalidate();
		}else if (miType == WET_INTRO_LOADER)
		{
			mContext.mIntroView.ProcessEngine();
			mContext.mIntroView.postInvalidate();
		}
	}
	
}
