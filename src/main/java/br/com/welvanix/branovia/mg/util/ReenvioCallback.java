/*
 * Single-method callback that delivers a success flag together with a result string.
 */
package br.com.welvanix.branovia.mg.util;

public interface ReenvioCallback {

    void onResponse(boolean success, String result);

}
