/*
 * Runs a Kotlin block once on a new thread when start is called, and drops the block's result.
 */
package app.thread;

import kotlin.jvm.functions.Function0;

/**
 * A thread that runs the given block once started.
 */
public final class BackgroundThread extends Thread {
    public final Function0<?> block;

    public BackgroundThread(Function0<?> block) {
        this.block = block;
    }

    @Override
    public void run() {
        this.block.invoke();
    }
}
