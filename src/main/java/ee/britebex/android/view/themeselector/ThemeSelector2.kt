/*
 * A custom view draws a round toggle button and, when expanded, a pill-shaped horizontal strip of
 * theme swatches that can be dragged, flung and tapped. One SelectorState holds the theme list,
 * active index, scroll offset and expanded flag, and the layout, animator and renderer all work on
 * that same object. Gestures come back from GestureHandler through the overridden callbacks, which
 * change that state and request redraws. Each onDraw advances scroll easing and fling motion from
 * the uptime clock, paints the panel, swatches, button, icon and pulse ring, and keeps
 * invalidating while the animator reports activity. A main-looper handler collapses the strip ten
 * seconds after the last expand or touch when auto-collapse is on.
 */
package ee.britebex.android.view.themeselector

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import android.util.SizeF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.theme.Theme as ColorTheme
import app.theme.Themeable as SelectorCallbacks
import selector.SelectorGestureListener as GestureHandler
import selector.SelectorLayout
import selector.SelectorRenderer
import selector.SelectorState
import selector.SelectorAnimator as ThemeAnimator
import selector.ThemeChangeListener as TouchListener
import app.util.GameHelpers.blendColors
import display.DensityUtil.dpToPx
import app.util.GameHelpers.withAlpha
import kotlin.math.abs
import kotlin.math.min

/**
 * The view implements both callback interfaces so that the GestureHandler, built with this view,
 * can call scrollBy, onFling, selectTheme and the other overrides.
 */
class ThemeSelector2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs), SelectorCallbacks, TouchListener {

