package app.playback.notification;

import android.graphics.Bitmap;
import android.net.Uri;

import app.model.SoundsBean;

import b.e.a.f0;
import b.e.a.l;
import b.e.a.v;
import b.e.a.y;
import b.e.a.z;

import d.i.e.h_2;

import e.f_2;
import e.i.a.b_2;
import e.i.b.e_2;

public final class AssetBitmapLoader extends e_2 implements b_2 {
    public final PlaybackNotification notificationHelper;
    public final SoundsBean soundBean;
    public final h_2 builder;

    @Override
    public Object a(Object o) {
        try {
            h.a.a.a receiver = (h.a.a.a) o;

            // A null image name yields the path "images/null".
            String fileName = "file:///android_asset/" + ("images/" + soundBean.image);
            z requestCreator = v.a().a(Uri.parse(fileName));

            Bitmap bitmap = null;
            long nanoTime = System.nanoTime();
            // The bitmap is fetched synchronously, so this must run off the main thread or it
            // throws.
            if (f0.a()) {
                throw new IllegalStateException("Method call should not happen from the main thread.");
            } else if (requestCreator.d) {
                throw new IllegalStateException("Fit cannot be used with get.");
            } else {
                // When this check fails the bitmap stays null, and the null is still passed on.
                if (requestCreator.b_4.a()) {
                    y finalRequest = requestCreator.a(nanoTime);
                    String requestKey = f0.a(finalRequest, new StringBuilder());
                    l action = new l(
                            requestCreator.a_4,
                            finalRequest,
                            requestCreator.h,
                            requestCreator.i,
                            requestCreator.l,
                            requestKey);
                    v picasso = requestCreator.a_4;
                    b.e.a.c_2 hunter = b.e.a.c_2.a(picasso, picasso.e, picasso.f, picasso.g, action);
                    Bitmap bitmapResult = hunter.c();
                    bitmap = bitmapResult;
                }
            }
            // Hands the bitmap to NotifyBitmapAction, which sets it on the builder and reposts the
            // notification.
            h.a.a.b_2.a(receiver, new NotifyBitmapAction(AssetBitmapLoader.this, bitmap));
            return f_2.a;
        } catch (Throwable throwable) {
            // Checked exceptions from the load reach the caller unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    public AssetBitmapLoader(PlaybackNotification notificationHelper, SoundsBean soundBean, h_2 builder) {
        super(1);
        this.notificationHelper = notificationHelper;
        this.soundBean = soundBean;
        this.builder = builder;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
