/*
 * Turns any message sent to a looper into a call of a single callback on that looper's thread.
 */
package handlers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import kotlin.jvm.functions.Function0;

/**
 * A handler on the given looper that runs the callback for every message it receives.
 */
public final class CallbackHandler extends Handler {
    public final Function0<?> callback;

    public CallbackHandler(Looper looper, Function0<?> callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message message) {
        // The message's what and its arguments are ignored, and the callback's result is dropped.
        this.callback.invoke();
    }
}
