/*
 * Hosts a solitaire table as an Android view, built around one TableParams object that the bounds,
 * render resources, board animator, drawer and touch tracker all share. Settings are written into
 * params and then followed by a bounds recalculation, a redraw, or both. onTouchEvent and a
 * TouchTracker turn touches into the TouchListener callbacks this class implements. Each change to
 * the game goes through the play object, the animator is given the resulting actions, cached
 * layout is refreshed, onAction is told, and updateAnimation fades the overlay and posts a redraw.
 * A highlight entry is added for each picked-up stack and removed along with that stack, so a drag
 * index addresses both lists.
 */
package ee.britebex.android.solitaire.view.solitaireview

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.util.SizeF
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.animation.DecelerateInterpolator

import app.util.GameHelpers
import helpers.Layouts
import kotlin.random.Random

import card.animation.BoardAnimator as Animator

import base.BaseThemeView as BaseTableView

import app.board.BoardDrawer as Drawer
import app.board.BoardPaints as Paints
import render.RenderResources as TableDrawer

import calvenex.Action
import ee.britebex.android.solitaire.game.Card
import calvenex.Location
import calvenex.Move
import calvenex.Tableau
import calvenex.CalvenexPlay as Play

import pointmath.PointMath

import app.cardlayout.CardLayout as TableBounds
import app.cardlayout.TableParams

import board.Layout as Table

import app.theme.Theme as ColorTheme

import touch.Drag
import touch.TouchListener
import touch.TouchTracker

import app.animation.FloatAnimation
import app.animation.LongAnimation

import display.DensityUtil as AndroidUtils
import app.util.InteropUtils.Companion as Geometry

/**
 * Acts as its own TouchListener, so the tracker's callbacks end in the settle, dragOver,
 * pickFromPile, moveArea, removeArea and drawFromStock overrides below.
 */
