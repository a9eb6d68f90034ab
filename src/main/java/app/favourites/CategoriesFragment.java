package app.favourites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.alarm.MessageCallback;
import app.support.categories.CategoriesListFragment;

import com.bellaren.sleepbies.R;

import java.util.HashMap;

/**
 * The callback receives each chosen category's title from CategoryClickListener.
 */
public final class CategoriesFragment extends BaseFragment implements CallbackState {
    public final MessageCallback callback;
    public FragmentTransaction transaction;
    public HashMap viewCache;

    public CategoriesFragment(MessageCallback stateCallback) {
        this.callback = stateCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_categorie, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        // A fresh transaction replaces the field on every view creation. When the child manager is
        // null, no list fragment is added.
        this.transaction = childFragmentManager != null ? childFragmentManager.beginTransaction() : null;
        FragmentTransaction transaction = this.transaction;
        if (transaction != null) {
            // The list is handed this fragment as its CallbackState. CategoryClickListener casts
            // it back to CategoriesFragment, so no other CallbackState may be passed there.
            transaction.add(R.id.content_view, new CategoriesListFragment(this));
        }
        transaction = this.transaction;
        if (transaction != null) {
            // Throws when the transaction may not be added to the back stack; the commit below is
            // never reached then.
            transaction.addToBackStack(null);
        }
        transaction = this.transaction;
        if (transaction != null) {
            transaction.commit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
