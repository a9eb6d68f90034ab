/*
 * Handles a tap on a category. It resolves the category's title from the resource id that
 * AppUtils.getResourceId returns for the category name. It then swaps the parent
 * CategoriesFragment's content_view to a SoundsFragment for that category on a back-stacked
 * transaction, and passes the title to the parent's MessageCallback. Every step reaches the parent
 * through casts, so the host must be a CategoryHostImpl and the list fragment's callbackState a
 * CategoriesFragment.
 */
package app.support.categories;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.alarm.MessageCallback;
import app.favourites.CallbackState;
import app.favourites.CategoriesFragment;
import app.audio.AppUtils;
import app.model.CategoryBean;

import com.bellaren.sleepbies.R;

public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryHost host;
    public final CategoryBean item;

    public CategoryClickListener(CategoryHost host, CategoryBean item) {
        this.host = host;
        this.item = item;
    }

    @Override public final void onClick(View view) {
        // This throws ClassCastException if any other CategoryHost implementation is passed in.
        CategoriesListFragment.CategoryHostImpl hostImpl = (CategoriesListFragment.CategoryHostImpl) host;
        // The list fragment that owns the host.
        CategoriesListFragment listFragment = hostImpl.fragment;
        CallbackState callbackState = listFragment.callbackState;
        int categoryId = item.categoryId;
        AppUtils instance = AppUtils.instance;
        String categoryName = item.getName();
        // Both getContext() results must be non-null, because getPackageName() dereferences the second one.
        Context con = listFragment.getContext();
        Context context = listFragment.getContext();
        String packageName = context.getPackageName();
        // getString throws if the returned id names no string resource.
        String title = listFragment.getString(instance.getResourceId(categoryName, con, packageName));
        CategoriesFragment categoriesPage = (CategoriesFragment) callbackState;
        FragmentManager childFragmentManager = categoriesPage.getChildFragmentManager();
        // Overwrites the parent's stored transaction and builds the sounds screen on the parent's
        // child fragment manager, replacing its content_view.
        categoriesPage.transaction = childFragmentManager != null ? childFragmentManager.beginTransaction() : null;
        FragmentTransaction transaction = categoriesPage.transaction;
        if (transaction != null) {
            transaction.replace(R.id.content_view, new SoundsFragment(categoryId));
        }

        transaction = categoriesPage.transaction;
        if (transaction != null) {
            transaction.setCustomAnimations(R.anim.fragment_open_enter, R.anim.fragment_open_exit, 0, 0);
        }

        transaction = categoriesPage.transaction;
        if (transaction != null) {
            // A back press pops this replacement and shows the category list again.
            transaction.addToBackStack(null);
        }

        transaction = categoriesPage.transaction;
        if (transaction != null) {
            transaction.commit();
        }
        // commit only schedules the transaction, so the title is sent before the SoundsFragment is
        // attached.
        MessageCallback messageCallback = categoriesPage.callback;
        messageCallback.onMessage(title);
    }
}
