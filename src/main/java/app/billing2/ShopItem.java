/*
 * Mutable holder for one shop entry's SKU id, name, description and price, compared field by field
 * over all four.
 */
package app.billing2;

import kotlin.jvm.internal.Intrinsics;

public final class ShopItem {

    public String description;
    public String price;
    public String skuId;
    public String name;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShopItem)) {
            return false;
        }
        ShopItem shopItem = (ShopItem) obj;
        return Intrinsics.areEqual(skuId, shopItem.skuId) && Intrinsics.areEqual(name, shopItem.name) && Intrinsics.areEqual(description, shopItem.description) && Intrinsics.areEqual(price, shopItem.price);
    }

    @Override
    public int hashCode() {
        // skuId and price must be non-null for hashing, while a null name or description counts as
        // 0; equal items hash alike because equals compares the same four fields.
        int hash = skuId.hashCode() * 31;
        int withName = (hash + (name == null ? 0 : name.hashCode())) * 31;
        int withDescription = (withName + (description == null ? 0 : description.hashCode())) * 31;
        return price.hashCode() + withDescription;
    }

    @Override
    public String toString() {
        return new StringBuilder("ShopItem(skuId=").append(skuId).append(", name=").append(name)
                .append(", description=").append(description).append(", price=").append(price).append(")").toString();
    }
}