    inner class MessageHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // The expanded and auto-collapse checks run when the message arrives, so a late
                // message does nothing if the strip was already collapsed or the option was
                // switched off.
                MSG_AUTO_COLLAPSE -> if (state.expanded && doesAutoCollapse) {
                    setExpanded(false)
                    animator.resetAnimations()
                    postInvalidate()
                }
                else -> super.handleMessage(msg)
            }
        }
    }

    /**
     * This single state instance is handed to the layout, animator and renderer, and onDraw reads
     * it back through the renderer.
     */
    val state = SelectorState(context)
    private val layout = SelectorLayout(state)
    val animator = ThemeAnimator(state, layout)
    /**
     * The trailing lambda asks for a redraw on the next animation frame.
     */
    private val renderer = SelectorRenderer(state, layout, animator, context) {
        postInvalidateOnAnimation()
    }
    private val gestureDetector = GestureDetector(context, GestureHandler(state, layout, this))
    var onThemeSelectedListener: ((ColorTheme) -> Unit)? = null

    /**
     * This is reset on every setExpanded call, whether opening or closing.
     */
    private var lastExpandTime = 0L

    /**
     * The value starts at 0 and uptime counts from boot, so the first expansion normally passes
     * this check and gets centred.
     */
    private val hasBeenExpandedMoreThanMinuteAgo: Boolean
        get() = SystemClock.uptimeMillis() - lastExpandTime > 1000 * 60

    /**
     * Bound to the main looper, so the collapse runs on the UI thread.
     */
    private val handler = MessageHandler(Looper.getMainLooper())

    override var theme: ColorTheme
        get() = state.theme
        set(value) {
            state.theme = value
            invalidate()
        }

    var themeChoice: List<ColorTheme>
        get() = state.themes
        set(value) {
            state.themes = value
            invalidate()
        }

    /**
     * The theme list must be non-empty and activeIndex in range, or the list lookup throws.
     */
    val activeTheme: ColorTheme
        get() = state.themes[state.activeIndex]

    override fun scrollBy(delta: Float) {
        // Unlocked movement is halved, so a drag of 20 px moves the scroll by -10 px. Locked
        // movement passes through unchanged.
        val adjusted = if (layout.isLocked()) delta else delta / 2
        state.scroll -= adjusted
        postInvalidate()
    }

    var activeThemeName: String
        get() = state.themes[state.activeIndex].name
        set(value) {
            setActiveThemeWithName(value)
        }

    private var activeThemeIndex: Int
        get() = state.activeIndex
        set(value) {
            state.activeIndex = value
            invalidate()
        }

    /**
     * The first theme with an equal name wins, and the return leaves the whole function from
     * inside the inline lambda.
     */
    private fun setActiveThemeWithName(name: String) {
        state.themes.forEachIndexed { index, t ->
            if (t.name == name) {
                activeThemeIndex = index
                return
            }
        }

        // An unknown name, or an empty list, falls back to index 0.
        activeThemeIndex = 0
    }

    var doesAutoCollapse: Boolean
        get() = state.autoCollapse
        set(value) { state.autoCollapse = value }

    fun setExpanded(expanded: Boolean) {
        // Only the closed-to-open transition resyncs the index, recentres and starts the collapse
        // timer. Collapsing just clears the flag.
        if (!state.expanded && expanded) {
            for ((index, t) in state.themes.withIndex()) {
                // The active index follows the first list entry that matches the current theme. If
                // nothing matches, the index stays as it was.
                if (theme.matches(t)) {
                    activeThemeIndex = index
                    break
                }
            }

            // Reopening within a minute keeps the previous scroll position instead of recentring.
            if (hasBeenExpandedMoreThanMinuteAgo) {
                // Scroll so that the active element sits in the middle of the strip
                val elementSize = layout.elementSize().toFloat()
                val spacing = layout.spacing()
                // Example: element 40, spacing 8, index 2 gives -(4 + 20 + 96) = -120. With a span
                // of 200, idealScroll is -120 + 100 = -20, which falls inside [minScroll, 0] and
                // is used as is.
                val expandToActive = -(spacing / 2 + (elementSize / 2 + activeThemeIndex * (spacing + elementSize)))
                var idealScroll = expandToActive + layout.span() / 2
                // The scroll is clamped to minScroll at the low end and to 0 at the high end.
                if (idealScroll < layout.minScroll()) {
                    idealScroll = layout.minScroll()
                    state.scroll = idealScroll
                } else if (idealScroll > 0) {
                    state.scroll = 0f
                } else {
                    state.scroll = idealScroll
                }
                postInvalidate()
            }

            scheduleAutoCollapse()
        }
        state.expanded = expanded
        lastExpandTime = SystemClock.uptimeMillis()
    }

    override fun onFling(velocityX: Float) {
        // Unlocked flings start at half speed, matching scrollBy.
        val velocity = if (layout.isLocked()) velocityX else velocityX / 2
        animator.fling.apply {
            // The starting direction is recorded so onDraw can end the fling once the velocity
            // changes sign.
            positive = velocity > 0
            this.velocity = velocity
            // The first frame measures its time step from here.
            lastTime = SystemClock.uptimeMillis()
            finished = false
        }
        postInvalidate()
    }

    override fun onDragStart() {
        // A new drag cancels both the eased scroll and any fling, so the finger alone moves the
        // strip.
        animator.interpolation.finished = true
        animator.fling.finished = true
    }

    override fun toggleExpanded() {
        setExpanded(!state.expanded)
        // Here state.expanded already holds the new value.
        if (state.expanded) {
            animator.toggle.apply {
                // Setting toggledAt after a closedAt of 0 makes onDraw treat the toggle as
                // opening.
                closedAt = 0
                toggledAt = SystemClock.uptimeMillis()
            }
            // Start times of 0 put the fade and pulse far past their durations, so they count as
            // finished and are not replayed.
            animator.fade.startTime = 0
            animator.pulse.startTime = 0
        } else {
            animator.resetAnimations()
        }
        if (!layout.isLocked()) {
            animator.snapToTheme()
        }
        playSoundEffect(SoundEffectConstants.CLICK)
        postInvalidate()
    }

    override fun selectTheme(index: Int) {
        // An out-of-range index or a tap on the already active theme changes nothing, and returns
        // before the sound and the listener.
        val changed = if (index < 0 || index >= state.themes.size || activeThemeIndex == index) {
            false
        } else {
            // Outgoing and incoming share one start time so the two crossfades run in step.
            val now = SystemClock.uptimeMillis()
            animator.outgoing.apply {
                this.index = activeThemeIndex
                startTime = now
            }
            animator.incoming.apply {
                this.index = index
                startTime = now
            }
            activeThemeIndex = index
            true
        }
        if (!changed) {
            return
        }
        playSoundEffect(SoundEffectConstants.CLICK)
        // The listener runs after the active index has been updated.
        onThemeSelectedListener?.invoke(state.themes[index])
        if (!layout.isLocked()) {
            animator.snapToTheme()
        }
    }

    override fun onLongPress() {
        performLongClick()
    }

    fun scheduleAutoCollapse() {
        // Pending collapse messages are cleared first, so each call starts a fresh ten-second
        // countdown. With auto-collapse off, nothing new is scheduled.
        handler.removeMessages(MSG_AUTO_COLLAPSE)
        if (!doesAutoCollapse) {
            return
        }
        handler.postAtTime(
            { handler.sendEmptyMessage(MSG_AUTO_COLLAPSE) },
            SystemClock.uptimeMillis() + 10_000
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas ?: return

        // Animated scroll towards a target position
        val interpolation = renderer.animator.interpolation
        // Scroll is eased over 700 ms. At 350 ms, DecelerateInterpolator(1.9) gives 1 - 0.5^3.8 ≈
        // 0.93 of the distance. Nothing here marks the interpolation finished once time runs out.
        if (!interpolation.finished && SystemClock.uptimeMillis() - interpolation.startTime < 700) {
            val progress = (SystemClock.uptimeMillis() - interpolation.startTime) / 700f
            renderer.animator.state.scroll = DecelerateInterpolator(1.9f).getInterpolation(progress) *
                (interpolation.targetScroll - interpolation.startScroll) + interpolation.startScroll
        }

        // A fling stops once it reverses direction or becomes too slow
        val fling = renderer.animator.fling
        var flingStopped = false
        if (!fling.finished) {
            // The fling ends when the velocity has crossed zero, or when its speed is at most 10
            // (locked) or 500 (unlocked).
            val keepsGoing = if ((fling.positive && fling.velocity < 0f) || (!fling.positive && fling.velocity > 0f)) {
                false
            } else {
                val speed = abs(fling.velocity)
                if (renderer.animator.layout.isLocked()) speed > 10f else speed > 500f
            }
            if (!keepsGoing) {
                fling.finished = true
                flingStopped = true
            }
        }
        // A fling that has just ended snaps the strip to a theme.
        if (flingStopped) {
            renderer.animator.snapToTheme()
        } else if (!fling.finished) {
            val deceleration = if (!renderer.animator.layout.isLocked()) {
                // The deceleration opposes the velocity: -2.5 × v when locked, or eight times that
                // when unlocked. Because it is recomputed from the current velocity each frame,
                // the fling decays smoothly.
                fling.velocity / -0.4f * 8f
            } else {
                fling.velocity / -0.4f
            }
            val startScroll = renderer.animator.state.scroll
            val startVelocity = fling.velocity
            val now = SystemClock.uptimeMillis()
            val seconds = (now - fling.lastTime) / 1000f
            // Example, locked, v = 1000, 16 ms frame: deceleration -2500, new v = 960, and scroll
            // advances by 16 - 0.32 = 15.68.
            fling.velocity = seconds * deceleration + startVelocity
            fling.lastTime = now
            renderer.animator.state.scroll =
                deceleration * 0.5f * seconds * seconds + (startVelocity * seconds + startScroll)
        }

        // The panel is drawn while expanded and also during the toggle animation, so a closing
        // strip stays visible.
        if (renderer.state.expanded || renderer.animator.toggle.isRunning()) {
            val panelBounds: RectF
            if (renderer.animator.toggle.isRunning()) {
                val toggle = renderer.animator.toggle
                // Opening lasts 500 ms and closing lasts 200 ms. A toggle within the last 500 ms
                // that is newer than the last close counts as opening.
                val opening = !toggle.isClosing() ||
                    (SystemClock.uptimeMillis() - toggle.toggledAt < 500 && toggle.toggledAt > toggle.closedAt)
                val openFraction = if (opening) {
                    val progress = (SystemClock.uptimeMillis() - toggle.toggledAt) / 500f
                    when {
                        progress > 1f -> 1f
                        progress < 0f -> 0f
                        else -> DecelerateInterpolator(1.9f).getInterpolation(progress)
                    }
                } else {
                    // Closing example: after 100 ms, progress is 0.5 and
                    // DecelerateInterpolator(0.8) gives 1 - 0.5^1.6 ≈ 0.67, so the open fraction
                    // is about 0.33.
                    val progress = (SystemClock.uptimeMillis() - toggle.closedAt) / 200f
                    when {
                        progress > 1f -> 0f
                        progress < 0f -> 1f
                        else -> 1f - DecelerateInterpolator(0.8f).getInterpolation(progress)
                    }
                }
                canvas.clipPath(renderer.layout.clipPath(openFraction))
                val bounds = renderer.layout.bounds
                // The panel grows leftward from the right edge, by span × openFraction.
                panelBounds = RectF(
                    bounds.right - renderer.layout.span() * openFraction,
                    bounds.top,
                    bounds.right,
                    bounds.bottom
                )
            } else {
                canvas.clipPath(renderer.layout.clipPath(1f))
                panelBounds = renderer.layout.currentBounds()
            }

            val fillBounds = RectF(panelBounds)
            // Half the shorter side as the corner radius gives the pill shape.
            val cornerRadius = min(panelBounds.width(), panelBounds.height()) / 2f
            val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            fillPaint.style = Paint.Style.FILL
            fillPaint.color = renderer.state.theme.backgroundColor
            canvas.drawRoundRect(fillBounds, cornerRadius, cornerRadius, fillPaint)

            renderer.state.themes.forEachIndexed { index, _ ->
                val outgoing = renderer.animator.outgoing
                val incoming = renderer.animator.incoming
                val isOutgoing = outgoing.index == index &&
                    SystemClock.uptimeMillis() - outgoing.startTime < outgoing.duration
                val isSwitching = isOutgoing ||
                    (incoming.index == index && SystemClock.uptimeMillis() - incoming.startTime < incoming.duration)

                // Only the two themes taking part in a running switch use the animated paths.
                // Themes whose elementBounds is null are skipped.
                if (isSwitching) {
                    if (renderer.layout.elementBounds(index) != null) {
                        val current = renderer.animator.outgoing
                        if (current.index == index && SystemClock.uptimeMillis() - current.startTime < current.duration) {
                            // The outgoing theme spends its first half fading its active look from
                            // 1 to 0 and its second half bringing in the inactive look. At
                            // progress 0.25 the active look is drawn with 0.5.
                            val progress = renderer.animator.outgoing.progress()
                            if (progress < 0.5) {
                                renderer.drawActiveTheme(index, 1f - progress / 0.5f, canvas)
                            } else {
                                renderer.drawInactiveTheme(index, (progress - 0.5f) / 0.5f, canvas)
                            }
                        } else {
                            // The incoming theme runs the reverse sequence: its inactive look
                            // fades out, then its active look fades in.
                            val progress = renderer.animator.incoming.progress()
                            if (progress < 0.5) {
                                renderer.drawInactiveTheme(index, 1f - progress / 0.5f, canvas)
                            } else {
                                renderer.drawActiveTheme(index, (progress - 0.5f) / 0.5f, canvas)
                            }
                        }
                    }
                } else {
                    val elementBounds = renderer.layout.elementBounds(index)
                    if (elementBounds != null) {
                        val choice = renderer.state.themes[index]
                        val isActive = renderer.state.activeIndex == index
                        val innerColor = choice.backgroundColor
                        val outerColor = choice.accentColor
                        // With an element size of 40, the active theme gets a radius-20 accent
                        // disc under a radius-15 background disc. An inactive theme gets the
                        // radius-15 disc with a radius-7.5 accent dot on top.
                        if (isActive) {
                            SelectorRenderer.drawCircle(canvas, elementBounds, renderer.layout.elementSize() / 2f, outerColor)
                        }
                        SelectorRenderer.drawCircle(canvas, elementBounds, renderer.layout.elementSize() / 4f * 3f / 2f, innerColor)
                        if (!isActive) {
                            SelectorRenderer.drawCircle(canvas, elementBounds, renderer.layout.elementSize() / 8f * 3f / 2f, outerColor)
                        }
                    }
                }
            }

            val strokeWidth = dpToPx(1f, renderer.state.context)
            val panelSize = SizeF(panelBounds.width(), panelBounds.height())
            val outlineSize = SizeF(panelSize.width - strokeWidth, panelSize.height - strokeWidth)
            val outlineRadius = min(outlineSize.width, outlineSize.height) / 2f
            // Insetting by half the 1 dp stroke keeps the whole outline inside the panel.
            val outlineBounds = RectF(panelBounds).apply { inset(strokeWidth / 2, strokeWidth / 2) }
            val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
            outlinePaint.style = Paint.Style.STROKE
            outlinePaint.color = renderer.state.theme.outlineColor
            outlinePaint.strokeWidth = strokeWidth
            canvas.drawRoundRect(outlineBounds, outlineRadius, outlineRadius, outlinePaint)
        }

        // How far the toggle button is in its expanded look, from 0 to 1
        val fade = renderer.animator.fade
        // After 450 ms the value settles to 1 when expanded and 0 when collapsed. Within 450 ms it
        // falls from 1 to 0 whatever the expanded flag is.
        val expansion = if (SystemClock.uptimeMillis() - fade.startTime >= 450) {
            if (!renderer.animator.state.expanded) 0f else 1f
        } else {
            val progress = (SystemClock.uptimeMillis() - fade.startTime) / 450f
            val interpolated = DecelerateInterpolator().getInterpolation(progress)
            when {
                interpolated < 0f -> 1f
                interpolated > 1f -> 0f
                else -> 1f - interpolated
            }
        }

        val buttonBounds = renderer.layout.buttonBounds()
        // The button's accent fill takes its alpha from the expansion value, so the button is
        // solid only when fully expanded.
        val buttonColor = withAlpha(renderer.state.theme.accentColor, expansion)
        SelectorRenderer.drawCircle(canvas, buttonBounds, min(buttonBounds.width(), buttonBounds.height()) / 2f, buttonColor)

        val iconLayout = renderer.layout
        // The icon is an element-sized square centred on the button, with its edges truncated to
        // whole pixels.
        val iconBounds = RectF(
            iconLayout.buttonBounds().centerX() - iconLayout.elementSize() / 2,
            iconLayout.buttonBounds().centerY() - iconLayout.elementSize() / 2,
            iconLayout.buttonBounds().centerX() + iconLayout.elementSize() / 2,
            iconLayout.buttonBounds().centerY() + iconLayout.elementSize() / 2
        )
        renderer.icon.bounds = Rect(
            iconBounds.left.toInt(),
            iconBounds.top.toInt(),
            iconBounds.right.toInt(),
            iconBounds.bottom.toInt()
        )
        val selectorTheme = renderer.state.theme
        // Multiply tinting with a blend of the two icon colours moves the icon toward
        // expandedIconColor as expansion approaches 1.
        renderer.icon.setColorFilter(
            blendColors(selectorTheme.iconColor, selectorTheme.expandedIconColor, expansion),
            PorterDuff.Mode.MULTIPLY
        )
        renderer.icon.draw(canvas)

        // Fading ring around the toggle button
        if (SystemClock.uptimeMillis() - renderer.animator.pulse.startTime < 1500) {
            val progress = (SystemClock.uptimeMillis() - renderer.animator.pulse.startTime) / 1500f
            val interpolated = DecelerateInterpolator().getInterpolation(progress)
            val pulseAlpha = if (interpolated < 0f) 1f else if (interpolated > 1f) 0f else 1f - interpolated
            val pulseBounds = renderer.layout.buttonBounds()
            val pulseColor = withAlpha(renderer.state.theme.accentColor, pulseAlpha)
            val inset = dpToPx(1f, renderer.state.context) / 2f
            val ringBounds = RectF(
                pulseBounds.left + inset,
                pulseBounds.top + inset,
                pulseBounds.right - inset,
                pulseBounds.bottom - inset
            )
            val ringRadius = min(ringBounds.width(), ringBounds.height()) / 2f
            val center = android.graphics.PointF(ringBounds.centerX(), ringBounds.centerY())
            val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            ringPaint.style = Paint.Style.STROKE
            ringPaint.color = pulseColor
            canvas.drawCircle(center.x, center.y, ringRadius, ringPaint)
        }

        // Keep redrawing while animating, plus one frame after the animations end
        if (renderer.animator.isAnimating() || renderer.wasAnimating) {
            // Recording the previous state triggers one more frame after the animations stop, so
            // their final positions get drawn.
            renderer.wasAnimating = renderer.animator.isAnimating()
            renderer.onInvalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The spec sizes are used whatever the measure mode is, and the layout bounds are those
        // sizes minus padding.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        layout.bounds.left = paddingLeft.toFloat()
        layout.bounds.right = width - paddingRight.toFloat()
        layout.bounds.top = paddingTop.toFloat()
        layout.bounds.bottom = height- paddingBottom.toFloat()
        setMeasuredDimension(width, height)
        postInvalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (state.expanded) {
            // Any touch while expanded pushes back the auto-collapse.
            scheduleAutoCollapse()
        }
        if (gestureDetector.onTouchEvent(event)) {
            return true
        }
        // An up event the detector left alone, made while expanded or outside the current bounds,
        // snaps the strip (unless locked) and is consumed.
        if (event.action == MotionEvent.ACTION_UP &&
            (state.expanded || !layout.currentBounds().contains(event.x, event.y))
        ) {
            if (!layout.isLocked()) {
                animator.snapToTheme()
                postInvalidate()
            }
            return true
        }
        return false
    }

    companion object {
        /**
         * This "what" value tags the auto-collapse message for both sending and removal.
         */
        const val MSG_AUTO_COLLAPSE = 0
    }
}
