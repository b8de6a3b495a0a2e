/*
 * Tests ProgramLoader's parsing of the lesson program into a tree of levels, exercises and phrase
 * sets, and the unlock and serialization rules that tree keeps. Static state ties the tests
 * together: loadProgram fills ProgramLoader.levels, exercises and productInfo.
 * BillingManager.inventory and LanguageChooser.language decide unlocking and which program loads.
 * Small XML snippets drive single parse calls through the at helper.
 */
package app.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Xml;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.billing.BillingManager;
import app.billing.ProductCatalog;
import app.billing.ProductUnlockState;
import app.resource.IndexedResource;
import app.resource.ResourceRef;
import app.tasks.SongData;
import settings.LanguageChooser;

@RunWith(RobolectricTestRunner.class)
public class ProgramLoaderTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        BillingManager.inventory = new ProductCatalog();
        LanguageChooser.language = 1;
    }

    /**
     * Collects the exercises under a level depth-first, in index order; any child that is not a
     * Level is taken to be an Exercise.
     */
    static List<Exercise> exercises(Level level, List<Exercise> out) {
        for (int i = 0; i < level.size(); i++) {
            Object child = level.valueAt(i);
            if (child instanceof Level) exercises((Level) child, out);
            else out.add((Exercise) child);
        }
        return out;
    }

    /**
     * Gathers the exercises of every top-level level, in order.
     */
    static List<Exercise> all() {
        List<Exercise> out = new ArrayList<>();
        for (int i = 0; i < ProgramLoader.levels.size(); i++) exercises(ProgramLoader.levels.valueAt(i), out);
        return out;
    }

    @Test
    public void eachProgramLoadsLevelsSubLevelsAndEverySetKind() {
        // Each language loads its own program, so both are checked in turn.
        for (int lang = 1; lang <= 2; lang++) {
            LanguageChooser.language = lang;
            ProgramLoader.loadProgram(ctx);
            for (int i = 0; i < ProgramLoader.levels.size(); i++) {
                Level top = ProgramLoader.levels.valueAt(i);
                // Top levels are kind 1; each one's first child is a kind 0 sub-level that points
                // back to it.
                assertEquals(1, top.kind);
                assertSame(top, ((Level) top.valueAt(0)).parent);
                assertEquals(0, ((Level) top.valueAt(0)).kind);
            }
            Set<String> sets = new HashSet<>();
            for (Exercise e : all()) {
                for (int i = 0; i < e.size(); i++) {
                    Phrase p = e.valueAt(i);
                    assertSame(e, p.exercise);
                    // ResourceRef kinds are told apart by promptKind, so a ResourceRef with
                    // promptKind 3 is counted as ResourceRef3.
                    sets.add(p.getClass().getSimpleName() + (p instanceof ResourceRef ? ((ResourceRef) p).promptKind : ""));
                }
            }
            Set<String> expected = new HashSet<>(Arrays.asList("ItemCounter", "IndexedResource", "NamedResource",
                    "ResourceRef0", "ResourceRef1", "ResourceRef2", "ResourceRef3", "ResourceRef4",
                    "AskTask", "ExerciseTask", "SoundPhraseTask", "FingerItem", "PhraseData", "SongData"));
            // The catalog has no English syllables and no English "repeat, this is" prompt.
            if (lang == 2) expected.removeAll(Arrays.asList("SoundPhraseTask", "ResourceRef2"));
            // The sets must match exactly, so both a new kind and a kind that stops appearing fail
            // the test.
            assertEquals("language " + lang, expected, sets);
        }
    }

    static XmlPullParser at(String xml) throws Exception {
        // nextTag moves past the document start to the first element, which is where each parse
        // call expects to begin.
        XmlPullParser p = Xml.newPullParser();
        p.setInput(new StringReader(xml));
        p.nextTag();
        return p;
    }

    @Test
    public void copyStructureCopiesASiblingsSetsOntoTheNewExercise() throws Exception {
        Level level = new Level();
        // The source exercise defines v_str1 as cat, and its sets name that variable rather than a
        // literal word.
        Exercise source = ProgramLoader.parseExercise(at("<exercise id='1' v_str1='cat'/>"), level);
        level.put(1, source);
        source.put(1, ProgramLoader.parseWho(at("<who id='1' word='v_str1' alive='true'/>"), source, 0));
        source.put(2, ProgramLoader.parseWord(at("<say id='2' word='v_str1'/>"), source));

        // copy_structure points at id 1 in the same level, so the sibling must be put into the
        // level before this parse.
        Exercise copy = ProgramLoader.parseExercise(at("<exercise copy_structure='1' id='2' v_str1='dog'/>"), level);

        assertEquals(2, copy.size());
        for (int id = 1; id <= 2; id++) {
            assertNotSame(source.get(id), copy.get(id));
            assertSame(copy, copy.get(id).exercise);
            assertSame(source, source.get(id).exercise);
        }
        assertEquals(0, ((ResourceRef) copy.get(1)).promptKind);
        // The copied say resolves v_str1 through its new exercise, giving dog, while the source
        // still gives cat.
        assertEquals("dog", copy.get(2).getPhrase());
        assertEquals("cat", source.get(2).getPhrase());
    }

    @Test
    public void unlockChainRunsExerciseLevelProgramByPurchasedIds() {
        ProgramLoader.loadProgram(ctx);
        List<Exercise> all = all();
        // Nothing is bought yet, so every exercise starts locked; the uid labels any failure.
        for (Exercise e : all) assertFalse(e.uid, e.info.isUnlocked());

        // the first id below the program unlocks the exercises whose chain holds it, and no others
        String id = null;
        // Walks each chain upward from the exercise's info, stopping below productInfo, and takes
        // the first id seen; the id == null check ends all walks once one is found.
        for (Exercise e : all)
            for (ProductUnlockState s = e.info; id == null && s != ProgramLoader.productInfo; s = s.parent)
                if (!s.productIds.isEmpty()) id = s.productIds.get(0);
        BillingManager.inventory.markPurchased(id);
        int opened = 0;
        for (Exercise e : all) {
            boolean under = false;
            // The expected result scans the whole chain, up to and including the root.
            for (ProductUnlockState s = e.info; s != null; s = s.parent) under |= s.productIds.contains(id);
            assertEquals(e.uid, under, e.info.isUnlocked());
            opened += under ? 1 : 0;
        }
        // A count strictly between 0 and the total shows the id is a partial unlock, not a full
        // one.
        assertTrue(opened > 0 && opened < all.size());

        // the program's full unlock opens everything
        BillingManager.inventory = new ProductCatalog();
        // The program's first id must unlock every exercise, and every chain must end at
        // productInfo.
        BillingManager.inventory.markPurchased(ProgramLoader.productInfo.productIds.get(0));
        for (Exercise e : all) {
            assertTrue(e.uid, e.info.isUnlocked());
            ProductUnlockState s = e.info;
            while (s.parent != null) s = s.parent;
            assertSame(ProgramLoader.productInfo, s);
        }
    }

    @Test
    public void linkedExerciseIsFoundThroughItsTarget() {
        ProgramLoader.loadProgram(ctx);
        int links = 0;
        for (Exercise e : all()) {
            // The loop treats set ids as running from 1 to size.
            for (int i = 1; i <= e.size(); i++) {
                // A phrase whose text is an exercise key marks a link. The target must record that
                // key in its target field and must sit in the tree.
                Exercise target = ProgramLoader.exercises.get(e.get(i).getPhrase());
                if (target != null && target != e) {
                    assertEquals(e.get(i).getPhrase(), target.target);
                    assertTrue(all().contains(target));
                    links++;
                }
            }
        }
        assertTrue(links > 0);
    }

    @Test
    public void songTypeIsKeptWhenImageTypeFollows() throws Exception {
        // type='sound' gives 0 and image_type='card' gives 1; the later attribute must not
        // overwrite the type.
        SongData song = ProgramLoader.parseSong(at("<call_sound_song id='1' type='sound' image_type='card'/>"), null);
        assertEquals(0, song.type);
        assertEquals(1, song.imageType);
    }

    @Test
    public void aLevelIsWrittenAndReadBackWithItsSubLevelsSetsAndImages() throws Exception {
        ProgramLoader.loadProgram(ctx);
        Level top = ProgramLoader.levels.get(1);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Round-trips level 1 through Java serialization. The copy must restore parent links,
        // images, exercise order, uids, set counts, each phrase's exercise and the string counts
        // of indexed resources.
        new ObjectOutputStream(bytes).writeObject(top);
        Level copy = (Level) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals(top.size(), copy.size());
        assertSame(copy, ((Level) copy.valueAt(0)).parent);
        assertEquals(top.images.get(2), copy.images.get(2));
        List<Exercise> before = exercises(top, new ArrayList<>());
        List<Exercise> after = exercises(copy, new ArrayList<>());
        assertEquals(before.size(), after.size());
        for (int i = 0; i < before.size(); i++) {
            Exercise e = after.get(i);
            assertEquals(before.get(i).uid, e.uid);
            assertEquals(before.get(i).size(), e.size());
            for (int k = 0; k < e.size(); k++) {
                assertSame(e, e.valueAt(k).exercise);
                if (e.valueAt(k) instanceof IndexedResource)
                    assertEquals(((IndexedResource) before.get(i).valueAt(k)).getStringCount(),
                            ((IndexedResource) e.valueAt(k)).getStringCount());
            }
        }
    }
}
