/*
 * Main screen with a sidebar of sections and a content frame that holds one fragment at a time.
 * The constructor builds the section-to-icon map and the ordered sidebar list; onCreate inflates
 * the layout, creates a FocusGuard over sidebar and content, adds one row per sidebar item,
 * restores the saved section and starts background work. selectSection turns any name into a valid
 * section, swaps the content fragment and restyles every row, sharing currentSection, sectionViews
 * and focusGuard with the key, back and styling code. dispatchKeyEvent and onBackPressed update
 * the guard's flags and timestamps before normal handling, and the import receiver is registered
 * only between onResume and onPause.
 */
package com.velsafen.player.ui;

import app.stream.DiscoverFragment;
import app.stream.DiscoverMode;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

import app.tv.ui.AppBroadcastReceiver;
import app.tv.ui.AwaitMainJob;
import app.tv.ui.ChannelRunnable;
import app.tv.ui.FocusChangeListener;
import app.tv.ui.FocusGuard;
import app.tv.ui.IptvFragment;
import app.tv.ui.ReadyCheck;
import app.tv.ui.SearchPanelFragment;
import app.tv.ui.Refreshable;
import app.sync.SyncStatus;
import kotlin.Pair;
import app.tv.ui.SettingsFragment;
import app.tv.ui.StartupTask;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import com.velsafen.player.databinding.ActivityMainBinding;

import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.velsafen.player.R;
import com.velsafen.player.data.Prefs;


