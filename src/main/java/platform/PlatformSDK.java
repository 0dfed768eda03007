/*
 * Connects the game's JavaScript layer and activity lifecycle to the QuickGame SDK, Facebook
 * sharing and event logging, AppsFlyer and the Google Play in-app review. init must run first,
 * because it creates the static sdkInstance and FBLogger that the login, pay, share, reporting and
 * lifecycle methods all use, each with MainActivity.context. Requests arrive as JSONObjects
 * through pay, execute and the report methods. Results go back to JavaScript through
 * JSBridge.callJs with numeric codes: 201 after a successful login and 404 for a share. The static
 * hasLogin flag is set by the login callback and cleared on logout, and execute(203) uses it to
 * choose between the user center and a fresh login.
 */
package platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.Sharer;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserBindInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.listener.GooglePreRegisterListener;
import com.quickgame.android.sdk.model.QGUserHolder;
import com.quickgame.android.sdk.utils.log.QGLog;
import com.smmyzj.android.R;

import game.CommonCallBack;
import game.JSBridge;
import game.MainActivity;
import game.ShareFileUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSDK {
    /**
     * Only initSDK assigns this; the other methods here use MainActivity.context instead.
     */
    public static Context AppContext;
    /**
     * Overwritten by each pay call that gets as far as reading "callbackUrl", so it holds the URL
     * of the latest such request.
     */
    public static String notifyUrl;
    /**
     * Stays null until init runs; every method that uses it before then throws a
     * NullPointerException to its caller.
     */
    private static QuickGameManager sdkInstance;
    private static boolean hasSDKInit = false;
    /**
     * Becomes true in onLoginFinished on state code 1 and false inside onLogout's UI-thread
     * runnable; execute case 203 reads it.
     */
    private static boolean hasLogin = false;
    private static final String TAG = "PlatformSDK";
    private static boolean isNeedBuDanTip = false;
    private static JSONObject properties;

    /**
     * Null until init; if faceBookReport runs earlier, the resulting NullPointerException is
     * caught and only printed there.
     */
    private static AppEventsLogger FBLogger = null;

    public static void initSDK(Context context) {
        AppContext = context;
    }

    /**
     * The SDK is initialised and then given onCreate with the same context, before the Facebook
     * logger and AppsFlyer are started; the result of init is reported through
     * SampleSDKCallback.onInitFinished.
     */
    public static void init() {
        SampleSDKCallback sdkCallback = new SampleSDKCallback();
        sdkInstance = QuickGameManager.getInstance();
        sdkInstance.init(MainActivity.context, "YOUR_QUICKGAME_PRODUCT_CODE", sdkCallback);
        sdkInstance.onCreate(MainActivity.context);
        QGLog.setDebugMod(false);
        FBLogger = AppEventsLogger.newLogger(MainActivity.context);
        AppsFlyerLib.getInstance().start(MainActivity.context);
        // hasSDKInit is set once the libraries are started, but nothing reads it.
        hasSDKInit = true;

        //注册回调
        QuickGameManager.getInstance().setRegisterCallback(new QuickGameManager.RegisterCallback() {
            @Override
            public void succeed(String type, String msg) {
                Log.d(TAG, "succeed: "+type);
                Log.d(TAG, "succeed: "+msg);
            }
        });
        //添加绑定监听
        QuickGameManager.getInstance().setUserBindCallback(new QuickGameManager.QGUserBindCallback() {
            @Override
            public void onBindInfoChanged(String bindType, boolean isChecked, QGUserBindInfo bindInfo) {
                // The bind listener only logs; no binding change is passed on to JavaScript or
                // stored.
                if (isChecked) {
                    //绑定
                    Log.d("mainActivity","绑定");
                }else{
                    //解绑
                    Log.d("GameActivity","解绑");
                }
            }
            @Override
            public void onexitUserCenter() {
                Log.e("GameActivity","退出用户中心");
            }
        });
        //谷歌版本预注册接口
        sdkInstance.setGooglePreRegisterListener(new GooglePreRegisterListener() {
            @Override
            public void onCheckSuccess() {
                Log.d("GameActivity","登录成功google");
            }
        });

    }

    public static void login(final boolean tryLoginInSilentMode) {
        // Only starts the SDK login UI; the outcome arrives in SampleSDKCallback.onLoginFinished,
        // which sets hasLogin and sends code 201 to JavaScript.
        sdkInstance.login(MainActivity.context);
    }

    public static void logout() {
        //登出
        sdkInstance.logout(MainActivity.context);
    }

    //支付
    public static void pay(JSONObject jsonObject) {
        // Every getString below needs its key; a missing key throws JSONException, which the catch
        // only prints, so no payment starts and nothing goes back to JavaScript.
        try {
            String pid = jsonObject.getString("pid");
            String orderId = jsonObject.getString("order_id"); // OrderID
            String orderName = jsonObject.getString("name");
            String description = jsonObject.getString("desc");
            String price = jsonObject.getString("price");
            String skuType = jsonObject.getString("skuType");
            // The price comes as a string, so "4.99" becomes the amount 4.99; a non-numeric price
            // throws NumberFormatException, which the JSONException handler does not catch and
            // which therefore reaches the caller.
            double productPrice = Double.parseDouble(price);
            // 支付回调URL
            notifyUrl = jsonObject.getString("callbackUrl");

            //角色信息&区服信息
            String roleName = jsonObject.getString("roleName");
            String roleID = jsonObject.getString("roleID");
            String lv = jsonObject.getString("lv");
            String serverName = jsonObject.getString("serverName");

            //币种，默认USD
            String currency = "USD";
            // "currency" is the only optional field; when present, for example "EUR", it replaces
            // the USD default.
            if (jsonObject.has("currency"))
                currency = jsonObject.getString("currency");

            //订单信息对象
            QGOrderInfo orderInfo = new QGOrderInfo();
            //商品名字
            orderInfo.setOrderSubject(orderName);
            //CP传递的商户订单号
            orderInfo.setProductOrderId(orderId);
            //商品的Id
            orderInfo.setGoodsId(pid);
            //额外透传参数
            orderInfo.setExtrasParams(MainActivity.getValue("payParam"));
            //商品的金额
            orderInfo.setAmount(productPrice);
            //以什么币种支付
            orderInfo.setSuggestCurrency(currency);
            // 设置orderType
            orderInfo.setSkuType(IsStringEmpty(skuType) ? "inapp" :skuType);

            // 角色信息
            QGRoleInfo roleInfo = new QGRoleInfo();
            // Role and server fields go to the SDK as strings exactly as sent, lv included.
            roleInfo.setRoleId(roleID);
            roleInfo.setRoleName(roleName);
            roleInfo.setRoleLevel(lv);
            roleInfo.setServerName(serverName);

            //发起支付
            sdkInstance.pay(MainActivity.context, orderInfo, roleInfo, new SamplePaymentCallback());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void execute(int code, JSONObject jsonObject) throws JSONException {
        // Unknown codes fall through and do nothing; jsonObject is not read for 203 or 407, so it
        // may be null there.
        switch (code) {
            // 用户中心（未登录时先登录）
            case 203:
                // Before the login callback has fired, the same request opens the login UI instead
                // of the user center.
                if (hasLogin) {
                    sdkInstance.enterUserCenter(MainActivity.context);
                } else {
                    sdkInstance.login(MainActivity.context);
                }
                break;
            // 谷歌商店评分
            case 407:
                // Passing null means the review outcome is not reported back to JavaScript.
                GooglePlayCore.launchGooglePlay(null);
                break;
            // Facebook分享
            case 404:
                share(jsonObject);
                break;
            // 打开Facebook页面
            case 102:
            // Codes 102 and 211 behave the same way, and nothing happens without a "url" key.
            case 211:
                if (jsonObject != null && jsonObject.has("url")) {
                    ShareFileUtils.openFaceBook(jsonObject.getString("url"));
                }
                break;
        }
    }

    private static void share(JSONObject jsonObject) throws JSONException {
        // A null request is ignored with no reply to JavaScript; otherwise a missing "type"
        // becomes 0 and a missing "content" becomes "".
        if (jsonObject != null) {
            shareTo(getIntValue(jsonObject, "type")
                    , getValue(jsonObject, "content")
                    , new CommonCallBack() {
                        @Override
                        public void onSuccess(Number time) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("errorCode", 0);
                                // time is whatever shareTo passes to onSuccess, which is 3000 on a
                                // Facebook success.
                                jsonObject.put("time", time);
                                JSBridge.callJs(404, jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFail(Number errorCode) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                // errorCode is the value from shareTo, which is -1 in every
                                // failure case.
                                jsonObject.put("errorCode", errorCode);
                                JSBridge.callJs(404, jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }
    }

    private static String getValue(JSONObject jsonObject, String key) throws JSONException {
        // Yields "" instead of throwing when the key is absent.
        return jsonObject.has(key) ? jsonObject.getString(key) : "";
    }

    private static int getIntValue(JSONObject jsonObject, String key) throws JSONException {
        // Yields 0 when the key is absent, so a share request without "type" goes to the Facebook
        // post branch.
        return jsonObject.has(key) ? jsonObject.getInt(key) : 0;
    }

    /**
     * 分享
     *
     * @param shareType     分享类型
     * @param shareContent  分享内容
     * @param cb            分享结果回调
     */
    public static void shareTo(int shareType, String shareContent, CommonCallBack cb) {

        // Type 0 is the only share type handled; any other value fails at once with -1.
        if (shareType == 0) {
            sdkInstance.facebookSharePost(MainActivity.context, shareContent, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    if (cb != null) {
                        // The constant 3000 becomes the "time" field of the 404 message that share
                        // sends.
                        cb.onSuccess(3000);
                    }
                }

                @Override
                public void onCancel() {
                    if (cb != null) {
                        // Cancel and error both report -1, so JavaScript receives the same code
                        // for either.
                        cb.onFail(-1);
                    }
                }

                @Override
                public void onError(FacebookException exception) {
                    if (cb != null) {
                        cb.onFail(-1);
                    }
                }
            });
        } else {
            if (cb != null) {
                cb.onFail(-1);
            }
        }
    }

    //FaceBook数据上报
    public static void faceBookReport(JSONObject jsonObject) throws JSONException {
        try {
            // Without "event_name" nothing is logged; every other key becomes an event parameter.
            if (jsonObject != null && jsonObject.has("event_name")) {
                String eventName = jsonObject.getString("event_name");
                Bundle parameters = new Bundle();
                // 使用Iterator遍历JSONObject
                Iterator<String> keys = jsonObject.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = jsonObject.get(key);
                    if (key.equals("event_name"))
                        continue;
                    // Only Integer, Double, Float, String and Boolean values are copied, so a
                    // Long, nested object, array or JSON null is dropped;
                    // {"event_name":"e","lv":5,"tags":[1]} logs e with lv=5 only.
                    if (value instanceof Integer) {
                        parameters.putInt(key, (Integer) value);
                    } else if (value instanceof Double) {
                        parameters.putDouble(key, (Double) value);
                    } else if (value instanceof Float) {
                        parameters.putFloat(key, (Float) value);
                    } else if (value instanceof String) {
                        parameters.putString(key, (String) value);
                    } else if (value instanceof Boolean) {
                        parameters.putBoolean(key, (Boolean) value);
                    }
                }
                // Any exception here or in the loop is caught below and only printed, so the
                // caller never sees the declared JSONException.
                FBLogger.logEvent(eventName, parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //AppsFlyer数据上报
    public static void appsFlyerReport(JSONObject jsonObject) throws JSONException {
        try {
            // Unlike faceBookReport, every value other than "event_name" is put into the map
            // unchanged, including nested JSON objects and arrays.
            if (jsonObject != null && jsonObject.has("event_name")) {
                String eventName = jsonObject.getString("event_name");
                Map<String, Object> parameters = new HashMap<>();
                // 使用Iterator遍历JSONObject
                Iterator<String> keys = jsonObject.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = jsonObject.get(key);
                    if (key.equals("event_name"))
                        continue;
                    parameters.put(key, value);
                }

                // The AppsFlyer event call is given the application context, not the activity.
                AppsFlyerLib.getInstance().logEvent(MainActivity.context.getApplicationContext(), eventName, parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void detailReport(JSONObject jsonObject) throws Exception {

    }

    public static void customReport(JSONObject jsonObject) throws Exception {

    }

    public static void appTurnIntoForeground() {

    }

    public static void appTurnIntoBackGround() {

    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are handed straight to the SDK; this needs init to have run, because
        // sdkInstance is dereferenced.
        sdkInstance.onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to the SDK in the same way and need init to have run first.
        sdkInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onStart() {
        // The lifecycle forwarders pass MainActivity.context rather than an activity argument, and
        // all of them need init to have run first.
        sdkInstance.onStart(MainActivity.context);
    }

    public static void onRestart() {

    }

    public static void onResume() {
        sdkInstance.onResume(MainActivity.context);
    }

    public static void onPause() {
        sdkInstance.onPause(MainActivity.context);
    }

    public static void onStop() {
        sdkInstance.onStop(MainActivity.context);
    }

    public static void onDestroy() {
        sdkInstance.onDestroy(MainActivity.context);
    }

    public static void onSaveInstanceState(Bundle outState) {

    }

    public static void onConfigurationChanged(Configuration newConfig) {

    }

    public static void onNewIntent(Intent intent) {

    }

    public static void attachBaseContext(Context base) {

    }

    public static void onGame() {

    }

    public static void checkUpdate() {

    }

    public static String getChannel() {
        // The channel id is the "cid" value held by MainActivity.
        return MainActivity.getValue("cid");
    }

    private static boolean IsStringEmpty(String str){
        // Both null and "" count as empty; pay uses this to fall back to "inapp", and the login
        // callback uses it to check the AppsFlyer AppUserId.
        return  str == null || str.isEmpty();
    }

    /**
     * Receives the init, login, logout and subscription events of the SDK instance set up in init.
     */
    private static class SampleSDKCallback implements QuickGameManager.SDKCallback {
        @Override
        public void onInitFinished(boolean isSuccess, String msg) {
            // A successful init is silent; a failure shows the SDK's message in a toast.
            if (!isSuccess) {
                Toast.makeText(MainActivity.context, "初始化失敗" + msg, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onLoginFinished(QGUserData userInfo, QGUserHolder loginState) {
            //loginStateCode：1 登录成功，2 取消登录，其他 登录失败
            if (loginState.getStateCode() == 1) {
                String uid = userInfo.getUid();
                String token = userInfo.getToken();
                String openType = userInfo.getOpenType();
                boolean isGuest = userInfo.isGuest();
                // hasLogin is set before the 201 message is sent, so a 203 request that JavaScript
                // makes in reply to the login opens the user center.
                hasLogin = true;
                // A JSONException while filling the payload is only printed, and code 201 is still
                // sent with the keys that had been put before it.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("union", uid);
                    jsonObject.put("token", token);
                    jsonObject.put("logintype", openType);
                    jsonObject.put("isGuest", isGuest);
                    jsonObject.put("osPlatform", MainActivity.getValue("osPlatform"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSBridge.callJs(201, jsonObject);

                // AppsFlyer 还没有 AppUserId 时，用 uid 作为 customerUserId
                if(IsStringEmpty(AppsFlyerProperties.getInstance().getString("AppUserId"))){
                    AppsFlyerLib.getInstance().setCustomerUserId(uid);
                }
            } else if (loginState.getStateCode() == 2) {
                // Cancel and failure only show toasts; JavaScript gets no message in either case.
                Toast.makeText(MainActivity.context, "取消登入", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(MainActivity.context, "登入失敗", Toast.LENGTH_LONG).show();
            }

        }

        @Override
        public void onLogout() {
            // The toast, the flag reset and the reload all run together on the UI thread.
            MainActivity.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.context, "登出", Toast.LENGTH_LONG).show();
                    hasLogin = false;
                    JSBridge.reload();
                }
            });
        }

        @Override
        public void onGooglePlaySub(String productId, String sdkOrder, boolean isOk, boolean isShare) {
            // Subscription results are only logged; nothing is sent to JavaScript or stored.
            Log.d(TAG, "商品id=" + productId + "&&sdkOrder=" + sdkOrder + "&&是否订阅=" + isOk + "&&是否确认" + isShare);
        }

    }

    /**
     * Each payment result only shows a toast; no result goes back to JavaScript from here.
     */
    private static class SamplePaymentCallback implements QuickGameManager.QGPaymentCallback {

        /**
         * 支付成功
         */
        @Override
        public void onPaySuccess(final String googleIapOrderId, String googleIapData, String generalOrderNo, String orderExtrasStr) {
            // Success and failure are posted to the UI thread before the toast is shown.
            MainActivity.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.context, "儲值成功！ ", Toast.LENGTH_LONG).show();
                }
            });

        }


        @Override
        public void onPayFailed(final String orderId, String orderNo, String errorMessage) {
            MainActivity.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.context, "儲值失敗:" + errorMessage, Toast.LENGTH_LONG).show();
                }
            });


        }

        @Override
        public void onPayCancel(String googleIapOrderId, String googleIapData, String generalOrderNo) {
            // Unlike the other two results, this toast is shown directly on the thread that
            // invokes the callback.
            Toast.makeText(MainActivity.context, "取消儲值", Toast.LENGTH_LONG).show();
        }
    }


    //google play评分框弹出

    public static class GooglePlayCore {
        /**
         * OnCompleteListener fires after the review flow ends; OnErrorListener fires when the
         * review request itself fails.
         */
        public interface GooglePlayFlowListener {
            public void OnCompleteListener();

            public void OnErrorListener();
        }

        /**
         * Two steps: requestReviewFlow obtains a ReviewInfo, and only if that succeeds does
         * launchReviewFlow show the review on MainActivity.context; listener may be null.
         */
        public static void launchGooglePlay(GooglePlayFlowListener listener) {
            final Activity context = MainActivity.context;
            ReviewManager manager = ReviewManagerFactory.create(context);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // We got the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(context, reviewInfo);
                    // Completion is reported without checking task2, so the listener cannot tell
                    // whether a review was shown.
                    flow.addOnCompleteListener(task2 -> {
                        // The flow has finished; the listener is notified whatever the result.
                        if (listener != null) {
                            listener.OnCompleteListener();
                        }
                    });
                } else {
                    if (listener != null) {
                        listener.OnErrorListener();
                    }
                }
            });
        }
    }

    public static int txtTipsLabel() {
        // This and the accessors below return resource ids from the app's generated R class for
        // layouts, views, strings and styles.
        return R.id.txtTipsLabel;
    }

    public static int adviceTxt() {
        return R.id.adviceTxt;
    }

    public static int progressBar() {
        return R.id.progressBar;
    }

    public static int progressTxt() {
        return R.id.txtProgressLabel;
    }

    public static int bg() {
        return R.id.layout;
    }

    public static int logo() {
        return R.id.logoView2;
    }

    public static int adviceContentTxt() {
        return R.id.adviceContentTxt;
    }

    public static int adviceTitleTxt() {
        return R.id.adviceTitleTxt;
    }

    public static int splash_dialog() {
        return R.layout.splash_dialog;
    }

    public static int main_webview() {
        return R.layout.main_webview;
    }

    public static int dialog_title() {
        return R.string.dialog_title;
    }

    public static int dialog_content() {
        return R.string.dialog_content;
    }

    public static int dialog_true() {
        return R.string.dialog_true;
    }

    public static int dialog_cancel() {
        return R.string.dialog_cancel;
    }

    public static int on_back_pressed() {
        return R.string.on_back_pressed;
    }

    public static int loadingtipsmsgsT() {
        return R.string.loadingtipsmsgsT;
    }

    public static int loadingtipsmsgsC() {
        return R.string.loadingtipsmsgsC;
    }

    public static int style_Splash() {
        return R.style.Splash;
    }

    public static String APPLICATION_ID() {
        // A hard-coded string that matches the package of the imported R class.
        return "com.smmyzj.android";
    }
}
