package app.favourites;

import androidx.fragment.app.Fragment;

/**
 * A() always calls clearViewCache, so every subclass must accept a cache that was never filled.
 */
public abstract class BaseFragment extends Fragment {
    public abstract void clearViewCache();

    @Override
    public void A() {
        // Sets the flag the base implementation sets.
        this.F = true;
        clearViewCache();
    }
}
