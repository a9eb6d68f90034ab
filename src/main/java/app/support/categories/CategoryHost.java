/*
 * Declares no members; CategoryClickListener casts it to CategoriesListFragment.CategoryHostImpl.
 */
package app.support.categories;

public interface CategoryHost {
}
