/*
 * Routes an item tap to onItemUnlocked when isUnlock is 1 or billing is active. Otherwise it
 * routes the tap to onItemLocked.
 */
package app.support.categories;

import android.view.View;

import app.model.SoundsBean;
import app.prefs.PrefsStore;

public final class ItemTapListener implements View.OnClickListener {
	public final SoundsBean item;
	public final ItemActionListener listener;

	public ItemTapListener(SoundsBean item, ItemActionListener listener) {
		this.item = item;
		this.listener = listener;
	}

	@Override public final void onClick(View view) {
		// isBilled is only consulted when isUnlock is not 1.
		if (!(item.isUnlock == 1 || PrefsStore.instance.isBilled())) {

			listener.onItemLocked(item);
		} else {
			listener.onItemUnlocked(item);
		}
	}
}
