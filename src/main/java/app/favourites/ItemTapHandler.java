/*
 * Routes a tap on a sound item to the listener. It calls onItemUnlocked when the item's isUnlock
 * is 1 or PrefsStore reports billing. Otherwise it calls onItemLocked.
 */
package app.favourites;

import android.view.View;

import app.support.categories.ItemActionListener;
import app.model.SoundsBean;
import app.prefs.PrefsStore;

/**
 * Listens click event on an item.
 */
public final class ItemTapHandler implements View.OnClickListener {
    public final SoundsBean item;
    public final ItemActionListener listener;

    public ItemTapHandler(SoundsBean item, ItemActionListener listener) {
        this.item = item;
        this.listener = listener;
    }

    @Override public final void onClick(View view) {
        // isBilled is only consulted when isUnlock is not 1, because of short-circuit evaluation.
        if (!(item.isUnlock == 1 || PrefsStore.instance.isBilled())) {
            listener.onItemLocked(item);
        } else {
            listener.onItemUnlocked(item);
        }
    }
}
