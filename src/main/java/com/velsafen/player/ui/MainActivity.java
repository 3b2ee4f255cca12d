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
import app.tv.ui.SearchFragment;
import app.tv.ui.ReadyCheck;
import app.tv.ui.SearchFragment2;
import app.tv.ui.Refreshable;
import app.sync.SyncStatus;
import kotlin.Pair;
import app.tv.ui.SettingsFragment;
import app.tv.ui.StartupTask;

import app.compat.LifecycleScopes;

import tuples.Pair2;

import collections.CollectionsKt;
import collections.MapsKt;

import views.MainBinding;

import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.session.b_2;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import coroutines.CoroutineBuilders;

import com.velsafen.player.data.Prefs;


import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.compat.FontResources;

import runtime.KotlinIntrinsics;

/**
 * Main screen: a sidebar of sections and a content frame that holds one fragment per section, plus
 * focus handling for D-pad navigation.
 */
public final class MainActivity extends FragmentActivity {
    public MainBinding b;
    public FocusGuard focusGuard;
    public final LinkedHashMap<String, View> sectionViews = new LinkedHashMap<>();
    /**
     * Holds the section whose fragment is shown; selectSection changes it only after resolving the
     * name to a known entry.
     */
    public String currentSection = "discover";
    /**
     * Icon map keyed by section; sidebarItems, not this map, decides the order of the sidebar
     * rows.
     */
    public final LinkedHashMap<String, Integer> sectionIcons;
    public final AppBroadcastReceiver importReceiver;
    /**
     * Sidebar rows in display order; selectSection also uses this list to decide which section
     * names are valid.
     */
    public final List<Pair2> sidebarItems;

