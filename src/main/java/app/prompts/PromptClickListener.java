/*
 * Serves as the click handler for the three info prompt controls, choosing its behaviour from an
 * action code fixed when it is built. Codes 0 and 1 each open a fixed web page through a view
 * intent on the owner's context and then log an analytics event through the host activity; any
 * other code hides the owner prompt.
 */
package app.prompts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import ads.HostActivityBase;

import kotlin.jvm.internal.Intrinsics;

import app.display.HostedPanel;

public final class PromptClickListener implements View.OnClickListener {
    public final int action;
    public final InfoPrompt owner;

    public PromptClickListener(InfoPrompt owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The codes match those given in InfoPrompt.bindViews: 0 for the privacy link, 1 for the
        // developer button, 2 for the close button.
        switch (this.action) {
            case 0:
                InfoPrompt owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Context context = owner.context;
                Intrinsics.checkNotNullParameter(context, "<this>");
                // If no installed app can handle the view intent, startActivity throws and the
                // event below is not logged.
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://app-developer.example/privacy")));
                Bundle bundle = new Bundle();
                bundle.putString("where", "info");
                ((HostActivityBase) owner.hostActivity).logEvent(bundle, "privacy_policy_clicked");
                return;

            case 1:
                InfoPrompt infoPrompt = this.owner;
                Intrinsics.checkNotNullParameter(infoPrompt, "this$0");
                Context promptContext = infoPrompt.context;
                Intrinsics.checkNotNullParameter(promptContext, "<this>");
                promptContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                ((HostActivityBase) infoPrompt.hostActivity).logEvent(new Bundle(), "more_games_clicked");
                return;

            // Every code other than 0 or 1 reaches this branch, so an unexpected code closes the
            // prompt rather than doing nothing.
            default:
                InfoPrompt closingPrompt = this.owner;
                Intrinsics.checkNotNullParameter(closingPrompt, "this$0");
                HostedPanel.hidePrompt(closingPrompt, null, 3);
        }
    }
}
