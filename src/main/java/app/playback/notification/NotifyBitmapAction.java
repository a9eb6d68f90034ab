/*
 * Runs on the UI thread after AssetBitmapLoader has fetched the sound's image, then sets it as the
 * large icon on the loader's builder.
 */
package app.playback.notification;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NotifyBitmapAction extends Lambda<Object> implements Function1<Object, Object> {
    public final AssetBitmapLoader loader;
    public final Bitmap bitmap;

    public NotifyBitmapAction(AssetBitmapLoader loader, Bitmap bitmap) {
        super(1);
        this.loader = loader;
        this.bitmap = bitmap;
    }

    // Puts the loaded image on the notification and shows it again.
    @Override
    public Object invoke(Object o) {
        this.loader.builder.setLargeIcon(this.bitmap);
        // Reposts under id 412, replacing the playback notification; the bitmap may be null and is
        // passed on unchanged.
        this.loader.notificationHelper.getNotificationManager().notify(412, this.loader.builder.build());
        return Unit.INSTANCE;
    }
}
