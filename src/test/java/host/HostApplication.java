/*
 * Test application that fixes the media info Robolectric reports for every data source.
 */
package host;

import android.app.Application;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the Robolectric host needs to run the app: every raw sound "plays" for 500 ms.
 */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Each source gets a duration of 500 ms and a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }
}
