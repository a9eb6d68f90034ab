package app.favourites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import app.alarm.MessageCallback;
import app.alarm.favourites.categories.CategoriesListFragment;

import com.bellaren.sleepbies.R;

import d.m.a.k;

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
        return LayoutInflater.from(k()).inflate(R.layout.fragment_categorie, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        k childFragmentManager = this.s;
        // A fresh transaction replaces the field on every view creation. When s is null, no list
        // fragment is added.
        this.transaction = childFragmentManager != null ? new d.m.a.a(childFragmentManager) : null;
        FragmentTransaction sVar = this.transaction;
        if (sVar != null) {
            // The list is handed this fragment as its CallbackState. CategoryClickListener casts
            // it back to CategoriesFragment, so no other CallbackState may be passed there.
            sVar.a(R.id.content_view, new CategoriesListFragment(this), null, 1);
        }
        sVar = this.transaction;
        if (sVar != null) {
            // Throws unless the transaction's i flag is set; the commit below is never reached
            // then.
            if (sVar.i) {
                sVar.h = true;
                sVar.j = null;
            } else {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
        }
        sVar = this.transaction;
        if (sVar != null) {
            sVar.a();
        }
    }

    @Override
    public void A() {
        super.A();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
