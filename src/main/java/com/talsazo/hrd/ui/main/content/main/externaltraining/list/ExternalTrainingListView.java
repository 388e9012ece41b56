/*
 * Single callback that opens the detail for the item with the given movementID.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.list;

public interface ExternalTrainingListView {
	
	void showItemDetail(int movementID);

}
