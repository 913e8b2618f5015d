/*
 * A Function0 that asks the wrapped view to redraw and returns Unit. With type 0 it posts an
 * invalidate for the next animation frame; with any other type it calls plain postInvalidate. Both
 * are post calls, so this can be invoked from the drawing code without redrawing on the spot.
 */
package misatro;

import android.view.View;

import ee.britebex.android.view.misatro.MisaTroView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SelectorInvalidator extends Lambda implements Function0 {
    public final int type;
    public final MisaTroView view;

    public SelectorInvalidator(MisaTroView view, int type) {
        super(0);
        this.type = type;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        Unit result = Unit.INSTANCE;
        View view = this.view;
        int type = this.type;
        // The nested switches test the same type again, so only the inner case decides: 0 reaches
        // postInvalidateOnAnimation and every other value reaches postInvalidate.
        outer:
        switch (type) {
            case 0:
                switch (type) {
                    case 0:
                        view.postInvalidateOnAnimation();
                        break outer;
                    default:
                        view.postInvalidate();
                        break outer;
                }
            default:
                switch (type) {
                    case 0:
                        view.postInvalidateOnAnimation();
                        break;
                    default:
                        view.postInvalidate();
                }

                return result;
        }
        return result;
    }
}
