package app.prompts;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.popup.PromptView;
import app.theme.Theme;
import app.theme.Themeable;
import app.util.InteropUtils;
import app.view.ViewUtils;

import ee.britebex.android.solitaire.R;
import ee.britebex.android.view.button.ThemeableButton;
import ee.britebex.android.view.link.LinkView;
import ee.britebex.android.view.text.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public final class InfoPrompt extends PromptView {
    public TextView versionText;
    public LinkView privacyPolicyLink;
    public TextView copyrightText;
    public ThemeableButton developerButton;
    public ThemeableButton closeButton;
    public final int logoLayoutId;
    public final String versionName;
    public final int infoLayoutId;
    public final HostHelper host;

    /**
     * The host comes from the content arguments, and both layout ids are fixed here rather than
     * passed in.
     */
    public InfoPrompt(String versionName, InfoPromptContent args, Theme theme) {
        super(args, theme);
        Intrinsics.checkNotNullParameter(versionName, "versionName");
        this.host = args.host;
        this.logoLayoutId = R.layout.logo_prompt;
        this.versionName = versionName;
        this.infoLayoutId = R.layout.info_prompt;
    }

    /**
     * Returns the logo layout, not the info layout; the info layout is only inflated into the logo
     * layout's prompt container.
     */
    @Override
    public final int getLayoutId() {
        return this.logoLayoutId;
    }

    @Override
    public final void inflateContent() {
        // The superclass step runs first so that getPromptContent has content to search for the
        // two containers.
        super.inflateContent();
        View container = this.getPromptContent().findViewById(R.id.logo_container);
        Intrinsics.checkNotNullExpressionValue(container, "this.promptContent.findV\u2026ById(R.id.logo_container)");
        FrameLayout logoContainer = (FrameLayout)container;
        // fails fast if the host is missing
        this.host.getClass();
        Activity activity = this.context;
        Intrinsics.checkNotNullParameter(activity, "context");
        // Clearing the container first keeps a repeated inflateContent call from stacking a second
        // copy of the logo.
        logoContainer.removeAllViewsInLayout();
        ViewUtils.getLayoutInflater(activity).inflate(R.layout.solitaire_logo, logoContainer, true);

        Integer[] logoElementIds = new Integer[] {R.id.app_logo, R.id.logo_app_name, R.id.logo_app_slogan};
        // Three fixed ids are turned into a list and mapped one to one onto views, keeping their
        // order.
        Iterable logoElements = (Iterable) InteropUtils.listOf(logoElementIds);
        // The list is presized from the id list's size, falling back to 10 when the size cannot be
        // read.
        ArrayList logoViews = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(logoElements, 10));

        Iterator idIterator = logoElements.iterator();
        while (idIterator.hasNext()) {
            final Number elementId = (Number) idIterator.next();
            // Each view is looked up inside the freshly inflated logo container and cast to
            // Themeable.
            logoViews.add((Themeable) logoContainer.findViewById(elementId.intValue()));
        }

        Iterator viewIterator = logoViews.iterator();
        while (viewIterator.hasNext()) {
            final Themeable themeable = (Themeable) viewIterator.next();
            themeable.setTheme(this.getTheme());
            // Adding to themeables keeps the logo views together with the other views the prompt
            // themes.
            this.themeables.add(themeable);
        }

        View promptArea = this.getPromptContent().findViewById(R.id.logo_prompt_container);
        Intrinsics.checkNotNullExpressionValue(promptArea, "this.promptContent.findV\u2026id.logo_prompt_container)");
        FrameLayout promptAreaContainer = (FrameLayout)promptArea;
        // Cleared for the same reason as the logo container, before the info layout is attached to
        // it.
        promptAreaContainer.removeAllViewsInLayout();
        activity.getLayoutInflater().inflate(this.infoLayoutId, promptAreaContainer, true);
    }

    @Override
    public final void bindViews() {
        this.versionText = (TextView)this.findView(R.id.info_prompt_app_version);
        this.privacyPolicyLink = (LinkView)this.findView(R.id.info_prompt_privacy_policy_link);
        this.copyrightText = (TextView)this.findView(R.id.info_prompt_app_author);
        this.developerButton = (ThemeableButton)this.findView(R.id.info_prompt_developer_button);
        this.closeButton = (ThemeableButton)this.findView(R.id.info_prompt_button_close);

        Themeable[] themeViews = new Themeable[5];
        if (this.versionText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("versionText");
            // throwUninitializedPropertyAccessException always throws, so this statement is never
            // reached; the same holds for each check below.
            throw null;
        }
        themeViews[0] = this.versionText;

        if (this.privacyPolicyLink == null) {
            Intrinsics.throwUninitializedPropertyAccessException("privacyPolicyLink");
            throw null;
        }
        themeViews[1] = this.privacyPolicyLink;

        if (this.copyrightText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("copyrightText");
            throw null;
        }
        themeViews[2] = this.copyrightText;

        if (this.developerButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("developerButton");
            throw null;
        }
        themeViews[3] = this.developerButton;
        themeViews[4] = this.closeButton;
        this.registerThemeables(themeViews);

        if (this.privacyPolicyLink == null) {
            Intrinsics.throwUninitializedPropertyAccessException("privacyPolicyLink");
            throw null;
        }
        // Action codes 0, 1 and 2 select the privacy, developer and close branches of
        // PromptClickListener.onClick.
        this.privacyPolicyLink.setOnClickListener(new PromptClickListener(this, 0));

        if (this.developerButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("developerButton");
            throw null;
        }
        this.developerButton.setOnClickListener(new PromptClickListener(this, 1));

        if (this.closeButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("closeButton");
            throw null;
        }
        this.closeButton.setOnClickListener(new PromptClickListener(this, 2));

        String versionTemplate = this.getString(R.string.app_version_format);
        // The version name fills the template's placeholder; with a template of "v%s" and a
        // versionName of "2.0" the text would be "v2.0".
        String versionLine = String.format(versionTemplate, this.versionName);
        if (this.versionText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("versionText");
            throw null;
        }
        this.versionText.setText(versionLine);

        String copyrightTemplate = this.getString(R.string.mutable_year_copyright_format);
        // The year comes from the device clock each time bindViews runs.
        String copyrightLine = String.format(copyrightTemplate, Calendar.getInstance().get(Calendar.YEAR));
        if (this.copyrightText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("copyrightText");
            throw null;
        }
        this.copyrightText.setText(copyrightLine);
    }
}