class SolitaireView(
    context: Context,
    attrs: AttributeSet,
) : BaseTableView(context, attrs), TouchListener {
    /**
     * Kotlin runs property initializers in declaration order, so params must come first: every
     * object below takes it. Its callback lets params request a redraw from any thread.
     */
    override val params: TableParams = TableParams(this.context) { postInvalidate() }
    override val bounds: TableBounds = TableBounds(params)
    /**
     * Built before the theme is applied in init, because the theme setter writes into these
     * paints.
     */
    val tableDrawer = TableDrawer(Paints(params.context), params.cardImages, params, bounds)

    val animator: Animator = Animator(params, bounds)
    /**
     * The drawer gets a callback that schedules the next animation frame, so running animations
     * keep redrawing.
     */
    override val drawer: Drawer = Drawer(
        tableDrawer,
        animator,
        { postInvalidateOnAnimation() }
    )
    /**
     * The view is passed twice: once as the view that plays click sounds, and once as the listener
     * that gets drag callbacks.
     */
    val touch = TouchTracker(
        this,
        params,
        bounds,
        animator,
        this
    )

    override var theme: ColorTheme
        get() = params.theme
        set(value) {
            // Params keeps the theme, so the getter and later redraws read the same value the
            // paints were built from.
            params.theme = value
            // The table takes the theme's background colour and the cards its foreground colour;
            // card backs (hidden stacks, stock) its accent. Black and red suits each get their own
            // colour: the background colour and the tertiary (red) colour.
            setBackgroundColor(value.backgroundColor)
            tableDrawer.paints.apply {
                cardPaint.color = value.foregroundColor
                badgePaint.color = value.secondary
                badgeTextPaint.color = value.foregroundColor
                strokePaint.color = value.foregroundColor
                // The card shadow is 65% of the way from the background colour toward the
                // secondary colour.
                shadowColor = GameHelpers.blendColors(value.backgroundColor, value.secondary, 0.65f)
                backgroundColor = value.backgroundColor
                foregroundColor = value.foregroundColor
            }
            params.palette.primarySuitColor = value.backgroundColor
            params.palette.secondarySuitColor = value.tertiary
            postInvalidate()
        }

    init {
        // Runs after the initializers above, so the setter can style the paints and suit colours
        // from the starting theme.
        theme = params.theme
    }

    var onAction: ((List<Action>) -> Unit)?
        get() = params.onAction
        set(value) { params.onAction = value }


    val size: SizeF
        get() = Geometry.sizeOf(bounds)


    val play: Play
        get() = params.play


    /**
     * Collects every card on the table, from foundations, hidden and face-up tableau cards, stock,
     * waste and picked-up stacks. The total sets cardCount, and each card gets its own drawable.
     * With a full deck, for example, all 52 cards are counted wherever they lie.
     */
    fun setPlay(play: Play) {
        val now = SystemClock.uptimeMillis()
        val deck = ArrayList<Card>()
        play.table.foundations.forEach { deck.addAll(it) }
        play.table.tableau.forEach {
            deck.addAll(it.hidden)
            deck.addAll(it.cards)
        }
        deck.addAll(play.table.stock)
        deck.addAll(play.table.waste)
        play.table.pickedUp.forEach { deck.addAll(it) }
        this.params.play = play
        // Update number of cards
        this.params.cardCount = deck.size
        val images = this.params.cardImages
        // Each card id gets a new, mutated copy of its suit drawable, so a change to one card's
        // copy does not show on the shared drawable. A card whose suit drawable has no constant
        // state gets no entry.
        images.overrides = deck.mapNotNull { card ->
            images.suitDrawable(card.suit).constantState?.newDrawable()?.mutate()?.let {
                card.id to it
            }
        }.toMap()
        // Recalculated after cardCount changes, because the layout depends on the new play and
        // count.
        this.bounds.recalculate()

        // Update animation

        val shouldAnimate = params.shouldShowOverlay()
        // overlayShown is set to the current state before updateAnimation runs, so updateAnimation
        // sees no change and starts no fade. The overlay of a new play therefore appears at once
        // instead of fading in.
        params.overlayShown = shouldAnimate
        updateAnimation(now)
    }

    fun setDeck(deck: List<Card>) {
        // The deck is arranged through Layouts and wrapped in a new play, then goes through the
        // same path as setPlay.
        val e = Play(Layouts.fromList(deck).state)
        setPlay(e)
    }

    /**
     * Table where the game is played
     */
    val table: Table
        get() = params.play.table

    /**
     * How many cards are taken from the stock at once
     */
    var drawCount: Int
        get() = params.drawCount
        set(value) { params.drawCount = value }

    val animationSpeed: Float
        get() = params.animationSpeed

    fun setAnimationSpeed(speed: Float) {
        params.animationSpeed = speed
    }

    var preferredCardWidthDp: Float?
        get() = params.preferredCardWidthDp
        set(value) {
            // A card width change moves every pile, so bounds are rebuilt and the paints take the
            // new sizes before the redraw.
            params.preferredCardWidthDp = value
            bounds.recalculate()
            tableDrawer.paints.updateBounds(bounds)
            postInvalidate()
        }

    var preferredTableauStartYBias: Float?
        get() = params.preferredTableauStartYBias
        set(value) {
            // The tableau's vertical position changes the layout the same way a card width change
            // does, so it needs the same three steps.
            params.preferredTableauStartYBias = value
            bounds.recalculate()
            tableDrawer.paints.updateBounds(bounds)
            postInvalidate()
        }

    val minTableauStartYPx: Float
        get() = bounds.minTableauTop

    val maxTableauStartYPx: Float
        get() = bounds.maxTableauTop

    val tableauStartYPx: Float
        get() = bounds.tableauTop

    /**
     * Minimum width of a single card: 30dp in pixels.
     */
    val minCardWidthPx: Float
        get() = AndroidUtils.dpToPx(30f, context)

    val maxCardWidthPx: Float
        get() = bounds.baseHeight

    val cardWidthPx: Float
        get() = bounds.cardWidth

    /**
     * When enabled, cards may be dropped against the rules.
     */
    fun setCheatMode(value: Boolean) {
        // Only stored here; applyMove passes it to moveCards on the next drop.
        params.cheatMode = value
    }

    fun setLeftHandMode(value: Boolean) {
        // Mirroring the piles changes every rectangle, so bounds are rebuilt before the redraw.
        params.leftHandMode = value
        bounds.recalculate()
        postInvalidate()
    }

    fun setDrawAtTheTop(value: Boolean) {
        // Moving the stock row also changes every pile's rectangle, so it needs the same rebuild.
        params.drawAtTheTop = value
        bounds.recalculate()
        postInvalidate()
    }

    fun setInteractionEnabled(value: Boolean) {
        // Not followed by a redraw, because the flag is only read by onTouchEvent on later MOVE
        // and UP events.
        params.interactionEnabled = value
    }

    fun setFlippingEnabled(value: Boolean) {
        params.flippingEnabled = value
        postInvalidate()
    }

    /**
     * Cancels all ongoing drags, returning the dragged cards
     */
    fun undoAll() {
        // The last stack is returned each time, so the indices of the stacks still held stay valid
        // until the list is empty.
        while (play.table.pickedUp.isNotEmpty()) {
            play.returnPickUp(play.table.pickedUp.lastIndex)
        }
        params.highlights.clear()
        postInvalidate()
    }

    override fun drawFromStock() {
        // Does nothing when flipping is off and the stock is empty, or when play.draw returns
        // null. Otherwise the single draw action is animated, cached layout is refreshed, and
        // onAction gets it wrapped in a one-item list.
        if (params.flippingEnabled || table.stock.isNotEmpty()) {
            val list = play.draw(drawCount)
                ?: return
            val now = SystemClock.uptimeMillis()
            animator.applyAction(list, false, now)
            TableParams.refresh(params)
            params.onAction?.invoke(listOf(list))
            updateAnimation(now)
        }
    }

    /**
     * Also empties both of the bounds caches, so nothing computed for the old size is reused.
     */
    fun resetBounds() {
        bounds.recalculate()
        tableDrawer.paints.updateBounds(bounds)
        bounds.rankCache.clear()
        bounds.cache.clear()
    }

    // Undo and redo are only possible while no cards are being dragged
    val canUndo: Boolean
        get() = play.actionHistory.isNotEmpty() && play.table.pickedUp.isEmpty()

    val canRedo: Boolean
        get() = play.actionFuture.isNotEmpty() && play.table.pickedUp.isEmpty()

    override fun onTouchEvent(event: MotionEvent): Boolean {

        if (event == null) {
            return false
        }

        val index = event.actionIndex
        val action = event.actionMasked

        when (action) {
            MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture cannot end on the stock, so the flag is cleared, and each
                // pointer that still has a drag is released and its cards are settled back.
                touch.stockPressed = false

                for (pointer in 0 until touch.pointers.size) {
                    val dragIndex = touch.pointers.getOrNull(event.getPointerId(pointer)) ?: continue
                    val card = touch.taps.getOrNull(dragIndex)?.area ?: continue
                    val settle = touch.bounds.drags.getOrNull(dragIndex) ?: continue
                    touch.releasePointer(pointer)
                    touch.listener.settle(dragIndex, settle, card)
                }
            }
            MotionEvent.ACTION_DOWN -> {
                val position = PointF(event.getX(index), event.getY(index))
                return touch.onPointerDown(event.getPointerId(index), position, true)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val position = PointF(event.getX(index), event.getY(index))
                return touch.onPointerDown(event.getPointerId(index), position, false)
            }
            MotionEvent.ACTION_MOVE -> {
                // Each pointer's id (which, unlike its index, stays the same when another finger
                // lifts) is the index into touch.pointers, which maps it to a drag index. Pointers
                // with no drag are skipped.
                val points = (0 until event.pointerCount).map { i ->
                    PointF(event.getX(i), event.getY(i))
                }
                // Pointer positions are read first, but nothing is moved while interaction is off.
                if (!touch.params.interactionEnabled) {
                    return false
                }
                var handled = false
                // Each drag gets its new position and a dragOver call, which updates the pile
                // highlights. The event counts as handled if at least one pointer moved a drag.
                points.forEachIndexed { pointer, point ->
                    val dragIndex = touch.pointers.getOrNull(pointer)
                    var moved = false
                    if (dragIndex != null) {
                        val drag = touch.bounds.drags.getOrNull(dragIndex)
                        if (drag != null) {
                            drag.position = point
                            touch.listener.dragOver(dragIndex, drag)
                            touch.params.invalidate()
                            moved = true
                        }
                    }
                    handled = moved || handled
                }
                return handled
            }
            MotionEvent.ACTION_POINTER_UP,
            MotionEvent.ACTION_UP -> {
                val position = PointF(event.getX(index), event.getY(index))
                if (!touch.params.interactionEnabled) {
                    return false
                }
                // A single-finger release on the stock draws from it
                if (Geometry.rectContainsPoint(position, touch.bounds.stockRect) && touch.stockPressed && index == 0) {
                    touch.view.playSoundEffect(SoundEffectConstants.CLICK)
                    touch.stockPressed = false
                    touch.releasePointer(event.getPointerId(index))
                    touch.listener.drawFromStock()
                } else {
                    // Drags and taps are parallel lists that share one drag index, so both entries
                    // are removed at that index together. If either is missing, the event is not
                    // handled.
                    val dragIndex = touch.releasePointer(event.getPointerId(index)) ?: return false
                    val drags = touch.bounds.drags
                    val drag = (if (dragIndex >= 0 && dragIndex < drags.size) drags.removeAt(dragIndex) else null)
                        ?: return false
                    val taps = touch.taps
                    val tap = (if (dragIndex >= 0 && dragIndex < taps.size) taps.removeAt(dragIndex) else null)
                        ?: return false
                    drag.position = position
                    // A quick release close to the starting point counts as a tap
                    val isTap = if (SystemClock.uptimeMillis() - tap.time <= tap.timeout) {
                        val dx = (position.x - tap.start.x).toDouble()
                        val dy = (position.y - tap.start.y).toDouble()
                        !(Math.sqrt(dy * dy + dx * dx).toFloat() > tap.slop)
                    } else {
                        false
                    }
                    touch.view.playSoundEffect(SoundEffectConstants.CLICK)
                    val listener = touch.listener
                    if (isTap) {
                        // A tap goes to moveArea with the top-left corner of the dragged cards,
                        // which is the finger position minus the grab offset. A drag instead
                        // resolves its drop pile in pickFromPile.
                        listener.moveArea(dragIndex, tap.area!!, PointMath.subtract(drag.position, drag.offset))
                    } else {
                        listener.pickFromPile(dragIndex, drag)
                    }
                }
            }
            else -> return false
        }

        // Reached from CANCEL and from both release branches, so those events count as consumed.
        return true
    }

    /**
     * Keeps moving cards automatically, one move after another, while a move is found
     */
    fun finishAutoMove(
        before: () -> Unit,
        after: () -> Unit,
    ) {
        // Each step makes at most one move and then schedules the next step. The loop ends when
        // autoFinishing is false or no move is found.
        if (params.autoFinishing) {
            var m: Tableau? = null
            val foundations = play.table.foundations
            // Find the foundation with the fewest cards
            foundations.indices.minByOrNull { i -> foundations[i].size }?.let { t ->
                val card = foundations[t].lastOrNull()
                // Find a tableau pile whose top card can be moved onto it
                for (i in play.table.tableau.indices) {
                    val source = play.table.tableau[i].cards
                    val destination = source.lastOrNull()
                    // Only the top face-up card of each tableau pile is tested, and the first pile
                    // whose top card fits wins.
                    if (destination != null && GameHelpers.canPlaceOnFoundation(destination, card)) {
                        // The location names the pile and the index of its top card.
                        m = Tableau(
                            i, source.size - 1
                        )
                        break
                    }
                }
            }
            // If findMove returns null, control falls through to the end, which stops
            // auto-finishing.
            m?.let { play.findMove(it) }?.let { move ->
                val now = SystemClock.uptimeMillis()
                animator.applyActions(move, now)
                TableParams.refresh(params)
                updateAnimation(now)
                before()
                animator.pulse.let {
                    // Worked example: at progress 0.5 the delay is 150 + (75 - 150) * 0.5, which
                    // is -37.5 truncated to -37, giving 113 ms.
                    val progress = it.progressAt(SystemClock.uptimeMillis())
                    // The next step waits the step delay, which eases from the timing's start value
                    // to its end value (e.g. 150 ms to 75 ms) over its duration.
                    Handler(Looper.getMainLooper()).postDelayed({
                        finishAutoMove(before, after)
                    }, it.startValue + ((it.endValue - it.startValue) * progress).toLong())
                }
                // Returning here keeps autoFinishing set, so the posted step continues the loop.
                return
            }
        }
        // Clearing the flag here means after() runs once, when the loop ends.
        params.autoFinishing = false
        after()
    }

    fun updateAnimation(now: Long) {
        // The system gesture exclusion API needs Android Q or later. Excluding the divider rects
        // of the first and last column keeps edge swipes there from starting the system back
        // gesture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val count = params.columns().size
            @Suppress("UNCHECKED_CAST")
            val firstRects: List<Rect> = bounds.dividerRects(0) as List<Rect>
            @Suppress("UNCHECKED_CAST")
            systemGestureExclusionRects = bounds.dividerRects(count - 1) as List<Rect> + firstRects
        }

        val wasAnimating = params.overlayShown
        val isAnimating = params.shouldShowOverlay()
        // The fade starts from the overlay's current value if a fade is still running. For
        // example, a fade-out stopped at 0.4 turns into a 500 ms fade-in from 0.4 to 1, with no
        // jump.
        if (!wasAnimating && isAnimating) {
            // Start animation
            val from = if (animator.overlayAnimation.isRunning(now)) {
                animator.overlayAnimation.valueAt(now)
            } else 0f
            animator.overlayAnimation = FloatAnimation(from, 1f, 500L, DecelerateInterpolator()).apply {
                start(now)
            }
            params.overlayShown = true
        } else if (wasAnimating && !isAnimating) {
            val from = if (animator.overlayAnimation.isRunning(now)) {
                animator.overlayAnimation.valueAt(now)
            } else 1f
            animator.overlayAnimation = FloatAnimation(from, 0f, 500L, DecelerateInterpolator()).apply {
                start(now)
            }
            params.overlayShown = false
        }

        // Posted on every call, even when no overlay change happened, so a new layout is drawn.
        postInvalidate()
    }

    /**
     * Returns null for an index that has no picked-up stack, and callers then do nothing.
     */
    fun cardsAt(stack: Int): List<Card>? {
        return table.pickedUp.getOrNull(stack)
    }

    /**
     * Called from ACTION_CANCEL with a known location, so the cards are moved there without
     * resolving an area from the drag rectangle.
     */
    override fun settle(source: Int, drag: Drag, target: Location) {
        cardsAt(source)?.let { cards ->
            applyMove(source, cards, drag, target)
        }
    }

    override fun pickFromPile(source: Int, drag: Drag) {
        cardsAt(source)?.let {
            // The drop area is resolved from the rectangle the dragged cards cover, not from the
            // finger point.
            val target = bounds.resolveArea(it, Geometry.rectFromPointAndSize(PointMath.subtract(drag.position, drag.offset), drag.size))
            applyMove(source, it, drag, target)
        }
    }

    /**
     * Keeps one highlight per drag. A pile's cards are re-spaced only when the first drag
     * highlights it, and they are reset only when no drag highlights it any more.
     */
    override fun dragOver(source: Int, drag: Drag) {
        val cards = cardsAt(source) ?: return
        val now = SystemClock.uptimeMillis()
        val area = bounds.resolveArea(cards, Geometry.rectFromPointAndSize(PointMath.subtract(drag.position, drag.offset), drag.size))
        val previous = params.highlights.getOrNull(source)
        if (area is Tableau) {
            // Highlights are stored as area.advance(-1). The same conversion is used in moveArea
            // and removeArea, so comparisons between them match.
            val target = area.advance(-1)
            if (target == previous) {
                return
            }
            // A pile can't be highlighted while another drag was taken from it
            val otherSources = params.play.pickUpAreas.filterIndexed { index, _ -> index != source }
            // A drop target is allowed only if the rules permit the drop and no other drag was
            // picked up from the same pile.
            val allowed = otherSources.none { it is Tableau && it.tableauIndex == target.tableauIndex } &&
                params.canDrop(cards, target)
            if (allowed) {
                val alreadyHighlighted = params.highlights.contains(target)
                // The entry is written before the contains check is reused, so refreshCardSpacing
                // runs only for a pile that was not already highlighted.
                params.highlights[source] = target
                if (!alreadyHighlighted) {
                    animator.refreshCardSpacing(target, now)
                }
            } else {
                params.highlights[source] = null
            }
            TableParams.refresh(params)
            // The previous pile keeps its spacing if it is still highlighted by another drag.
            if (previous == null || params.highlights.contains(previous)) {
                return
            }
        } else {
            if (previous == null) {
                return
            }
            params.highlights[source] = null
            if (params.highlights.contains(previous)) {
                return
            }
        }
        // Reached only when the previous highlight is now held by no drag, so that pile's cards go
        // back to normal spacing.
        animator.resetCardState(previous, now)
    }

    /**
     * Used for taps. The picked-up cards are first returned to their pile, then a move toward the
     * tapped location is looked for.
     */
    override fun moveArea(source: Int, target: Location, offset: PointF) {
        val now = SystemClock.uptimeMillis()
        cardsAt(source)?.let { cards ->
            val from = play.returnPickUp(source)

            val to = play.findMove(target)
            // The result of findMove is preferred. The result of returnPickUp is used only when
            // findMove returns null, and if both are null nothing is changed.
            if (to == null && from == null) return

            val moves = to ?: from!!
            TableParams.refresh(params)
            animator.animateLayout(moves, cards, offset, now)

            // If the move that was made does not land on the pile this drag highlighted, that pile
            // is reset now, because no drop will restore it.
            val current = params.highlights.getOrNull(source)
            val hasMatch = moves.any {
                if (it is Move) {
                    val d = it.to as? Tableau
                    if (d != null && d.advance(-1) == current) return@any true
                }
                return@any false
            }

            if (current != null && !hasMatch) {
                // Put it back to the original position:
                params.pendingHighlights -= 1
                animator.resetCardState(current, now)
                TableParams.refresh(params)
            }

            // The highlight entry for this stack is removed, so later drag indices still match
            // their stacks.
            params.highlights.removeAt(source)?.let { pile ->
                params.release(pile)
            }

            (moves.firstOrNull { it is Move } as? Move)?.to?.let {
                if (it is Tableau) {
                    params.release(it.advance(-1))
                }
            }

            params.onAction?.invoke(moves)
            updateAnimation(now)
        }
    }

    override fun removeArea(
        source: Location
    ): Int? {
        val now = SystemClock.uptimeMillis()
        // Returns null when nothing can be picked up at this location, and then no highlight entry
        // is added.
        val stack = play.pickUp(source) ?: return null

        // A null entry is added first, so the new stack's index also exists in highlights before
        // it is assigned below.
        params.highlights.add(null)
        cardsAt(stack)?.let { cards ->
            cards.forEach {
                // Old per-card animators are dropped, so the picked-up cards follow the drag and
                // not a leftover animation.
                animator.itemAnimators.remove(it.id)
            }
            if (source is Tableau) {
                animator.animateColumnRemoval(source.tableauIndex, cards.size, now)
            }
        }
        if (source is Tableau) {
            // Marks the source pile, in the same advance(-1) form that dragOver compares against.
            params.highlights[stack] = source.advance(-1)
        }

        // Manually trigger redraw
        postInvalidate()
        return stack
    }

    fun applyMove(
        source: Int,
        cards: List<Card>,
        drag: Drag,
        target: Location?,
    ) {
        val now = SystemClock.uptimeMillis()
        // If moveCards returns null, nothing happens: the highlight entry stays and no redraw is
        // posted.
        val action = play.moveCards(source, target, params.cheatMode)

        action?.let { move ->
            val offset = PointMath.subtract(drag.position, drag.offset)
            // The move is animated from where the dragged cards are now drawn, the finger position
            // minus the grab offset.
            animator.animateLayout(move, cards, offset, now)

            params.highlights.removeAt(source)?.let { pile ->
                params.release(pile)
            }

            params.onAction?.invoke(move)
            // Manually trigger redraw
            TableParams.refresh(params)
            updateAnimation(now)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The new size changes every rectangle, so bounds and caches are rebuilt, and the gesture
        // exclusion rects are updated through updateAnimation.
        super.onSizeChanged(w, h, oldw, oldh)
        resetBounds()
        updateAnimation(SystemClock.uptimeMillis())
    }

    /** Replays the last undone turn. */
    fun redo() {
        // Returns at once if there is no undone turn to replay.
        val actions = play.redo() ?: return
        val now = SystemClock.uptimeMillis()
        animator.applyActions(actions, now)
        TableParams.refresh(params)
        params.onAction?.invoke(actions)
        updateAnimation(now)
    }

    /** Deals a newly shuffled deck. */
    fun startNewGame() {
        // Random.Default gives a different shuffle on each call.
        setDeck(GameHelpers.shuffledDeck(Random.Default))
    }

    /**
     * Sends the cards to the foundations one after another: the step delay eases from 150 ms to
     * 75 ms over the first second. [before] runs after each move, [after] when no move is left.
     */
    fun autoComplete(before: () -> Unit, after: () -> Unit) {
        // The flag must be set before the first step, because finishAutoMove stops when it is
        // false. The pulse starts now, so the first step delay is its full 150 ms.
        params.autoFinishing = true
        animator.pulse = LongAnimation(150L, 75L, 1000L, DecelerateInterpolator()).apply {
            start(SystemClock.uptimeMillis())
        }
        finishAutoMove(before, after)
    }

    // Members the game screen reads the table through.

    /** The board animator, which also holds the completion effect (pages, fadeIn). */
    val renderer: Animator
        get() = animator

    /** Redraws the table for the animations started at now. */
    fun scheduleRedraw(now: Long) = updateAnimation(now)

    /** Cached positions are dropped, so the next frame lays the table out anew. */
    fun resetLayoutCache() = TableParams.refresh(params)

    /** Whether cards are drawn apart, each with its shadow (the "are_cards_separated" setting). */
    var cardShadow: Boolean
        get() = params.shadowEnabled
        set(value) {
            // The drawer reads the flag on the next frame, so a redraw is requested here.
            params.shadowEnabled = value
            postInvalidate()
        }
}
