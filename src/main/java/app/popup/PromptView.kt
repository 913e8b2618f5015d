/*
 * Shows a themed modal panel inside the root container. buildPrompt inflates a shared prompt
 * frame, fills its content area with the subclass layout and applies the theme. animateIn fades
 * and slides the frame up into place; animateOut reverses that and passes the root to a removing
 * listener. Detaching and closing each run a display task. The theme setter repaints the built
 * views, so setting a theme before buildPrompt throws, because promptScrollView is still
 * uninitialized.
 */
package app.popup

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import ee.britebex.android.solitaire.R
import app.theme.Theme
import app.display.HostedPanel
import screen.AnimationCallback as DisplayCallback
import app.display.DisplayTask
import app.util.density

/**
 * A base class that can show modal dialog on top of the currently active view.
 */
abstract class PromptView(args: ScreenDependencies, theme: Theme) :
    HostedPanel(
        ScreenDependencies(
            args.activity,
            args.rootView,
            args.remoteConfig,
            args.analyticsListener,
            args.navigateListener,
            args.uiListener,
            args.billingService
        ), theme
) {

    /**
     * Assigned in buildPrompt; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var promptScrollView: ScrollView
    private lateinit var promptContent: FrameLayout
    /**
     * Stays null until buildPrompt runs; while it is null, the animations do nothing and
     * findPromptView fails.
     */
    private var promptRoot: ConstraintLayout? = null
    /**
     * Cleared on every buildPrompt, so a rebuilt prompt starts with an empty list.
     */
    private val pendingActions: MutableList<Runnable> = ArrayList()

    open val cancelable: Boolean = true
    val dismissible: Boolean = true

    /**
     * The cast runs at construction and throws ClassCastException if rootView is not a
     * FrameLayout.
     */
    val container: FrameLayout = rootView as FrameLayout

    abstract fun getLayoutId(): Int

    fun getPromptContent() = promptContent

    override fun onPromptHidden() {}

    override fun isCancelable(): Boolean = cancelable

    override fun isDismissible(): Boolean = dismissible

    /** The prompt's root, null once it is taken out. */
    var promptLayout: ConstraintLayout?
        get() = promptRoot
        set(value) {
            promptRoot = value
        }

    private fun applyTheme(value: Theme) {
        (promptScrollView.background as GradientDrawable).apply {
            setColor(value.fillColor)
            // The stroke is 1dp truncated to pixels; for example, a density of 2.75 gives a 2 px
            // stroke.
            setStroke((context.density() * 1f).toInt(), value.strokeColor)
        }
        // Fades from the fill colour at the bottom to fully transparent at the top
        val colors = intArrayOf(value.fillColor, Color.argb(0, Color.red(value.fillColor), Color.green(value.fillColor), Color.blue(value.fillColor)))
        // Skipped while the root is null.
        promptRoot?.apply {
            background = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors)
        }
    }

    override var theme: Theme
        get() = super.theme
        set(value) {
            super.theme = value
            // Repaints the existing views right away so the change shows without a rebuild.
            applyTheme(value)
        }

    final override fun onAttach() {
        createView()
    }

    override fun onReattach() {
        createView()
    }

    final override fun onDetach() {
        runAction(DisplayTask(this, 0))
    }

    override fun onClose() {
        runAction(DisplayTask(this, 0))
    }

    public override fun buildPrompt() {
        // attachToRoot is false so layout params come from the container; the view is then added
        // explicitly.
        val view = context.layoutInflater.inflate(R.layout.prompt, container, false)
        container.addView(view)
        promptRoot = view as ConstraintLayout
        this.view = view
        promptScrollView = view.findViewById(R.id.prompt_scroll_view)
        promptContent = view.findViewById(R.id.prompt_content)

        // Clears any earlier content without requesting a layout pass before the subclass layout
        // is inflated.
        promptContent.removeAllViewsInLayout()
        context.layoutInflater.inflate(getLayoutId(), promptContent, true)

        pendingActions.clear()

        // The empty listener makes the content clickable, so taps on it are consumed and don't
        // reach the root's cancel listener.
        promptContent.setOnClickListener {}
        // Taps on the root outside the content go to the cancel listener.
        promptRoot?.setOnClickListener(PromptCancelClickListener(7, this))

        // The theme is applied last because it needs both the scroll view and the root to be set.
        applyTheme(theme)
    }

    final override fun animateIn(callback: DisplayCallback, displayDuration: Int) {
        promptRoot?.let { promptRoot ->
            promptContent.alpha = 1f
            promptRoot.apply {
                alpha = 0f
                visibility = View.VISIBLE
                // Starts 50dp below its place; at density 3 that is 150 px, sliding to 0 while
                // fading in.
                translationY = 50 * this@PromptView.context.density()
                animate().apply {
                    duration = displayDuration.toLong()
                    alpha(1f)
                    interpolator = DecelerateInterpolator()
                    translationY(0f)
                    setListener(AnimationListenerAdapter(callback))
                }
            }
        }
    }

    final override fun animateOut(callback: DisplayCallback, displayDuration: Int) {
        promptRoot?.let { promptRoot ->
            promptRoot.animate()
                .translationY(50 * context.density())
                .alpha(0f)
                .setInterpolator(AccelerateInterpolator())
                .setDuration(displayDuration.toLong())
                .setListener(ViewRemovingAnimatorListener(callback, this, promptRoot))
        }
    }

    final override fun findPromptView(id: Int): View {
        // Throws IllegalStateException if called before buildPrompt has set the root.
        val root = promptRoot ?: error("Prompt background is not attached.")
        return root.findViewById(id)
    }

}
