/*
 * Drives the level selection screen under Robolectric and checks where each kind of tile leads.
 * open() builds the screen and polls until its background loader has set levelAdapter. find()
 * walks the loaded program for the first exercise a predicate accepts, and locked, images and
 * linked tell the tile kinds apart. tap() shows that exercise's level, clicks its tile and returns
 * the class of the activity started. Selection, language and billing live in static fields that
 * outlast a test.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dar_slova.hs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import app.billing.BillingManager;
import app.billing.ProductCatalog;
import app.lesson.Exercise;
import app.lesson.Level;
import app.lesson.ProgramLoader;
import app.sounds2.SoundCatalog;
import settings.KeyValueStorage;
import settings.LanguageChooser;
import view.exercise.ExerciseActivity;
import view.exercise.ExerciseSettingsActivity;
import view.purchase.PurchaseActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectLevelActivityTest {

    /**
     * The static layer and selection would otherwise carry over from the previous test, so every
     * test starts on the top layer with nothing selected and with language 1.
     */
    @Before
    public void reset() {
        SelectLevelActivity.layerIndex = 0;
        SelectLevelActivity.selectedLevel = null;
        LanguageChooser.language = 1;
    }

    /** Opens the screen and waits for its loader thread to list the levels. */
    static SelectLevelActivity open() throws InterruptedException {
        SelectLevelActivity a = Robolectric.buildActivity(SelectLevelActivity.class).setup().get();
        // Polls at most 300 times 10 ms, about three seconds of real time, idling the main looper
        // each round so that results posted by the loader thread get delivered.
        for (int i = 0; i < 300 && a.levelAdapter == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(a.levelAdapter);
        return a;
    }

    /** The first exercise of the loaded program that matches. */
    public static Exercise find(Predicate<Exercise> match) {
        // Breadth-first walk: the list starts with the top-level levels and grows while it is
        // read, as each Level appends its children, so the first match is the shallowest one and,
        // at equal depth, the first in key order.
        List<Object> nodes = new ArrayList<>();
        for (int i = 0; i < ProgramLoader.levels.size(); i++) nodes.add(ProgramLoader.levels.valueAt(i));
        for (int n = 0; n < nodes.size(); n++) {
            if (nodes.get(n) instanceof Exercise && match.test((Exercise) nodes.get(n))) return (Exercise) nodes.get(n);
            if (nodes.get(n) instanceof Level)
                for (int i = 0; i < ((Level) nodes.get(n)).size(); i++) nodes.add(((Level) nodes.get(n)).valueAt(i));
        }
        throw new AssertionError("no such exercise in the program");
    }

    public static boolean locked(Exercise e) {
        // True only when the info's unlocked field is set while isUnlocked() returns false; these
        // are the tiles that lead to the purchase screen.
        return e.info.unlocked && !e.info.isUnlocked();
    }

    public static int images(Exercise e) {
        // Number of entries in the exercise's sounds2 catalog entry, or 0 with no uid or no entry;
        // the tests split at two, since fewer images open the exercise and more open its settings.
        return e.uid == null || SoundCatalog.findSoundEntry(e.uid) == null ? 0 : SoundCatalog.findSoundEntry(e.uid).size();
    }

    public static boolean linked(Exercise e) {
        // Tasks are numbered from 1 to size(); an exercise counts as linked when some task's
        // phrase is the key of a different exercise, so a phrase naming the exercise itself does
        // not count.
        for (int i = 1; i <= e.size(); i++) {
            Exercise target = ProgramLoader.exercises.get(e.get(i).getPhrase());
            if (target != null && target != e) return true;
        }
        return false;
    }

    /** Shows the exercise's level, taps its tile and names the screen that opens. */
    static String tap(SelectLevelActivity a, Exercise e) {
        // set directly: setSelectedLevel needs a level_2 (it stores the parent's id)
        SelectLevelActivity.selectedLevel = e.level;
        a.showDetail(e.level);
        // The grid lists the level's children in key order, so the key's index is the tile's
        // position; getView with no recycled view builds a fresh tile to click.
        int pos = e.level.indexOfKey(e.id);
        View tile = a.exerciseGrid.getAdapter().getView(pos, null, a.exerciseGrid);
        a.exerciseGrid.performItemClick(tile, pos, e.id);
        // Robolectric returns the earliest started intent not yet read and removes it, so each tap
        // reads its own; if the click started nothing, this throws a NullPointerException.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listsLevelsDrillsInAndBacksOut() throws Exception {
        SelectLevelActivity a = open();
        // The top layer shows every top-level level, and the level at key 1 starts selected,
        // highlighted and described.
        assertEquals(ProgramLoader.levels.size(), a.levelGrid.getAdapter().getCount());
        assertEquals(a.getString(R.string.app_name), a.getTitle().toString());
        Level first = ProgramLoader.levels.get(1);
        assertSame(first, SelectLevelActivity.selectedLevel);
        assertTrue(first.highlighted);
        assertEquals(View.VISIBLE, a.descriptionLayout.getVisibility());
        assertTrue(a.descriptionText.getText().toString().startsWith(first.title));

        // Select descends one layer: the grid shows the first level's children, the child at key 1
        // is selected and its exercises fill the exercise list.
        a.onPressSelectButton(null);
        assertEquals(1, SelectLevelActivity.layerIndex);
        assertEquals(first.size(), a.levelGrid.getAdapter().getCount());
        assertSame(first.get(1), SelectLevelActivity.selectedLevel);
        assertEquals(View.VISIBLE, a.exerciseListLayout.getVisibility());
        assertEquals(((Level) first.get(1)).size(), a.exerciseGrid.getAdapter().getCount());

        // Back climbs while there is a layer above; on the top layer it finishes the activity.
        a.onBackPressed();
        assertEquals(0, SelectLevelActivity.layerIndex);
        assertEquals(ProgramLoader.levels.size(), a.levelGrid.getAdapter().getCount());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void saleInItsWindowShowsTheBannerOfTheShareSaved() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // installed an hour ago: inside the sale window
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 3600000L;
        // A fresh catalog, so no earlier test's prices apply; a full price of 10 against a sale
        // price of 6 saves (10 - 6) / 10 = 40 %, the share the discount_40 banner shows.
        BillingManager.inventory = new ProductCatalog();
        BillingManager.inventory.fullUnlock.priceValue = 10;
        BillingManager.inventory.saleUnlock.priceValue = 6;
        SelectLevelActivity a = open();
        // Stops the countdown so none of its ticks run on while the screen is checked.
        a.discountTimer.cancel();
        assertEquals(LanguageChooser.select(R.drawable.ru_discount_40, R.drawable.en_discount_40),
                shadowOf(a.fullVersionButton.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, a.discountText.getVisibility());
    }

    @Test
    public void tileOpensExercise() throws Exception {
        SelectLevelActivity a = open();
        // An open tile with fewer than two images and no links goes straight to the exercise and
        // publishes it through ExerciseActivity.selectedExercise.
        Exercise e = find(x -> !locked(x) && images(x) < 2 && !linked(x));
        assertEquals(ExerciseActivity.class.getName(), tap(a, e));
        assertSame(e, ExerciseActivity.selectedExercise);
    }

    @Test
    public void lockedTileOpensPurchaseWithEachProductOnce() throws Exception {
        SelectLevelActivity a = open();
        // A locked tile opens purchase with the exercise's own info object as the pending items.
        Exercise e = find(SelectLevelActivityTest::locked);
        assertEquals(PurchaseActivity.class.getName(), tap(a, e));
        assertSame(e.info, PurchaseActivity.pendingItems);
        // the tile: its background by position shows around the cover, the lock over it
        View tile = a.exerciseGrid.getAdapter().getView(e.level.indexOfKey(e.id), null, a.exerciseGrid);
        ImageView cover = tile.findViewById(R.id.exercise_item_cover);
        assertTrue(cover.getPaddingTop() > 0 && cover.getBackground() != null);
        ImageView lock = tile.findViewById(R.id.exercise_item_locked);
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals(R.drawable.i_exercise_locked, shadowOf(lock.getDrawable()).getCreatedFromResId());
        // The cards are checked for each language: switching to 2 reloads the program, and the
        // pending items are set directly from one of its locked exercises because no tile is
        // tapped.
        assertCardsDiffer();
        LanguageChooser.language = 2;
        ProgramLoader.loadProgram(a);
        PurchaseActivity.pendingItems = find(SelectLevelActivityTest::locked).info;
        assertCardsDiffer();
    }

    static void assertCardsDiffer() {
        // A new purchase screen builds its cards from the static pendingItems; only visible cards
        // among the three are compared, and a repeated title fails with that title as the message.
        PurchaseActivity p = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        List<String> titles = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            if (p.itemViews.get(i).getVisibility() == View.VISIBLE) {
                String title = p.itemViews.get(i).titleView.getText().toString();
                assertFalse(title, titles.contains(title));
                titles.add(title);
            }
        }
    }

    @Test
    public void tileWithSeveralImagesOpensSettingsFirst() throws Exception {
        SelectLevelActivity a = open();
        // Several images open the settings screen first; once a choice is stored under the uid in
        // EX_IMG_SETT, the same tap goes to the exercise.
        Exercise e = find(x -> !locked(x) && images(x) > 1 && !linked(x));
        assertEquals(ExerciseSettingsActivity.class.getName(), tap(a, e));
        assertSame(e, ExerciseSettingsActivity.exercise);
        new KeyValueStorage(a, "EX_IMG_SETT").put(e.uid, 1);
        assertEquals(ExerciseActivity.class.getName(), tap(a, e));
    }

    @Test
    public void tileWithUnstartedTargetOpensLinkedScreen() throws Exception {
        SelectLevelActivity a = open();
        // While a target is unstarted, a linked tile opens the linked screen yet still sets
        // selectedExercise; marking every target done in exercise_done sends the next tap to the
        // exercise itself.
        Exercise e = find(x -> !locked(x) && images(x) < 2 && linked(x));
        assertEquals(LinkedExercisesActivity.class.getName(), tap(a, e));
        assertSame(e, ExerciseActivity.selectedExercise);
        assertTrue(LinkedExercisesActivity.exercises.size() > 0);
        for (Exercise t : LinkedExercisesActivity.exercises.values())
            new KeyValueStorage(a, "exercise_done").put(t.uid, 1);
        assertEquals(ExerciseActivity.class.getName(), tap(a, e));
    }
}
