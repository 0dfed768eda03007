/* Stand-in for QuickGame's SDK, which can't be had here (see README): not the real library. */
package com.quickgame.android.sdk.bean;

public class QGUserBindInfo {
}
