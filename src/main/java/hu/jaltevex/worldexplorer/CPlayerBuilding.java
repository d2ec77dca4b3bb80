/*
 * Counts how many of each of five pieces the player holds for one building. Piece numbers run from
 * 1 to 5; any other number is ignored by IncPiece and yields false or zero from the queries.
 */
package hu.jaltevex.worldexplorer;

public class CPlayerBuilding {

	int iPieceNum1;
	int iPieceNum2;
	int iPieceNum3;
	int iPieceNum4;
	int iPieceNum5;

	public CPlayerBuilding() {
		
		iPieceNum1 =0;
		iPieceNum2 =0;
		iPieceNum3 =0;
		iPieceNum4 =0;
		iPieceNum5 =0;
	}

    public void  IncPiece(int iPNum)
    {
    	
    	if(iPNum == 1)
    		iPieceNum1++;
    	if(iPNum == 2)
    		iPieceNum2++;
    	if(iPNum == 3)
    		iPieceNum3++;
    	if(iPNum == 4)
    		iPieceNum4++;
    	if(iPNum == 5)
    		iPieceNum5++;
    }
    public boolean IsFullCollected()
    {
    	// True only when every one of the five counters is at least one.
    	if(iPieceNum1 >0 && iPieceNum2 >0 && iPieceNum3 >0 && iPieceNum4 >0 && iPieceNum5 >0)
    		return true;
    	return false;
    }
    public boolean EnablePiece(int iPNum)
    {
    	if( iPNum == 1)
    		return (iPieceNum1 > 0) ? true : false;
    	else if( iPNum == 2)
    		return (iPieceNum2 > 0) ? true : false;
    	else if( iPNum == 3)
    		return (iPieceNum3 > 0) ? true : false;
    	else if( iPNum == 4)
    		return (iPieceNum4 > 0) ? true : false;
    	else if( iPNum == 5)
    		return (iPieceNum5 > 0) ? true : false;
    	else
			return false;
    }
    public int GetCardNum()
    {
    	int iSum = iPieceNum1 + iPieceNum2 + iPieceNum3 + iPieceNum4 + iPieceNum5;
    	return iSum ;
    }
    public int GetCardNum(int iPNum)
    {
    	 int iRet =0;
    	 if( iPNum == 1 )
    	 {
    		 iRet = iPieceNum1;
    	 }
    	 else if( iPNum == 2 )
    	 {
    		 iRet = iPieceNum2;
    	 }
    	else if( iPNum == 3 )
    	 {
    		 iRet = iPieceNum3;
    	 }
    	else if( iPNum == 4 )
    	 {
    		 iRet = iPieceNum4;
    	 }
    	else if( iPNum == 5 )
    	 {
    		 iRet = iPieceNum5;
    	 }
    	 return iRet;
    }
    public String  GetCardStr()
    {
    	
    	// For counts 1, 0, 2, 0 and 3 this gives "1,0,2,0,3".
    	return iPieceNum1+","+iPieceNum2+","+iPieceNum3+","+iPieceNum4+","+iPieceNum5 ;
    }
    
    /**
     * Counts distinct pieces held, so the counts 2, 0, 1, 0, 0 give 2, while GetCardNum() would
     * give 3.
     */
    public int GetUniqCardNum()
    {
    	int iRet =0;
    	if( iPieceNum1 > 0)
    		iRet++;
    	if( iPieceNum2 > 0)
    		iRet++;
    	if( iPieceNum3 > 0)
    		iRet++;
    	if( iPieceNum4 > 0)
    		iRet++;
    	if( iPieceNum5 > 0)
    		iRet++;
    	return iRet;
    }
    /**
     * Uses up one of each piece, turning the counts 1, 1, 1, 1, 3 into 0, 0, 0, 0, 2.
     */
    public void  Collect()
    {
    	    iPieceNum1--;
		    iPieceNum2--;
		    iPieceNum3--;
		    iPieceNum4--;
		    iPieceNum5--;
    }

}
