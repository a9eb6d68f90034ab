// Stand-in for Anko's AnkoAsyncContext (the Anko library is not served): holds the receiver of a
// background task weakly, as PlaybackNotification and AssetBitmapLoader use it.
package org.jetbrains.anko;

import java.lang.ref.WeakReference;

public final class AnkoAsyncContext<T> {
    public final WeakReference<T> weakRef;

    public AnkoAsyncContext(WeakReference<T> weakRef) {
        this.weakRef = weakRef;
    }
}
