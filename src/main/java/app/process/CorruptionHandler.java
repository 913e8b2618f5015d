/*
 * Builds a warning that names the current process when the sessions data store reports corruption,
 * logs it under the "FirebaseSessionsRepo" tag together with the exception, and returns a new
 * Result(true). The process name comes from the newest platform call the device supports, then
 * from ProcessUtils, and is an empty string when none of them yields a name.
 */
package app.process;

import android.app.Application;
import android.os.Build;
import android.os.Process;
import android.util.Log;
import app.datastore.StoreCorruptionException;
import functions.UnaryFunction;
import platform.ProcessUtils;
import prefs.Result;
import runtime.Preconditions;
import support.FunctionBase;

/**
 * Logs a corruption of the sessions data store together with the current process name.
 */
public final class CorruptionHandler extends FunctionBase implements UnaryFunction {
    public static final CorruptionHandler INSTANCE = new CorruptionHandler(1);

    public CorruptionHandler(int i) {
        super(i);
    }

    @Override // functions.UnaryFunction
    public final Object invoke(Object obj) {
        StoreCorruptionException corruptionException = (StoreCorruptionException) obj;
        Preconditions.checkNotNullParameter(corruptionException, "");
        StringBuilder sb = new StringBuilder("CorruptionException in sessions DataStore in ");
        int i = Build.VERSION.SDK_INT;
        String processName = null;
        // API 33 and up uses Process.myProcessName. API 28 to 32 tries Application.getProcessName.
        // Below 28, or when that call returns null, ProcessUtils is used. Because of
        // short-circuiting, the assignment inside the condition only runs when the level is at
        // least 28.
        if (i >= 33) {
            processName = Process.myProcessName();
            Preconditions.checkNotNullExpressionValue(processName, "myProcessName()");
        } else if (i < 28 || (processName = Application.getProcessName()) == null) {
            processName = ProcessUtils.currentProcessName();
            if (processName == null) {
                processName = "";
            }
        }
        sb.append(processName).append('.');
        Log.w("FirebaseSessionsRepo", sb.toString(), corruptionException);
        // The exception is logged and not rethrown, so the caller always gets this fresh
        // Result(true).
        return new Result(true);
    }
}
