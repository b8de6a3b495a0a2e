/*
 * Tests SoundPlayer timing on Robolectric's looper clock, where every clip lasts 500 ms, and tests
 * the static stopAll that halts the clips of every player.
 */
package sounds;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.dar_slova.hs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {
    final SoundPlayer player = new SoundPlayer(RuntimeEnvironment.getApplication());

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void sequenceCompletesOnItsLastSound() {
        AtomicBoolean done = new AtomicBoolean();
        // Trace: the first clip starts at 300 ms and ends at 800, and the second plays from 800 to
        // 1300. So at 860 ms it is playing, and by 1370 ms it has completed.
        MediaPlayer last = player.playSequence(300, R.raw.a_c_hi_lets_play_1, R.raw.a_c_and_now_you);
        last.setOnCompletionListener(mp -> done.set(true));
        idle(250);
        assertFalse(player.mediaPlayer.isPlaying());
        idle(100);
        assertTrue(player.mediaPlayer.isPlaying());
        idle(510);
        assertTrue(last.isPlaying());
        assertFalse(done.get());
        idle(510);
        assertTrue(done.get());
    }

    @Test
    public void stopAllStopsPlayingAndWaitingSounds() {
        MediaPlayer playing = player.play(R.raw.a_c_and_now_you);
        idle(10);
        assertTrue(playing.isPlaying());
        SoundPlayer other = new SoundPlayer(RuntimeEnvironment.getApplication());
        // This player's sound waits 200 ms before starting; stopAll must cancel it before it
        // starts, as well as stopping the sound already playing.
        MediaPlayer waiting = other.play(200, R.raw.a_c_load_game);
        SoundPlayer.stopAll();
        idle(300);
        assertFalse(playing.isPlaying());
        assertFalse(waiting.isPlaying());
    }
}
