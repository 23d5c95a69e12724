/*
 * Binds the colorful main layout, rooted in a DrawerLayout, to typed fields: ad container, app
 * bar, menu button, navigation view, tabs, toolbar and view pager. Both inflate overloads build
 * the tree from R.layout.activity_main_colorful and return whatever bind produces. bind checks
 * seven child IDs one after another and throws a NullPointerException naming the first ID that
 * finds no view, so a returned binding never holds a null field. The drawerLayout field is the
 * root itself, not a looked-up child.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class ActivityMainColorfulBinding implements ViewBinding {
    /**
     * First ID bind checks. If the layout lacks it, the message names ad_view_container_main and
     * nothing else is checked.
     */
    @NonNull
    public final LinearLayout adViewContainerMain;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final DrawerLayout drawerLayout;
    /**
     * Looked up after the root cast, so a wrong root type fails before this button is searched.
     */
    @NonNull
    public final MaterialButton menuButton;
    /**
     * Same object as drawerLayout; getRoot returns it.
     */
    @NonNull
    private final DrawerLayout rootView;
    @NonNull
    public final NavigationView navView;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager viewpager;

    private ActivityMainColorfulBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout adViewContainerMain, @NonNull AppBarLayout appBarLayout, @NonNull DrawerLayout drawerLayout, @NonNull MaterialButton menuButton, @NonNull NavigationView navView, @NonNull TabLayout tabs, @NonNull Toolbar toolbar, @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.adViewContainerMain = adViewContainerMain;
        this.appBarLayout = appBarLayout;
        this.drawerLayout = drawerLayout;
        this.menuButton = menuButton;
        this.navView = navView;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.viewpager = viewpager;
    }

    @NonNull
    public static ActivityMainColorfulBinding bind(@NonNull View view) {
        // Each step sets id before searching, and every throw resolves id to its resource name, so
        // the message reports the exact view that was not found.
        int id = R.id.ad_view_container_main;
        LinearLayout adViewContainerMain = ViewBindings.findChildViewById(view, R.id.ad_view_container_main);
        if (adViewContainerMain == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        } else {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, R.id.appBarLayout);
            if (appBarLayout == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            } else {
                // The root is cast before menuButton is looked up. A root that is not a
                // DrawerLayout throws ClassCastException once the ad container and app bar lookups
                // pass.
                DrawerLayout drawerLayout = (DrawerLayout)view;
                id = R.id.menuButton;
                MaterialButton menuButton = ViewBindings.findChildViewById(view, R.id.menuButton);
                if (menuButton == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                } else {
                    id = R.id.nav_view;
                    NavigationView navView = ViewBindings.findChildViewById(view, R.id.nav_view);
                    if (navView == null) {
                        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                    } else {
                        id = R.id.tabs;
                        TabLayout tabs = ViewBindings.findChildViewById(view, R.id.tabs);
                        if (tabs == null) {
                            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                        } else {
                            // Toolbar here is the androidx.appcompat class, so the view under
                            // R.id.toolbar must be that type or a subclass, or the assignment
                            // throws ClassCastException.
                            id = R.id.toolbar;
                            Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                            if (toolbar == null) {
                                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                            } else {
                                id = R.id.viewpager;
                                ViewPager viewpager = ViewBindings.findChildViewById(view, R.id.viewpager);
                                if (viewpager == null) {
                                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                } else {
                                    // Reached only after all seven lookups succeed. The same root
                                    // is passed as both rootView and drawerLayout.
                                    return new ActivityMainColorfulBinding((DrawerLayout)view, adViewContainerMain, appBarLayout, drawerLayout, menuButton, navView, tabs, toolbar, viewpager);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @NonNull
    public static ActivityMainColorfulBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Shortcut with no parent and no attachment, so the root gets no layout parameters from a
        // parent.
        return inflate(layoutInflater, (ViewGroup)null, false);
    }

    @NonNull
    public static ActivityMainColorfulBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Attachment is always false in this call so that bind receives the inflated root itself,
        // not the parent that inflate would otherwise return. Attaching is then done by addView.
        View root = layoutInflater.inflate(R.layout.activity_main_colorful, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public DrawerLayout getRoot() {
        return this.rootView;
    }
}