    public MainActivity() {
        // Sidebar icon per section
        Pair2[] icons = new Pair2[6];
        icons[0] = new Pair2("discover", 2131165316);
        icons[1] = new Pair2("api_movies", 2131165321);
        icons[2] = new Pair2("api_tv", 2131165324);
        icons[3] = new Pair2("iptv", 2131165320);
        icons[4] = new Pair2("search", 2131165323);
        icons[5] = new Pair2("settings", 2131165325);
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>(MapsKt.mapCapacity(6));
        MapsKt.putAll(map, icons);
        sectionIcons = map;
        // Registered in onResume and unregistered in onPause, so it only receives import progress
        // while the screen is in the foreground.
        importReceiver = new AppBroadcastReceiver(0, this);
        // Sidebar entries in display order with their label strings
        Pair2[] items = new Pair2[6];
        items[0] = new Pair2("discover", 2131623997);
        items[1] = new Pair2("api_movies", 2131624003);
        items[2] = new Pair2("api_tv", 2131624008);
        items[3] = new Pair2("search", 2131624005);
        items[4] = new Pair2("iptv", 2131624001);
        items[5] = new Pair2("settings", 2131624007);
        sidebarItems = CollectionsKt.listOf(items);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View viewInflate = getLayoutInflater().inflate(2131427331, null, false);
        int viewId = 2131296332;
        FrameLayout frameLayout = (FrameLayout) b_2.z(viewInflate, 2131296332);
        if (frameLayout != null) {
            viewId = 2131296527;
            LinearLayout linearLayout = (LinearLayout) b_2.z(viewInflate, 2131296527);
            if (linearLayout != null) {
                viewId = 2131296535;
                ProgressBar progressBar = (ProgressBar) b_2.z(viewInflate, 2131296535);
                if (progressBar != null) {
                    viewId = 2131296536;
                    TextView textView = (TextView) b_2.z(viewInflate, 2131296536);
                    if (textView != null) {
                        viewId = 2131296537;
                        LinearLayout linearLayout2 = (LinearLayout) b_2.z(viewInflate, 2131296537);
                        if (linearLayout2 != null) {
                            LinearLayout linearLayout3 = (LinearLayout) viewInflate;
                            MainBinding mainBinding = new MainBinding(linearLayout3, frameLayout, linearLayout, progressBar, textView, linearLayout2, 3);
                            this.b = mainBinding;
                            setContentView(linearLayout3);
                            MainBinding mainBinding2 = this.b;
                            if (mainBinding2 == null) {
                                KotlinIntrinsics.throwUninitialized("b");
                                throw null;
                            }
                            LinearLayout linearLayout4 = (LinearLayout) mainBinding2.sidebar;
                            KotlinIntrinsics.checkNotNullExpression(linearLayout4, "sidebar");
                            MainBinding mainBinding3 = this.b;
                            if (mainBinding3 == null) {
                                KotlinIntrinsics.throwUninitialized("b");
                                throw null;
                            }
                            FrameLayout frameLayout2 = (FrameLayout) mainBinding3.content;
                            KotlinIntrinsics.checkNotNullExpression(frameLayout2, "content");
                            // FocusGuard tracks focus between the sidebar and the content frame;
                            // dispatchKeyEvent and onBackPressed update its fields.
                            this.focusGuard = new FocusGuard(linearLayout4, frameLayout2);
                            MainBinding mainBinding4 = this.b;
                            if (mainBinding4 == null) {
                                KotlinIntrinsics.throwUninitialized("b");
                                throw null;
                            }
                            ((LinearLayout) mainBinding4.root).getViewTreeObserver().addOnGlobalFocusChangeListener(new FocusChangeListener(this));
                            LayoutInflater layoutInflaterFrom = LayoutInflater.from(this);
                            MainBinding mainBinding5 = this.b;
                            if (mainBinding5 == null) {
                                KotlinIntrinsics.throwUninitialized("b");
                                throw null;
                            }
                            ((LinearLayout) mainBinding5.sidebar).addView(layoutInflaterFrom.inflate(2131427365, (ViewGroup) mainBinding5.sidebar, false));
                            for (Pair2 pair2 : sidebarItems) {
                                String section = (String) pair2.first;
                                int labelRes = ((Number) pair2.second).intValue();
                                MainBinding mainBinding6 = this.b;
                                if (mainBinding6 == null) {
                                    KotlinIntrinsics.throwUninitialized("b");
                                    throw null;
                                }
                                View viewInflate2 = layoutInflaterFrom.inflate(2131427364, (ViewGroup) mainBinding6.sidebar, false);
                                ImageView imageView = (ImageView) viewInflate2.findViewById(2131296469);
                                Integer num = this.sectionIcons.get(section);
                                // A section with no icon entry gets resource 0, which leaves the
                                // image empty instead of failing.
                                imageView.setImageResource(num != null ? num.intValue() : 0);
                                ((TextView) viewInflate2.findViewById(2131296470)).setText(getString(labelRes));
                                viewInflate2.setOnFocusChangeListener((v, hasFocus) -> {
                                    styleSidebarItem(section, viewInflate2, hasFocus);
                                });
                                viewInflate2.setOnClickListener(view -> {
                                    selectSection(section);
                                });
                                MainBinding mainBinding7 = this.b;
                                if (mainBinding7 == null) {
                                    KotlinIntrinsics.throwUninitialized("b");
                                    throw null;
                                }
                                ((LinearLayout) mainBinding7.sidebar).addView(viewInflate2);
                                // sectionViews keeps the same order as sidebarItems, and
                                // selectSection restyles every row through it.
                                this.sectionViews.put(section, viewInflate2);
                            }
                            Prefs prefs = Prefs.INSTANCE;
                            // Restores the last section from Prefs; unknown or stale names fall
                            // back to discover inside selectSection.
                            selectSection(prefs.getSidebarSection());
                            CoroutineBuilders.launch(LifecycleScopes.lifecycleScope(this), null, new AwaitMainJob(this, null), 3);
                            new Thread(new StartupTask(this, 0)).start();
                            if (prefs.getAutoStartLast()) {
                                int lastLiveChannelId = prefs.getLastLiveChannelId();
                                // Auto start only runs for a positive stored channel id; zero or a
                                // negative value means there is nothing to resume.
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
        Resources resources = viewInflate.getResources();
        throw new NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(viewId)));
    }

    /**
     * Row text and icon colour both use the highlight colour when the row is focused or selected;
     * a bold face marks the selected row; the background shows focus first, then selection, else
     * nothing.
     */
    public final void styleSidebarItem(String section, View view, boolean focused) {
        boolean selected = KotlinIntrinsics.areEqual(section, currentSection);
        ImageView imageView = (ImageView) view.findViewById(2131296469);
        TextView textView = (TextView) view.findViewById(2131296470);
        int color = getColor((focused || selected) ? 2131034146 : 2131034148);
        textView.setTextColor(color);
        imageView.setImageTintList(ColorStateList.valueOf(color));
        textView.setTypeface(FontResources.getFont(this, selected ? 2131230724 : 2131230722));
        view.setBackgroundResource(focused ? 2131165205 : selected ? 2131165204 : android.R.color.transparent);
        // Cancelling first stops an older scale animation from finishing after this one and
        // leaving the wrong size when focus moves quickly.
        view.animate().cancel();
        view.animate().scaleX(focused ? 1.04f : 1.0f).scaleY(focused ? 1.04f : 1.0f).setDuration(140L).start();
    }

    /**
     * Accepts either a sidebar section or an IPTV tab name. Replaces the content fragment, saves
     * the choice and restyles the sidebar.
     */
    public final void selectSection(String section) {
        KotlinIntrinsics.checkNotNullParameter(section, "section");
        Object next;
        Iterator it = ((Iterable) SearchFragment.TABS).iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            } else {
                next = it.next();
                if (KotlinIntrinsics.areEqual(((Pair) next).getFirst(), section)) {
                    break;
                }
            }
        }
        Pair pair2 = (Pair) next;
        // A name that matches an IPTV tab is kept as tab and is passed to the IPTV fragment.
        String tab = pair2 != null ? (String) pair2.getFirst() : null;
        // An IPTV tab name opens the IPTV section; unknown sections fall back to discover
        if (tab != null) {
            section = "iptv";
        } else {
            Iterable iterable = sidebarItems;
            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                Iterator it2 = iterable.iterator();
                while (true) {
                    if (it2.hasNext()) {
                        if (KotlinIntrinsics.areEqual(((Pair2) it2.next()).first, section)) {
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
            Fragment current = getSupportFragmentManager().findFragmentById(2131296332);
            SearchFragment iptvFragment = current instanceof SearchFragment ? (SearchFragment) current : null;
            // When IPTV is already showing and ready, only the tab changes; the fragment is not
            // rebuilt and the saved section stays as it is.
            if (KotlinIntrinsics.areEqual(currentSection, "iptv") && iptvFragment != null && iptvFragment.isAdded()) {
                if (tab != null) {
                    iptvFragment.selectTab(tab, false);
                    return;
                }
                return;
            }
        }
        currentSection = section;
        Prefs.INSTANCE.setSidebarSection(section);
        Fragment fragment;
        switch (section) {
            case "discover": {
                List movieGenres = DiscoverFragment.MOVIE_GENRES;
                fragment = DiscoverFragment.newInstance(DiscoverMode.HUB);
                break;
            }
            case "search":
                fragment = new SearchFragment2();
                break;
            case "api_movies": {
                List movieGenres = DiscoverFragment.MOVIE_GENRES;
                fragment = DiscoverFragment.newInstance(DiscoverMode.MOVIES);
                break;
            }
            case "api_tv": {
                List movieGenres = DiscoverFragment.MOVIE_GENRES;
                fragment = DiscoverFragment.newInstance(DiscoverMode.TV);
                break;
            }
            case "iptv": {
                fragment = new SearchFragment();
                Bundle bundle = new Bundle();
                bundle.putString("tab", tab);
                fragment.setArguments(bundle);
                break;
            }
            default:
                fragment = new SettingsFragment();
                break;
        }
        // Saved focus points at views of the fragment being replaced, so they are cleared before
        // the swap to keep restoreFocus away from detached views.
        FocusGuard focusGuard = this.focusGuard;
        if (focusGuard != null) {
            focusGuard.lastFocusedView = null;
            focusGuard.lastFocusedList = null;
            focusGuard.savedRow = -1;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.getClass();
        FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
        backStackRecord.replace(2131296332, fragment);
        // The fragment is replaced without adding to the back stack, so back does not step through
        // earlier sections.
        backStackRecord.commitAllowingStateLoss();
        // Restyles every row, because the row that was selected before also has to lose its
        // highlight.
        for (Map.Entry<String, View> entry : this.sectionViews.entrySet()) {
            styleSidebarItem(entry.getKey(), entry.getValue(), entry.getValue().hasFocus());
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        KotlinIntrinsics.checkNotNullParameter(event, "event");
        FocusGuard focusGuard = this.focusGuard;
        if (focusGuard != null) {
            View currentFocus = this.getCurrentFocus();
            if (event.getAction() == 0) {
                int keyCode = event.getKeyCode();
                // Back, menu and escape keys
                if (keyCode != 4 && keyCode != 82 && keyCode != 111) {
                    switch (keyCode) {
                        // D-pad up and down
                        case 19:
                        case 20:
                            long jUptimeMillis = SystemClock.uptimeMillis();
                            focusGuard.lastChangeMillis = jUptimeMillis;
                            event.getKeyCode();
                            boolean downInList = false;
                            Reference reference = focusGuard.lastFocusedList;
                            RecyclerView recyclerView;
                            // rowFocused is true only for DOWN while focus is inside the last list
                            // FocusGuard remembered.
                            if (event.getKeyCode() == 20 && currentFocus != null && reference != null && (recyclerView = (RecyclerView) reference.get()) != null && FocusGuard.contains(recyclerView, currentFocus)) {
                                downInList = true;
                            }
                            focusGuard.rowFocused = downInList;
                            focusGuard.sidebarFocused = currentFocus == null || FocusGuard.contains(focusGuard.content, currentFocus);
                            // When UP/DOWN arrives with no focused view, focus goes back to the
                            // last saved view and the key is consumed so it cannot move focus from
                            // nowhere.
                            if (currentFocus == null && focusGuard.lastFocusedView != null) {
                                Log.w("OnyxFocusGuard", "restore: no focus on UP/DOWN");
                                focusGuard.restoreFocus();
                                return true;
                            }
                            break;
                        // D-pad left
                        case 21:
                            focusGuard.sidebarFocused = false;
                            focusGuard.rowFocused = false;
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
        Fragment current = getSupportFragmentManager().findFragmentById(2131296332);
        ReadyCheck readyCheck = current instanceof ReadyCheck ? (ReadyCheck) current : null;
        if (readyCheck != null && readyCheck.handleBack()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Counts a back stack record still in transition too, so back during a transition pops it
        // rather than falling through.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            FragmentManager fragmentManager2 = getSupportFragmentManager();
            fragmentManager2.getClass();
            fragmentManager2.popBackStack();
            return;
        }
        MainBinding mainBinding = this.b;
        if (mainBinding == null) {
            KotlinIntrinsics.throwUninitialized("b");
            throw null;
        }
        if (((LinearLayout) mainBinding.sidebar).hasFocus()) {
            super.onBackPressed();
            return;
        }
        FocusGuard focusGuard = this.focusGuard;
        if (focusGuard == null) {
            KotlinIntrinsics.throwUninitialized("focusGuard");
            throw null;
        }
        focusGuard.sidebarFocused = false;
        focusGuard.rowFocused = false;
        focusGuard.lastFocusMillis = SystemClock.uptimeMillis() + 600;
        View tabView = this.sectionViews.get(this.currentSection);
        if (tabView != null) {
            tabView.requestFocus();
        }
    }

    /** RowFocusListener's name for styleSidebarItem. */
    public final void updateTabStyle(String section, View view, boolean focused) {
        styleSidebarItem(section, view, focused);
    }

    /** The import banner shows each sync state: a step with its progress, a failure, or nothing. */
    public final void showSyncStatus(SyncStatus status) {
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
        MainBinding binding = this.b;
        if (binding == null) {
            return;
        }
        binding.bannerText.setText(text);
        binding.bannerProgress.setVisibility(fraction < 0f ? 8 : 0);
        if (fraction >= 0f) {
            binding.bannerProgress.setProgress((int) (Math.min(fraction, 1f) * 100));
        }
        binding.banner.setVisibility(0);
    }

    public final void hideImportBanner() {
        MainBinding binding = this.b;
        if (binding != null) {
            binding.banner.setVisibility(8);
        }
    }

    /** Reloads the shown section when it can refresh itself. */
    public final void refreshContent() {
        Fragment current = getSupportFragmentManager().findFragmentById(2131296332);
        if (current instanceof Refreshable && current.isAdded()) {
            ((Refreshable) current).refresh();
        }
    }

    @Override
    public final void onPause() {
        unregisterReceiver(this.importReceiver);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("com.velsafen.player.IMPORT_PROGRESS");
        // On API 33 and above a receiver must say whether other apps may reach it; older versions
        // use the plain call.
        if (Build.VERSION.SDK_INT >= 33) {
            androidx.core.content.ContextCompat.registerReceiver(this, this.importReceiver, intentFilter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.importReceiver, intentFilter);
        }
    }
}
