/*
 * Builds the exercise settings screen for an unlocked, unlinked exercise with more than one image.
 * It checks that tapping the second frame highlights it, saves index 1 under the exercise uid and
 * makes SoundCatalog.pickImage return that image. It then checks that OK starts ExerciseActivity
 * with the same exercise and finishes the screen. The exercise reaches the screen only through the
 * static ExerciseSettingsActivity.exercise field, so that field is set before the activity is
 * built.
 */
package view.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.dar_slova.hs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.lesson.Exercise;
import app.lesson.ProgramLoader;
import app.sounds2.SoundCatalog;
import settings.KeyValueStorage;
import settings.LanguageChooser;
import ui.ColorResolver;
import view.SelectLevelActivityTest;

@RunWith(RobolectricTestRunner.class)
public class ExerciseSettingsActivityTest {

    @Test
    public void choiceIsSavedAndUsed() {
        LanguageChooser.language = 1;
        ProgramLoader.loadProgram(RuntimeEnvironment.getApplication());
        // At least two images are needed, since the test selects the frame at index 1.
        Exercise e = SelectLevelActivityTest.find(x -> !SelectLevelActivityTest.locked(x)
                && SelectLevelActivityTest.images(x) > 1 && !SelectLevelActivityTest.linked(x));
        ExerciseSettingsActivity.exercise = e;
        ExerciseSettingsActivity s = Robolectric.buildActivity(ExerciseSettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, s.frames.get(1).getVisibility());
        assertEquals(0, s.selectedIndex);

        s.select1(null);
        int marked = ColorResolver.resolve(s, R.color.list_item_main);
        assertEquals(marked, ((ColorDrawable) s.frames.get(1).getBackground()).getColor());
        // Only the selected frame takes the marked colour, so frame 0 must show a different one.
        assertTrue(marked != ((ColorDrawable) s.frames.get(0).getBackground()).getColor());
        assertEquals(1, new KeyValueStorage(s, "EX_IMG_SETT").getInt(e.uid, -1));
        assertEquals(SoundCatalog.findSoundEntry(e.uid).get(1).intValue(), SoundCatalog.pickImage(s, e.uid));

        s.onOk(null);
        assertEquals(ExerciseActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertSame(e, ExerciseActivity.selectedExercise);
        assertTrue(s.isFinishing());
    }
}
