/*
 * Declares a function type called with two untyped arguments, returning an untyped result.
 */
package functions;

import core.Function;

public interface Function2 extends Function {
    public abstract Object invoke2(Object arg1, Object arg2);

}
