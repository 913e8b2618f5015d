package app.datastore;

import android.view.View;
import app.billing2.BillingRepository;
import app.button.ButtonParams;
import app.button.ButtonTouchHandler;
import app.game.LeaderboardScreen;
import card.animation.BoardAnimator;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import ee.britebex.android.view.loadingview.LoadingView;
import ee.britebex.android.view.themeselector.ThemeSelector2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import display.DensityUtil;

/**
 * Bundles many unrelated zero-argument actions into one class. The kind chosen at construction
 * decides which branch of invoke runs and what arg must be, because every branch casts arg to its
 * own type. A mismatched pair fails with ClassCastException on the first call, not at
 * construction.
 */
public final class ActionDispatcher
        extends
            Lambda
        implements
            Function0
{
    public final Object arg;
    public final int kind;

    public ActionDispatcher(int kind, Object arg) {
        super(0);
        this.kind = kind;
        this.arg = arg;
    }


    /**
     * Runs the action selected by kind. Any Throwable, checked ones included, leaves this method
     * unchanged through rethrow rather than wrapped. Kinds other than 5 to 9 take the kind 10 path.
     */
    @Override
    public final Object invoke() {
        try {

            int kind = this.kind;

            switch (kind) {
                // Kinds 5 to 10 run a side effect in runAction and then return Unit.INSTANCE, so
                // callers always get a non-null result.
                case 5:
                    runAction();
                    return Unit.INSTANCE;

                case 6:
                    runAction();
                    return Unit.INSTANCE;

                case 7:
                    runAction();
                    return Unit.INSTANCE;

                case 8:
                    runAction();
                    return Unit.INSTANCE;

                case 9:
                    runAction();
                    return Unit.INSTANCE;

                case 10:
                default:
                    runAction();
                    return Unit.INSTANCE;

            }
        } catch (Throwable t) {
            // rethrow never returns normally. The throw here only ends the method for the
            // compiler; the original Throwable is what propagates.
            throw rethrow(t);
        }
    }


    /**
     * Kinds 5 to 9 are handled explicitly. Every other kind, 10 included, treats arg as a
     * ThemeSelector2.
     */
    public final void runAction() {

        int kind = this.kind;
        Object arg = this.arg;

        switch (kind) {
            case 5:
                ((BillingRepository) arg).startConnection();
                return;

            case 6: {
                LeaderboardScreen screen = (LeaderboardScreen) arg;

                View container = screen.leaderboardContainer;
                if (container == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("leaderboardContainer");
                    throw null;
                }
                // The view is made visible at alpha 0 first, so it fades in
                // from transparent and does not flash at full opacity.
                container.setVisibility(View.VISIBLE);

                View container2 = screen.leaderboardContainer;
                if (container2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("leaderboardContainer");
                    throw null;
                }
                container2.setAlpha(0.0F);

                View container3 = screen.leaderboardContainer;
                if (container3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("leaderboardContainer");
                    throw null;
                }
                // Clearing the listener stops a listener left from an earlier animation on this
                // view from firing at the end of this fade.
                container3.animate().alpha(1.0F).setListener(null).start();
                return;
            }

            case 7:
                // A new deal's stock has grown in (DispatchingTask 8): the deal is over.
                ((BoardAnimator) arg).params.dealing = false;
                return;

            case 8:
                ((LoadingView) arg).setRunning(true);
                return;

            case 9: {
                ButtonTouchHandler buttonTouchHandler = (ButtonTouchHandler) arg;
                ButtonParams params = buttonTouchHandler.params;

                // The listener runs only while the button is still held. Releasing it ends the
                // repeat at the next scheduled run.
                if (params.downHeld) {

                    Function0 listener = params.longPressListener;

                    if (listener != null) {
                        listener.invoke();
                        // repeat while the button stays held
                        DensityUtil.postDelayed(params.longPressDelay, new ActionDispatcher(9, buttonTouchHandler));
                    }
                }
                return;
            }

            default:
                ((ThemeSelector2) arg).postInvalidateOnAnimation();
                return;
        }
    }

    /**
     * Throws the given Throwable unchanged, checked or not. The cast is unchecked, so T is never
     * verified at run time. The RuntimeException return type lets callers write "throw
     * rethrow(t)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
