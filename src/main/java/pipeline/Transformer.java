/*
 * Declares an element that can produce a copy of itself from two references, a list and a scope.
 */
package pipeline;

import java.util.ArrayList;

import app.types.Reference;
import app.settings.Element;
import core.Scope;

public interface Transformer extends Element {
    Transformer copyWith(Reference reference, ArrayList arrayList,
                         Reference reference2, Scope scope);

}
