package app.tree;

import display.DensityUtil;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RetryTask extends Lambda<Object> implements Function0<Object> {

    public final long delay;

    public final Solver owner;

    public RetryTask(Solver owner, long delay) {
        super(0);
        this.owner=owner;
        this.delay=delay;
    }

    // Schedules another run after the delay for as long as the solver can advance.
    @Override
    public final Object invoke() {
        // advance runs on every call, including the first; once it returns false, no new task is
        // posted and the chain ends.
        if(owner.advance()) DensityUtil.postDelayed(delay, new RetryTask(owner,delay));
        return Unit.INSTANCE;
    }
}
