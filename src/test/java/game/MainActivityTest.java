/*
 * Robolectric builds and resumes MainActivity before each test, takes the WebView it shows and the
 * JSBridge object registered on it, then calls the bridge's methods directly, as the page would.
 * Results are read back from what the SDK classes on the test classpath write to the log, from
 * toasts, from the shadow WebView's evaluated script, reload count and loaded URL, and from
 * started intents. The SDK singletons keep their state across calls, so a test that depends on
 * some of that state, such as the customer user id, sets it first.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.quickgame.android.sdk.QuickGameManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

import platform.PlatformSDK;

/** Each job of the program, started as Android starts it and driven as the game's page drives it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The string is lenient JSON that org.json accepts, with single quotes and unquoted keys.
     * skuType is empty and currency is absent, which the pay tests show become inapp and USD.
     */
    private static final String ORDER = "{pid:'p1', order_id:'o1', name:'Gems', desc:'100 gems', price:'4.99',"
            + " skuType:'', callbackUrl:'https://pay.example/cb', roleName:'Hero', roleID:'r1', lv:'10',"
            + " serverName:'S1'}";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView webView;
    private JSBridge bridge;

    @Before
    public void start() {
        // setup drives create, start and resume, which is why the lifecycle log below begins with
        // onCreate, onStart, onResume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // setContentView was given the WebView itself, so it is the only child of the content
        // frame.
        webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The shadow keeps the object passed to addJavascriptInterface under its name, so this is
        // the very instance the page would call.
        bridge = (JSBridge) shadowOf(webView).getJavascriptInterface(JSBridge.NAME);
    }

    private static String logs(String tag) {
        // Joining by newline lets a test assert an exact sequence of calls for one tag.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    private String lastJs() {
        // The test runs on the UI thread, where runOnUiThread runs its task at once, so a bridge
        // call's script is already recorded when the call returns.
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void startsTheSdksAndLoadsThePageWithTheBridge() {
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(logs("AppEventsLogger").contains("newLogger"));
        assertTrue(logs("AppsFlyerLib").contains("start"));

        activity.onActivityResult(7, 1, null);
        activity.onRequestPermissionsResult(8, new String[] {"p"}, new int[] {0});
        controller.pause().stop().destroy();
        // The exact string proves both the order and the forwarding of arguments. It runs init,
        // then the three steps of setup, then the two direct calls, with the null intent printed
        // as null, then pause, stop and destroy.
        assertEquals("init YOUR_QUICKGAME_PRODUCT_CODE\nonCreate\nonStart\nonResume\n"
                + "onActivityResult 7 1 null\nonRequestPermissionsResult 8 [p] [0]\nonPause\nonStop\nonDestroy",
                logs("QuickGameManager"));
    }

    @Test
    public void loginSendsTheUserToJs() throws Exception {
        // Clearing the stored id means the login itself must supply one, and union must then equal
        // whatever got stored.
        AppsFlyerLib.getInstance().setCustomerUserId(null);
        bridge.login(false);
        String js = lastJs();
        assertTrue(js, js.startsWith(JSBridge.CALLBACK + "(201,"));
        // The payload is cut from the first brace to just before the closing parenthesis of the
        // callback call.
        JSONObject user = new JSONObject(js.substring(js.indexOf('{'), js.length() - 1));
        assertEquals(AppsFlyerProperties.getInstance().getString("AppUserId"), user.getString("union"));
        assertFalse(user.getString("token").isEmpty());
        assertEquals("guest", user.getString("logintype"));
        assertTrue(user.getBoolean("isGuest"));
        assertEquals("android", user.getString("osPlatform"));
    }

    @Test
    public void loginKeepsAKnownAppUserIdAndToastsCancelAndFailure() {
        // A customer id that was already set survives a later login unchanged.
        AppsFlyerLib.getInstance().setCustomerUserId("known");
        bridge.login(false);
        assertEquals("known", AppsFlyerProperties.getInstance().getString("AppUserId"));

        // Each login consumes the requested state and falls back to success, so every case is set
        // right before its own login call. State 2 gives the cancel toast, and any other non-1
        // value, here 5, gives the failure toast.
        QuickGameManager.getInstance().setNextLoginState(2);
        bridge.login(false);
        assertEquals("取消登入", ShadowToast.getTextOfLatestToast());
        QuickGameManager.getInstance().setNextLoginState(5);
        bridge.login(false);
        assertEquals("登入失敗", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutToastsAndReloadsThePage() {
        bridge.logout();
        assertEquals("登出", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void payIsUnpaidWithDefaultsAndExtras() {
        // No result is set, so the payment comes back unpaid, and the failure toast carries the
        // message built from the goods id p1.
        bridge.pay(ORDER);
        assertEquals("儲值失敗:unpaid: p1", ShadowToast.getTextOfLatestToast());
        String pay = logs("QuickGameManager");
        assertTrue(pay, pay.contains("goodsId=p1, extrasParams=smmyzj, amount=4.99, suggestCurrency=USD, skuType=inapp"));
        assertTrue(pay, pay.contains("roleId=r1, roleName=Hero, roleLevel=10, serverName=S1"));
        // The order's callbackUrl is kept in a static field of PlatformSDK.
        assertEquals("https://pay.example/cb", PlatformSDK.notifyUrl);
    }

    @Test
    public void payAnswersPaidCancelledAndSkipsAMissingKey() throws Exception {
        QuickGameManager.getInstance().setNextPayResult(QuickGameManager.PAY_PAID);
        // Explicit currency and skuType values replace the USD and inapp defaults.
        bridge.pay(new JSONObject(ORDER).put("currency", "TWD").put("skuType", "subs").toString());
        assertEquals("儲值成功！ ", ShadowToast.getTextOfLatestToast());
        assertTrue(logs("QuickGameManager").contains("suggestCurrency=TWD, skuType=subs"));
        assertTrue(logs("PlatformSDK").contains("商品id=p1"));

        QuickGameManager.getInstance().setNextPayResult(QuickGameManager.PAY_CANCELLED);
        bridge.pay(ORDER);
        assertEquals("取消儲值", ShadowToast.getTextOfLatestToast());

        ShadowLog.clear();
        // Renaming roleID leaves that key missing, so the order is never handed to the payment
        // call and no pay line is logged.
        bridge.pay(ORDER.replace("roleID", "role"));
        assertFalse(logs("QuickGameManager").contains("pay"));
    }

    @Test
    public void userCenterOpensOnlyWhenLoggedIn() {
        bridge.logout();
        ShadowLog.clear();
        // While logged out, code 203 starts a login instead of opening the user centre. The login
        // succeeds, so the second call opens it.
        bridge.execute(203, null);
        assertEquals("login", logs("QuickGameManager"));
        bridge.execute(203, null);
        assertEquals("login\nenterUserCenter", logs("QuickGameManager"));
    }

    @Test
    public void reviewFlowIsLaunched() {
        bridge.execute(407, null);
        assertTrue(logs("ReviewManager").contains("launchReviewFlow"));
    }

    @Test
    public void sharePostsAndReportsToJs() {
        bridge.execute(404, "{content:'hello'}");
        assertTrue(logs("QuickGameManager").contains("facebookSharePost hello"));
        assertEquals(JSBridge.CALLBACK + "(404,{\"errorCode\":0,\"time\":3000})", lastJs());
    }

    @Test
    public void shareFailsOnErrorAndOtherTypes() {
        // Empty content makes the share report an error, giving errorCode -1. A type of 1 also
        // gives -1 but posts nothing.
        bridge.execute(404, "{type:0, content:''}");
        assertEquals(JSBridge.CALLBACK + "(404,{\"errorCode\":-1})", lastJs());

        ShadowLog.clear();
        bridge.execute(404, "{type:1, content:'hello'}");
        assertEquals(JSBridge.CALLBACK + "(404,{\"errorCode\":-1})", lastJs());
        assertFalse(logs("QuickGameManager").contains("facebookSharePost"));
    }

    @Test
    public void openUrlCommandsOpenTheUrlOnly() {
        bridge.execute(102, "{url:'https://fb.example/page'}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://fb.example/page", intent.getDataString());

        // Code 211 with empty or null data starts no activity.
        bridge.execute(211, "{}");
        bridge.execute(211, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void faceBookReportLogsTheKnownParameterTypes() {
        // Only int, double, string and boolean values become parameters. 10000000000 does not fit
        // in an int, so org.json reads it as a Long and it is dropped, as is the nested object.
        // event_name names the event and is not itself a parameter.
        bridge.faceBookReport("{event_name:'level', lv:3, score:1.5, hero:'a', win:true, big:10000000000, obj:{}}");
        String event = logs("AppEventsLogger");
        assertTrue(event, event.contains("logEvent level"));
        for (String kept : new String[] {"lv=3", "score=1.5", "hero=a", "win=true"}) {
            assertTrue(event, event.contains(kept));
        }
        assertFalse(event, event.contains("big") || event.contains("obj") || event.contains("event_name"));
    }

    @Test
    public void appsFlyerReportLogsAllParametersButTheName() {
        // AppsFlyer events keep every value, and a nested object is written as its JSON text.
        bridge.appsFlyerReport("{event_name:'buy', price:1.5, o:{k:1}}");
        String event = logs("AppsFlyerLib");
        assertTrue(event, event.contains("logEvent buy") && event.contains("price=1.5") && event.contains("o={\"k\":1}"));
        assertFalse(event, event.contains("event_name"));
    }

    @Test
    public void reportsWithoutAnEventNameAreDropped() {
        // Without event_name, and with null data, which parse turns into null, no event is logged.
        bridge.faceBookReport("{lv:3}");
        bridge.appsFlyerReport("{lv:3}");
        bridge.faceBookReport(null);
        assertFalse(logs("AppEventsLogger").contains("logEvent"));
        assertFalse(logs("AppsFlyerLib").contains("logEvent"));
    }

    @Test
    public void channelIsTheManifestCid() {
        assertEquals("1001", bridge.getChannel());
    }

    @Test
    public void resourceAccessorsResolveInTheAppsResources() {
        int[] ids = {PlatformSDK.txtTipsLabel(), PlatformSDK.adviceTxt(), PlatformSDK.progressBar(),
                PlatformSDK.progressTxt(), PlatformSDK.bg(), PlatformSDK.logo(), PlatformSDK.adviceContentTxt(),
                PlatformSDK.adviceTitleTxt(), PlatformSDK.splash_dialog(), PlatformSDK.main_webview(),
                PlatformSDK.dialog_title(), PlatformSDK.dialog_content(), PlatformSDK.dialog_true(),
                PlatformSDK.dialog_cancel(), PlatformSDK.on_back_pressed(), PlatformSDK.loadingtipsmsgsT(),
                PlatformSDK.loadingtipsmsgsC(), PlatformSDK.style_Splash()};
        for (int id : ids) {
            // Every accessor must resolve to an id in the app's own package; inflating the splash
            // layout also checks that it builds.
            assertEquals(PlatformSDK.APPLICATION_ID(), activity.getResources().getResourcePackageName(id));
        }
        activity.getLayoutInflater().inflate(PlatformSDK.splash_dialog(), null);
    }
}
