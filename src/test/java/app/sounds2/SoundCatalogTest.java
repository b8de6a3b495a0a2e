/*
 * Tests that SoundCatalog.pickImage returns the image position saved for a sound id instead of
 * varying between calls.
 */
package app.sounds2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dar_slova.hs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import settings.KeyValueStorage;

@RunWith(RobolectricTestRunner.class)
public class SoundCatalogTest {

    @Test
    public void pickImageKeepsTheSavedChoice() {
        Context ctx = RuntimeEnvironment.getApplication();
        // the settings screen saves the chosen position per sound id in "EX_IMG_SETT"
        new KeyValueStorage(ctx, "EX_IMG_SETT").put("en_mama", 2);
        for (int i = 0; i < 10; i++) {
            // All ten calls give the third image for position 2, and position 0 then gives the
            // first image, so positions count from 0.
            assertEquals(R.drawable.il_mama3, SoundCatalog.pickImage(ctx, "en_mama"));
        }
        new KeyValueStorage(ctx, "EX_IMG_SETT").put("en_mama", 0);
        assertEquals(R.drawable.il_mama1, SoundCatalog.pickImage(ctx, "en_mama"));
    }
}
