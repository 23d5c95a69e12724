/*
 * Binds the new main layout, rooted in a DrawerLayout, to typed fields for the ad container, app
 * bar, category list, four countdown text views and their container, navigation view and share
 * card. inflate builds the tree from R.layout.activity_main_new and hands it to bind. bind runs
 * ten child lookups in a fixed order, each nested in the previous success. The first lookup that
 * returns null ends binding with a NullPointerException naming that ID, and later IDs are not
 * checked. drawerLayout is the cast root, not a searched child, so it and getRoot return one
 * object.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public final class ActivityMainNewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout adViewContainerMain;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final RecyclerView categoriesRecyclerView;
    /**
     * countdownDays through countdownSeconds are four separate TextViews. This class only stores
     * them and sets no text.
     */
    @NonNull
    public final TextView countdownDays;
    @NonNull
    public final TextView countdownHours;
    @NonNull
    public final TextView countdownMinutes;
    @NonNull
    public final TextView countdownSeconds;
    /**
     * Checked after the four countdown text views, so if one of those is also absent, the message
     * names that text view instead.
     */
    @NonNull
    public final LinearLayout countdownTimerContainer;
    @NonNull
    public final DrawerLayout drawerLayout;
    /**
     * Returned by getRoot. bind passes the same cast root as drawerLayout, so both fields point at
     * one view.
     */
    @NonNull
    private final DrawerLayout rootView;
    @NonNull
    public final NavigationView navView;
    /**
     * Last ID checked; it must be present for the constructor to run at all.
     */
    @NonNull
    public final MaterialCardView shareCard;

    private ActivityMainNewBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout adViewContainerMain, @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView categoriesRecyclerView, @NonNull TextView countdownDays, @NonNull TextView countdownHours, @NonNull TextView countdownMinutes, @NonNull TextView countdownSeconds, @NonNull LinearLayout countdownTimerContainer, @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navView, @NonNull MaterialCardView shareCard) {
        this.rootView = rootView;
        this.adViewContainerMain = adViewContainerMain;
        this.appBarLayout = appBarLayout;
        this.categoriesRecyclerView = categoriesRecyclerView;
        this.countdownDays = countdownDays;
        this.countdownHours = countdownHours;
        this.countdownMinutes = countdownMinutes;
        this.countdownSeconds = countdownSeconds;
        this.countdownTimerContainer = countdownTimerContainer;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
        this.shareCard = shareCard;
    }

    @NonNull
    public static ActivityMainNewBinding bind(@NonNull View view) {
        // id tracks the lookup in progress so each throw can turn it into a resource name. Because
        // each check throws at once, the message names only the first absent view.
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
                id = R.id.categoriesRecyclerView;
                RecyclerView categoriesRecyclerView = ViewBindings.findChildViewById(view, R.id.categoriesRecyclerView);
                if (categoriesRecyclerView == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                } else {
                    id = R.id.countdownDays;
                    // The assignment casts the found view to TextView. A view of another type
                    // under this ID therefore throws ClassCastException, not the
                    // NullPointerException used for absent views.
                    TextView countdownDays = ViewBindings.findChildViewById(view, R.id.countdownDays);
                    if (countdownDays == null) {
                        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                    } else {
                        id = R.id.countdownHours;
                        TextView countdownHours = ViewBindings.findChildViewById(view, R.id.countdownHours);
                        if (countdownHours == null) {
                            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                        } else {
                            id = R.id.countdownMinutes;
                            TextView countdownMinutes = ViewBindings.findChildViewById(view, R.id.countdownMinutes);
                            if (countdownMinutes == null) {
                                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                            } else {
                                id = R.id.countdownSeconds;
                                TextView countdownSeconds = ViewBindings.findChildViewById(view, R.id.countdownSeconds);
                                if (countdownSeconds == null) {
                                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                } else {
                                    id = R.id.countdownTimerContainer;
                                    LinearLayout countdownTimerContainer = ViewBindings.findChildViewById(view, R.id.countdownTimerContainer);
                                    if (countdownTimerContainer == null) {
                                        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                    } else {
                                        // The cast comes after eight lookups have passed. A root
                                        // that is not a DrawerLayout fails here with
                                        // ClassCastException before nav_view and shareCard are
                                        // searched.
                                        DrawerLayout drawerLayout = (DrawerLayout)view;
                                        id = R.id.nav_view;
                                        NavigationView navView = ViewBindings.findChildViewById(view, R.id.nav_view);
                                        if (navView == null) {
                                            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                        } else {
                                            id = R.id.shareCard;
                                            MaterialCardView shareCard = ViewBindings.findChildViewById(view, R.id.shareCard);
                                            if (shareCard == null) {
                                                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                            } else {
                                                // Reached only when all ten lookups returned views.
                                                // The root is cast again for the rootView argument.
                                                return new ActivityMainNewBinding((DrawerLayout)view, adViewContainerMain, appBarLayout, categoriesRecyclerView, countdownDays, countdownHours, countdownMinutes, countdownSeconds, countdownTimerContainer, drawerLayout, navView, shareCard);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @NonNull
    public static ActivityMainNewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container and is
        // not attached anywhere.
        return inflate(layoutInflater, (ViewGroup)null, false);
    }

    @NonNull
    public static ActivityMainNewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Passing viewGroup with false lets the inflater take layout parameters from it while
        // returning the inflated root, which bind needs. With attachToRoot true, a null viewGroup
        // throws NullPointerException at addView.
        View root = layoutInflater.inflate(R.layout.activity_main_new, viewGroup, false);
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
