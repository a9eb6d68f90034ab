package app.playback.notification;

import android.graphics.Bitmap;

import e.f_2;
import e.i.a.b_2;
import e.i.b.e_2;

public final class NotifyBitmapAction extends e_2 implements b_2 {
    public final AssetBitmapLoader loader;
    public final Bitmap bitmap;

    public NotifyBitmapAction(AssetBitmapLoader loader, Bitmap bitmap) {
        super(1);
        this.loader = loader;
        this.bitmap = bitmap;
    }

    // Puts the loaded image on the notification and shows it again.
    @Override
    public Object a(Object o) {
        this.loader.builder.a(this.bitmap);
        // Reposts under the playback notification's id 412, so it replaces that notification. The
        // bitmap may be null.
        this.loader.notificationHelper.getNotificationManager().notify(412, this.loader.builder.a());
        return f_2.a;
    }
}
