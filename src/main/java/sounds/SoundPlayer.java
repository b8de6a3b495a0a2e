/*
 * Wraps one current MediaPlayer per instance: load releases it and creates a new one for the
 * resource, and startAfter posts the start on a main-looper handler. The handler and the list of
 * started players are static and shared by every instance, so stopAll cancels the pending starts
 * and stops the sounds of all instances. A start that comes due after its player was replaced is
 * dropped, so only the last sound loaded can begin.
 */
package sounds;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.sounds.RawSoundPair;

/**
 * Plays raw sound resources. Every play form returns the MediaPlayer whose completion the caller
 * listens to; a delay waits on the main looper before starting.
 */
public class SoundPlayer {
    /**
     * Static, so a delayed start posted by any instance runs on the main thread and stopAll can
     * cancel it.
     */
    static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A player is added when it starts and removed on release or when a sequence hands over to its
     * second player.
     */
    static final List<MediaPlayer> playing = new ArrayList<>();

    public MediaPlayer mediaPlayer;
    public Context context;

    public SoundPlayer(Context context) {
        this.context = context;
        // A player exists from the start; each play releases it and prepares a new one, so
        // callers set listeners or volume on the player that a play returns.
        this.mediaPlayer = new MediaPlayer();
    }

    /**
     * Stops every player still playing and drops the starts still waiting.
     */
    public static void stopAll() {
        handler.removeCallbacksAndMessages(null);
        // Iterates over a copy; the stopped players are not released, and the list is then
        // cleared.
        for (MediaPlayer player : new ArrayList<>(playing)) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (IllegalStateException e) {
                // already released
            }
        }
        playing.clear();
    }

    public MediaPlayer play(int res) {
        return play(0, res);
    }

    public MediaPlayer play(RawSoundPair pair) {
        return play(pair.getSound());
    }

    public MediaPlayer play(long delay, int res) {
        // Loading first releases whatever this instance was playing.
        load(res);
        startAfter(delay);
        return mediaPlayer;
    }

    /**
     * Plays res1 after the delay, then res2; returns the player of res2.
     */
    public MediaPlayer playSequence(long delay, int res1, int res2) {
        MediaPlayer first = play(delay, res1);
        // Created up front, so the caller can set listeners on it before the first sound ends.
        final MediaPlayer second = MediaPlayer.create(context, res2);
        first.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playing.remove(mp);
                mp.release();
                // Swapping the field before startAfter lets the identity check there accept the
                // second player.
                mediaPlayer = second;
                startAfter(0);
            }
        });
        return second;
    }

    /**
     * Stops and frees the current player and prepares res in its place.
     */
    public void load(int res) {
        release();
        mediaPlayer = MediaPlayer.create(context, res);
    }

    public void startAfter(long delay) {
        // Captured now, and compared with the field when the delay ends. Example: play(500, a)
        // followed by play(b) within 500 ms releases a, and a's start then finds b's player in the
        // field and returns.
        final MediaPlayer player = mediaPlayer;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // a player released or replaced while it waited does not start
                if (player != mediaPlayer) {
                    return;
                }
                playing.add(player);
                player.start();
            }
        }, delay);
    }

    public void release() {
        if (mediaPlayer != null) {
            // Removed from the list before release, so stopAll never reaches a player released
            // here.
            playing.remove(mediaPlayer);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
