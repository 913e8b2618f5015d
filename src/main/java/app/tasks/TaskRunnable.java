/*
 * Wraps one call to a subscriber's onStateChanged with a fixed state so the call can be run later
 * as a Runnable; every type value ends in the same call.
 */
package app.tasks;

import rollout.RolloutsState;

import subscribers.StateSubscriber;

public final class TaskRunnable implements Runnable {

    public final int type;
    public final StateSubscriber target;
    public final RolloutsState arg;

    public TaskRunnable(StateSubscriber target, RolloutsState arg, int type) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int type = this.type;
        RolloutsState arg = this.arg;
        StateSubscriber target = this.target;
        // Both branches make the same call, so type does not change what run does.
        switch (type) {
            case 0:
                target.onStateChanged(arg);
                break;
            default:
                target.onStateChanged(arg);
        }

    }
}
