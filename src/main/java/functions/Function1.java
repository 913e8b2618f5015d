/*
 * Declares a function type called with one untyped argument, returning an untyped result.
 */
package functions;

import core.Function;

public interface Function1 extends Function {
    public abstract Object invoke1(Object arg1);

}
