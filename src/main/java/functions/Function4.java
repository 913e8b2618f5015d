/*
 * Declares a function type called with four untyped arguments, returning an untyped result.
 */
package functions;

import core.Function;

public interface Function4 extends Function {
    public abstract Object invoke4(Object arg1, Object arg2, Object arg3, Object arg4);

}
