/*
 * Looks up an Executor in a ConfigSource under a qualifier picked by an integer kind, and returns
 * it wrapped in an ExecutorDispatcher. create is the Factory entry point and only delegates to
 * provideExecutor. Each of the four shared instances holds a fixed kind, so each always resolves
 * the same qualified binding.
 */
package app.lazy;

import gd.ExecutorDispatcher;

import java.util.concurrent.Executor;

import l.ConfigSource;

import u6.FirstExecutorKind;
import u6.FourthExecutorKind;
import u6.SecondExecutorKind;
import u6.ThirdExecutorKind;

import app.lazy.Factory;
import app.lazy.Qualified;

import y8.Preconditions;

/**
 * Factory that resolves one of four qualified Executor bindings from the ConfigSource, chosen by
 * kind, and wraps it in an ExecutorDispatcher.
 */
public final class ExecutorProvider implements Factory {

    /**
     * Set once in the constructor and read on every provideExecutor call, so an instance never
     * switches between bindings.
     */
    public final int kind;

    public ExecutorProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(ConfigSource c) {
        // Every branch calls provideExecutor, which switches on kind again, so this switch only
        // forwards.
        switch (kind) {
            case 0:
                return provideExecutor(c);
            case 1:
                return provideExecutor(c);
            case 2:
                return provideExecutor(c);
            default:
                return provideExecutor(c);
        }
    }

    /**
     * Shared instances for kinds 0 to 3. Kind 0 uses FirstExecutorKind, 1 SecondExecutorKind, 2
     * ThirdExecutorKind.
     */
    public static final ExecutorProvider firstInstance = new ExecutorProvider(0);
    public static final ExecutorProvider secondInstance = new ExecutorProvider(1);
    public static final ExecutorProvider thirdInstance = new ExecutorProvider(2);
    /**
     * Kind 3 has no case of its own and reaches FourthExecutorKind through the default branch.
     */
    public static final ExecutorProvider fourthInstance = new ExecutorProvider(3);

    /**
     * Each call builds a new Qualified key and a new ExecutorDispatcher, so two create calls never
     * return the same dispatcher object, even for one instance.
     */
    public final ExecutorDispatcher provideExecutor(ConfigSource c) {
        switch (kind) {
            case 0: {
                // The cast throws ClassCastException if the binding under this key holds something
                // other than an Executor.
                Executor executor = (Executor) c.get(new Qualified(FirstExecutorKind.class, Executor.class));
                // Each branch runs the same check on the resolved value before wrapping it.
                Preconditions.checkExpressionValue(executor, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                return new ExecutorDispatcher(executor);
            }
            case 1: {
                Executor executor = (Executor) c.get(new Qualified(SecondExecutorKind.class, Executor.class));
                Preconditions.checkExpressionValue(executor, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                return new ExecutorDispatcher(executor);
            }
            case 2: {
                Executor executor = (Executor) c.get(new Qualified(ThirdExecutorKind.class, Executor.class));
                Preconditions.checkExpressionValue(executor, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                return new ExecutorDispatcher(executor);
            }
            // Kind 3 and any value outside 0 to 2 resolve FourthExecutorKind.
            default: {
                Executor executor = (Executor) c.get(new Qualified(FourthExecutorKind.class, Executor.class));
                Preconditions.checkExpressionValue(executor, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                return new ExecutorDispatcher(executor);
            }
        }
    }
}
