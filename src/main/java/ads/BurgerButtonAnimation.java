/*
 * Holds four shared one-argument functions picked by kind. Kinds 0 and 1 fade a BurgerBackButton
 * out or in. Kind 2 tells whether a PromptView lacks a container. Kind 3 sets the remote config
 * minimum fetch interval on a settings builder, as AdApplication.onCreate uses it. invoke returns
 * Unit for every kind except 2, which returns a Boolean.
 */
package ads;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import ee.britebex.android.view.burgerbackbutton.BurgerBackButton;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.popup.PromptView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kotlin.Unit;

public final class BurgerButtonAnimation extends Lambda
        implements Function1 {
    public static final BurgerButtonAnimation fadeOut=new BurgerButtonAnimation(0);
    public static final BurgerButtonAnimation fadeIn=new BurgerButtonAnimation(1);
    public static final BurgerButtonAnimation hasNoContainer=new BurgerButtonAnimation(2);
    public static final BurgerButtonAnimation remoteConfigSetter=new BurgerButtonAnimation(3);
    public final int kind;

    public BurgerButtonAnimation(int kind){
        super(1);
        this.kind=kind;
    }

    /**
     * Only kind 0 fades out; every other kind takes the fade-in branch, though invoke calls this
     * only for kinds 0 and 1.
     */
    public final void animate(BurgerBackButton view) {
        switch (this.kind) {
            case 0:
                view.clearAnimation();
                // Offset and alpha are reset first so the fade always starts from fully visible at
                // the rest position.
                view.setTranslationY(0.0f);
                view.setAlpha(1.0f);
                // INVISIBLE keeps the button's layout space; the end action is skipped if the fade
                // is cancelled.
                view.animate().setInterpolator(new LinearInterpolator()).alpha(0.0f).withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
                return;
            // Alpha goes to 0 before the view is made visible, so it fades in
            // rather than popping. Any vertical offset is animated back to 0.
            default:
                view.clearAnimation();
                view.setAlpha(0.0f);
                view.setVisibility(View.VISIBLE);
                view.animate().setInterpolator(new DecelerateInterpolator()).alpha(1.0f).translationY(0.0f).start();
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                animate((BurgerBackButton) obj);
                return Unit.INSTANCE;
            case 1:
                animate((BurgerBackButton) obj);
                return Unit.INSTANCE;
            case 2:
                final PromptView promptView = (PromptView) obj;
                // True means the prompt has no container.
                return Boolean.valueOf(promptView.getContainer() == null);
            default:
                final FirebaseRemoteConfigSettings.Builder settingsBuilder = (FirebaseRemoteConfigSettings.Builder) obj;

                settingsBuilder.setMinimumFetchIntervalInSeconds(3600L);
                return Unit.INSTANCE;
        }
    }
}
