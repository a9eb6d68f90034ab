// Stand-in for Anko's AnkoAsyncContext (the Anko library is not served): holds the receiver of a
// background task weakly, as PlaybackNotification and AssetBitmapLoader use it.
package h.a.a;

import java.lang.ref.WeakReference;

public final class a<T> {
    public final WeakReference<T> weakRef;

    public a(WeakReference<T> weakRef) {
        this.weakRef = weakRef;
    }
}
