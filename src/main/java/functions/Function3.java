/*
 * Declares a function type called with three untyped arguments, returning an untyped result.
 */
package functions;

import core.Function;

public interface Function3 extends Function {
    public abstract Object invoke3(Object arg1, Object arg2, Object arg3);

}
