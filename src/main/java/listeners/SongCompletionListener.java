/*
 * Links PartSong's prompt to its song: when the prompt's player completes, the listener hides the
 * character through the static activity and starts animateCharacter.
 */
package listeners;

import android.media.MediaPlayer;

import view.exercise.call_sound.PartSong;

/**
 * Ends PartSong's spoken prompt: the character stops speaking and the song starts while the
 * picture sways.
 */
public class SongCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PartSong part;

    public SongCompletionListener(PartSong part) {
        this.part = part;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        PartSong.activity.personage.hide();
        part.animateCharacter();
    }
}
