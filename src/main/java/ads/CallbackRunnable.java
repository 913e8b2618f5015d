package ads;

import kotlin.jvm.functions.Function0;

/**
 * Adapts a Function0 callback to Runnable. Kinds 0 to 4 invoke the callback without a check, so they
 * need a non-null one. Any other kind skips a null callback.
 */
public final class CallbackRunnable implements Runnable {

    public final int kind;
    public final Function0 callback;

    public CallbackRunnable(Function0 callback,int kind){
        this.kind=kind;
        this.callback=callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                callback.invoke();
                return;
            case 1:
                callback.invoke();
                return;
            case 2:
                callback.invoke();
                return;
            case 3:
                callback.invoke();
                return;
            case 4:
                callback.invoke();
                return;
            default:
                if (callback != null) {
                    callback.invoke();
                }
                return;
        }
    }
}
