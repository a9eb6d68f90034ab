package app.playback.notification;

import android.graphics.Bitmap;
import android.net.Uri;

import app.model.SoundsBean;

import androidx.core.app.NotificationCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;

public final class AssetBitmapLoader extends Lambda<Object> implements Function1<Object, Object> {
    public final PlaybackNotification notificationHelper;
    public final SoundsBean soundBean;
    public final NotificationCompat.Builder builder;

    @Override
    public Object invoke(Object o) {
        try {
            AnkoAsyncContext asyncContext = (AnkoAsyncContext) o;

            // A null image name yields the path "images/null".
            String fileName = "file:///android_asset/" + ("images/" + soundBean.image);
            RequestCreator requestCreator = Picasso.get().load(Uri.parse(fileName));

            // The bitmap is fetched synchronously, so this must run off the main thread or it
            // throws. Without an image to load the bitmap is null, and the null is still passed on.
            Bitmap bitmap = requestCreator.get();
            // Hands the bitmap to NotifyBitmapAction, which sets it on the builder and reposts the
            // notification.
            AsyncKt.uiThread(asyncContext, new NotifyBitmapAction(AssetBitmapLoader.this, bitmap));
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Checked exceptions from the load reach the caller unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    public AssetBitmapLoader(PlaybackNotification notificationHelper, SoundsBean soundBean, NotificationCompat.Builder builder) {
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
