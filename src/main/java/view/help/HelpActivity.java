/*
 * Shows a help page in a WebView, loading the address held in the static url field each time the
 * activity starts, so callers must set url before launching it.
 */
package view.help;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dar_slova.hs.R;

/**
 * Help Webview
 */
public class HelpActivity extends Activity {

    public WebView webView;
    public static String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.activity_help);
        webView = findViewById(R.id.help_web_view);

        // Lets page scripts open windows on their own and turns on pinch zoom.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        webView.loadUrl(url);
    }
}
