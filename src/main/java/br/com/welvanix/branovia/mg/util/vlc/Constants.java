/*
 * Holds a single shared integer constant, BUFFER, fixed at 1000.
 */
package br.com.welvanix.branovia.mg.util.vlc;

public class Constants {

	public static final int BUFFER = 1000;
}
