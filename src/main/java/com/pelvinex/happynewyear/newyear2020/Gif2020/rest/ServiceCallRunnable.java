package com.pelvinex.happynewyear.newyear2020.Gif2020.rest;

/**
 * Carries every argument of a retry so it can run later. It then routes the call to one of the two
 * SmartPixabayApiService classes.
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

    // mode 0 goes to this package's service, any other value to the utils package's one
    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // service and callback are held as Object and cast only here. Passing a pair from
                // the other package fails with ClassCastException when the task runs, not when it
                // is constructed.
                SmartPixabayApiService.SmartApiCallback callback = (SmartPixabayApiService.SmartApiCallback) this.callback;
                int requestId = this.requestId;
                SmartPixabayApiService.retryWithNextKeyDelegate((SmartPixabayApiService) service, query, page, pageSize,
                        language, sortOrder, safeSearch, imageType, callback, requestId);
                return;
            }
            default: {
                // Any mode other than 0, including negative values, takes this branch and uses the
                // utils package classes.
                com.pelvinex.happynewyear.newyear2020.Gif2020.utils.SmartPixabayApiService.SmartApiCallback callback = (com.pelvinex.happynewyear.newyear2020.Gif2020.utils.SmartPixabayApiService.SmartApiCallback) this.callback;
                int requestId = this.requestId;
                com.pelvinex.happynewyear.newyear2020.Gif2020.utils.SmartPixabayApiService.forwardRetryWithNextKey(
                        (com.pelvinex.happynewyear.newyear2020.Gif2020.utils.SmartPixabayApiService) service,
                        query, page, pageSize, language, sortOrder, safeSearch, imageType, callback, requestId);
                return;
            }
        }
    }
}
