/*
 * Holds the target phrase inherited from Phrase plus the list of distractors; getNextPhrase draws
 * one distractor and resolves it through the owning exercise.
 */
package app.tasks;

import java.util.ArrayList;

import app.lesson.Phrase;
import app.widget.TimedImageReset;

/**
 * A call_sound_recognize set: the target phrase and the wrong phrases played between its turns.
 * variant counts the wrong phrases played since the target last played.
 */
public class PhraseData extends Phrase {
    public ArrayList<String> wrongs = new ArrayList<>();
    public int variant = 0;

    /**
     * One of the wrong phrases, picked at random with no immediate repeat, resolved through the
     * exercise's variables like getPhrase.
     */
    public String getNextPhrase() {
        // wrongs must not be empty, because get throws on an empty list whatever index is drawn.
        return exercise.resolveVariable(wrongs.get(TimedImageReset.nextRandomInt(0, wrongs.size() - 1)));
    }
}
