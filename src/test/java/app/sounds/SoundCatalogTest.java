/*
 * Tests SoundCatalog.findSound, which maps a key to a SoundEntry built by one of several
 * factories, each placing its ordered clip arguments into fixed fields. One key per factory checks
 * the mapping: letter, imitation, syllable, word and phrase. A missing optional clip leaves a null
 * field, a missing delay leaves 0, and an unknown key returns null.
 */
package app.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dar_slova.hs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundCatalogTest {

    @Test
    public void findSoundMapsEachFactorysSlotsToTheFields() {
        // sound / soundWithDelay: introduce_sound, introduce_task, mouth, second sound, song, fix_task, delay
        SoundEntry letter = SoundCatalog.findSound("cs_b");
        assertEquals(R.raw.a_callsound_b_introduce_sound, letter.phraseSound.getSound());
        assertEquals(R.raw.a_callsound_b_introduce_task, letter.altSound.getSound());
        assertEquals(R.raw.a_callsound_b_mouth, letter.mouthSound.getSound());
        assertEquals(R.raw.a_callsound_b_sound, letter.fingerSound.getSound());
        // cs_b has no song, so songSound stays null; cs_a has its song set and a delay of 0.
        assertNull(letter.songSound);
        assertEquals(R.raw.a_callsound_b_fix_task, letter.defaultSound.getSound());
        assertEquals(400, letter.delay);
        assertEquals(R.raw.a_song_a, SoundCatalog.findSound("cs_a").songSound.getSound());
        assertEquals(0, SoundCatalog.findSound("cs_a").delay);

        // imitation: introduce_task and introduce_sound swapped, no second sound clip
        SoundEntry imit = SoundCatalog.findSound("imit_am");
        assertEquals(R.raw.a_imitation_am_introduce_task, imit.altSound.getSound());
        assertEquals(R.raw.a_imitation_am_introduce_sound, imit.phraseSound.getSound());
        assertEquals(R.raw.a_imitation_am_sound, imit.mouthSound.getSound());
        assertEquals(R.raw.a_song_am, imit.songSound.getSound());
        assertEquals(R.raw.a_imitation_am_fix, imit.defaultSound.getSound());
        // Imitation puts the bare sound clip into mouthSound, so there is nothing for fingerSound.
        assertNull(imit.fingerSound);
        assertEquals(1500, imit.delay);

        // syllable: syllable, clap, song, delay
        SoundEntry syl = SoundCatalog.findSound("cs_af");
        assertEquals(R.raw.a_syl_af, syl.defaultSound.getSound());
        // For syllables the clap goes to stepSound, whereas words use clapSound.
        assertEquals(R.raw.a_syl_af_clap, syl.stepSound.getSound());
        assertEquals(R.raw.a_song_syl_af, syl.songSound.getSound());
        assertEquals(1000, syl.delay);

        // word: whole word, parts 1 and 2 (0 for none), clap, song
        SoundEntry word = SoundCatalog.findSound("word_mama");
        assertEquals(R.raw.a_word_mama, word.wordSound.getSound());
        // Word parts count as entries and are keyed from 1 in syllableSounds. word_byk has a
        // single part, so a 0 second part adds no entry.
        assertEquals(2, word.entries.size());
        assertEquals(R.raw.a_word_mama_s1, word.syllableSounds.get(1).getSound());
        assertEquals(R.raw.a_word_mama_s2, word.syllableSounds.get(2).getSound());
        assertEquals(R.raw.a_word_mama_clap, word.clapSound.getSound());
        assertEquals(R.raw.a_song_mama, word.songSound.getSound());
        assertEquals(1, SoundCatalog.findSound("word_byk").entries.size());

        // phrase: spoken clip, song
        SoundEntry phrase = SoundCatalog.findSound("phrase_mama_privet");
        assertEquals(R.raw.a_phrase_mama_privet, phrase.phraseSound.getSound());
        assertEquals(R.raw.a_phrase_mama_privet_song, phrase.songSound.getSound());
        assertNull(SoundCatalog.findSound("no_such_key"));
    }
}
