/*
 * Holds only the picture mode and position that PartSong reads and advances; the phrase comes from
 * Phrase.
 */
package app.tasks;

import app.lesson.Phrase;

/**
 * A call_sound_song set. imageType 0 shows the persona's music poses in turn (imageIndex is the
 * last one shown), 1 the phrase's own picture.
 */
public class SongData extends Phrase {
    public int imageType;
    public int imageIndex = 0;
}
