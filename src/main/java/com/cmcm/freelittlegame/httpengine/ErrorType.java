/*
 * Negative error codes passed to SimHttpCallback.onError; server ret codes arrive through the same
 * parameter.
 */
package com.cmcm.freelittlegame.httpengine;

public class ErrorType {

    public static final int UNKNOWN = -100;
    public static final int NO_NETWORK = -101;
    public static final int INVALID_RESPONSE = -104;
    public static final int TOKEN_INVALID = -106;
}
