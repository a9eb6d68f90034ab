/*
 * RecyclerView adapter for a fixed gallery of nine sounds, filled by position from SoundCatalog.
 * It keeps a single shared MediaPlayer and the index of the item it belongs to. SoundClickListener
 * reads and updates both fields and calls playSound, and the completion callback resets them when
 * a sound ends.
 */
package app.ui.gallery;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bellaren.sleepbies.R;
import com.bellaren.sleepbies.widget.SoundGalleryView;

import kotlin.jvm.internal.Intrinsics;

public final class SoundAdapter extends RecyclerView.Adapter {

    /**
     * -1 means no item owns the player; this holds at start and after a sound completes.
     */
    public int playingIndex = -1;
    /**
     * At most one player is referenced at a time. Callers release the previous one before
     * playSound replaces this field.
     */
    public MediaPlayer player;

    /**
     * Plays an asset file synchronously. An I/O failure from openFd, setDataSource or prepare is
     * rethrown unchecked.
     */
    public final void playSound(Context context, String assetPath) {
        try {
            AssetFileDescriptor afd = context.getAssets().openFd(assetPath);
            Intrinsics.checkExpressionValueIsNotNull(afd, "context.assets.openFd(str)");
            player = new MediaPlayer();
            MediaPlayer mediaPlayer = player;
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(afd);
            // MediaPlayer allows the caller to close the descriptor once setDataSource returns.
            afd.close();

            // On natural completion, releases the player and clears both fields. A later tap on
            // the same item then takes the new-sound path instead of trying to resume a released
            // player.
            MediaPlayer.OnCompletionListener soundAdapterOnCompletionListener = new MediaPlayer.OnCompletionListener() {
                @Override
                public final void onCompletion(MediaPlayer it) {
                    MediaPlayer mp;
                    if ((mp = player) != null) {
                        mp.release();
                    }
                    player = null;
                    playingIndex = -1;
                }
            };

            mediaPlayer.setOnCompletionListener(soundAdapterOnCompletionListener);

            // prepare blocks the calling thread until the asset is ready; start is valid only
            // after it returns.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is erased at runtime, so the original checked exception propagates unchanged;
        // the declared return value is never produced.
        throw (T) throwable;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each position selects the image and label resource at the same index in SoundCatalog and
        // gets its own click listener bound to that position.
        SoundHolder h = (SoundHolder) holder;
        if (h == null) {
            Intrinsics.checkNotNullParameter(h, "holder");
            throw null;
        }
        ((SoundGalleryView) h.itemView.findViewById(R.id.soundGallery)).setImage(
                SoundCatalog.imageNames.get(position)).setLabelText(
                        SoundCatalog.nameResIds.get(
                                position).intValue()).setOnClickListener(new SoundClickListener(h, position));
    }

    @Override
    public int getItemCount() {
        // Fixed at 9 to match the nine entries in every SoundCatalog list; a larger count would
        // make onBindViewHolder index past their end.
        return 9;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            throw null;
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sound_gallery, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare\u2026      false\n            )");
        return new SoundHolder(view);
    }

    /**
     * Inner class, so each holder carries a reference to the adapter whose player and playingIndex
     * its click listener changes.
     */
    public final class SoundHolder extends RecyclerView.ViewHolder {
        final SoundAdapter adapter;

        public SoundHolder(View view) {
            super(view);
            if (view == null) {
                Intrinsics.checkNotNullParameter(view, "itemView");
                throw null;
            }
            adapter = SoundAdapter.this;
        }
    }
}
