/*
 * Shows the sounds marked as favourite in a two-column grid. onViewCreated builds the adapter over
 * the fragment's own favourites list and attaches it. onResume, which follows view creation,
 * reloads the rows with is_favorite = 1 into that same list and tells the adapter to redraw.
 * Tapping a tile opens the player for an unlocked sound, or for any sound when billing is active.
 * Otherwise it opens the trial screen for that sound's id.
 */
package app.favourites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.db.DatabaseHelper
import app.model.SoundsBean
import app.prefs.PrefsStore
import app.support.categories.ItemActionListener
import com.bellaren.sleepbies.R
import com.bellaren.sleepbies.ui.PlayerActivity
import com.bellaren.sleepbies.ui.TrailActivity
import com.bellaren.sleepbies.widget.SoundView

class FavouritesFragment : BaseFragment() {

    private var adapter: SoundAdapter? = null
    /**
     * This one list object is shared with the adapter. It is cleared and refilled in place on each
     * resume, so the adapter's reference keeps pointing at current data.
     */
    private val favourites = ArrayList<SoundsBean>()

    override fun onResume() {
        super.onResume()
        if (context !== null) {
            favourites.clear()
            val helper = DatabaseHelper(context!!)
            val database = helper.writableDatabase

            // The `use` block closes the cursor even if reading fails. The helper is closed after
            // the block.
            database?.rawQuery(
                "SELECT * FROM sounds where is_favorite = 1",
                null
            )?.use { cursor ->

                val idIndex = cursor.getColumnIndex("id")
                // Each column index is looked up once, before the loop, and reused for every row.
                val categoryIdIndex = cursor.getColumnIndex("category_id")
                val nameIndex = cursor.getColumnIndex("name")
                val imageIndex = cursor.getColumnIndex("image")
                val isFavoriteIndex = cursor.getColumnIndex("is_favorite")
                val isUnlockIndex = cursor.getColumnIndex("is_unlock")
                val showInCountryIndex = cursor.getColumnIndex("show_in_country")
                val soundIndex = cursor.getColumnIndex("sound")

                while (cursor.moveToNext()) {
                    // Extract data from cursor using the column indices
                    val id = cursor.getInt(idIndex)
                    val categoryId = cursor.getInt(categoryIdIndex)
                    val name = cursor.getString(nameIndex)
                    val image = cursor.getString(imageIndex)
                    val isFavorite = cursor.getInt(isFavoriteIndex)
                    val isUnlock = cursor.getInt(isUnlockIndex)
                    val showInCountry = cursor.getString(showInCountryIndex)
                    val sound = cursor.getString(soundIndex)
                    favourites.add(SoundsBean(id, categoryId, name, image, isFavorite, isUnlock, showInCountry, sound))
                }
                // The list is the same object the adapter already holds. notifyDataSetChanged
                // rebinds every tile, which covers favourites that were added or removed while the
                // fragment was away.
                adapter?.sounds = favourites
                adapter?.notifyDataSetChanged()
            }
            helper.close()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LayoutInflater.from(context).inflate(R.layout.fragment_favourites, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if(context != null) {
            // The callbacks read the fragment's context when a tile is clicked, not when the
            // adapter is built.
            adapter = SoundAdapter(favourites, object : ItemActionListener {
                override fun onItemLocked(item: SoundsBean) {
                    TrailActivity.companion.start(context, item.id)
                }

                override fun onItemUnlocked(item: SoundsBean) {
                    PlayerActivity.launchWithTitle(context, item.id, item.name)
                }

            })

            val spanCount = 2
            val layoutManager = GridLayoutManager(context, spanCount)
            // The adapter was assigned just above, so it is non-null here.
            layoutManager.spanSizeLookup = SoundSpanSizeLookup(adapter!!)

            view.findViewById<RecyclerView>(R.id.favorites_view).run {
                this.layoutManager = layoutManager
                // Inside run, a bare `adapter` means the RecyclerView's property, so the
                // fragment's field needs the qualified this.
                adapter = this@FavouritesFragment.adapter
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
     * Returns a span of 1 for every position, so with 2 spans each row holds two tiles.
     */
    class SoundSpanSizeLookup(private val adapter: SoundAdapter) : GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(position: Int): Int {
            adapter.getItemViewType(position)
            return 1
        }
    }

    class SoundAdapter(var sounds: List<SoundsBean>,
                       private val listener: ItemActionListener
    ) : RecyclerView.Adapter<SoundAdapter.SoundViewHolder>() {

        override fun onBindViewHolder(holder: SoundViewHolder, position: Int) {
            val item = sounds[position]

            val marginLayoutParams = holder.soundView?.layoutParams as ViewGroup.MarginLayoutParams
            // With two tiles per row, even positions sit in the left column and odd ones in the
            // right. The 20 gap goes on the inner side, so position 3 gets a left margin of 20 and
            // a right margin of 0. Every tile gets a top margin of 30.
            if (position % 2 == 0) {
                marginLayoutParams.leftMargin = 0
                marginLayoutParams.rightMargin = 20
            } else {
                marginLayoutParams.leftMargin = 20
                marginLayoutParams.rightMargin = 0
            }
            marginLayoutParams.topMargin = 30

            holder.soundView?.setTitle(item.name)
            holder.soundView?.setUnlock(item.isUnlock)
            // The image name from the database is turned into a path under images/.
            holder.soundView?.setImage("images/".plus(item.image))
            holder.soundView?.setOnClickListener {
                run {
                    // 1 or a billed store counts as unlocked. Any other value takes the locked path.
                    if (item.isUnlock == 1 || PrefsStore.instance.isBilled)
                        listener.onItemUnlocked(item)
                    else
                        listener.onItemLocked(item)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoundViewHolder {
            return SoundViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_sound, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return sounds.size
        }

        /**
         * soundView is found once per inflated item and reused each time the holder is bound.
         */
        inner class SoundViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var soundView: SoundView?

            init {
                soundView = itemView.findViewById(R.id.sound_view)
            }
        }
    }

}
