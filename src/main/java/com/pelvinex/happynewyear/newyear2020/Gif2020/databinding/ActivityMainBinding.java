/*
 * Maps the main activity layout, whose root is a DrawerLayout, to typed fields for the ad
 * container, app bar, content container, navigation view, tabs and view pager. inflate builds the
 * tree from R.layout.activity_main and passes it to bind. bind looks up six children in a fixed
 * order through nested checks and throws a NullPointerException on the first one absent.
 * drawerLayout is not looked up: it is the root itself, so drawerLayout and getRoot return the
 * same object.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Found under R.id.ad_view_container_main, the first ID bind checks, so a layout without it
     * fails before any other lookup.
     */
    @NonNull
    public final LinearLayout adViewContainerMain;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final RelativeLayout container;
    /**
     * Holds the same reference as rootView, since bind passes the cast root for both.
     */
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    private final DrawerLayout rootView;
    @NonNull
    public final NavigationView navView;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final ViewPager viewpager;

    private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout adViewContainerMain, @NonNull AppBarLayout appBarLayout, @NonNull RelativeLayout container, @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navView, @NonNull TabLayout tabs, @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.adViewContainerMain = adViewContainerMain;
        this.appBarLayout = appBarLayout;
        this.container = container;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
        this.tabs = tabs;
        this.viewpager = viewpager;
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        // id is kept in step with each lookup so that the exception message can name the view that
        // failed. Each branch resolves it through getResourceName on the view's resources.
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
                id = R.id.container;
                RelativeLayout container = ViewBindings.findChildViewById(view, R.id.container);
                if (container == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                } else {
                    // Casting the root here means a layout whose root is not a DrawerLayout throws
                    // ClassCastException after the first three lookups pass, before nav_view is
                    // checked.
                    DrawerLayout drawerLayout = (DrawerLayout)view;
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
                            id = R.id.viewpager;
                            ViewPager viewpager = ViewBindings.findChildViewById(view, R.id.viewpager);
                            if (viewpager == null) {
                                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                            } else {
                                // Reached only when all six lookups returned views. The root is
                                // cast again for the rootView argument.
                                return new ActivityMainBinding((DrawerLayout)view, adViewContainerMain, appBarLayout, container, drawerLayout, navView, tabs, viewpager);
                            }
                        }
                    }
                }
            }
        }
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup)null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // The parent is used only for layout parameters. The root is added by hand below when
        // attachToRoot is true, which then requires a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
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
