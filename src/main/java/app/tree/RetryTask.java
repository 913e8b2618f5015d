package app.tree;

import display.DensityUtil;

import ga.m_2;

import functions.a_2;

import qa.k_2;

public final class RetryTask extends k_2 implements a_2 {

    public final long delay;

    public final Solver owner;

    public RetryTask(Solver owner, long delay) {
        super(0);
        this.owner=owner;
        this.delay=delay;
    }

    // Schedules another run after the delay for as long as the solver can advance.
    @Override
    public final Object b() {
        // advance runs on every call, including the first; once it returns false, no new task is
        // posted and the chain ends.
        if(owner.advance()) DensityUtil.postDelayed(delay, new RetryTask(owner,delay));
        return m_2.a;
    }
}
