/* Stand-in for Play Core's in-app review, which can't be had here (see README): not the real library. */
package com.google.android.play.core.review;

public class ReviewInfo {
}
