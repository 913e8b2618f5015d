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
                final Function0 callback = this.callback;
                callback.invoke();
                return;
            case 1:
                final Function0 clickHandler2 = this.callback;
                clickHandler2.invoke();
                return;
            case 2:
                final Function0 clickHandler3 = this.callback;
                clickHandler3.invoke();
                return;
            case 3:
                final Function0 clickHandler4 = this.callback;
                clickHandler4.invoke();
                return;
            case 4:
                final Function0 clickHandler5 = this.callback;
                clickHandler5.invoke();
                return;
            default:
                final Function0 clickHandler6 = this.callback;
                if (clickHandler6 != null) {
                    clickHandler6.invoke();
                }
                return;
        }
    }
}
