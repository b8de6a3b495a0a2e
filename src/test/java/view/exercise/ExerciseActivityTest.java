/*
 * Plays exercises in ExerciseActivity under Robolectric and checks, set by set, the pictures
 * shown, the sounds heard and the response to taps and drags. Every MediaPlayer created is
 * collected, and idle() records each one's source the first time it is found started, which gives
 * an ordered list that tests compare exactly. start() launches the activity on an exercise through
 * static selection fields, show() and showSet() jump to a numbered set, and pass() adds real
 * sleeps for timers that follow wall time.
 */
package view.exercise;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;


import com.dar_slova.hs.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.lesson.Exercise;
import app.lesson.ProgramLoader;
import app.sounds.SoundCatalog;
import app.tasks.AskTask;
import app.tasks.ExerciseTask;
import common.ErrorReporter;
import settings.KeyValueStorage;
import settings.LanguageChooser;
import view.SelectLevelActivity;
import view.exercise.call_sound.ComponentFinger;
import view.exercise.call_sound.PartMouth;
import view.exercise.call_sound.PartRecognize;
import view.exercise.words.PartPuzzle;
import view.exercise.words.PartSay;
import view.exercise.words.PartWheres;

@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityTest {
    /**
     * Praise is one of these four, so tests check membership rather than a single id.
     */
    static final List<Integer> WELL_DONE = asList(R.raw.a_c_well_done1, R.raw.a_c_well_done2,
            R.raw.a_c_well_done3, R.raw.a_c_well_done4);

    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * players holds every player created; seen holds those already recorded, so a player that
     * keeps playing is counted once.
     */
    final List<MediaPlayer> players = new ArrayList<>();
    final Set<MediaPlayer> seen = new HashSet<>();
    /** The sounds the child hears, in the order they start. */
    final List<Integer> heard = new ArrayList<>();
    /**
     * Kept so tearDown can take the activity through pause, stop and destroy; it stays null when a
     * test fails before start().
     */
    ActivityController<ExerciseActivity> controller;
    ExerciseActivity activity;

    @Before
    public void setUp() {
        LanguageChooser.language = 1;
        // Stored as well as set, so anything reading the stored lang agrees with language 1.
        new KeyValueStorage(ctx, "storage_main").put("lang", 1);
        // real view animations: Robolectric's stand-in runner moves the clock by the character's sway
        ShadowView.setUseRealViewAnimations(true);
        ProgramLoader.loadProgram(ctx);
        // Every MediaPlayer created from here on is added to players for idle() to inspect.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(mp));
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        // Restores the default so tests in other classes keep Robolectric's own animation
        // handling.
        ShadowView.setUseRealViewAnimations(false);
    }

    /** The exercise of the Russian program with this uid. */
    static Exercise exercise(String uid) {
        return find(ProgramLoader.levels, uid);
    }

    static Exercise find(SparseArray<?> level, String uid) {
        // Depth-first: a child that is not an Exercise is taken as a nested level and searched;
        // returns the first exercise whose uid matches, or null.
        for (int i = 0; i < level.size(); i++) {
            Object child = level.valueAt(i);
            Exercise e = child instanceof Exercise ? (Exercise) child : find((SparseArray<?>) child, uid);
            if (e != null && uid.equals(e.uid)) return e;
        }
        return null;
    }

    void start(Exercise e) {
        // The activity is built without an intent, so the exercise and its level are handed over
        // through these statics.
        ExerciseActivity.selectedExercise = e;
        SelectLevelActivity.selectedLevel = e.level;
        controller = Robolectric.buildActivity(ExerciseActivity.class).setup();
        activity = controller.get();
        // Runs the looper once without moving the clock and records the sounds started during
        // creation.
        idle(0);
    }

    /** Starts the exercise and shows set id at once, as the start title's timer would. */
    @SuppressWarnings("unchecked")
    <T> T show(Exercise e, int id) {
        start(e);
        activity.hideTimer.cancel();
        return showSet(e, id);
    }

    @SuppressWarnings("unchecked")
    <T> T showSet(Exercise e, int id) {
        // Clearing first leaves only this set's sounds in heard.
        heard.clear();
        // Sets are numbered from 1 among the exercise's children; the cast of the returned
        // fragment to T is unchecked, so a wrong type fails where the caller uses the result.
        activity.currentSet = e.get(id);
        activity.showSet(activity.currentSet);
        idle(0);
        return (T) activity.currentFragment;
    }

    /** Runs the main looper for ms, noting every sound that starts. */
    void idle(long ms) {
        // Alternates a scan with a 50 ms clock step until ms is reached: ms 0 gives a single scan
        // and no step, and ms 600 gives 13 scans and 12 steps, 600 ms in all.
        for (long t = 0; ; t += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            for (MediaPlayer mp : new ArrayList<>(players)) {
                // seen.add is false for a player already recorded, so each player adds its source
                // once, at the first scan that finds it STARTED; a replay on a new player adds a
                // new entry.
                if (shadowOf(mp).getState() == ShadowMediaPlayer.State.STARTED && seen.add(mp)) {
                    heard.add(shadowOf(mp).getSourceResId());
                }
            }
            if (t >= ms) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Lets ms pass for the timers too (they run on real time). */
    void pass(long ms) throws InterruptedException {
        // Each round sleeps 50 ms of wall time, then idles and moves the looper clock by 50 ms, so
        // both kinds of timer advance about alike; 3500 ms takes 70 rounds.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            idle(50);
        }
    }

    static int img(ImageView v) {
        // Gives 0 when there is no drawable, which no resource id equals.
        return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    static int bg(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    int last() {
        // Throws IndexOutOfBoundsException when nothing has been heard.
        return heard.get(heard.size() - 1);
    }

    /**
     * app.sounds entries give the sound resources; the app.sounds2 entries from card() give
     * pictures, which are checked with contains.
     */
    static app.sounds.SoundEntry sound(String key) {
        return SoundCatalog.findSound(key);
    }

    static app.sounds2.SoundEntry card(String key) {
        return app.sounds2.SoundCatalog.findSoundEntry(key);
    }

    /** How many views one copy of a part's layout adds. */
    int copy(int layout) {
        // A part that holds more children than this count still has a copy left over from an
        // earlier showing or a repeat.
        FrameLayout root = new FrameLayout(ctx);
        LayoutInflater.from(ctx).inflate(layout, root);
        return root.getChildCount();
    }

    static void touch(View v, int action, float x) {
        // Down time and event time are 0, y is fixed at 10 and there is no meta state; only the
        // action and x vary.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    @Test
    public void exerciseRunsFromStartTitleThroughNextToFinalTitleAndSavesProgress() throws Exception {
        Exercise e = exercise("word_kot");
        // Read before starting so the finish can be checked to add exactly one.
        int saved = e.getSavedPosition(ctx);
        start(e);
        ImageView title = activity.findViewById(R.id.fragment_title_img);
        // The start title shows a picture from the current character's pose group 101 and plays
        // one of three greetings, while the buttons and character stay hidden.
        assertTrue(app.sounds2.SoundCatalog.personas.get(activity.personage.getType()).poseImages.get(101).contains(img(title)));
        assertTrue(asList(R.raw.a_c_hi_lets_play_1, R.raw.a_c_hi_lets_play_2, R.raw.a_c_hi_lets_play_3).contains(last()));
        assertEquals(View.GONE, activity.buttonContainer.getVisibility());
        assertEquals(View.GONE, activity.personage.getVisibility());
        // After 3500 ms the title is gone and no set is shown yet; by 5500 ms the first set, say,
        // appears with the buttons.
        pass(3500);
        assertNull(activity.currentFragment);
        pass(2000);
        assertTrue(activity.currentFragment instanceof ExerciseActivity.SayFragment);
        assertEquals(View.VISIBLE, activity.buttonContainer.getVisibility());

        // Each nextSet shows the next fragment and removes the previous one by its tag: say, then
        // where, then who-clap.
        activity.nextSet(activity.showMenuButton);
        idle(0);
        assertTrue(activity.currentFragment instanceof ExerciseActivity.WhereFragment);
        assertNull(activity.getFragmentManager().findFragmentByTag("sayFrag"));
        activity.nextSet(activity.showMenuButton);
        idle(0);
        assertTrue(activity.currentFragment instanceof ExerciseActivity.WhoClapFragment);
        assertNull(activity.getFragmentManager().findFragmentByTag("whereFrag"));

        heard.clear();
        activity.nextSet(activity.showMenuButton);
        idle(0);
        // After the last set, the final title shows a pose from group 102 with a compliment, and
        // the saved position has moved on by one.
        ImageView fin = activity.titleFragment.getView().findViewById(R.id.fragment_title_img);
        assertTrue(app.sounds2.SoundCatalog.personas.get(activity.personage.getType()).poseImages.get(102).contains(img(fin)));
        assertTrue(asList(R.raw.a_c_execise_fin_compliment_1, R.raw.a_c_execise_fin_compliment_2,
                R.raw.a_c_execise_fin_compliment_3).contains(last()));
        assertEquals(saved + 1, e.getSavedPosition(ctx));
        assertNull(activity.getFragmentManager().findFragmentByTag("whoFrag"));
        // The activity closes by itself between 4500 and 6300 ms after the final title.
        pass(4500);
        assertFalse(activity.isFinishing());
        pass(1800);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void repeatReplaysTheCurrentSet() {
        // Set 3 of word_mama plays a single who_is_it within 600 ms; Repeat plays it again and
        // hides the action buttons, which are shown first so that the hiding can be seen.
        show(exercise("word_mama"), 3);
        idle(600);
        assertEquals(asList(R.raw.a_c_who_is_it), heard);
        activity.showActionButtons(activity.showMenuButton);
        activity.repeatSet(activity.showMenuButton);
        idle(600);
        assertEquals(asList(R.raw.a_c_who_is_it, R.raw.a_c_who_is_it), heard);
        assertEquals(View.INVISIBLE, activity.actionButtonsContainer.getVisibility());
    }

    @Test
    public void repeatDuringAWaitingStartPlaysTheSetOnceAfresh() {
        // as a device does: starting a released player throws (set once create has prepared it)
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
            players.add(mp);
            new Handler(Looper.getMainLooper()).post(
                    () -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        });
        // One launch is enough; each case then changes set through showSet on the running
        // activity.
        start(exercise("a"));
        activity.hideTimer.cancel();
        // exercise, set, ms into the set when Repeat is tapped, sounds a repeat leaves out: a
        // delayed prompt, a delayed sequence, a clap waiting after its prompt, a song waiting
        // after its prompt (a repeated song skips the prompt)
        Object[][] cases = {{"a", 2, 500, 0}, {"word_mama", 2, 500, 0}, {"word_mama", 7, 900, 0}, {"a", 4, 1700, 1}};
        for (Object[] c : cases) {
            Exercise e = exercise((String) c[0]);
            showSet(e, (Integer) c[1]);
            // A full run with no repeat is the reference; its first c[3] sounds are dropped
            // because a repeat leaves them out.
            idle(3500);
            List<Integer> once = new ArrayList<>(heard.subList((Integer) c[3], heard.size()));
            showSet(e, (Integer) c[1]);
            // Replays the set and taps Repeat c[2] ms in, while a prompt, sequence, clap or song
            // is still waiting.
            idle((Integer) c[2]);
            activity.repeatSet();
            // Sounds started by repeatSet are recorded only at the next idle, so clearing now
            // loses none of them.
            heard.clear();
            idle(3500);
            assertEquals(c[0] + " " + c[1], once, heard);
        }
    }

    @Test
    public void whoAndFingerPicturesFillTheirPartOverAnOpaqueSet() {
        // The who picture takes the part's full height, and the finger picture and finger
        // component together take the finger part's height; each part holds one child over an
        // opaque set background.
        ExerciseActivity.WhoClapFragment who = show(exercise("word_mama"), 3);
        ViewGroup part = who.part;
        assertEquals(part.getHeight(), who.part.image.getHeight());
        assertEquals(1, part.getChildCount());
        assertEquals(PixelFormat.OPAQUE, who.getView().getBackground().getOpacity());

        ExerciseActivity.FingerFragment finger = showSet(exercise("a"), 3);
        part = finger.part;
        assertEquals(part.getHeight(), finger.part.finger.getHeight() + finger.part.componentFinger.getHeight());
        assertEquals(1, part.getChildCount());
        assertEquals(PixelFormat.OPAQUE, finger.getView().getBackground().getOpacity());
    }

    @Test
    public void anExerciseThatFailsToBindReturnsToTheMenu() {
        // Pointing the first task at a sound that does not exist makes the set fail to bind; the
        // activity then finishes and is handed to ErrorReporter.
        Exercise e = exercise("a");
        ((AskTask) e.get(1)).phrase = "no_such_sound";
        show(e, 1);
        idle(100);
        assertTrue(activity.isFinishing());
        assertSame(activity, ErrorReporter.activity);
    }

    @Test
    public void whereShowsThePicturesAndPraisesTheNamedOne() {
        // Set 2 of word_mama shows mama, dom and kot in slots 1 to 3, and the third slot's row is
        // visible.
        ExerciseActivity.WhereFragment f = show(exercise("word_mama"), 2);
        PartWheres part = f.part;
        assertTrue(card("word_mama").contains(img(part.whereViews.get(1).image)));
        assertTrue(card("word_dom").contains(img(part.whereViews.get(2).image)));
        assertTrue(card("word_kot").contains(img(part.whereViews.get(3).image)));
        assertEquals(View.VISIBLE, part.whereViews.get(3).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.partWhere_layout_3_4).getVisibility());
        idle(2100);
        // Within 2100 ms the prompt plays and then the named word; a wrong picture earns try_again
        // and the named one earns praise.
        assertEquals(asList(R.raw.a_c_show_where, sound("word_mama").wordSound.getSound()), heard);
        part.whereViews.get(3).performClick();
        idle(50);
        assertEquals(R.raw.a_c_try_again, last());
        part.whereViews.get(1).performClick();
        idle(50);
        assertTrue(WELL_DONE.contains(last()));
        // Repeat rebuilds the part, which must still hold one copy of its layout.
        activity.repeatSet();
        idle(0);
        assertEquals(copy(R.layout.part_wheres), part.getChildCount());
    }

    @Test
    public void sayPlaysEachSyllableAsTheDogMovesOn() {
        ExerciseActivity.SayFragment f = show(exercise("word_mama"), 1);
        PartSay part = f.part;
        app.sounds.SoundEntry word = sound("word_mama");
        // There is one button per syllable of the word, at most six, and the rest are gone.
        int n = word.entries.size();
        assertTrue(n >= 2 && card("word_mama").contains(img(part.image)));
        for (int i = 0; i < 6; i++) {
            assertEquals(i < n ? View.VISIBLE : View.GONE, part.buttons.get(i).getVisibility());
        }
        // Each syllable button starts with the dog background; a tap plays that syllable, found at
        // i + 1 because syllableSounds counts from 1, and leaves the plain background.
        for (int i = 0; i < n; i++) {
            assertEquals(R.drawable.button_hide_dog, bg(part.buttons.get(i)));
            part.buttons.get(i).performClick();
            idle(50);
            assertEquals(word.syllableSounds.get(i + 1).getSound(), last());
            assertEquals(R.drawable.button_hide, bg(part.buttons.get(i)));
        }
    }

    @Test
    public void whoSetsShowThePictureWithTheirPrompt() {
        Exercise e = exercise("word_mama");
        show(e, 3);
        app.sounds.SoundEntry word = sound("word_mama");
        // who, whom, repeat_this_is, repeat_my, clap
        List<List<Integer>> prompts = asList(asList(R.raw.a_c_who_is_it), asList(),
                asList(R.raw.a_c_repeat_this_is, word.wordSound.getSound()), asList(),
                asList(R.raw.a_c_clap_word, word.clapSound.getSound()));
        // Sets 3 to 7 all show the mama picture, but only set 7 shows the clap picture; prompts
        // holds each set's sounds and is empty for the two sets that play nothing within 2500 ms.
        for (int id = 3; id <= 7; id++) {
            ExerciseActivity.WhoClapFragment f = showSet(e, id);
            assertTrue(card("word_mama").contains(img(f.part.image)));
            assertEquals(id == 7 ? View.VISIBLE : View.GONE, f.part.clapImage.getVisibility());
            idle(2500);
            assertEquals(prompts.get(id - 3), heard);
        }
    }

    @Test
    public void puzzleOpensAPieceOnEachTapAndAsksWhenAllAreOpen() throws Exception {
        ExerciseActivity.PuzzleFragment f = show(exercise("word_mama"), 8);
        PartPuzzle part = f.part;
        assertTrue(card("word_mama").contains(img(part.image)));
        assertEquals(asList(R.raw.a_c_who_is_hiding), heard);
        idle(500);
        // Eight rounds: after 100 ms a visible button with the dog background is found and
        // pressed, and the press must hide it at once.
        for (int k = 0; k < 8; k++) {
            pass(100);
            Button dog = null;
            for (Button b : part.buttons) {
                if (b.getVisibility() == View.VISIBLE && bg(b) == R.drawable.button_hide_dog) dog = b;
            }
            assertNotNull(dog);
            touch(dog, MotionEvent.ACTION_DOWN, 1);
            assertEquals(View.INVISIBLE, dog.getVisibility());
        }
        // With all pieces open, the jump and open sounds play and who_is_it is the last sound.
        pass(200);
        assertTrue(heard.contains(R.raw.a_c_puzzle_jump) && heard.contains(R.raw.a_c_puzzle_open));
        assertEquals(R.raw.a_c_who_is_it, last());
    }

    @Test
    public void phraseShowsItsPictureAndMouthAndPlaysItsSounds() {
        // PERS_ID 3 selects character 3, and the character image must come from that character's
        // pose group 11.
        new KeyValueStorage(ctx, "storage_main").put("PERS_ID", 3);
        ExerciseActivity.PhraseIntroduceFragment f = show(exercise("a"), 1);
        assertTrue(card("cs_a").contains(img(f.part.phraseImage)));
        assertEquals(View.VISIBLE, f.mouthContainer.getVisibility());
        assertEquals(card("cs_a").card.imageRes, img(f.mouth.mouthImage));
        assertEquals(View.VISIBLE, activity.personage.getVisibility());
        assertTrue(app.sounds2.SoundCatalog.personas.get(3).poseImages.get(11).contains(img(activity.personage.imageView)));
        idle(5000);
        app.sounds.SoundEntry a = sound("cs_a");
        assertEquals(asList(a.phraseSound.getSound(), a.defaultSound.getSound(), R.raw.a_c_and_now_you), heard);

        Exercise e = exercise("a");
        ((AskTask) e.get(1)).fixResult = true;
        // With fixResult set on the first task, the set plays only the phrase's alt sound.
        showSet(e, 1);
        idle(5000);
        assertEquals(asList(a.altSound.getSound()), heard);
    }

    @Test
    public void syllableClapPlaysTwoClapsMarkingTheSteps() throws Exception {
        ExerciseActivity.SyllableClapFragment f = show(exercise("ba"), 1);
        // A two-syllable clap: the third step picture is hidden, two step sounds play between the
        // prompts, and both steps end marked done.
        assertEquals(View.GONE, f.part.stepImages.get(3).getVisibility());
        pass(4000);
        int step = sound("cs_ba").stepSound.getSound();
        assertEquals(asList(R.raw.a_c_say_and_clap, step, step, R.raw.a_c_and_now_you), heard);
        assertEquals(R.drawable.i_clap_step_done, img(f.part.stepImages.get(1)));
        assertEquals(R.drawable.i_clap_step_done, img(f.part.stepImages.get(2)));
        assertEquals(copy(R.layout.part_syll_clap), f.part.getChildCount());
    }

    @Test
    public void mouthPlaysItsSoundAndAnimatesAndRepeatsSyllables() throws Exception {
        // With the default task, the mouth shows the card picture and plays the task prompt, then
        // the mouth sound.
        PartMouth m = ((ExerciseActivity.MouthFragment) show(exercise("a"), 2)).mouth;
        assertEquals(card("cs_a").card.imageRes, img(m.mouthImage));
        assertEquals(copy(R.layout.part_mouth), m.getChildCount());
        idle(3500);
        assertEquals(asList(R.raw.a_callsound_mouth_task, sound("cs_a").mouthSound.getSound()), heard);

        // a task of a type other than sound: the chin pictures change with the delay, and it repeats
        Exercise b = exercise("b");
        ((ExerciseTask) b.get(2)).type = 1;
        // Type 1 starts on the chin picture; by 3650 ms the mouth sound has played and chin2
        // shows, and 2000 ms later the sound plays again.
        m = ((ExerciseActivity.MouthFragment) showSet(b, 2)).mouth;
        app.sounds2.SoundEntry.Card c = card("cs_b").card;
        assertEquals(c.chinRes, img(m.mouthImage));
        pass(3650);
        int mouth = sound("cs_b").mouthSound.getSound();
        assertEquals(asList(R.raw.a_callsound_mouth_task, mouth), heard);
        assertEquals(c.chin2Res, img(m.mouthImage));
        pass(2000);
        assertEquals(asList(R.raw.a_callsound_mouth_task, mouth, mouth), heard);
    }

    @Test
    public void fingerDraggedToTheEndIsPraised() {
        ExerciseActivity.FingerFragment f = show(exercise("a"), 3);
        assertEquals(card("cs_a").card.imageRes, img(f.part.finger));
        assertEquals(View.GONE, f.part.fingerSecond.getVisibility());
        assertEquals(View.VISIBLE, f.part.mouthContainer.getVisibility());
        idle(3000);
        assertEquals(asList(R.raw.a_callsound_finger_task, sound("cs_a").fingerSound.getSound()), heard);
        ComponentFinger finger = f.part.componentFinger;
        // The background is wider than the moving part, so a move from x 10 by the full background
        // width carries the finger to the end; praise follows and the moving part hides.
        assertTrue(finger.backArea.getWidth() > finger.movingArea.getWidth());
        touch(finger, MotionEvent.ACTION_DOWN, 10);
        touch(finger, MotionEvent.ACTION_MOVE, 10 + finger.backArea.getWidth());
        idle(50);
        assertTrue(WELL_DONE.contains(last()));
        assertEquals(View.INVISIBLE, finger.movingArea.getVisibility());
    }

    @Test
    public void recognizePraisesTheTargetPhraseAndPauses() throws Exception {
        ExerciseActivity.RecognizeFragment f = show(exercise("recognize_a"), 1);
        PartRecognize part = f.part;
        idle(2100);
        int target = sound("cs_a").phraseSound.getSound();
        // The task prompt plays, then the target phrase; within a further 2300 ms the target plays
        // again.
        assertEquals(asList(R.raw.a_callsound_recognize_task, target), heard);
        pass(2300);
        assertEquals(target, last());
        assertEquals(card("cs_a").card.imageRes, img(part.mouthImage));
        // A tap while the target phrase is current earns praise; 2500 ms later cs_o or cs_u is
        // current, and a tap then earns try_again.
        part.mouthImage.performClick();
        idle(50);
        assertTrue(WELL_DONE.contains(last()));
        pass(2500);
        assertTrue(asList("cs_o", "cs_u").contains(part.currentPhrase));
        part.mouthImage.performClick();
        idle(50);
        assertEquals(R.raw.a_c_try_again, last());

        // Pause swaps in the play icon and no sound starts for 3000 ms; resuming starts exactly
        // one sound at once.
        part.pauseButton.performClick();
        assertEquals(R.drawable.ic_play, shadowOf(part.pauseButton.getDrawable()).getCreatedFromResId());
        int count = heard.size();
        pass(3000);
        assertEquals(count, heard.size());
        part.pauseButton.performClick();
        idle(50);
        assertEquals(count + 1, heard.size());
    }

    @Test
    public void songPlaysThePromptThenTheSongWhileTheCharacterSways() {
        ExerciseActivity.SongFragment f = show(exercise("a"), 4);
        // The song set shows a pose from group 20 of character 1, along with the mouth; the prompt
        // plays first with no animation, then the song starts and the picture gets its sway
        // animation.
        assertTrue(app.sounds2.SoundCatalog.personas.get(1).poseImages.get(20).contains(img(f.song.personageImage)));
        assertEquals(View.VISIBLE, f.mouthContainer.getVisibility());
        idle(1200);
        assertEquals(asList(R.raw.a_callsound_song_task), heard);
        assertNull(f.song.personageImage.getAnimation());
        idle(2000);
        assertEquals(asList(R.raw.a_callsound_song_task, sound("cs_a").songSound.getSound()), heard);
        assertNotNull(f.song.personageImage.getAnimation());
        assertEquals(copy(R.layout.part_song), f.song.getChildCount());

        // a card song shows the phrase's own picture
        f = showSet(exercise("phrase_mama_privet"), 1);
        assertTrue(card("phrase_mama_privet").contains(img(f.song.personageImage)));
        assertEquals(View.GONE, f.mouthContainer.getVisibility());

        // a missing song goes back to the menu
        f.song.startSongTask(null, true);
        assertTrue(activity.isFinishing());
    }
}
