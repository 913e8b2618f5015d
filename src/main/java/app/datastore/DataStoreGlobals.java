/*
 * Holds one static AppContext named fileLock, created at class load.
 */
package app.datastore;

import appcontext.AppContext;

public abstract class DataStoreGlobals
{
    public static final AppContext fileLock = new AppContext();
}
