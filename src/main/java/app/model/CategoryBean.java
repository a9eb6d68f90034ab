/*
 * Immutable holder for one category record, with six fields. The constructor rejects null strings.
 * equals, hashCode and toString all read the same six fields, so two instances with equal fields
 * match in hash-based sets and maps.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryBean {
    public final int categoryId;

    public final String name;

    public final String image;

    public final int isUnlock;

    public final String showInCountry;

    public final int isSpan;

    /**
     * The three String arguments must be non-null; a null one makes checkNotNullParameter throw
     * before any field is assigned.
     */
    public CategoryBean(int categoryId, String name, String image, int isUnlock, String showInCountry, int isSpan) {
        if (name == null) {
            Intrinsics.checkNotNullParameter(name, "name");
            throw null;
        }
        if (image == null) {
            Intrinsics.checkNotNullParameter(image, "image");
            throw null;
        }
        if (showInCountry == null) {
            Intrinsics.checkNotNullParameter(showInCountry, "showInCountry");
            throw null;
        }
        this.categoryId = categoryId;
        this.name = name;
        this.image = image;
        this.isUnlock = isUnlock;
        this.showInCountry = showInCountry;
        this.isSpan = isSpan;
    }

    public final String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CategoryBean) {
            CategoryBean categoryBean = (CategoryBean) obj;
            // Every field must match; the strings are compared by value through areEqual, not by
            // reference.
            return categoryId == categoryBean.categoryId && Intrinsics.areEqual(name, categoryBean.name) && Intrinsics.areEqual(image, categoryBean.image) && isUnlock == categoryBean.isUnlock && Intrinsics.areEqual(showInCountry, categoryBean.showInCountry) && isSpan == categoryBean.isSpan;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields into ((((categoryId*31 + h(name))*31 + h(image))*31 + isUnlock)*31 +
        // h(showInCountry))*31 + isSpan, with h being String.hashCode. For example, categoryId 2
        // contributes 2*31^5 before the other terms are added, and int overflow wraps silently.
        int i = categoryId * 31;
        int hashCode = (i + (name != null ? name.hashCode() : 0)) * 31;
        int i3 = ((hashCode + (image != null ? image.hashCode() : 0)) * 31 + isUnlock) * 31;
        return (i3 + (showInCountry != null ? showInCountry.hashCode() : 0)) * 31 + isSpan;
    }

    @Override
    public String toString() {
        return "CategoryBean(categoryId=" + categoryId + ", name=" + name + ", image=" + image + ", isUnlock=" + isUnlock + ", showInCountry=" + showInCountry + ", isSpan=" + isSpan + ")";
    }
}
