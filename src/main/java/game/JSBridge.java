package game;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import platform.PlatformSDK;

/**
 * The bridge between the game's page and PlatformSDK. The page calls the methods of the object
 * named NAME; PlatformSDK answers through callJs, which runs the page's function CALLBACK with a
 * code and its data.
 */
public class JSBridge {
    public static final String NAME = "JSBridge";
    public static final String CALLBACK = "onNativeCallback";
    /**
     * Null until attach runs, so callJs and reload throw NullPointerException if they come first.
     */
    private static WebView webView;

    private interface Call {
        void run() throws JSONException;
    }

    public static void attach(WebView view) {
        webView = view;
        // Only methods marked @JavascriptInterface are visible to the page; the others stay
        // Java-only.
        view.addJavascriptInterface(new JSBridge(), NAME);
    }

    /**
     * Data goes in as its JSON text, so callJs(404, {"errorCode":0}) runs
     * onNativeCallback(404,{"errorCode":0}); null data gives null.
     */
    public static void callJs(int code, JSONObject data) {
        MainActivity.context.runOnUiThread(() ->
                webView.evaluateJavascript(CALLBACK + "(" + code + "," + data + ")", null));
    }

    public static void reload() {
        webView.reload();
    }

    // JS calls come on a thread of the WebView's; PlatformSDK is called on the UI thread.
    private static void onUiThread(Call call) {
        MainActivity.context.runOnUiThread(() -> {
            try {
                call.run();
            } catch (JSONException e) {
                // A bad JSON argument throws before PlatformSDK is reached, so the call is dropped
                // and the page gets no answer.
                e.printStackTrace();
            }
        });
    }

    private static JSONObject parse(String json) throws JSONException {
        // Null or empty text gives null, so PlatformSDK sees "no argument" for both.
        return json == null || json.isEmpty() ? null : new JSONObject(json);
    }

    /**
     * Each call returns at once; answers reach the page later through callJs.
     */
    @JavascriptInterface
    public void login(boolean tryLoginInSilentMode) {
        onUiThread(() -> PlatformSDK.login(tryLoginInSilentMode));
    }

    @JavascriptInterface
    public void logout() {
        onUiThread(PlatformSDK::logout);
    }

    @JavascriptInterface
    public void pay(String json) {
        onUiThread(() -> PlatformSDK.pay(parse(json)));
    }

    @JavascriptInterface
    public void execute(int code, String json) {
        onUiThread(() -> PlatformSDK.execute(code, parse(json)));
    }

    @JavascriptInterface
    public void faceBookReport(String json) {
        onUiThread(() -> PlatformSDK.faceBookReport(parse(json)));
    }

    @JavascriptInterface
    public void appsFlyerReport(String json) {
        onUiThread(() -> PlatformSDK.appsFlyerReport(parse(json)));
    }

    @JavascriptInterface
    public String getChannel() {
        return PlatformSDK.getChannel();
    }
}
