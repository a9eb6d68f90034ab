/*
 * Android helpers reached through the static instance: loading an APK asset into an ImageView with
 * Picasso, turning a Parcelable into bytes and back, reading the version name, string resource ids
 * and whether an activity can take an intent, clamping floats, and one shared
 * hours:minutes:seconds formatter built once in the static block.
 */
package app.audio;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;

import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public final class AppUtils {
   public final void loadAsset(ImageView view, String asset) {
        StringBuilder stringBuilder = new StringBuilder().append("file:///android_asset/").append(asset);
        Picasso.get().load(Uri.parse(stringBuilder.toString())).into(view, null);
   }

   public final byte[] marshall(Parcelable parcelable) {
        // Writes with flags 0 and copies the bytes out before recycling, so the returned array
        // outlives the Parcel.
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
   }

   public final PeriodFormatter getPeriodFormatter() {
        return periodFormatter;
   }

   public final String getVersionName(Context context) {
        try {
            Context applicationContext = context.getApplicationContext();
            // An unknown package makes getPackageInfo throw the checked NameNotFoundException,
            // which sneakyThrow rethrows unwrapped.
            String versionName = applicationContext.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
   }

   public final int getResourceId(String name, Context context, String packageName) {
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                return resources.getIdentifier(name, "string", packageName);
            }
        }

        // getIdentifier itself returns 0 for an unknown name, so -1 marks only a null context or
        // Resources.
        return -1;
   }

   public final boolean canHandleIntent(Context context, Intent intent) {
        if (intent != null) {
            Context applicationContext = context.getApplicationContext();
            // MATCH_DEFAULT_ONLY keeps just activities whose filters carry CATEGORY_DEFAULT, the
            // ones startActivity can reach; one match is enough for true.
            return applicationContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
        } else {
            return false;
        }
   }

   public final Parcel unmarshall(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        // Rewinding to 0 lets the caller read from the start; the Parcel is not recycled here, so
        // the caller owns it.
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);

        return parcel;
   }

   public final float clamp(float value, float min, float max) {
    // clamp(5, 0, 3) gives 3 and clamp(-1, 0, 3) gives 0; if min exceeds max, min wins.
    return Math.max(min, Math.min(value, max));
   }

   // Rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
       throw (T) thrown;
   }

   public static final AppUtils instance = new AppUtils();
   public static final PeriodFormatter periodFormatter;

   static {
        PeriodFormatterBuilder builder = new PeriodFormatterBuilder();
        // Every field prints even at zero, so a zero period gives "0:00:00" and 1h 5m 3s gives
        // "1:05:03"; hours take at least one digit, minutes and seconds two.
        builder.printZeroAlways();
        builder.minimumPrintedDigits(1);
        builder.appendHours();
        builder.appendSeparator(":");
        builder.minimumPrintedDigits(2);
        builder.appendMinutes();
        builder.appendSeparator(":");
        builder.minimumPrintedDigits(2);
        builder.appendSeconds();
        periodFormatter = builder.toFormatter();
   }
}
