package com.pelvinex.happynewyear.newyear2020.Gif2020.rest;

import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.SmartPixabayApiService;

/**
 * Carries every argument of a retry so it can run later, then runs the search again on the
 * SmartPixabayApiService it holds. Only the utils package's copy of that class is built, so both
 * modes call it. The arguments go positionally to searchImagesWithRetry(query, page, perPage,
 * imageType, orientation, safeSearch, category, callback, attempt).
 */
public final class ServiceCallRunnable implements Runnable {
    public final int mode;
    public final Object service;
    public final String query;
    public final int page;
    public final int pageSize;
    public final String language;
    public final String sortOrder;
    public final boolean safeSearch;
    public final String imageType;
    public final Object callback;
    public final int requestId;

    /**
     * Argument order differs from field order: mode comes last, after requestId.
     */
    public ServiceCallRunnable(Object service, String query, int page, int pageSize, String language,
            String sortOrder, boolean safeSearch, String imageType, Object callback, int requestId, int mode) {
        this.mode = mode;
        this.service = service;
        this.query = query;
        this.page = page;
        this.pageSize = pageSize;
        this.language = language;
        this.sortOrder = sortOrder;
        this.safeSearch = safeSearch;
        this.imageType = imageType;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // service and callback are held as Object and cast only here. Passing other types
                // fails with ClassCastException when the task runs, not when it is constructed.
                SmartPixabayApiService.SmartApiCallback callback = (SmartPixabayApiService.SmartApiCallback) this.callback;
                int requestId = this.requestId;
                ((SmartPixabayApiService) service).searchImagesWithRetry(query, page, pageSize,
                        language, sortOrder, safeSearch, imageType, callback, requestId);
                return;
            }
            default: {
                // Any mode other than 0, including negative values, takes this branch.
                com.pelvinex.happynewyear.newyear2020.Gif2020.utils.SmartPixabayApiService.SmartApiCallback callback = (com.pelvinex.happynewyear.newyear2020.Gif2020.utils.SmartPixabayApiService.SmartApiCallback) this.callback;
                int requestId = this.requestId;
                ((com.pelvinex.happynewyear.newyear2020.Gif2020.utils.SmartPixabayApiService) service).searchImagesWithRetry(
                        query, page, pageSize, language, sortOrder, safeSearch, imageType, callback, requestId);
                return;
            }
        }
    }
}
