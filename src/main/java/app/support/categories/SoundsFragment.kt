/*
 * Loads the sounds of one category from the local SQLite database and shows them in a two-column
 * grid. onViewCreated reads the rows into SoundsBean objects and hands them to SoundAdapter. The
 * adapter gives each cell a tap listener built from that row's sound and a callback, whose locked
 * case opens TrailActivity and unlocked case opens PlayerActivity. A companion field holds the
 * fragment currently on screen so that clickRefresh can pop its back stack. That field is set when
 * the view is created and cleared when that same view is destroyed.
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
import app.model.SoundsBean
import app.favourites.BaseFragment
import com.bellaren.sleepbies.R
import com.bellaren.sleepbies.ui.PlayerActivity
import com.bellaren.sleepbies.ui.TrailActivity
import com.bellaren.sleepbies.widget.SoundView

class SoundsFragment(private val categoryId: Int) : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.fragment_list_sounds, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registers before loading, so clickRefresh can reach this fragment even when the query
        // yields no rows.
        shown = this
        // The cursor is null when the fragment has no context or the database is unavailable; the
        // grid is then never set up.
        val cursor = context?.let {
            DatabaseHelper(it)
                .writableDatabase
                ?.rawQuery("SELECT * FROM sounds where category_id = $categoryId", null)
        }
        // use closes the cursor once the list is built, even if reading a row throws.
        cursor?.use {
            val soundList = arrayListOf<SoundsBean>()
            // getColumnIndex returns -1 for an absent column, and reading with -1 fails, so every
            // named column must exist in the sounds table.
            val columnId = cursor.getColumnIndex("id")
            val columnCategoryId = cursor.getColumnIndex("category_id")
            val columnName = cursor.getColumnIndex("name")
            val columnImage = cursor.getColumnIndex("image")
            val columnIsFavorite = cursor.getColumnIndex("is_favorite")
            val columnIsUnlock = cursor.getColumnIndex("is_unlock")
            val columnShowInCountry = cursor.getColumnIndex("show_in_country")
            val columnSound = cursor.getColumnIndex("sound")

            // The cursor starts before the first row; an empty result leaves the list empty and
            // the grid shows no cells.
            while (cursor.moveToNext()) {
                val sound = SoundsBean(
                    cursor.getInt(columnId),
                    cursor.getInt(columnCategoryId),
                    cursor.getString(columnName),
                    cursor.getString(columnImage),
                    cursor.getInt(columnIsFavorite),
                    cursor.getInt(columnIsUnlock),
                    cursor.getString(columnShowInCountry),
                    cursor.getString(columnSound)
                )
                soundList.add(sound)
            }
            val callback = object : ItemActionListener {
                override fun onItemLocked(item: SoundsBean) {
                    TrailActivity.companion.start(context, item.id)
                }

                override fun onItemUnlocked(item: SoundsBean) {
                    PlayerActivity.launchWithTitle(context, item.id, item.name)
                }
            }
            val soundAdapter = SoundAdapter(soundList, callback)
            // Two spans with a span size of 1 each put two sounds per row, matching the even and
            // odd margins set in onBindViewHolder.
            val gridLayoutManager = GridLayoutManager(context, 2)
            gridLayoutManager.setSpanSizeLookup(SoundSpanSizeLookup(soundAdapter))
            // The view exists here because onViewCreated runs after onCreateView has returned it.
            requireView().findViewById<RecyclerView>(ViewIds.sounds_view).apply {
                layoutManager = gridLayoutManager
                adapter = soundAdapter
            }
        }
    }

    override fun clearViewCache() {
        // Nothing to clear: views are looked up where they are used, not cached.
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Compares identity so that a fragment destroyed after a newer one has registered does not
        // clear the newer registration.
        if (shown === this) shown = null
    }

    companion object {
        private var shown: SoundsFragment? = null

        /**
         * Closes the sounds list on screen by popping the back stack it was added to.
         */
        @JvmStatic
        fun clickRefresh() {
            // Does nothing when no sounds list is registered.
            shown?.fragmentManager?.popBackStack()
        }
    }

    inner class SoundAdapter(
        private val sounds: List<SoundsBean>,
        private val listener: ItemActionListener
    ) :
        RecyclerView.Adapter<SoundAdapter.SoundHolder>() {

        override fun onBindViewHolder(holder: SoundHolder, position: Int) {
            // Margins are set on every bind because recycled holders move between columns;
            // position 3 is odd, so it gets left 20 and right 0.
            val sound = sounds[position]
            (holder.soundView?.layoutParams as ViewGroup.MarginLayoutParams).run {
                // Even positions form the left column, odd positions the right one
                if (position % 2 == 0) {
                    leftMargin = 0
                    rightMargin = 20
                } else {
                    leftMargin = 20
                    rightMargin = 0
                }
                topMargin = 30
                holder.soundView?.setTitle(sound.name)
                holder.soundView?.setUnlock(sound.isUnlock)
                // Images are resolved under images/, so an image value of rain.png is loaded as
                // images/rain.png.
                holder.soundView?.setImage("images/${sound.image}")
                // A new listener is attached on each bind so a recycled cell never keeps the
                // previous row's sound.
                holder.soundView?.setOnClickListener(ItemTapListener(sound, listener))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoundHolder {
            val root = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_sound, parent, false)
            return SoundHolder(root)
        }

        override fun getItemCount(): Int {
            return sounds.size
        }

        inner class SoundHolder(root: View) : RecyclerView.ViewHolder(root) {
            /**
             * findViewById returns null if item_sound lacks this id; onBindViewHolder then skips
             * the setters.
             */
            var soundView: SoundView? = root.findViewById(R.id.sound_view)
        }
    }

    class SoundSpanSizeLookup(private val adapter: SoundAdapter) :
        GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            adapter.getItemViewType(position)
            // Each position fills one of the two spans.
            return 1
        }
    }
}
