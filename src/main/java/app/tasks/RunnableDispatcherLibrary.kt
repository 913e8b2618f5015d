// Out of the build: the library kinds 0-16 of RunnableDispatcher (WorkManager, Firebase, datatransport
// and other library internals that nothing in the app reaches), moved here whole from RunnableDispatcher.kt.
package app.tasks

import android.app.job.JobParameters
import android.content.Context
import android.database.SQLException
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.util.Log
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import java.util.Arrays
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import kotlin.math.max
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
import logging.LogTags
import outcomes.RetryOutcome
import persistence.InstanceSyncClient
import priorities.DeliveryPriority
import reports.ReportSender
import sources.ValueSource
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
 * Bundles a receiver (target), a branch selector (kind) and an argument (payload) into one
 * Runnable; nothing checks at construction that target and payload have the types the chosen kind
 * casts them to, so a wrong pairing fails only when run() executes.
 */
class RunnableDispatcherLibrary(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val payload: Any?
) : Runnable {

    /**
     * This constructor always selects kind 4, which runs payload and then schedules the next task.
     */
    constructor(receiver: SerialTaskExecutor, payload: Runnable) : this(receiver, 4, payload)

    override fun run() {
        // With no else branch and no branch for 13, kind 13 or any value outside 0 to 16 makes
        // run() return without touching target or payload. Kinds 0 and 4 perform the same steps,
        // only casting in the other order.
        when (kind) {
            0 -> {
                // Casting happens before the try, so a wrong target or payload type throws
                // ClassCastException without scheduleNext being called.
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
                // The callback runs on whatever thread executes this Runnable; nothing here
                // switches threads.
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
                // For example, a draw of 437 gives a delay of 5437 ms; the sum is computed as an
                // Int and then widened to Long.
                val delay =
                    (Random().nextInt(maxDelay) + 5 * 1000).toLong()

                // The Context stays referenced by the posted ContextTask until that task runs on
                // the main looper; this branch returns right after posting.
                handler.postDelayed(ContextTask(payload, 1), delay)
            }

            3 -> {
                val request = target as InstanceSyncClient
                val tables = payload as Array<String>
                val busFact = request.tracker
                val bodyRepairTool = Arrays.copyOf(tables, tables.size)

                // Iterating inside synchronized on observerMap keeps other code that locks the
                // same map from changing it mid-loop; a null key makes the !! throw
                // NullPointerException, which leaves the block and releases the lock.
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
                    // If the result future is not cancelled when this runs, payload is left as it
                    // is, even if cancellation happens later.
                    payload.cancel(true)
                }
            }

            6 -> {
                val receiver = target as WorkTimeout
                // stopper is cast when this branch runs, so a stopper that is not a WorkStopper
                // throws ClassCastException here rather than when the WorkTimeout was built; the 3
                // is passed through as given.
                val payload = payload as WorkToken
                (receiver.stopper as WorkStopper).stopWork(payload, 3)
            }

            7 -> {
                val receiver = target as List<*>
                val payload = payload as ConditionTracker
                // currentState is read on every iteration, not once before the loop.
                for (item in receiver) {
                    // Each element is cast just before its call, so a non-listener element throws
                    // ClassCastException after the earlier listeners were already notified; an
                    // empty list notifies no one.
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
                    // In the cancelled case, cancelling payload is the only effect;
                    // getForegroundInfoAsync() is not called at all, so the worker is never asked
                    // for foreground info.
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
                // The payload is named future here, but the field that gets set is request.future;
                // the payload only becomes its source in the else branch.
                val future = payload as CallbackFuture<Any?>
                // Checking C and setting the future both happen while holding the lock on B. When
                // C is true, a RetryOutcome is set instead of chaining future.
                synchronized(request.B) {
                    if (request.C) {
                        // Both outcomes go to request.future, and the lock on request.B is held
                        // across the check of C, so another thread that locks B cannot slip in
                        // between the check and the set.
                        request.future.set(RetryOutcome())
                    } else {
                        request.future.setFuture(future)
                    }
                }
            }

            10 -> {
                val receiver = target as JobInfoSchedulerService
                val payload = payload as JobParameters
                // The false argument tells the job scheduler not to reschedule this job.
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
                    // The block's last expression, pending, becomes its result, so handler holds
                    // whatever was pending before it was cleared.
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
                        // Queued sources wait in pendingSources without get() being called; this
                        // branch never drains that list itself.
                        request.pendingSources.add(flowType)
                    } else {
                        // If get() throws, values stays unchanged and the exception leaves run()
                        // with the lock released, since synchronized releases on any exit.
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
                // procID runs on this same thread, and the priority and policy set above remain on
                // it after procID returns; nothing here restores them.
                procID.run()
            }

            15 -> {
                val callable = target as Callable<*>
                val future = payload as FutureCompleter
                // Any Exception thrown by call() is stored on the result instead of propagating.
                // Errors are not caught.
                try {
                    // set is inside the try as well, so an Exception thrown by set itself would
                    // also be routed to setException.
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
                        // A null transport fails the is check too and lands here; %s then formats
                        // it as the text null.
                        val tag = LogTags.tagFor("ForcedSender")
                        if (Log.isLoggable(tag, Log.WARN)) {
                            // String.format runs only after isLoggable passes, so the message text
                            // is not built when WARN is off for the tag.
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

        }
    }
}
