// Stand-in for the channel SDK (outside code that can't be had here): a plain sign-in and billing
// stand-in that lets the channel helper run.
package com.nnmylluc.notifier;

/**
 * onFailed gets the order id first, onSuccess the channel's order id and then the game's.
 */
public interface PayNotifier {
    void onSuccess(String s, String s1, String s2);

    void onCancel(String s);

    void onFailed(String s, String s1, String s2);
}
