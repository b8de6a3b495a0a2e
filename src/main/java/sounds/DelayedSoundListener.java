/*
 * Hooks onto a player's completion and starts res on the same SoundPlayer, whose load step
 * releases the player that just finished.
 */
package sounds;

import android.media.MediaPlayer;

/**
 * Plays a given sound a given time after the first one completes.
 */
public class DelayedSoundListener implements MediaPlayer.OnCompletionListener {
    public final SoundPlayer player;
    public final long delay;
    public final int res;

    public DelayedSoundListener(SoundPlayer player, long delay, int res) {
        this.player = player;
        this.delay = delay;
        this.res = res;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The delay counts in milliseconds from the end of the first sound.
        player.play(delay, res);
    }
}
