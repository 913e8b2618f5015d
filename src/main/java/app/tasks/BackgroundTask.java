/*
 * Runs one of three background jobs chosen by the type code: type 0 passes a list and the source's
 * name to the source's list handler, type 1 stores the fetch timeout and minimum fetch interval in
 * shared preferences, and any other code writes saved content to a file as UTF-8 text. Target and
 * argument are cast differently in each case, so the caller must pair them with the matching type
 * or a ClassCastException follows. call returns null in every case.
 */
package app.tasks;

import android.content.SharedPreferences;

import config.FetchSettings;
import config.FileStore;
import config.SaveData;
import config.SaveRequest;

import fetch.FetchConfig;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import settings.ConfigHolder;

import source.ConfigSource;

public final class BackgroundTask implements Callable
{
    public final int type;
    public final Object target;
    public final Object argument;

    public BackgroundTask(Object target, int type, Object argument)
    {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object call() throws IOException
    {
        switch (type)
        {
            case 0 ->
            {
                ConfigSource configSource = (ConfigSource) target;
                List list = (List) argument;
                ListHandler phenotypeCache = (ListHandler) configSource.listHandler;
                String packageName = (String) configSource.name;
                phenotypeCache.handle(packageName, list);
                return null;
            }

            // This case only has side effects and then continues to the final return null.
            case 1 -> saveFetchSettings();
            default ->
            {
                SaveRequest store = (SaveRequest) target;
                SaveData ackValue = (SaveData) argument;
                FileStore device = (FileStore) store.fileStore;
                // Locking on the FileStore makes writes to the same file run one at a time; mode 0
                // truncates the file, so each write replaces the previous contents.
                synchronized (device)
                {
                    FileOutputStream fos = device.context.openFileOutput(device.fileName, 0);
                    try
                    {
                        fos.write(ackValue.content.toString().getBytes("UTF-8"));
                    }
                    finally
                    {
                        // Closing in finally releases the stream even when the write fails, and
                        // the IOException still propagates out of call.
                        fos.close();
                    }
                }
            }
        }
        return null;
    }

    private void saveFetchSettings()
    {
        ConfigHolder holder = (ConfigHolder) target;
        FetchConfig fc = (FetchConfig) argument;
        FetchSettings secondarySavedFetchResultMemCache = holder.fetchSettings;
        // The commit runs under the settings lock, so two saves never interleave their two values.
        synchronized (secondarySavedFetchResultMemCache.lock)
        {
            SharedPreferences localSharedPreferences = secondarySavedFetchResultMemCache.preferences;
            localSharedPreferences.edit()
                    .putLong("fetch_timeout_in_seconds", fc.fetchTimeoutSeconds)
                    .putLong("minimum_fetch_interval_in_seconds", fc.minimumFetchIntervalSeconds)
                    .commit();
        }
    }
}
