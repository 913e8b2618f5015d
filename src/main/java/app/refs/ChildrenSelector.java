/*
 * Singleton neighbour provider that maps a value parameter to the original declarations of the
 * parameters it overrides, so a graph walk moves from each parameter up its override chain.
 */
package app.refs;

import app.collections.CollectionUtils;
import app.settings.ValueParameter;

import descriptors.ValueParameterImpl;

import graph.NeighborProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ChildrenSelector implements NeighborProvider {
    public static final ChildrenSelector instance;

    static {
        ChildrenSelector childrenSelector = new ChildrenSelector();
        instance = childrenSelector;
    }

    @Override
    public final Iterable getChildren(Object obj) {
        ValueParameter parameter = (ValueParameter)obj;
        int flag = DescriptorUtils.flag;
        Collection overridden = ((ValueParameterImpl) parameter).getOverridden();
        ArrayList originals = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(overridden));
        Iterator it = overridden.iterator();
        while (it.hasNext()) {
            originals.add(((ValueParameterImpl) (ValueParameter)it.next()).getOriginal());
        }
        return originals;
    }
}
