/*
 * Builds the More screen: a header image, a share row, FAQ and contact rows, and a version label.
 * Every view is looked up through a per-fragment id-to-view cache, which is emptied when the view
 * is destroyed so that no view from an old layout is returned. Share requests go through
 * launchChooser, which first checks that some activity can take the intent. FAQ and contact taps
 * go through LinkClickListener, whose type field chooses between opening the FAQ page in a Custom
 * Tab and sending a support email.
 */
package app.favourites;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentHostCallback;

import app.ViewIds;
import app.audio.AppUtils;

import com.bellaren.sleepbies.R;

import java.util.HashMap;

public final class MoreFragment extends BaseFragment {
    /**
     * Package name that the FAQ Custom Tab is pinned to; LinkClickListener reads it through its
     * owner field.
     */
    public final String browserPackage = "com.android.chrome";
    /**
     * Maps Integer view ids to views. It stays null until the first findCachedView call, so
     * clearViewCache must accept a null map.
     */
    public HashMap viewCache;

    /**
     * Returns null without caching when there is no view. A lookup that finds nothing is stored as null,
     * so the same id is searched again on the next call.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A stored null counts as a miss here, so only views that were actually found are served
        // from the map.
        View found = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (found != null) {
            return found;
        }
        View view = getView();
        if (view == null) {
            return null;
        }
        found = view.findViewById(viewId);
        this.viewCache.put(Integer.valueOf(viewId), found);
        return found;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_more_stack, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The header image comes from a bundled asset path rather than a drawable resource.
        AppUtils.instance.loadAsset(
                (AppCompatImageView) findCachedView(ViewIds.headerImageView),
                "images/upgrade_img_1.jpg");
        ((AppCompatTextView) findCachedView(ViewIds.tellFriendTextView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Plain-text share intent: the subject comes from a string resource, and the body
                // is a string resource followed by a space and the store link.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, MoreFragment.this.getString(R.string.email_share_subject));
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(MoreFragment.this.getString(R.string.email_share_body));
                stringBuilder.append(" https://play.google.com/store/apps/details?id=com.example.nightapp");
                intent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
                // The chooser title comes from the tell_a_friend resource; launchChooser shows an
                // error toast instead when no activity matches.
                MoreFragment.launchChooser(MoreFragment.this, intent, R.string.tell_a_friend);
            }
        });
        // When there is no context, the FAQ and contact rows get no listeners and the version label keeps
        // its layout text.
        Context con = getContext();
        if (con != null) {
            ((AppCompatTextView) findCachedView(ViewIds.faqTextView)).setOnClickListener(new LinkClickListener(0, con, this));
            ((AppCompatTextView) findCachedView(ViewIds.contactUsTextView)).setOnClickListener(new LinkClickListener(1, con, this));
            // The label is app_version, a space, then the version name; for example "Version" and
            // "2.1" give "Version 2.1".
            String appVersion = getString(R.string.app_version);
            String versionName = AppUtils.instance.getVersionName(con);
            AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedView(ViewIds.versionNameTextView);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(appVersion);
            stringBuilder.append(" ");
            stringBuilder.append(versionName);
            appCompatTextView.setText(stringBuilder.toString());
        }
    }

    /**
     * super.onDestroyView() already calls clearViewCache, so the second call only clears an already empty map.
     */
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

    /**
     * One click handler serves both rows: type 0 opens the FAQ and type 1 opens the support email,
     * and any other type does nothing. onClick casts context to Context and owner to MoreFragment,
     * so both must have those types.
     */
    public static final class LinkClickListener implements View.OnClickListener {
        public final Object context;
        public final Object owner;
        public final int type;

        public LinkClickListener(int type, Object context, Object fragment) {
            this.type = type;
            this.context = context;
            this.owner = fragment;
        }

        @Override
        public final void onClick(View v) {
            switch (type) {
                case 0:
                    // Opens the FAQ page in a Custom Tab, pinned to Chrome when Chrome can handle it.
                    try {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        Context con = (Context) context;
                        builder.setToolbarColor(ContextCompat.getColor(con, R.color.colorPrimary));
                        // The page title is shown in the toolbar.
                        builder.setShowTitle(true);
                        CustomTabsIntent customTabsIntent = builder.build();
                        // Probe intent, used only to test whether the pinned browser can open the
                        // page; it is never started itself.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setPackage(((MoreFragment) owner).browserPackage);
                        intent.setData(Uri.parse("http://www.appsite.example/faq.html"));
                        // The Custom Tab is pinned to Chrome only when Chrome can handle the
                        // probe. Otherwise its package stays unset and the system picks the
                        // handler.
                        if (AppUtils.instance.canHandleIntent(con, intent)) {
                            customTabsIntent.intent.setPackage(((MoreFragment) owner).browserPackage);
                        }
                        customTabsIntent.intent.setData(Uri.parse("http://www.appsite.example/faq.html"));
                        ContextCompat.startActivity(con, customTabsIntent.intent, customTabsIntent.startAnimationBundle);
                    } catch (ActivityNotFoundException e) {
                        // No activity can show the page; nothing to do.
                    }
                    break;
                case 1:
                    // Support email: the subject is the app name plus " support", with a fixed
                    // starter body.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setData(Uri.parse("mailto:"));
                    intent.setType("message/rfc822");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@appsite.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, ((MoreFragment) owner).getString(R.string.app_name) + " support");
                    intent.putExtra(Intent.EXTRA_TEXT, "I need support...");
                    try {
                        Fragment fragment = (MoreFragment) owner;
                        Intent chooser = Intent.createChooser(intent, "Send mail...");
                        // Starts the chooser through the fragment's host.
                        fragment.startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // Reached when no activity can take the chooser intent.
                        Toast.makeText((Context) context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * Does nothing when fragment has no context. message is a string resource used as the chooser
     * title.
     */
    public static final void launchChooser(MoreFragment fragment, Intent intent, int message) {
        Context context = fragment.getContext();
        if (context != null) {
            // Only activities that take default-category intents are counted.
            if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                // The return skips the error toast below.
                context.startActivity(Intent.createChooser(intent, context.getString(message)));
                return;
            }
            // No default-category activity matched, so the generic error toast is shown and no
            // chooser is opened.
            Toast.makeText(fragment.getContext(), R.string.generic_error_msg, Toast.LENGTH_SHORT).show();
        }
    }
}
