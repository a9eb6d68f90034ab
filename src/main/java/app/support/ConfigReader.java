/*
 * Reads the sleep-mode time in seconds from the app's manifest meta-data and returns 0 whenever
 * that lookup fails.
 */
package app.support;

import android.content.Context;
import android.content.pm.PackageManager;

import app.util.StringUtils;

import java.util.logging.Level;

public class ConfigReader {
    public static int getSleepModeTimeInSeconds(Context context) {
        try {
            // Bundle.getInt gives 0 for an absent key; when the app has no meta-data bundle,
            // metaData is null and the NullPointerException branch below returns 0.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("com.userexperior.ueSleepModeTimeInSeconds");
        } catch (PackageManager.NameNotFoundException e) {
            // Logs the message at SEVERE through the shared logger before falling back to 0.
            StringBuilder builder = StringUtils.logAndCreateBuilder(UELog.logger, Level.SEVERE, "Failed to load meta-data, NameNotFound: " + e.getMessage(), "Failed to load meta-data, NameNotFound: ");
            builder.append(e.getMessage());
            return 0;
        } catch (NullPointerException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Failed to load meta-data, NullPointer: ");
            sb.append(e.getMessage());
            return 0;
        } catch (Exception e) {
            String message = StringUtils.appendException(e, new StringBuilder("Ex : ConfigU - getWTP() : "));
            UELog.logger.log(Level.SEVERE, message);
            e.getMessage();
            return 0;
        }
    }
}
