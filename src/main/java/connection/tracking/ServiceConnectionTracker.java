/*
 * Wraps Android service binding and unbinding with a process-wide registry of ServiceConnection
 * objects. bind refuses a component whose package is flagged as stopped. It records other
 * connections in a concurrent map before binding and removes them again when binding fails or
 * throws. ForwardingConnection instances skip the map in both directions. unbind unbinds the
 * stored connection, drops its entry in a finally block and ignores the exceptions unbindService
 * raises. A single instance is created lazily under double-checked locking.
 */
package connection.tracking;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import compat.BindingHelper;

import connections.ForwardingConnection;

import support.DensityKt;
import support.PackageManagerHelper;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ServiceConnectionTracker {
    /**
     * volatile lets threads that skip the lock see a fully built instance.
     */
    public static volatile ServiceConnectionTracker instance;
    public static final Object LOCK = new Object();
    /**
     * Each tracked connection maps to itself, because bind stores the same object as both key and
     * value.
     */
    public final ConcurrentHashMap connections = new ConcurrentHashMap();

    public static ServiceConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ServiceConnectionTracker();
                }
            }
        }
        ServiceConnectionTracker res = instance;
        DensityKt.ensureInitialized(res);
        return res;
    }

    public final void unbind(Context context, ServiceConnection serviceConnection) {
        ServiceConnection trackedConnection;
        // Forwarding and untracked connections are unbound directly. Unbinding a connection that
        // was never bound raises IllegalArgumentException, which is ignored.
        if ((serviceConnection instanceof ForwardingConnection) || !this.connections.containsKey(serviceConnection)) {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
            }
        } else {
            try {
                trackedConnection = (ServiceConnection) this.connections.get(serviceConnection);
                try {
                    context.unbindService(trackedConnection);
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                }
            } finally {
                // Runs even if get or unbindService throws something not caught, so no entry
                // survives an unbind attempt.
                this.connections.remove(serviceConnection);
            }
        }
    }

    public final boolean bind(Context context, String callerName, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        ServiceConnection existingConnection;
        boolean bindWithExecutor;
        ComponentName component = intent.getComponent();
        // Only intents with an explicit component are checked for a stopped package; implicit
        // intents go straight to binding.
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            boolean stopped;
            try {
                // 0x200000 is ApplicationInfo.FLAG_STOPPED
                stopped = (PackageManagerHelper.get(context).getApplicationInfo(0, packageName).flags & 0x200000) != 0;
            } catch (PackageManager.NameNotFoundException e) {
                // A package that cannot be found counts as not stopped, and the bind attempt goes
                // ahead.
                stopped = false;
            }
            if (stopped) {
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }
        if (!(serviceConnection instanceof ForwardingConnection)) {
            // Registered before binding so unbind can find it; a repeated bind keeps the first
            // entry.
            existingConnection = (ServiceConnection) this.connections.putIfAbsent(serviceConnection, serviceConnection);
            // Warns only when a different but equal object is already stored; binding the very
            // same object twice logs nothing.
            if (existingConnection != null && serviceConnection != existingConnection) {
                Log.w("ConnectionTracker",
                        String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, callerName, intent.getAction()));
            }
            try {
                // The executor variant needs API level 29 or higher and a non-null executor;
                // otherwise plain bindService is used.
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    bindWithExecutor = BindingHelper.bindWithExecutor(flags, context, intent, serviceConnection, executor);
                } else {
                    bindWithExecutor = context.bindService(intent, serviceConnection, flags);
                }
            } catch (Throwable e) {
                // Rolls the registration back before rethrowing, so a failed bind leaves no entry
                // for unbind.
                this.connections.remove(serviceConnection, serviceConnection);
                throw e;
            }
            if (!bindWithExecutor) {
                // A false result also rolls back and is returned unchanged.
                this.connections.remove(serviceConnection, serviceConnection);
                return false;
            }
        } else if (Build.VERSION.SDK_INT >= 29 && executor != null) {
            bindWithExecutor = BindingHelper.bindWithExecutor(flags, context, intent, serviceConnection, executor);
        } else {
            bindWithExecutor = context.bindService(intent, serviceConnection, flags);
        }
        return bindWithExecutor;
    }
}
