/*
 * Receives one request's outcome: onError gets a code and a message, onSuccess gets the request's
 * message type and the parsed result.
 */
package com.drararia.push.net;

public interface DataCallback {

    void onError(int errorCode, String msg);

    void onSuccess(int msgType, Object result);
}
