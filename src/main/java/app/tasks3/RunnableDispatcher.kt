package app.tasks3

import android.app.job.JobParameters
import android.content.Context
import android.database.SQLException
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS

import androidx.work.impl.workers.ConstraintTrackingWorker

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService

import ee.britebex.android.solitaire.SolitaireApplication
import ee.britebex.android.view.text.TextView

import java.util.Arrays
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

import kotlin.math.max

import appopen.StartupAd
import async.CallbackFuture
import compat.HandlerFactory
import completers.FutureCompleter
import components.LateProvider
import components.LazyValueSet
import conditions.ConditionListener
import fonts.TypefaceCallback
import foreground.ForegroundTask
import futures.CancelledState
import futures.ValueFuture
import home.AdsApplication
import ads.CallbackRunnable
import home.HomeActivity
import home.OpenAdLoadCallback
import logging.LogTags
import outcomes.RetryOutcome
import persistence.InstanceSyncClient
import priorities.DeliveryPriority
import reports.ReportSender
import saving.SaveScreen
import sources.ValueSource
import theme.ColorTheme
import threads.PriorityThreadFactory
import threads.ScheduledResult
import timeouts.WorkTimeout
import trackers.ConditionTracker
import transport.DeliveryRuntime
import transport.EventTransport
import work.WorkRunner
import work.WorkStopper
import work.WorkToken

/**
 * Runs one of several small tasks, picked by [kind], with [target] and [payload].
 */
