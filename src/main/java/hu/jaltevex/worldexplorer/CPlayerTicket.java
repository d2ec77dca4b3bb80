package hu.jaltevex.worldexplorer;

//
// CPlayerTicket - Player Ticket class
//

public class CPlayerTicket
{
	/**
	 * Starts at zero; CPlayerData holds one instance per country.
	 */
	int iTicketNum=0;
}
