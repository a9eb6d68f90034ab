package app.favourites;

import androidx.fragment.app.Fragment;

/**
 * onDestroyView always calls clearViewCache, so every subclass must accept a cache that was never filled.
 */
public abstract class BaseFragment extends Fragment {
    public abstract void clearViewCache();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
