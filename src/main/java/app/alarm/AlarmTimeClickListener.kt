/*
 * Opens a 12-hour time picker that starts at the saved alarm time, or at the current time when
 * none is saved. When the user confirms a time, playback stops and the saved time is cleared. The
 * code then finds the next time the chosen clock time comes round. If the activity has a
 * durationSource, it saves that time and schedules an exact wake-up broadcast to AlarmReceiver
 * that carries the current sound. Otherwise it cancels any broadcast still pending. Both paths
 * build the PendingIntent with request code 0 and the same action, so the cancel finds the one
 * made when scheduling.
 */
package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TimePicker
import app.audio.AppUtils
import app.prefs.PrefsStore
import com.bellaren.sleepbies.alarm.AlarmReceiver
import com.bellaren.sleepbies.ui.PlayerActivity
import org.joda.time.DateTime
import java.util.Calendar

class AlarmTimeClickListener(private val activity: PlayerActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val cal = Calendar.getInstance()

        // A stored value of 0 means no alarm is set, so only a positive value moves the picker's
        // start time away from now.
        if (PrefsStore.instance.alarmTime > 0) {
            cal.timeInMillis = PrefsStore.instance.alarmTime;

        }

        // Hour in the range 0 to 23, read from the saved alarm or from now.
        val hour = cal.get(Calendar.HOUR_OF_DAY)

        // Minute of the saved alarm, or the current one
        val minute = cal.get(Calendar.MINUTE)

        // Launch Time Picker Dialog
        val timePickerDialog =
            TimePickerDialog(
                activity,
                TimePickerDialog.OnTimeSetListener { view, hourOfDay, minuteOfHour ->
                    activity.mediaConnection?.transportControls?.stop()
                    // Cleared before the branch so that, when there is no durationSource, the
                    // store still reads 0 and the schedule view shows no alarm.
                    PrefsStore.instance.alarmTime = 0L

                    // Seconds and millis are zeroed so that picking the current minute gives a
                    // time equal to ltNow, which isBefore does not treat as passed. For example,
                    // at 22:15 a pick of 07:00 gives today 07:00, which is earlier, so it moves to
                    // tomorrow 07:00.
                    val ltNow = DateTime.now().withSecondOfMinute(0).withMillisOfSecond(0)
                    var ltNew = ltNow.withHourOfDay(hourOfDay).withMinuteOfHour(minuteOfHour)

                    // A time already passed today is scheduled for tomorrow
                    if(ltNew.isBefore(ltNow)) {
                        ltNew = ltNew.plusDays(1)
                    }

                    if(activity.durationSource != null) {
                        val sound = activity.sound
                        PrefsStore.instance.alarmTime = ltNew.millis
                        val manager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                        val intent = Intent(activity, AlarmReceiver::class.java)
                        intent.putExtra("sound.id.extra", sound?.let { AppUtils.instance.marshall(it) })
                        intent.action = AlarmReceiver.action
                        // FLAG_UPDATE_CURRENT puts the new sound extra into any existing matching
                        // PendingIntent, and setExact with an equal PendingIntent replaces the
                        // earlier alarm.
                        val broadcast = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                        manager.setExact(AlarmManager.RTC_WAKEUP, ltNew.millis, broadcast)
                        Log.i("AlarmReceiver", "-------------------> ${ltNew.millis} | \n $sound")
                    } else {
                        // The cleared time means no alarm, so an earlier scheduled one is cancelled.
                        val intent = Intent(activity, AlarmReceiver::class.java).setAction(AlarmReceiver.action)
                        // FLAG_NO_CREATE returns null when no matching broadcast exists, and then
                        // nothing is cancelled.
                        PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_NO_CREATE)?.let {
                            (activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(it)
                        }
                    }
                    // Runs after either branch, so the view reads the alarmTime that was just
                    // written or cleared.
                    activity.updateScheduleView();
                }, hour, minute, false
            )
        timePickerDialog.show()

    }
}
