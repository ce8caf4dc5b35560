// Stand-in for the channel SDK (outside code that can't be had here): a plain sign-in and billing
// stand-in that lets the channel helper run.
package com.nnmylluc;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Supports only the functions given to it by setFunction, each answering with the object given.
 */
public class Extend {
    private static Extend instance;
    private final Map<Integer, Object> functions = new HashMap<>();

    public static synchronized Extend getInstance() {
        if (instance == null) {
            instance = new Extend();
        }
        return instance;
    }

    public void setFunction(int functionId, Object answer) {
        functions.put(functionId, answer);
    }

    public boolean isFunctionSupported(int functionId) {
        return functions.containsKey(functionId);
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionId, BaseCallBack callBack) {
        if (isFunctionSupported(functionId)) {
            callBack.onSuccess(functions.get(functionId));
        } else {
            callBack.onFailed("unsupported function " + functionId);
        }
    }
}
