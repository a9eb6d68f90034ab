// Stand-in for the UserExperior SDK's phone state listener.
package app.listener;

import android.telephony.PhoneStateListener;

public class SensorListener extends PhoneStateListener {
    public static int counter;
}
