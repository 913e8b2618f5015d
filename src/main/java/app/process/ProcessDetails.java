/*
 * Immutable value class that describes a process. equals and hashCode compare the name, pid,
 * importance and default-process flag, so two instances built from the same four values are
 * interchangeable as map keys or in sets.
 */
package app.process;

import runtime.Preconditions;

/**
 * Details of an app process: its name, pid, importance and whether it is the
 * application's default process.
 */
public final class ProcessDetails {

    public final String processName;

    public final int pid;

    public final int importance;

    public final boolean isDefaultProcess;

    /**
     * The parameter order (pid, importance, name, flag) differs from the field order, so callers
     * must pass the int arguments first.
     */
    public ProcessDetails(int pid, int i, String str, boolean z) {
        this.processName = str;
        this.pid = pid;
        this.importance = i;
        this.isDefaultProcess = z;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProcessDetails)) {
            return false;
        }
        ProcessDetails processDetails = (ProcessDetails) obj;
        // The name is compared through areEqual while the other fields use plain ==.
        if (!Preconditions.areEqual(this.processName, processDetails.processName)) {
            return false;
        }
        if (this.pid != processDetails.pid) {
            return false;
        }
        if (this.importance != processDetails.importance) {
            return false;
        }
        return this.isDefaultProcess == processDetails.isDefaultProcess;
    }

    public final int hashCode() {
        // Calls processName.hashCode directly, so hashing needs a non-null name. The fields are
        // folded with the multiply-by-31 scheme in declaration order, and the flag adds 1 when
        // true and 0 when false.
        return (((((this.processName.hashCode() * 31) + this.pid) * 31) + this.importance) * 31) + (this.isDefaultProcess ? 1 : 0);
    }

    public final String toString() {
        return "ProcessDetails(processName=" + this.processName + ", pid=" + this.pid + ", importance=" + this.importance + ", isDefaultProcess=" + this.isDefaultProcess + ')';
    }
}
