/*
 * Value holder for a single session id that may be null; equality and hashing depend only on that
 * id.
 */
package app.process;

import runtime.Preconditions;

/**
 * Holds the id of the current session.
 */
public final class SessionData {

    public final String sessionId;

    public SessionData(String str) {
        this.sessionId = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionData)) {
            return false;
        }
        SessionData sessionData = (SessionData) obj;
        if (!Preconditions.areEqual(this.sessionId, sessionData.sessionId)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String str = this.sessionId;
        // A null id hashes to 0, so instances without an id all land in the same hash bucket.
        if (str == null) {
            return 0;
        }
        return str.hashCode();
    }

    public final String toString() {
        return "FirebaseSessionsData(sessionId=" + this.sessionId + ')';
    }
}
