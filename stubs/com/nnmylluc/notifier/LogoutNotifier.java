// Stand-in for the channel SDK (outside code that can't be had here): a plain sign-in and billing
// stand-in that lets the channel helper run.
package com.nnmylluc.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String s, String s1);
}
