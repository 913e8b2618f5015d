/*
 * Collects the processes that the ActivityManager reports as running under the same uid as this
 * app and returns a ProcessDetails for each one. Each entry carries pid, importance and process
 * name, plus a flag that is set when the name equals this app's own process name. The data goes
 * through three steps: read the system list, keep only entries whose uid matches, then map each
 * entry to ProcessDetails in the order it was reported.
 */
package app.process;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import x0.f_2;
import kotlin.jvm.internal.Intrinsics;

public abstract class ProcessLister {
    public static final f_2 sessionKey = new f_2("session_id");

    public static ArrayList listSameUidProcesses(Context context) {
        int uid = context.getApplicationInfo().uid;
        // This holds ApplicationInfo.processName, not the package name, and each entry's
        // processName is compared against it to set isCurrentProcess.
        String packageName = context.getApplicationInfo().processName;

        // get running processes with same uid
        Object systemService = context.getSystemService("activity");
        // If the service is missing or is not an ActivityManager, the lookup yields null and the
        // method goes on with an empty source list instead of failing.
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        List<ActivityManager.RunningAppProcessInfo> runningProcesses =
                activityManager != null ? activityManager.getRunningAppProcesses() : null;

        // A null process list is replaced by ha.r_2.w, and filterNotNull drops any null entries,
        // so the loop below never sees null.
        ArrayList runningApps = kotlin.collections.CollectionsKt.filterNotNull((Iterable)
                (runningProcesses == null ?
                        ha.r_2.w :
                        runningProcesses));
        ArrayList sharedUidApps = new ArrayList();
        for (Object element : runningApps) {
            ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) element;
            // The uid filter keeps sibling processes of this app and drops those of every other
            // app.
            if (processInfo.uid == uid) {
                sharedUidApps.add(element);
            }
        }

        ArrayList processResults = new ArrayList(ha.m_2.g0(sharedUidApps));
        for (Object obj : sharedUidApps) {
            ActivityManager.RunningAppProcessInfo appProcessInfo = (ActivityManager.RunningAppProcessInfo) obj;

            int pid = appProcessInfo.pid;
            int importance = appProcessInfo.importance;
            String processName = appProcessInfo.processName;

            String s = appProcessInfo.processName;
            // Throws if the reported process name is null, before a ProcessDetails is built for
            // that entry.
            Intrinsics.checkNotNullExpressionValue(s, "runningAppProcessInfo.processName");
            boolean isCurrentProcess = Intrinsics.areEqual(appProcessInfo.processName, packageName);

            processResults.add(new ProcessDetails(pid, importance, processName, isCurrentProcess));
        }

        return processResults;
    }
}
