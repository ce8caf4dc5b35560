// Stand-in for the channel SDK (outside code that can't be had here): a plain sign-in and billing
// stand-in that lets the channel helper run.
package com.nnmylluc;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Init answers through the init notifier; the lifecycle calls are logged under the tag "Sdk".
 */
public class Sdk {
    private static Sdk instance;

    public static synchronized Sdk getInstance() {
        if (instance == null) {
            instance = new Sdk();
        }
        return instance;
    }

    public void init(Activity activity, String appId, String appKey) {
        if (appId.isEmpty() || appKey.isEmpty()) {
            Platform.getInstance().getInitNotifier().onFailed("初始化失败:", "app id or key is empty");
        } else {
            Platform.getInstance().getInitNotifier().onSuccess();
        }
    }

    public void exit(Activity activity) {
        Platform.getInstance().getExitNotifier().onSuccess();
    }

    public void onCreate(Activity activity) {
        Log.i("Sdk", "onCreate");
    }

    public void onStart(Activity activity) {
        Log.i("Sdk", "onStart");
    }

    public void onRestart(Activity activity) {
        Log.i("Sdk", "onRestart");
    }

    public void onResume(Activity activity) {
        Log.i("Sdk", "onResume");
    }

    public void onPause(Activity activity) {
        Log.i("Sdk", "onPause");
    }

    public void onStop(Activity activity) {
        Log.i("Sdk", "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i("Sdk", "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.i("Sdk", "onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i("Sdk", "onActivityResult");
    }
}
