/*
 * STAND-IN: what the billing stand-in's store holds for this user (see IabHelper): nothing.
 */
package hu.jaltevex.worldexplorer.util;

public class Inventory {

	/**
	 * The owned purchase of a product, or null: the stand-in's store owns none.
	 */
	public Purchase getPurchase(String sku) {
		return null;
	}
}
