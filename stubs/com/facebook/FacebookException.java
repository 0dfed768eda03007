/* Stand-in for Facebook's SDK, which can't be had here (see README): not the real library. */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
