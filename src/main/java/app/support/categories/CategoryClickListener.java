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
    public final CategoryHost fragment;
    public final CategoryBean item;

    public CategoryClickListener(CategoryHost fragment, CategoryBean item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override public final void onClick(View view) {
        CategoryHost categoryHost = fragment;
        CategoryBean categoryItem = item;

        // Any CategoryHost other than CategoryHostImpl throws ClassCastException here, and
        // callbackState must be a CategoriesFragment.
        CategoriesListFragment.CategoryHostImpl host = (CategoriesListFragment.CategoryHostImpl) categoryHost;
        // The list fragment that owns the host.
        CategoriesListFragment categoriesFragment = host.fragment;
        CallbackState callbackState = categoriesFragment.callbackState;
        int categoryId = categoryItem.categoryId;
        AppUtils instance = AppUtils.instance;
        String categoryName = item.getName();
        // Both getContext() results must be non-null, because getPackageName() dereferences the second one.
        Context con = categoriesFragment.getContext();
        Context context = categoriesFragment.getContext();
        String packageName = context.getPackageName();
        // The title comes from the string resource found by the category's name within this
        // package.
        String title = categoriesFragment.getString(instance.getResourceId(categoryName, con, packageName));
        CategoriesFragment categoriesFrag = (CategoriesFragment) callbackState;
        FragmentManager sFM = categoriesFrag.getChildFragmentManager();
        // Overwrites the parent's stored transaction and builds the sounds screen on the parent's
        // child fragment manager, replacing its content_view.
        categoriesFrag.transaction = sFM != null ? sFM.beginTransaction() : null;
        FragmentTransaction sVar = categoriesFrag.transaction;
        if (sVar != null) {
            sVar.replace(R.id.content_view, new SoundsFragment(categoryId));
        }

        sVar = categoriesFrag.transaction;
        if (sVar != null) {
            sVar.setCustomAnimations(R.anim.fragment_open_enter, R.anim.fragment_open_exit, 0, 0);
        }

        sVar = categoriesFrag.transaction;
        if (sVar != null) {
            sVar.addToBackStack(null);
        }

        sVar = categoriesFrag.transaction;
        if (sVar != null) {
            sVar.commit();
        }
        // The title is reported only after the transaction is committed. A null callback throws
        // here, after the screen change.
        MessageCallback messageCallback = categoriesFrag.callback;
        messageCallback.onMessage(title);
    }
}
