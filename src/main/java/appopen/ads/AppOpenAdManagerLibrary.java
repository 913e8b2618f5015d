// Kept out of the build (pom.xml's kept-out list): the lines of appopen/ads/AppOpenAdManager.java
// that inlined the renamed internals of Google Mobile Ads (AppOpenAd.load and its checks) and
// observed the process lifecycle (f0_2 / e_2, lifecycle-process), moved here whole. The manager
// now calls AppOpenAd.load on the stand-in in stubs/ and sees process starts through its activity
// callbacks.
package appopen.ads;

final class AppOpenAdManagerLibrary {
import androidx.lifecycle.e_2;
import androidx.lifecycle.s_2;
import com.google.android.gms.internal.ads.ag;
import com.google.android.gms.internal.ads.bf;
import com.google.android.gms.internal.ads.ns;
import com.google.android.gms.internal.ads.qb_2;
import com.google.android.gms.internal.ads.zb_2;
import tasks.TaskRunnable;
import support.DensityKt;
import adflags.FlagStore;
    /**
     * All five callbacks ignore their owner and return at once, so nothing here reacts to those
     * events.
     */
    @Override
    public final void a(s_2 owner) {
    }

    @Override
    public final void b(s_2 owner) {
    }

    @Override
    public final void c(s_2 owner) {
    }

    @Override
    public final void e(s_2 owner) {
    }

    @Override
    @Override
    public final void g(s_2 owner) {
    }


            /**
             * The three null checks run before the main-thread check, so a null argument is
             * reported by its own message even on another thread.
             */
            DensityKt.checkNotNull(context, "Context cannot be null.");

            DensityKt.checkNotNull(this.adUnitId, "adUnitId cannot be null.");

            DensityKt.checkNotNull(request, "AdRequest cannot be null.");

            DensityKt.checkMainThread("#008 Must be called on the main UI thread.");

            /**
             * Runs on every call that passes the checks, before either flag is read.
             */
            bf.a(context);
            // When both flags read true, the load is posted to an executor and the method returns.
            // Otherwise the load starts here.
            if (((Boolean) ag.d.k()).booleanValue() && ((Boolean) FlagStore.INSTANCE.flags.a(bf.x9)).booleanValue()) {
                // On this path the callback goes only to the posted task, and no zb_2 is built.
                ns.b.execute(new TaskRunnable(context, this.adUnitId, request, loadCallback, 4, 0));
                return;
            }
            /**
             * Reached when either flag reads false. Only the request's payload is passed on, not
             * the request, and a() is called on the new object at once.
             */
            new zb_2(context, this.adUnitId, request.payload, 3, loadCallback).a();
}
