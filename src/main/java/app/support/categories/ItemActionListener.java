package app.support.categories;

import app.model.SoundsBean;

/**
 * Each tap calls exactly one of these two methods, with the tapped item.
 */
public interface ItemActionListener {

	/**
	 * Triggered event when an unlocked item is tapped;
	 */
	void onItemUnlocked(SoundsBean item);


	/**
	 * Triggered event when a locked item is tapped;
	 *
	 */
	void onItemLocked(SoundsBean item);
}
