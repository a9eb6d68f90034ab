package app.favourites;

/**
 * Marks the page that hosts the categories list. CategoryClickListener casts it back to
 * CategoriesFragment to show a category's sounds in its place.
 */
public interface CallbackState {
}
