/*
 * Holds the two switches PartPhrase reads for a set; both start off, so a plain set plays the
 * sound itself without the closing prompt.
 */
package app.tasks;

import app.lesson.Phrase;

/**
 * A call_sound_phrase set: the phrase picture and sound (PartPhrase). ask closes with "and now
 * you"; fixResult opens with the task (altSound) in place of the sound itself (phraseSound), and
 * the default sound then follows only when playPhrase is 1 (play_phrase="yes").
 */
public class AskTask extends Phrase {
    public boolean ask = false;
    public boolean fixResult = false;
}
