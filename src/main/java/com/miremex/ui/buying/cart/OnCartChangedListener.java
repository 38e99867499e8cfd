package com.miremex.ui.buying.cart;

/**
 * Callbacks from the cart list to its host; the adapter only calls count changed, all selected and
 * not all selected.
 */
public interface OnCartChangedListener {
		// Commodity count changed
		public void onCartListCommodityCountChanged();
		
		// A commodity was deleted
		public void onCartListCommodityDeleted();
		
		// All category & commodity in cart is selected
		public void onCartAllSelected();	
		
		public void onCartEditableChanged(boolean showEditable);	
		
		// NOT all cart is selected
		public void onCartNotAllSelected();
		
		// Cart is empty
		public void onCartCleared();
		
		public void onUpateCart();
		
}
