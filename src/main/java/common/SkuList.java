/*
 * Holds a fixed, read-only list of product ids in a set order; adding to it throws
 * UnsupportedOperationException.
 */
package common;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The shop's product ids, as the billing repository queries them.
 */
public final class SkuList {
    public static final List<String> skus = Collections.unmodifiableList(Arrays.asList("remove_ads", "amoled_themes", "light_themes"));

    private SkuList() {
    }
}