class RunnableDispatcher(

    @JvmField val target: Any?,

    @JvmField val kind: Int,

    @JvmField val payload: Any?
) : Runnable {

    /**
     * This constructor always selects kind 4, which runs payload and then schedules the next task.
     */
    constructor(receiver: SerialTaskExecutor, payload: Runnable) : this(receiver, 4, payload)

    /**
     * A target or payload of the wrong type for kind fails its cast with ClassCastException before
     * that branch does any work.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val receiver = target as SerialTaskExecutor
                val payload = payload as Runnable
                // scheduleNext runs in finally, so the next task is scheduled even when
                // payload.run() throws.
                try {
                    payload.run()
                } finally {
                    receiver.scheduleNext()
                }
            }

            1 -> {
                val receiver = target as TypefaceCallback
                val payload = payload as Typeface
                receiver.onTypefaceLoaded(payload)
            }

            2 -> {
                val payload = payload as Context

                // API 28+ gets its handler from HandlerFactory.createAsync. Older versions use a
                // plain Handler on the main looper.
                val handler = if (Build.VERSION.SDK_INT >= 28)
                    HandlerFactory.createAsync(Looper.getMainLooper())
                else
                    Handler(Looper.getMainLooper())

                // The delay is 5000 ms plus nextInt(1000), which returns 0 to 999. So the task
                // posts between 5000 and 5999 ms from now.
                val maxDelay = max(1000, 1)
                val delay =
                    (Random().nextInt(maxDelay) + 5 * 1000).toLong()

                handler.postDelayed(ContextTask(payload, 1), delay)
            }

            3 -> {
                val request = target as InstanceSyncClient
                val tables = payload as Array<String>
                val busFact = request.tracker
                val bodyRepairTool = Arrays.copyOf(tables, tables.size)

                synchronized(busFact.observerMap) {
                    for ((key, admTaskStrategy) in busFact.observerMap) {
                        // Every registered observer must be present.
                        key!!
                    }
                }
            }

            4 -> {
                val payload = payload as Runnable
                val receiver = target as SerialTaskExecutor
                // scheduleNext runs in finally, so the next task is scheduled even when
                // payload.run() throws.
                try {
                    payload.run()
                } finally {
                    receiver.scheduleNext()
                }
            }

            5 -> {
                val receiver = target as WorkRunner
                val payload = payload as CallbackFuture<*>
                // Cancellation flows from the runner's result future to payload. Only when the
                // result is cancelled is payload cancelled, with cancel(true).
                if (receiver.resultFuture.state is CancelledState) {
                    payload.cancel(true)
                }
            }

            6 -> {
                val receiver = target as WorkTimeout
                val payload = payload as WorkToken
                (receiver.stopper as WorkStopper).stopWork(payload, 3)
            }

            7 -> {
                val receiver = target as List<*>
                val payload = payload as ConditionTracker
                // currentState is read on every iteration, not once before the loop.
                for (item in receiver) {
                    val cb = item as ConditionListener
                    cb.onConditionChanged(payload.currentState)
                }
            }

            8 -> {
                val receiver = target as ForegroundTask
                val payload = payload as ValueFuture<Any?>
                // A cancelled task future never chains the worker's foreground info. Otherwise
                // payload follows the future from getForegroundInfoAsync().
                if (receiver.future.state is CancelledState) {
                    payload.cancel(true)
                } else {
                    payload.setFuture(
                        receiver.worker
                            .getForegroundInfoAsync()
                    )
                }
            }

            9 -> {
                val request = target as ConstraintTrackingWorker
                val future = payload as CallbackFuture<Any?>
                // Checking C and setting the future both happen while holding the lock on B. When
                // C is true, a RetryOutcome is set instead of chaining future.
                synchronized(request.B) {
                    if (request.C) {
                        request.future.set(RetryOutcome())
                    } else {
                        request.future.setFuture(future)
                    }
                }
            }

            10 -> {
                val receiver = target as JobInfoSchedulerService
                val payload = payload as JobParameters
                receiver.jobFinished(payload, false)
            }

            11 -> {
                val receiver = target as LateProvider
                val payload = payload as ValueSource<Any?>
                // provide may succeed only once. If delegate is no longer EMPTY, an
                // IllegalStateException is thrown before any state changes.
                if (receiver.delegate !== LateProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Taking and clearing pendingHandler and setting delegate happen under the
                // receiver's lock, so the pending handler is handed out once.
                val handler = synchronized(receiver) {
                    val pending = receiver.pendingHandler
                    receiver.pendingHandler = null
                    receiver.delegate = payload
                    pending
                }
                // onAvailable runs after the lock is released. The !! throws NullPointerException
                // if no handler was pending.
                handler!!.onAvailable(payload)
            }

            12 -> {
                val request = target as LazyValueSet
                val flowType = payload as ValueSource<Any?>
                // While values is null, sources are queued without calling get(). Once values
                // exists, get() is called immediately, inside the lock.
                synchronized(request) {
                    if (request.values == null) {
                        request.pendingSources.add(flowType)
                    } else {
                        request.values!!.add(flowType.get())
                    }
                }
            }

            14 -> {
                val core = target as PriorityThreadFactory
                val procID = payload as Runnable

                // The priority and the StrictMode policy are applied to the current thread before
                // procID runs. A null policy leaves the thread's existing policy in place.
                Process.setThreadPriority(core.priority)
                val seriesType = core.threadPolicy
                if (seriesType != null) {
                    StrictMode.setThreadPolicy(seriesType)
                }
                procID.run()
            }

            15 -> {
                val callable = target as Callable<*>
                val future = payload as FutureCompleter
                // Any Exception thrown by call() is stored on the result instead of propagating.
                // Errors are not caught.
                try {
                    val obj = callable.call()
                    (future.result as ScheduledResult).set(obj)
                } catch (e: Exception) {
                    (future.result as ScheduledResult).setException(e)
                }
            }

            16 -> {
                val receiver = target as ReportSender
                val payload = payload as CountDownLatch

                try {
                    val rawTransport = receiver.transport
                    val priority = DeliveryPriority.HIGHEST
                    // Only an EventTransport is uploaded with HIGHEST priority. Any other
                    // transport is logged at WARN, and only if that level is loggable for the tag.
                    if (rawTransport is EventTransport) {
                        val priorityContext =
                            rawTransport.context.withPriority(priority)
                        DeliveryRuntime.getInstance().uploader.upload(priorityContext, 1)
                    } else {
                        val tag = LogTags.tagFor("ForcedSender")
                        if (Log.isLoggable(tag, Log.WARN)) {
                            Log.w(
                                tag,
                                String.format(
                                    "Expected instance of `TransportImpl`, got `%s`.",
                                    rawTransport
                                )
                            )
                        }
                    }
                } catch (alreadyClosed: SQLException) {
                    // Database errors are ignored; the latch is released below.
                }

                // countDown sits after the try, so the waiting thread is released whether the
                // upload ran, was skipped, or hit an SQLException.
                payload.countDown()
            }

            17 -> {
                val request = target as HomeActivity
                val continuation = payload as () -> Unit

                // continuation is not run here. It goes to OpenAdLoadCallback along with the
                // activity.
                val newRequest = request.application.newAdRequest()
                val appname = request.application as SolitaireApplication
                StartupAd.load(
                    request,
                    appname.openAdUnit.id as String,
                    newRequest,
                    OpenAdLoadCallback(request, continuation)
                )
            }

            18 -> {
                val request = target as HomeActivity
                val template = payload as ColorTheme

                // Apply the theme to the screen's elements
                request.themedContent?.setTheme(template)

                for (filter in request.themedItems) {
                    filter.setTheme(template)
                }
                request.themeSelector?.setTheme(template)
                request.navigationButton
                    .setTheme(template)

                // Set the root view color
                request.rootView
                    .setBackgroundColor(template.backgroundColor)
                // Also set the parent view of root view
                (request.rootView
                    .getParent() as View)
                    .setBackgroundColor(template.backgroundColor)
                // Set status bar color
                request.getWindow().setStatusBarColor(template.backgroundColor)
                // Set navbar color
                request.getWindow().setNavigationBarColor(template.backgroundColor)

                // Set status bar icon tint
                val backColor =
                    (0.299 * Color.red(template.backgroundColor) + 0.587 * Color.green(template.backgroundColor) + 0.114 * Color.blue(
                        template.backgroundColor
                    )) / 255 >= 0.5
                // backColor is true when (0.299R + 0.587G + 0.114B) / 255 is at least 0.5. For
                // example, white (255,255,255) gives 1.0, so the bars get dark icons. Pure red
                // (255,0,0) gives 0.299, so they do not. On API 30+, the mask argument limits the
                // change to the status-bar appearance bit.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    request.getWindow().getDecorView().getWindowInsetsController()
                        ?.let { c ->
                            c.setSystemBarsAppearance(
                                if (backColor)
                                    APPEARANCE_LIGHT_STATUS_BARS
                                else
                                    0,
                                APPEARANCE_LIGHT_STATUS_BARS
                            )
                        }
                } else {
                    // Only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is set or cleared here. Every other
                    // visibility bit read from the decor view is written back unchanged.
                    var sysUi: Int =
                        request.getWindow().getDecorView().getSystemUiVisibility()
                    request.getWindow().getDecorView().setSystemUiVisibility(
                        if (backColor)
                            sysUi or SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        else
                            sysUi and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    )
                }

                // Set navigation bar icon tint
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    request.getWindow().getDecorView().getWindowInsetsController()
                        ?.let { c ->
                            c.setSystemBarsAppearance(
                                if (backColor)
                                    APPEARANCE_LIGHT_NAVIGATION_BARS
                                else
                                    0,
                                APPEARANCE_LIGHT_NAVIGATION_BARS
                            )
                        }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Below API 26 the navigation bar icon tint is left as it was. Only the status
                    // bar tint is applied.
                    val sysUi: Int =
                        request.getWindow().getDecorView().getSystemUiVisibility()
                    request.getWindow().getDecorView().setSystemUiVisibility(
                        if (backColor)
                            sysUi or SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        else
                            sysUi and SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                    )
                }
            }

            19 -> {
                val manager = target as AdsApplication
                val callback = payload as (() -> Unit)?

                manager.adShowing.set(false)
                // The flags are updated and refresh() is called before the callback runs. A null
                // callback is skipped.
                manager.adShown = true

                manager.appOpenAdManager.dismissed = true
                manager.appOpenAdManager.refresh()

                callback?.invoke()
            }

            20 -> {
                val request = target as TextView
                val continuation = payload as () -> Unit

                // The view is hidden before continuation runs.
                request.setVisibility(View.GONE)
                continuation()
            }

            21 -> {
                val request = target as SaveScreen
                val continuation = payload as () -> Unit
                // Alpha is zeroed before the view becomes visible, so it fades in from 0 to 1
                // instead of appearing at full opacity. continuation runs from the animation's end
                // action.
                request.savedContent
                    .setAlpha(0f)
                request.savedContent
                    .setVisibility(View.VISIBLE)
                request.savedContent
                    .animate()
                    .alpha(1f)
                    .withEndAction(
                        CallbackRunnable(continuation, 1)
                    )
            }

            else -> {
                // Any kind not matched above treats target as a (View) -> Unit and calls it with
                // payload.
                val receiver = target as (View) -> Unit
                val view = payload as View
                receiver(view)
            }
        }
    }

}
