/*
 * Always returns true; there is no condition or stored state.
 */
package br.com.welvanix.branovia.mg.util;

public class CheckOptions {

    public static Boolean isActive() {
        return true;
    }
}
