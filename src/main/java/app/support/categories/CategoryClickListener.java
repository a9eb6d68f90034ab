package app.support.categories;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.alarm.MessageCallback;
import app.favourites.CallbackState;
import app.favourites.CategoriesFragment;
import app.audio.AppUtils;
import app.model.CategoryBean;

import com.bellaren.sleepbies.R;

import d.m.a.k;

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
        CategoriesListFragment categoriesFragment = host.this$0;
        CallbackState callbackState = categoriesFragment.callbackState;
        int categoryId = categoryItem.categoryId;
        AppUtils instance = AppUtils.instance;
        String categoryName = item.getName();
        // Both k() results must be non-null, because getPackageName() dereferences the second one.
        Context con = categoriesFragment.k();
        Context context = categoriesFragment.k();
        String packageName = context.getPackageName();
        // The title comes from the string resource found by the category's name within this
        // package.
        String title = categoriesFragment.a(instance.getResourceId(categoryName, con, packageName));
        CategoriesFragment categoriesFrag = (CategoriesFragment) callbackState;
        k sFM = categoriesFrag.s;
        // Overwrites the parent's stored transaction and builds the sounds screen on the parent's
        // s, replacing its content_view.
        categoriesFrag.transaction = sFM != null ? new d.m.a.a(sFM) : null;
        FragmentTransaction sVar = categoriesFrag.transaction;
        if (sVar != null) {
            sVar.a(R.id.content_view, new SoundsFragment(categoryId));
        }

        sVar = categoriesFrag.transaction;
        if (sVar != null) {
            sVar.b_4 = R.anim.fragment_open_enter;
            sVar.c = R.anim.fragment_open_exit;
            sVar.d_4 = 0;
            sVar.e = 0;
        }

        sVar = categoriesFrag.transaction;
        if (sVar != null) {
            sVar.a((String) null);
        }

        sVar = categoriesFrag.transaction;
        if (sVar != null) {
            sVar.a();
        }
        // The title is reported only after the transaction is committed. A null callback throws
        // here, after the screen change.
        MessageCallback messageCallback = categoriesFrag.callback;
        messageCallback.onMessage(title);
    }
}
