/*
 * Stand-in for the channel SDK (sign-in and billing), so that the shell runs without it.
 */
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
}
