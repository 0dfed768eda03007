package game;

/**
 * The result of a call that JS waits for, such as PlatformSDK's share.
 */
public interface CommonCallBack {
    void onSuccess(Number value);

    void onFail(Number errorCode);
}
