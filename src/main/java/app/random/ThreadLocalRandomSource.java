/*
 * Draws random values from the calling thread's ThreadLocalRandom: nextInt(i) yields 0 to i-1 and
 * throws for i of zero or less, and getRandom returns that same generator.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.rng.RandomBase;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomSource extends RandomBase {
    @Override
    public int nextInt(int i) {
        return ThreadLocalRandom.current().nextInt(0, i);
    }

    @Override
    public Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(current, "current()");
        return current;
    }
}
