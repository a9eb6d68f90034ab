/*
 * Handles a tap on one gallery item using the adapter's shared player state. Tapping the item that
 * already owns the player toggles pause and resume. Tapping any other item releases the current
 * player and starts that item's sound.
 */
package app.ui.gallery;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SoundClickListener implements View.OnClickListener {

    public final SoundAdapter.SoundHolder holder;
    public final int position;

    @Override
    public final void onClick(View view) {
        SoundAdapter adapter = this.holder.adapter;
        // This path runs only while this item owns the player. After completion playingIndex is
        // -1, so a repeat tap restarts the sound instead of resuming it.
        if (this.position == adapter.playingIndex) {
            MediaPlayer player = adapter.player;
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
            }
        } else {
            // The index is set before releasing the old player and loading the new one. For
            // example, a tap on position 3 while 1 is playing records 3, releases the player for
            // 1, then plays sounds/womb_loop.mp3.
            adapter.playingIndex = this.position;
            MediaPlayer player = adapter.player;
            if (player != null) {
                player.release();
            }

            View itemView = this.holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            Context context = itemView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
            this.holder.adapter.playSound(context, "sounds/" + SoundCatalog.soundFiles.get(this.position));
        }
    }

    public SoundClickListener(SoundAdapter.SoundHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
