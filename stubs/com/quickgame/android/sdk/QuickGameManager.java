/* Stand-in for QuickGame's SDK, which can't be had here (see README): not the real library. */
package com.quickgame.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserBindInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.listener.GooglePreRegisterListener;
import com.quickgame.android.sdk.model.QGUserHolder;

import java.util.Arrays;
import java.util.UUID;

/**
 * Signs a guest in, answers payments unpaid and posts shares, all on this device. Only a test's
 * own call to setNextLoginState or setNextPayResult changes the next answer.
 */
public class QuickGameManager {
    private static final String TAG = "QuickGameManager";
    public static final int PAY_UNPAID = 0;
    public static final int PAY_PAID = 1;
    public static final int PAY_CANCELLED = 2;
    private static final QuickGameManager instance = new QuickGameManager();

    private SDKCallback sdkCallback;
    private RegisterCallback registerCallback;
    private QGUserBindCallback userBindCallback;
    private GooglePreRegisterListener preRegisterListener;
    private String uid;
    private int nextLoginState = 1;
    private int nextPayResult = PAY_UNPAID;

    public interface SDKCallback {
        void onInitFinished(boolean isSuccess, String msg);

        void onLoginFinished(QGUserData userInfo, QGUserHolder loginState);

        void onLogout();

        void onGooglePlaySub(String productId, String sdkOrder, boolean isOk, boolean isShare);
    }

    public interface QGPaymentCallback {
        void onPaySuccess(String googleIapOrderId, String googleIapData, String generalOrderNo, String orderExtrasStr);

        void onPayFailed(String orderId, String orderNo, String errorMessage);

        void onPayCancel(String googleIapOrderId, String googleIapData, String generalOrderNo);
    }

    public interface RegisterCallback {
        void succeed(String type, String msg);
    }

    public interface QGUserBindCallback {
        void onBindInfoChanged(String bindType, boolean isChecked, QGUserBindInfo bindInfo);

        void onexitUserCenter();
    }

    public static QuickGameManager getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, SDKCallback callback) {
        Log.d(TAG, "init " + productCode);
        sdkCallback = callback;
        boolean ok = productCode != null && !productCode.isEmpty();
        callback.onInitFinished(ok, ok ? "" : "empty product code");
    }

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }

    /** For tests: the state code of the next login (1 signed in, 2 cancelled, any other failed). */
    public void setNextLoginState(int stateCode) {
        nextLoginState = stateCode;
    }

    /** For tests: the answer to the next payment, PAY_PAID or PAY_CANCELLED; else unpaid. */
    public void setNextPayResult(int result) {
        nextPayResult = result;
    }

    public void login(Activity activity) {
        Log.d(TAG, "login");
        int state = nextLoginState;
        nextLoginState = 1;
        if (state != 1) {
            sdkCallback.onLoginFinished(null, new QGUserHolder(state));
            return;
        }
        boolean first = uid == null;
        if (first) {
            uid = UUID.randomUUID().toString();
        }
        sdkCallback.onLoginFinished(new QGUserData(uid, UUID.randomUUID().toString(), "guest", true),
                new QGUserHolder(state));
        if (first) {
            if (registerCallback != null) {
                registerCallback.succeed("guest", uid);
            }
            if (preRegisterListener != null) {
                preRegisterListener.onCheckSuccess();
            }
        }
    }

    public void logout(Activity activity) {
        Log.d(TAG, "logout");
        sdkCallback.onLogout();
    }

    public void enterUserCenter(Activity activity) {
        Log.d(TAG, "enterUserCenter");
        if (userBindCallback != null) {
            userBindCallback.onexitUserCenter();
        }
    }

    public void pay(Activity activity, QGOrderInfo orderInfo, QGRoleInfo roleInfo, QGPaymentCallback callback) {
        Log.d(TAG, "pay " + orderInfo + " " + roleInfo);
        int result = nextPayResult;
        nextPayResult = PAY_UNPAID;
        String orderNo = UUID.randomUUID().toString();
        if (result == PAY_PAID) {
            callback.onPaySuccess(orderInfo.getProductOrderId(), "", orderNo, orderInfo.getExtrasParams());
        } else if (result == PAY_CANCELLED) {
            callback.onPayCancel(orderInfo.getProductOrderId(), "", orderNo);
        } else {
            callback.onPayFailed(orderInfo.getProductOrderId(), orderNo, "unpaid: " + orderInfo.getGoodsId());
        }
        if ("subs".equals(orderInfo.getSkuType())) {
            sdkCallback.onGooglePlaySub(orderInfo.getGoodsId(), orderNo, result == PAY_PAID, false);
        }
    }

    public void facebookSharePost(Activity activity, String content, FacebookCallback<Sharer.Result> callback) {
        Log.d(TAG, "facebookSharePost " + content);
        if (content == null || content.isEmpty()) {
            callback.onError(new FacebookException("empty content"));
        } else {
            callback.onSuccess(new Sharer.Result(UUID.randomUUID().toString()));
        }
    }

    public void setRegisterCallback(RegisterCallback callback) {
        registerCallback = callback;
    }

    public void setUserBindCallback(QGUserBindCallback callback) {
        userBindCallback = callback;
    }

    public void setGooglePreRegisterListener(GooglePreRegisterListener listener) {
        preRegisterListener = listener;
    }
}
