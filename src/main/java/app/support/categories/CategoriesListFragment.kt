/*
 * Reads the categories table once, when the view is created, and hands one list to both the
 * adapter and the span lookup. getItemViewType splits holders by isSpan. onBindViewHolder sets
 * each card's margins from the full-width and half-width items before it. Each card's click goes
 * to a CategoryClickListener built with a CategoryHostImpl that wraps this fragment.
 */
package app.support.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.db.DatabaseHelper
import app.model.CategoryBean
import app.favourites.BaseFragment
import app.favourites.CallbackState
import com.bellaren.sleepbies.R
import com.bellaren.sleepbies.widget.CategoryView

/**
 * Shows every row of the categories table in a two-column grid. Rows whose isSpan is 1 fill a
 * whole row, and all other rows fill one column.
 */
class CategoriesListFragment(@JvmField val callbackState: CallbackState) : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated from the fragment's context rather than from the inflater passed
        // in, and it is not attached to the container.
        return LayoutInflater.from(context)
            .inflate(R.layout.fragment_categories_list, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null database leaves the cursor null, so the block below is skipped and the grid gets
        // no adapter.
        val cursor = DatabaseHelper(view.context)
            .writableDatabase
            ?.rawQuery("SELECT * FROM categories", null)
        // use closes the cursor after the list is built. An empty table gives an empty grid.
        cursor?.use {
            val categoryList = arrayListOf<CategoryBean>()
            // Column indexes are looked up by name once, before any row is read, so the column
            // order returned by SELECT * does not matter.
            val columnId = cursor.getColumnIndex("category_id")
            val columnName = cursor.getColumnIndex("name")
            val columnImage = cursor.getColumnIndex("image")
            val columnIsUnlock = cursor.getColumnIndex("is_unlock")
            val columnCountry = cursor.getColumnIndex("show_in_country")
            val columnIsSpan = cursor.getColumnIndex("is_span")
            while (cursor.moveToNext()) {
                // The arguments follow CategoryBean's constructor order: id, name, image, unlock
                // flag, country, span flag.
                val category = CategoryBean(
                    cursor.getInt(columnId),
                    cursor.getString(columnName),
                    cursor.getString(columnImage),
                    cursor.getInt(columnIsUnlock),
                    cursor.getString(columnCountry),
                    cursor.getInt(columnIsSpan)
                )
                categoryList.add(category)
            }
            val callback = CategoryHostImpl(this)
            val categoryAdapter = CategoryAdapter(categoryList, callback)
            // The span count of 2 is what makes the lookup's return of 2 fill a whole row.
            val gridLayoutManager = GridLayoutManager(context, 2)
            // The lookup gets the adapter itself, not a copy of its list, so both index the same
            // items.
            gridLayoutManager.setSpanSizeLookup(CategorySpanSizeLookup(categoryAdapter))
            // This runs inside onViewCreated, so requireView returns the view that was just
            // created.
            requireView().findViewById<RecyclerView>(ViewIds.categories_view).apply {
                layoutManager = gridLayoutManager
                adapter = categoryAdapter
            }
        }
    }

    override fun clearViewCache() {
        // Nothing to clear: views are looked up where they are used, not cached.
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The host CategoryClickListener reads the list fragment from.
     */
    class CategoryHostImpl(@JvmField val fragment: CategoriesListFragment) : CategoryHost


    class CategoryAdapter(
        val categories: List<CategoryBean>,
        private val listener: CategoryHost
    ) :
        RecyclerView.Adapter<CategoryAdapter.CategoryHolder>() {

        /**
         * The view type is the raw isSpan value, so spanned and unspanned items are kept in
         * separate holder pools.
         */
        override fun getItemViewType(position: Int): Int {
            val category = categories[position]
            return category.isSpan
        }

        override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
            val category = categories[position]
            (holder.categoryView?.layoutParams as ViewGroup.MarginLayoutParams).run {
                // Full-width items have no side margins; half-width items are
                // placed left or right depending on the items before them
                if (category.isSpan != 1) {
                    // Half-width items since the last full-width one alternate between the
                    // columns: after an odd count this item is in the right column and gets left
                    // 15 and right 0. For example, with isSpan values 0 then 0, position 1 gets
                    // left 15 and right 0, and a third 0 at position 2 gets left 0 and right 15.
                    if (position > 0) {
                        // Counts the half-width items between the last full-width one and this
                        // position. For isSpan values 1, 0, 0 and position 3, that run has 2
                        // items, an even count, so this item starts a row with left 0 and right
                        // 15.
                        val before = categories.subList(0, position).takeLastWhile { it.isSpan != 1 }
                        if (before.size % 2 == 1) {
                            leftMargin = 15
                            rightMargin = 0
                        } else {
                            leftMargin = 0
                            rightMargin = 15
                        }
                    } else {
                        // The first item sets only its right margin. Its left margin keeps
                        // whatever value the layout params already hold.
                        rightMargin = 15
                    }
                } else {
                    leftMargin = 0
                    rightMargin = 0
                }
                // Margins are raw pixel values written into the holder's existing layout params.
                // Those params stay with the holder when it is recycled.
                topMargin = 30
                // Stored image names get the images/ prefix before they reach setImage, and the
                // name is set on what setImage returns.
                holder.categoryView?.setImage("images/${category.image}")?.setText(category.name)
                // A new listener is made on every bind, so a recycled holder always clicks through
                // to the category it now shows.
                holder.categoryView?.setOnClickListener(
                    CategoryClickListener(
                        listener, category
                    )
                )
            }
        }

        /**
         * viewType is not read: both view types inflate item_category, so they differ only in
         * which holder pool they use.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
            val root = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_category, parent, false)
            return CategoryHolder(root)
        }

        override fun getItemCount(): Int {
            return categories.size
        }

        inner class CategoryHolder(root: View) : RecyclerView.ViewHolder(root) {
            /**
             * Looked up once per holder and reused on every bind.
             */
            var categoryView: CategoryView? = root.findViewById(R.id.category_view)
        }
    }

    /**
     * This reads the same list and the same isSpan flag as the adapter, so span sizes line up with
     * the positions the adapter binds.
     */
    class CategorySpanSizeLookup(private val adapter: CategoryAdapter) :
        GridLayoutManager.SpanSizeLookup() {
        // Spanned categories take the whole row of the two-column grid
        override fun getSpanSize(position: Int): Int {
            // Returning 2 means the item takes both columns of the two-column grid. Any isSpan
            // value other than 1 takes a single column.
            return if (adapter.categories[position].isSpan == 1) {
                2
            } else {
                1
            }
        }
    }
}
