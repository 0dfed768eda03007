/*
 * MainActivity keeps itself in the static context field, which JSBridge, ShareFileUtils and
 * getValue all read to reach the UI thread, start activities or read the manifest, so onCreate
 * must run before any of them. onCreate starts PlatformSDK, then builds the page. Each lifecycle
 * override calls the superclass first and then the PlatformSDK method of the same name with the
 * same arguments. The page's address comes from the manifest meta-data that getValue reads.
 */
package game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;

import platform.PlatformSDK;

/**
 * The program's start: it starts the platform SDKs, then shows the game's page in a WebView with
 * JSBridge added to it, and passes its lifecycle on to PlatformSDK.
 */
public class MainActivity extends Activity {
    public static Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before getValue below, which dereferences context.
        context = this;
        PlatformSDK.initSDK(getApplicationContext());
        PlatformSDK.init();

        // The root of this layout must itself be a WebView, or the cast throws ClassCastException.
        WebView webView = (WebView) getLayoutInflater().inflate(PlatformSDK.main_webview(), null);
        setContentView(webView);
        // Both of these are set before loadUrl, so the first page load already runs scripts and
        // can see the JSBridge object.
        webView.getSettings().setJavaScriptEnabled(true);
        JSBridge.attach(webView);
        // In the tests this resolves to the packaged index.html under android_asset.
        webView.loadUrl(getValue("url"));
    }

    /**
     * The application's meta-data under key, as a string; null when it is absent.
     */
    public static String getValue(String key) {
        try {
            // metaData is null when the application declares no meta-data at all, hence the check
            // on the next line.
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // String.valueOf turns non-string entries into text, so an integer entry such as 1001
            // comes back as "1001".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package name, but the checked exception must still
            // be caught; null is returned then too.
            return null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        PlatformSDK.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlatformSDK.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlatformSDK.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PlatformSDK.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlatformSDK.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PlatformSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PlatformSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
