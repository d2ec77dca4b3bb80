/*
 * Counts collections with a single counter that starts at zero and Increase raises by one.
 */
package hu.jaltevex.worldexplorer;

public class CPlayerCollection {

	int iCollNum;


	public CPlayerCollection() {
		
		iCollNum =0;
	}

    public void  Increase()
    {
    	iCollNum++;
    }
    

}
