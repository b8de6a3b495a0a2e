package app.tasks;

import app.lesson.Phrase;

/**
 * A call_sound_clap set: the phrase whose step sound is clapped twice.
 */
public class SoundPhraseTask extends Phrase {
}