import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivity extends FragmentActivity {
    public ActivityMainBinding binding;
    public FocusGuard focusGuard;
    /**
     * Sidebar row per section, filled in onCreate in sidebarItems order, so iteration in
     * selectSection restyles rows top to bottom.
     */
    public final LinkedHashMap<String, View> sectionViews = new LinkedHashMap<>();
    /**
     * Starts as discover and afterwards holds only a validated section name, never an IPTV tab
     * name, since selectSection normalises before storing it.
     */
    public String currentSection = "discover";
    public final LinkedHashMap<String, Integer> sectionIcons;
    public final AppBroadcastReceiver importReceiver;
    public final List<Pair<String, Integer>> sidebarItems;

    public MainActivity() {
        // Sidebar icon per section
        Pair[] icons = new Pair[6];
        icons[0] = new Pair<>("discover", R.drawable.ic_nav_discover);
        icons[1] = new Pair<>("api_movies", R.drawable.ic_nav_movies);
        icons[2] = new Pair<>("api_tv", R.drawable.ic_nav_tv);
        icons[3] = new Pair<>("iptv", R.drawable.ic_nav_iptv);
        icons[4] = new Pair<>("search", R.drawable.ic_nav_search);
        icons[5] = new Pair<>("settings", R.drawable.ic_nav_settings);
        // mapCapacity(6) sizes the map so the six entries fit without a resize; the icon map is
        // looked up by key, so its order differs harmlessly from the display order in
        // sidebarItems.
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>(MapsKt.mapCapacity(6));
        MapsKt.putAll(map, icons);
        sectionIcons = map;
        importReceiver = new AppBroadcastReceiver(0, this);
        // Sidebar entries in display order with their label strings
        Pair[] items = new Pair[6];
        items[0] = new Pair<>("discover", R.string.nav_discover);
        items[1] = new Pair<>("api_movies", R.string.nav_movies);
        items[2] = new Pair<>("api_tv", R.string.nav_tv);
        items[3] = new Pair<>("search", R.string.nav_search);
        items[4] = new Pair<>("iptv", R.string.nav_iptv);
        items[5] = new Pair<>("settings", R.string.nav_settings);
        sidebarItems = CollectionsKt.listOf(items);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        int viewId = R.id.main_content;
        FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(view, R.id.main_content);
        if (content != null) {
            viewId = R.id.sidebar;
            LinearLayout sidebar = (LinearLayout) ViewBindings.findChildViewById(view, R.id.sidebar);
            if (sidebar != null) {
                viewId = R.id.import_progress;
                ProgressBar bannerProgress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.import_progress);
                if (bannerProgress != null) {
                    viewId = R.id.import_text;
                    TextView bannerText = (TextView) ViewBindings.findChildViewById(view, R.id.import_text);
                    if (bannerText != null) {
                        viewId = R.id.import_banner;
                        LinearLayout banner = (LinearLayout) ViewBindings.findChildViewById(view, R.id.import_banner);
                        if (banner != null) {
                            // The root is cast to LinearLayout, so the layout's top-level view
                            // must be one.
                            LinearLayout root = (LinearLayout) view;
                            this.binding = new ActivityMainBinding(root, content, sidebar, bannerProgress, bannerText, banner);
                            setContentView(root);
                            Intrinsics.checkNotNullExpressionValue(sidebar, "sidebar");
                            Intrinsics.checkNotNullExpressionValue(content, "content");
                            // Both views are passed as non-null here; focusGuard stays null until
                            // this line, which is why dispatchKeyEvent and selectSection check it.
                            this.focusGuard = new FocusGuard(sidebar, content);
                            root.getViewTreeObserver().addOnGlobalFocusChangeListener(new FocusChangeListener(this));
                            LayoutInflater inflater = LayoutInflater.from(this);
                            // The title is added first, so the section rows that follow appear
                            // beneath it.
                            sidebar.addView(inflater.inflate(R.layout.sidebar_title, sidebar, false));
                            for (Pair<String, Integer> item : sidebarItems) {
                                String section = item.getFirst();
                                int labelRes = item.getSecond();
                                View row = inflater.inflate(R.layout.sidebar_row, sidebar, false);
                                ImageView icon = row.findViewById(R.id.sidebar_icon);
                                Integer iconRes = this.sectionIcons.get(section);
                                // A section with no icon entry would get resource 0; all six
                                // sidebar sections have one.
                                icon.setImageResource(iconRes != null ? iconRes.intValue() : 0);
                                ((TextView) row.findViewById(R.id.sidebar_label)).setText(getString(labelRes));
                                // Each lambda captures its own section and row, so focus changes
                                // restyle only that row and a click selects its section.
                                row.setOnFocusChangeListener((v, hasFocus) -> {
                                    styleSidebarItem(section, row, hasFocus);
                                });
                                row.setOnClickListener(clicked -> {
                                    selectSection(section);
                                });
                                sidebar.addView(row);
                                this.sectionViews.put(section, row);
                            }
                            Prefs prefs = Prefs.INSTANCE;
                            // The saved value goes through the same validation as any other name,
                            // so a stale or unknown stored section opens discover.
                            selectSection(prefs.getSidebarSection());
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AwaitMainJob(this, null));
                            new Thread(new StartupTask(this, 0)).start();
                            // A live channel is resumed only when auto-start is on and the stored
                            // id is above 0; an id of 0 or below starts nothing.
                            if (prefs.getAutoStartLast()) {
                                int lastLiveChannelId = prefs.getLastLiveChannelId();
                                if (lastLiveChannelId > 0) {
                                    new Thread(new ChannelRunnable(this, lastLiveChannelId, 0)).start();
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                    }
                }
            }
        }
        Resources resources = view.getResources();
        throw new NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(viewId)));
    }

    /**
     * Colour is text_secondary when the row is focused or selected and tv_fg_dim otherwise; the
     * semibold font marks only selection; background prefers focused over selected and falls back
     * to transparent. For example, a selected row without focus gets text_secondary, semibold, the
     * selected background and scale 1.0.
     */
    public final void styleSidebarItem(String section, View view, boolean focused) {
        boolean selected = Intrinsics.areEqual(section, currentSection);
        ImageView icon = view.findViewById(R.id.sidebar_icon);
        TextView label = view.findViewById(R.id.sidebar_label);
        int color = getColor((focused || selected) ? R.color.text_secondary : R.color.tv_fg_dim);
        label.setTextColor(color);
        icon.setImageTintList(ColorStateList.valueOf(color));
        label.setTypeface(ResourcesCompat.getFont(this, selected ? R.font.figtree_semibold : R.font.figtree_regular));
        view.setBackgroundResource(focused ? R.drawable.sidebar_item_focused : selected ? R.drawable.sidebar_item_selected : android.R.color.transparent);
        // Cancelling first stops an earlier scale animation from finishing after this one, so fast
        // focus moves end at the right size: 1.04 when focused, 1.0 otherwise, over 140 ms.
        view.animate().cancel();
        view.animate().scaleX(focused ? 1.04f : 1.0f).scaleY(focused ? 1.04f : 1.0f).setDuration(140L).start();
    }

    public final void selectSection(String section) {
        Intrinsics.checkNotNullParameter(section, "section");
        Object match;
        // A name matching an IPTV tab wins over the sidebar list: it is kept as tab and the
        // section becomes iptv.
        Iterator tabs = ((Iterable) IptvFragment.TABS).iterator();
        while (true) {
            if (!tabs.hasNext()) {
                match = null;
                break;
            } else {
                match = tabs.next();
                if (Intrinsics.areEqual(((Pair) match).getFirst(), section)) {
                    break;
                }
            }
        }
        Pair tabEntry = (Pair) match;
        String tab = tabEntry != null ? (String) tabEntry.getFirst() : null;
        // An IPTV tab name opens the IPTV section; unknown sections fall back to discover
        if (tab != null) {
            section = "iptv";
        } else {
            Iterable items = sidebarItems;
            // An empty sidebar list or a name not in it leaves section as discover, e.g.
            // selectSection("unknown") opens the discover hub.
            if (!(items instanceof Collection) || !((Collection) items).isEmpty()) {
                Iterator rows = items.iterator();
                while (true) {
                    if (rows.hasNext()) {
                        if (Intrinsics.areEqual(((Pair) rows.next()).getFirst(), section)) {
                            break;
                        }
                    } else {
                        section = "discover";
                        break;
                    }
                }
            } else {
                section = "discover";
            }
        }
        if (section.equals("iptv")) {
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.main_content);
            IptvFragment iptvFragment = current instanceof IptvFragment ? (IptvFragment) current : null;
            // When IPTV is already shown and attached, the fragment is kept and only the tab is
            // switched, so its state survives; a plain iptv request then does nothing at all, not
            // even restyling rows.
            if (Intrinsics.areEqual(currentSection, "iptv") && iptvFragment != null && iptvFragment.isAdded()) {
                if (tab != null) {
                    iptvFragment.selectTab(tab, false);
                    return;
                }
                return;
            }
        }
        currentSection = section;
        // The stored section is the normalised one, so an IPTV tab request is saved as iptv
        // without the tab.
        Prefs.INSTANCE.setSidebarSection(section);
        Fragment fragment;
        switch (section) {
            case "discover": {
                fragment = DiscoverFragment.newInstance(DiscoverMode.HUB);
                break;
            }
            case "search":
                fragment = new SearchPanelFragment();
                break;
            case "api_movies": {
                fragment = DiscoverFragment.newInstance(DiscoverMode.MOVIES);
                break;
            }
            case "api_tv": {
                fragment = DiscoverFragment.newInstance(DiscoverMode.TV);
                break;
            }
            case "iptv": {
                fragment = new IptvFragment();
                Bundle bundle = new Bundle();
                bundle.putString("tab", tab);
                fragment.setArguments(bundle);
                break;
            }
            // After validation, default is reached only by settings, the one sidebar section
            // without its own case.
            default:
                fragment = new SettingsFragment();
                break;
        }
        // The guard's remembered view, list and row (-1 meaning none) point into the fragment
        // about to be replaced, so they are cleared before it goes.
        FocusGuard focusGuard = this.focusGuard;
        if (focusGuard != null) {
            focusGuard.lastFocusedView = null;
            focusGuard.lastFocusedList = null;
            focusGuard.savedRow = -1;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_content, fragment);
        // Committing with state loss avoids an exception when this runs after the activity has
        // saved its state, at the price of the change possibly being lost on restore.
        transaction.commitAllowingStateLoss();
        // Every row is restyled because the selected section has changed, passing each row's
        // actual focus so a focused row keeps its focused look.
        for (Map.Entry<String, View> entry : this.sectionViews.entrySet()) {
            styleSidebarItem(entry.getKey(), entry.getValue(), entry.getValue().hasFocus());
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        FocusGuard focusGuard = this.focusGuard;
        // The guard is updated only on key down and only after onCreate has created it; the event
        // still goes to normal dispatch afterwards unless focus is restored below.
        if (focusGuard != null) {
            View currentFocus = this.getCurrentFocus();
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int keyCode = event.getKeyCode();
                // Back, menu and escape keys
                if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_ESCAPE) {
                    switch (keyCode) {
                        // D-pad up and down
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            focusGuard.lastChangeMillis = SystemClock.uptimeMillis();
                            boolean downInList = false;
                            Reference reference = focusGuard.lastFocusedList;
                            RecyclerView recyclerView;
                            // rowFocused becomes true only for a down press while focus is inside
                            // the remembered list; the list is held by a Reference, and a cleared
                            // reference returns null and counts as not inside.
                            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && currentFocus != null && reference != null && (recyclerView = (RecyclerView) reference.get()) != null && FocusGuard.contains(recyclerView, currentFocus)) {
                                downInList = true;
                            }
                            focusGuard.rowFocused = downInList;
                            // sidebarFocused is set true when nothing has focus or when focus lies
                            // inside the guard's content view.
                            focusGuard.sidebarFocused = currentFocus == null || FocusGuard.contains(focusGuard.content, currentFocus);
                            // With no focused view but a remembered one, focus is put back and the
                            // key is consumed, so the press is not dispatched to a window without
                            // focus.
                            if (currentFocus == null && focusGuard.lastFocusedView != null) {
                                Log.w("OnyxFocusGuard", "restore: no focus on UP/DOWN");
                                focusGuard.restoreFocus();
                                return true;
                            }
                            break;
                        // D-pad left
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            focusGuard.sidebarFocused = false;
                            focusGuard.rowFocused = false;
                            // Like the back-style keys, left sets lastFocusMillis 600 ms ahead of
                            // now, while other keys only clear the two flags.
                            focusGuard.lastFocusMillis = SystemClock.uptimeMillis() + 600;
                            break;
                        default:
                            focusGuard.sidebarFocused = false;
                            focusGuard.rowFocused = false;
                            break;
                    }
                } else {
                    focusGuard.sidebarFocused = false;
                    focusGuard.rowFocused = false;
                    focusGuard.lastFocusMillis = SystemClock.uptimeMillis() + 600;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.main_content);
        ReadyCheck readyCheck = current instanceof ReadyCheck ? (ReadyCheck) current : null;
        if (readyCheck != null && readyCheck.handleBack()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return;
        }
        ActivityMainBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (binding.sidebar.hasFocus()) {
            super.onBackPressed();
            return;
        }
        FocusGuard focusGuard = this.focusGuard;
        if (focusGuard == null) {
            Intrinsics.throwUninitializedPropertyAccessException("focusGuard");
            throw null;
        }
        // These match the guard updates dispatchKeyEvent makes for a back key, including the 600
        // ms offset.
        focusGuard.sidebarFocused = false;
        focusGuard.rowFocused = false;
        focusGuard.lastFocusMillis = SystemClock.uptimeMillis() + 600;
        View tabView = this.sectionViews.get(this.currentSection);
        if (tabView != null) {
            tabView.requestFocus();
        }
    }

    /** The import banner shows each sync state: a step with its progress, a failure, or nothing. */
    public final void showSyncStatus(SyncStatus status) {
        // An active sync is shown first even if failed is also set; a failure is shown with the
        // bar hidden by a fraction of -1, and anything else hides the banner.
        if (status.active) {
            showImportBanner(status.label, status.fraction);
        } else if (status.failed != null) {
            showImportBanner("Sync failed: " + status.failed, -1f);
        } else {
            hideImportBanner();
        }
    }

    /** Shows text in the import banner, with the progress bar at fraction (hidden when negative). */
    public final void showImportBanner(String text, float fraction) {
        // Calls arriving before onCreate has set binding are ignored instead of failing.
        ActivityMainBinding binding = this.binding;
        if (binding == null) {
            return;
        }
        binding.bannerText.setText(text);
        binding.bannerProgress.setVisibility(fraction < 0f ? View.GONE : View.VISIBLE);
        if (fraction >= 0f) {
            // The fraction is capped at 1 and scaled to a percentage that is truncated, e.g. 0.456
            // gives 45 and 1.7 gives 100.
            binding.bannerProgress.setProgress((int) (Math.min(fraction, 1f) * 100));
        }
        binding.banner.setVisibility(View.VISIBLE);
    }

    public final void hideImportBanner() {
        ActivityMainBinding binding = this.binding;
        if (binding != null) {
            binding.banner.setVisibility(View.GONE);
        }
    }

    /** Reloads the shown section when it can refresh itself. */
    public final void refreshContent() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.main_content);
        // Only a fragment that is attached and implements Refreshable is asked to reload; any
        // other content is left unchanged.
        if (current instanceof Refreshable && current.isAdded()) {
            ((Refreshable) current).refresh();
        }
    }

    @Override
    public final void onPause() {
        // Unregistering here pairs with registration in onResume, so the receiver gets progress
        // broadcasts only while the activity is in the foreground; unregistering a receiver that
        // was never registered throws IllegalArgumentException, which this pairing avoids.
        unregisterReceiver(this.importReceiver);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("com.velsafen.player.IMPORT_PROGRESS");
        // On API 33 and above a receiver must say whether other apps may reach it; older versions
        // use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            androidx.core.content.ContextCompat.registerReceiver(this, this.importReceiver, intentFilter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.importReceiver, intentFilter);
        }
    }
}
