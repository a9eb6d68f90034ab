/*
 * Runs the connection sequence in a fixed order: make the controller from the session token,
 * register controllerCallback, replay the current playback state, call the onConnected hook, then
 * subscribe to the root. After that, controllerCallback forwards each metadata, state, queue and
 * session-destroyed event to every entry of callbackList. Subclasses override onConnected and
 * onChildrenLoaded, which only log here.
 */
package app.playback;

import android.content.Context;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects a screen to the playback service through its MediaBrowser. Once connected it builds a
 * controller from the session token, hands the session's current playback state and every later
 * controller event to the callbacks in callbackList and subscribes to the browser's root.
 */
public class MediaConnection {
    public final String logTag = MediaConnection.class.getSimpleName();
    public final Context context;
    /**
     * Callbacks get each event in the order they were added. A callback added after the connection
     * misses the replayed state, because the replay happens only once.
     */
    public final List<MediaControllerCompat.Callback> callbackList = new ArrayList<>();
    /**
     * This must be assigned, with connectionCallback as its connection callback, before the
     * connection completes, since onConnected reads its session token and root from it.
     */
    public MediaBrowserCompat mediaBrowser;
    /**
     * Stays null until onConnected builds it. If building it throws RemoteException, it keeps its
     * earlier value.
     */
    public MediaControllerCompat mediaController;

    public final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            for (MediaControllerCompat.Callback callback : callbackList) {
                callback.onMetadataChanged(metadata);
            }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            for (MediaControllerCompat.Callback callback : callbackList) {
                callback.onPlaybackStateChanged(state);
            }
        }

        @Override
        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
            for (MediaControllerCompat.Callback callback : callbackList) {
                callback.onQueueChanged(queue);
            }
        }

        @Override
        public void onSessionDestroyed() {
            for (MediaControllerCompat.Callback callback : callbackList) {
                callback.onSessionDestroyed();
            }
        }
    };

    public final MediaBrowserCompat.SubscriptionCallback subscriptionCallback = new MediaBrowserCompat.SubscriptionCallback() {
        @Override
        public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
            MediaConnection.this.onChildrenLoaded(parentId, children);
        }
    };

    public final MediaBrowserCompat.ConnectionCallback connectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            try {
                // On failure nothing is registered, no state is replayed and no subscription is
                // made.
                mediaController = new MediaControllerCompat(context, mediaBrowser.getSessionToken());
            } catch (RemoteException e) {
                Log.e(logTag, "Failed to connect the controller", e);
                return;
            }
            mediaController.registerCallback(controllerCallback);
            // No state arrives until the session changes it, so the callbacks get the current one.
            controllerCallback.onPlaybackStateChanged(mediaController.getPlaybackState());
            // The hook runs after the replay, so subclass code sees callbacks that already hold
            // the current state.
            MediaConnection.this.onConnected(mediaController);
            // Children of the root arrive through subscriptionCallback and are passed on to the
            // overridable onChildrenLoaded.
            mediaBrowser.subscribe(mediaBrowser.getRoot(), subscriptionCallback);
        }
    };

    public MediaConnection(Context context) {
        this.context = context;
    }

    /**
     * Null until the browser is connected.
     */
    public final MediaControllerCompat.TransportControls getTransportControls() {
        return mediaController != null ? mediaController.getTransportControls() : null;
    }

    public void onConnected(MediaControllerCompat mediaController) {
        Log.d(logTag, "onConnected: " + mediaController.getPackageName());
    }

    public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
        Log.d(logTag, "onChildrenLoaded: " + parentId + " | " + children.size());
    }
}
