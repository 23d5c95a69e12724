/*
 * Receives observed values and sends each one to a target chosen by mode. Mode 0 passes a List to
 * FavoritesActivity.onFavoritesChanged, and mode 1 passes a String to onMessageChanged. Any other
 * mode offers the value to a coroutine ProducerScope.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import androidx.lifecycle.Observer;

import java.util.List;

import kotlinx.coroutines.channels.ProducerScope;

public final class FavoritesObserver implements Observer {
    public final int mode;
    public final Object target;

    public FavoritesObserver(Object value, int mode) {
        this.mode = mode;
        this.target = value;
    }

    @Override
    public final void onChanged(Object value) {
        // The target and each incoming value are cast without checks, so the object given to the
        // constructor and the observed data type must both match the mode.
        switch (this.mode) {
            case 0:
                ((FavoritesActivity) this.target).onFavoritesChanged((List) value);
                return;
            case 1:
                ((FavoritesActivity) this.target).onMessageChanged((String) value);
                return;
            default:
                ((ProducerScope) this.target).offer(value);
                return;
        }
    }
}
