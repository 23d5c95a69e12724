package com.pelvinex.happynewyear.newyear2020.Gif2020.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A Pixabay search answer: the number of matches, the number of hits the API will page through and
 * one page of them.
 */
public class PixabayResponse {
    private int total;
    private int totalHits;
    private List<PixabayImage> hits = new ArrayList<>();

    public int getTotal() {
        return total;
    }

    public int getTotalHits() {
        return totalHits;
    }

    public List<PixabayImage> getHits() {
        return hits;
    }
}
