/*
 * Three parallel lists indexed by gallery position: the audio file under the sounds/ asset folder,
 * the image name, and the label string resource. Each holds nine entries, so a given index must
 * name the same sound in all three lists. Reordering one list without the others would pair audio
 * with the wrong picture or label.
 */
package app.ui.gallery;

import kotlin.collections.CollectionsKt;

import com.bellaren.sleepbies.R;

import java.util.List;

public final class SoundCatalog {
    public static final List<String> soundFiles = CollectionsKt.listOf(new String[]{"white_noise_loop.mp3", "heartbeat_loop.mp3", "shh_long_loop.mp3", "womb_loop.mp3", "vacuum_start.mp3", "washing_machine_loop.mp3", "hairdryer_loop.mp3", "pink_noise_loop.mp3", "car_ride_start.mp3"});
    public static final List<String> imageNames = CollectionsKt.listOf(new String[]{"white_noise.jpg", "heartbeat.jpg", "shh.jpg", "womb.jpg", "vacuum.jpg", "washing_machine.jpg", "hairdryer.jpg", "pink_noise.jpg", "car_ride.jpg"});
    public static final List<Integer> nameResIds = CollectionsKt.listOf(new Integer[]{R.string.name_whitenoise, R.string.name_heartbeat, R.string.name_shh, R.string.name_womb, R.string.name_vacuum, R.string.name_washing_machine, R.string.name_hairdryer, R.string.name_pink_noise, R.string.name_car_ride});

}
