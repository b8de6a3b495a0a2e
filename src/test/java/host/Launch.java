/*
 * Runs the launch under Robolectric on a 960 by 600 dp landscape mdpi screen, with native graphics
 * so that views draw real pixels into the saved bitmaps.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app the way its host does: launches the manifest's launcher activity, lets time pass
 * with the main looper running, prints each activity that comes to the front and saves a PNG of
 * the screen it reaches. Run with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class Launch {
    @Test
    public void launch() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolves the launcher activity as the manifest declares it; get(0) takes the first match
        // and throws if there is none.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume, so its window has a laid-out
        // decor view to draw.
        Activity front = Robolectric.buildActivity(launcher, main).setup().get();
        System.out.println("Front: " + front.getClass().getName());
        save(front);
        // Runs on wall-clock time: the launch.seconds property, 8 by default, is converted to
        // milliseconds.
        long end = System.currentTimeMillis() + Long.getLong("launch.seconds", 8) * 1000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(100);
            // Each pass advances the looper by the 100 ms just slept, which keeps posted delays
            // close to real time.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // Consumes the next started intent; only one is taken per pass, and the activity built
            // from it becomes the new front.
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                front = Robolectric.buildActivity(cls, next).setup().get();
                System.out.println("Front: " + front.getClass().getName());
                // Runs the work posted during setup before the snapshot is taken.
                shadowOf(Looper.getMainLooper()).idle();
                save(front);
            }
        }
    }

    static void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap is sized to the decor view, and ARGB_8888 keeps full colour.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // Files are named by class, so a second visit to the same activity overwrites its picture.
        File out = new File("target/screen-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the 100 only fills the quality argument.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen saved to " + out.getAbsolutePath());
    }
}
