/* Stand-in for Facebook's SDK, which can't be had here (see README): not the real library. */
package com.facebook.share;

public interface Sharer {
    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }
    }
}
