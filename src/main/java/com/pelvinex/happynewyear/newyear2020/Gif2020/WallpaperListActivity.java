/*
 * Shows a two-column grid of images for the category named in the launching intent, fetched page
 * by page from the Pixabay search API through Retrofit, with a banner ad above and native ads
 * handed to the adapter. onCreate wires the views and then loadWallpapers requests page 1. Later
 * pages come from SmartPaginationManager or, if it cannot be built, from the scroll listener, and
 * both paths end in loadWallpapersWithRetry. Each request reads the current key from
 * PixabayApiKeyManager, reports success or a typed failure back to it, and makes at most three
 * attempts. The fields isLoading, hasMoreData, currentPage and loadedIds are shared by every path;
 * they keep one request in flight and drop repeated image ids.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.WallpaperAdapter;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.PixabayImage;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.PixabayResponse;
import com.pelvinex.happynewyear.newyear2020.Gif2020.rest.PixabayApiService;
import com.pelvinex.happynewyear.newyear2020.Gif2020.rest.RetrofitClient;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.OptimizedImageLoader;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.PixabayApiKeyManager;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.SmartPaginationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the adapter's click listener, so a tapped wallpaper opens the detail screen with the
 * whole loaded list.
 */
public class WallpaperListActivity extends AppCompatActivity implements WallpaperAdapter.OnWallpaperClickListener {

    private static final String TAG = "WallpaperListActivity";
    /**
     * Images asked for per request. The fallback scroll pagination also uses it as the minimum
     * item count before it requests a second page.
     */
    private static final int PER_PAGE = 30;

    private RecyclerView recyclerView;
    private WallpaperAdapter adapter;
    private ProgressBar progressBar;
    private AdView bannerAdView;
    /**
     * Retrofit service built once in onCreate and reused for every page and retry.
     */
    private PixabayApiService apiService;
    private PixabayApiKeyManager keyManager;
    /**
     * Search term read from the intent extra "CATEGORY". It is sent to the API twice, as the query
     * and as the last search argument.
     */
    private String category;
    /**
     * True from the moment a request is sent until it succeeds or the retries give up. Every load
     * entry point checks it, so scroll events cannot start a second request for the same page.
     */
    private boolean isLoading = false;
    /**
     * Set from each successful response by determineHasMoreData. It is forced to false when a
     * later page returns nothing new or all retries fail. Once it is false, neither pagination
     * path loads again until loadWallpapers runs.
     */
    private boolean hasMoreData = true;
    /**
     * Page last requested, starting at 1. It is incremented before a request and decremented again
     * only when a page after the first fails all attempts.
     */
    private int currentPage = 1;
    /**
     * Null when SmartPaginationManager could not be created. The scroll listener uses that null to
     * switch on its own fallback pagination.
     */
    private SmartPaginationManager paginationManager;

    /**
     * Ids of every image already shown, so a later page that repeats an image does not add it
     * twice. It is cleared only by loadWallpapers.
     */
    private final HashSet<Long> loadedIds = new HashSet<>();

    // Native ads
    private String nativeAdUnitId;
    /**
     * Counts native ads whose load callback has fired; requests still in progress are not
     * included. loadNativeAds compares it with the wallpaper count.
     */
    private int nativeAdsLoaded = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order of the calls below matters. The adapter must exist before setupSmartPagination
        // reads the layout manager, and loadWallpapers uses both the adapter and the key manager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_list);

        category = getIntent().getStringExtra("CATEGORY");
        String title = getIntent().getStringExtra("TITLE");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
        }

        recyclerView = findViewById(R.id.wallpaperRecyclerView);
        progressBar = findViewById(R.id.progressBar);
        bannerAdView = findViewById(R.id.bannerAdView);

        // The service is created before the first request, because loadWallpapers at the end of
        // onCreate enqueues one immediately.
        apiService = RetrofitClient.createService(PixabayApiService.class);

        // Initialize API key manager for smart rotation
        keyManager = PixabayApiKeyManager.getInstance(this);
        
        // Get native ad unit id
        nativeAdUnitId = getString(R.string.native_ad_unit_id);

        initializeBannerAd();
        setupRecyclerView();
        setupSmartPagination();
        loadWallpapers();
    }

    private void initializeBannerAd() {
        // The banner request waits for Mobile Ads SDK initialization to complete, so loadBannerAd
        // runs from this callback and not directly from onCreate.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadBannerAd();
            }
        });
    }

    private void loadBannerAd() {
        // Guards against a layout that has no bannerAdView. The visibility listener is attached
        // before loadAd so the first result is caught.
        if (bannerAdView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    bannerAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    bannerAdView.setVisibility(View.GONE);
                }
            });
            bannerAdView.loadAd(adRequest);
        }
    }

    private void setupRecyclerView() {
        adapter = new WallpaperAdapter(this, this);
        // Two columns. The span lookup below lets some rows take the full width.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The type is looked up from the adapter on each call, so a type-1 item inserted
                // later also gets two spans. For example, a type-1 item fills a whole row while
                // two other items share a row.
                int type = adapter.getItemViewType(position);
                return type == 1 ? 2 : 1; // Items of view type 1 span full width
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Fixed size tells RecyclerView that adapter changes do not resize the list view itself,
        // so it skips re-measuring it.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(10); // Cache more views
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging and settling both pause image loading; only the idle state resumes it.
                // A fling therefore stays paused until it fully stops.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // User is scrolling - pause loading for better performance
                    OptimizedImageLoader.INSTANCE.pauseImageLoading(WallpaperListActivity.this);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Scrolling stopped - resume loading
                    OptimizedImageLoader.INSTANCE.resumeImageLoading(WallpaperListActivity.this);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) return;

                // Child count is the number of items laid out on screen, and item count is the
                // adapter's total, which includes any ad items.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // Predictive prefetch for upcoming items when scrolling
                prefetchUpcomingImages(firstVisibleItemPosition, visibleItemCount);

                // Fallback pagination when smart pagination is not available
                if (!isLoading && hasMoreData && paginationManager == null) {
                    // Fires when the last visible position reaches the end of the list. For
                    // example, with first=24, visible=6 and total=30, 24+6 >= 30 loads more.
                    // Requiring total >= PER_PAGE keeps a first page that came back short from
                    // asking for page 2.
                    if ((visibleItemCount + firstVisibleItemPosition >= totalItemCount) &&
                            firstVisibleItemPosition >= 0 && totalItemCount >= PER_PAGE) {
                        loadMoreWallpapers();
                    }
                }
            }
        });
    }

    /**
     * Predictively load images that are about to become visible
     */
    private void prefetchUpcomingImages(int firstVisiblePosition, int visibleItemCount) {
        // Works on the adapter's wallpaper list, which may not line up with adapter positions once
        // ads are inserted.
        List<PixabayImage> wallpapers = adapter.getWallpapers();
        if (wallpapers == null || wallpapers.isEmpty()) return;

        // Add visible range for prefetching
        int startPos = firstVisiblePosition + visibleItemCount;
        // Takes at most the four items after the visible range. For example, with first=10,
        // visible=6 and 30 wallpapers, startPos=16 and endPos=20, so the URLs at indices 16 to 19
        // are prefetched. Near the end, endPos is cut to the list size.
        int endPos = Math.min(startPos + 4, wallpapers.size()); // Prefetch 4 items ahead

        if (startPos < wallpapers.size()) {
            List<String> upcomingUrls = new ArrayList<>();
            for (int i = startPos; i < endPos; i++) {
                upcomingUrls.add(wallpapers.get(i).getWebformatURL());
            }
            if (!upcomingUrls.isEmpty()) {
                OptimizedImageLoader.INSTANCE.prefetchImages(this, upcomingUrls, upcomingUrls.size());
            }
        }
    }

    /**
     * Check if there's more data available based on actual API response
     */
    private boolean determineHasMoreData(int totalImages, int totalHits, int currentPage) {
        // Check if we've reached the API hit limit (capped at 200 images)
        boolean reachedApiLimit = (totalImages >= Math.min(totalHits, 200));
        
        // Check if we've reached maximum pages (conservative limit)
        boolean reachedPageLimit = (currentPage >= 10);
        
        // Check if all reported hits have been loaded
        boolean reachedTotalHits = (totalImages >= totalHits);
        
        Log.d(TAG, "Pagination check - Current: " + totalImages + 
              ", TotalHits: " + totalHits + ", Page: " + currentPage + 
              ", ReachedLimit: " + reachedApiLimit + 
              ", ReachedPageLimit: " + reachedPageLimit);
        
        // Exactly one reason is logged, checked in this order. When totalHits is below 200,
        // reachedApiLimit and reachedTotalHits become true together, so the log says "API limit".
        if (!reachedApiLimit && !reachedPageLimit && !reachedTotalHits) {
            return true;
        }
        
        String reason;
        if (reachedApiLimit) {
            reason = "API limit";
        } else if (reachedPageLimit) {
            reason = "Page limit";
        } else {
            reason = "Total hits reached";
        }
        Log.i(TAG, "No more data available - Reason: " + reason);
        
        return false;
    }

    /**
     * Setup smart pagination, falling back to scroll listener pagination on failure
     */
    private void setupSmartPagination() {
        try {
            // The layout manager must already be set by setupRecyclerView, or this cast receives
            // null.
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            // The manager calls back with a page number, but loadMoreWallpapers(int) advances
            // currentPage itself, as its own comment explains.
            paginationManager = new SmartPaginationManager(this, recyclerView, layoutManager, page -> {
                loadMoreWallpapers(page);
                return null;
            });
            Log.d(TAG, "Smart pagination initialized successfully");
        } catch (Exception e) {
            Log.e(TAG, "Failed to initialize smart pagination, using fallback", e);
            // Fallback to simple pagination if smart pagination fails
            paginationManager = null;
        }
    }

    /**
     * Log current pagination status for debugging
     */
    private void logPaginationStatus() {
        // Only logs the state and changes nothing, so it is safe to call after any successful
        // page.
        List<PixabayImage> currentWallpapers = adapter.getWallpapers();
        int totalImages = currentWallpapers.size();
        Log.i(TAG, "Pagination Status - Page: " + currentPage + 
              ", Images: " + totalImages + 
              ", HasMore: " + hasMoreData + 
              ", Loading: " + isLoading + 
              ", Category: " + category);
    }

    /**
     * Load more wallpapers for SmartPaginationManager
     */
    private void loadMoreWallpapers(int page) {
        // Ignores the manager's request while a load is in flight or after the end was reached.
        // The manager counts an ignored request as a page too, so the next page is counted here
        // rather than taken from the manager.
        if (isLoading || !hasMoreData) {
            return;
        }

        // Tells the manager a load is running, so it can hold back further requests until the
        // callback calls setLoading(false).
        if (paginationManager != null) {
            paginationManager.setLoading(true);
        }
        isLoading = true;
        currentPage++;
        
        loadWallpapersWithSmartRotation(currentPage);
    }


    /**
     * Full reset for page 1: page counter, seen ids, adapter contents and the native ad count all
     * start over. The pagination manager is reset too. Only this path shows the progress bar;
     * later pages load without it.
     */
    private void loadWallpapers() {
        currentPage = 1;
        loadedIds.clear();
        adapter.clear();
        nativeAdsLoaded = 0;

        if (paginationManager != null) {
            paginationManager.reset();
        }

        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);

        loadWallpapersWithSmartRotation(currentPage);
    }

    /**
     * Used by the fallback scroll pagination. It has the same guard and page increment as the
     * manager version but does not notify a manager, because this path runs only when none exists.
     */
    private void loadMoreWallpapers() {
        if (isLoading || !hasMoreData) {
            return;
        }

        isLoading = true;
        currentPage++;
        
        loadWallpapersWithSmartRotation(currentPage);
    }


    /**
     * Load wallpapers with smart key rotation, starting with the first attempt
     */
    private void loadWallpapersWithSmartRotation(int page) {
        // Every fresh page request starts at attempt 1. retryWithNextKey raises the attempt number
        // for each further try.
        loadWallpapersWithRetry(page, 1);
    }

    /**
     * Load wallpapers with smart key rotation and retry logic
     */
    private void loadWallpapersWithRetry(int page, int attemptNumber) {
        // Get current API key for this request
        String currentApiKey = keyManager.getCurrentApiKey();
        Log.d(TAG, "Loading page " + page + " (attempt " + attemptNumber + ") for category: " + category);

        apiService.searchImages(currentApiKey, category, page, PER_PAGE, "photo", "vertical", true, category)
                .enqueue(new Callback<PixabayResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<PixabayResponse> call, @NonNull Response<PixabayResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            PixabayResponse rs = response.body();
                            List<PixabayImage> images = rs.getHits();
                            int totalHits = rs.getTotalHits();
                            // Size before this page is added. It is combined with the count of new
                            // unique images to give the running total passed to
                            // determineHasMoreData.
                            int currentTotal = adapter.getWallpapers().size();
                            
                            Log.d(TAG, "Page " + page + ": received " + images.size() + " images, totalHits=" + totalHits + ", currentTotal=" + currentTotal);
                            
                            if (!images.isEmpty()) {
                                // Successfully got images - report success to key manager
                                keyManager.reportKeySuccess(currentApiKey);
                                
                                if (page == 1) {
                                    // Page 1 is shuffled before de-duplication, so the first
                                    // screen order varies between visits while later pages keep
                                    // the API order.
                                    Collections.shuffle(images);
                                    ArrayList<PixabayImage> uniqueInitial = new ArrayList<>();
                                    for (PixabayImage img : images) {
                                        if (loadedIds.add(img.getId())) {
                                            uniqueInitial.add(img);
                                        }
                                    }
                                    // setWallpapers replaces the list rather than appending, which
                                    // matches the reset done in loadWallpapers.
                                    adapter.setWallpapers(uniqueInitial);
                                    // Prefetch the first few thumbnails for faster visual render
                                    prefetchInitialImages(uniqueInitial);
                                    loadNativeAds();
                                    // Page 1 passes only its own unique count, because the list
                                    // was empty before it.
                                    hasMoreData = determineHasMoreData(uniqueInitial.size(), totalHits, page);
                                } else {
                                    // Filter duplicates before adding
                                    ArrayList<PixabayImage> uniqueNew = new ArrayList<>();
                                    for (PixabayImage img : images) {
                                        if (loadedIds.add(img.getId())) {
                                            uniqueNew.add(img);
                                        }
                                    }
                                    adapter.addWallpapers(uniqueNew);
                                    loadNativeAds();
                                    // For example, 30 already shown plus 27 new gives 57, which is
                                    // compared against totalHits and the 200 cap.
                                    int totalAfterAdd = currentTotal + uniqueNew.size();
                                    hasMoreData = determineHasMoreData(totalAfterAdd, totalHits, page);
                                    
                                    // A page made only of repeats sets hasMoreData to false even
                                    // if determineHasMoreData said true, so paging stops instead
                                    // of fetching more repeats.
                                    if (uniqueNew.isEmpty()) {
                                        Toast.makeText(WallpaperListActivity.this, 
                                                "No more images available", 
                                                Toast.LENGTH_SHORT).show();
                                        hasMoreData = false;
                                    } else if (!hasMoreData) {
                                        Toast.makeText(WallpaperListActivity.this, 
                                                "All available images loaded (" + totalAfterAdd + " total)", 
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // Reached only when the response had images. Both the shared flag
                                // and the manager's flags are released here, so the next page can
                                // be requested.
                                isLoading = false;
                                progressBar.setVisibility(View.GONE);

                                if (paginationManager != null) {
                                    paginationManager.setLoading(false);
                                    paginationManager.setHasMoreData(hasMoreData);
                                }

                                logPaginationStatus();
                            } else {
                                // Empty response - this could be legitimate "no more data" or a quota issue
                                Log.w(TAG, "Empty response received for page " + page + 
                                      " (totalHits: " + rs.getTotalHits() + ")");
                                
                                // If we're beyond page 1 and getting empty results, likely end of data
                                if (page > 1 && rs.getTotalHits() > 0) {
                                    isLoading = false;
                                    hasMoreData = false;
                                    progressBar.setVisibility(View.GONE);
                                    
                                    if (paginationManager != null) {
                                        paginationManager.setLoading(false);
                                        paginationManager.setHasMoreData(false);
                                    }
                                    
                                    Toast.makeText(WallpaperListActivity.this, 
                                            "All available images loaded (" + adapter.getWallpapers().size() + " total)", 
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    // This might be a quota/throttling issue - try next key
                                    keyManager.reportKeyFailure(currentApiKey, PixabayApiKeyManager.KeyFailureType.EMPTY_RESPONSE, response.code());
                                    retryWithNextKey(page, attemptNumber);
                                }
                            }
                        } else {
                            // Response not successful - check if it's a known error type
                            if (response.code() == 429) {
                                // Rate limited - report and try next key
                                keyManager.reportKeyFailure(currentApiKey, PixabayApiKeyManager.KeyFailureType.RATE_LIMIT, 429);
                                // A 429 and codes 400 to 401 are reported to the key manager with
                                // their failure type before retrying. Any other error code is
                                // retried without a report.
                                retryWithNextKey(page, attemptNumber);
                            } else if (response.code() >= 400 && response.code() <= 401) {
                                // Bad request or unauthorized - key issue
                                keyManager.reportKeyFailure(currentApiKey, PixabayApiKeyManager.KeyFailureType.INVALID_KEY, response.code());
                                retryWithNextKey(page, attemptNumber);
                            } else {
                                // Other error - try again
                                retryWithNextKey(page, attemptNumber);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<PixabayResponse> call, @NonNull Throwable t) {
                        // Network error - report and retry with next key
                        keyManager.reportKeyFailure(currentApiKey, PixabayApiKeyManager.KeyFailureType.NETWORK_ERROR, -1);
                        retryWithNextKey(page, attemptNumber);
                    }
                });
    }

    /**
     * Retry with next API key after a short delay
     */
    private void retryWithNextKey(int page, int attemptNumber) {
        // Attempts 1 and 2 schedule another try, and attempt 3 gives up, so one page costs at most
        // three requests. The 300 ms delay runs on the main looper, so the retry callback runs on
        // the UI thread like the others.
        if (attemptNumber < 3) {
            // Try again with next key after 300ms delay
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                loadWallpapersWithRetry(page, attemptNumber + 1);
            }, 300);
        } else {
            // Give up after 3 attempts
            isLoading = false;
            progressBar.setVisibility(View.GONE);

            if (paginationManager != null) {
                paginationManager.setLoading(false);
                paginationManager.setHasMoreData(false);
            }

            // Check if we have any wallpapers already loaded
            if (page > 1) {
                // Undoes the increment made before the failed page, so currentPage again names the
                // last page that loaded. hasMoreData is set false only here, for pages after the
                // first; on page 1 it keeps its old value.
                currentPage--;
                hasMoreData = false;
                
                if (adapter.getWallpapers().size() > 0) {
                    // We have some wallpapers, show success message
                    Toast.makeText(WallpaperListActivity.this, 
                            "No more images available (" + adapter.getWallpapers().size() + " total)", 
                            Toast.LENGTH_SHORT).show();
                } else {
                    // No wallpapers at all, show error
                    Toast.makeText(WallpaperListActivity.this, 
                            "Unable to load more images. Please try again later.", 
                            Toast.LENGTH_LONG).show();
                }
            } else {
                // Failed on first page, this is a real error
                Toast.makeText(WallpaperListActivity.this, 
                        "Unable to load images. Please try again later.", 
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    private void loadNativeAds() {
        int wallpaperCount = adapter.getWallpapers().size();
        // Aims for one native ad per ten wallpapers, counting only ads that already loaded. For
        // example, 35 wallpapers and 1 loaded ad give 35/10 - 1 = 2 requests. No more than three
        // are started per call, and a negative result starts none.
        int neededAds = (wallpaperCount / 10) - nativeAdsLoaded;
        for (int i = 0; i < neededAds && i < 3; i++) {
            loadSingleNativeAd();
        }
    }

    private void loadSingleNativeAd() {
        AdLoader adLoader = new AdLoader.Builder(this, nativeAdUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        Log.d(TAG, "Native ad loaded successfully. Total ads: " + (nativeAdsLoaded + 1));
                        // The ad is given to the adapter before the counter is raised, so the log
                        // above shows the count this ad brings the total to.
                        adapter.addNativeAd(nativeAd);
                        nativeAdsLoaded++;
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed ad is only logged. nativeAdsLoaded is unchanged, so a later
                        // loadNativeAds call asks for it again.
                        Log.e(TAG, "Native ad failed to load: " + loadAdError.getMessage() + " (Code: " + loadAdError.getCode() + ")");
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setRequestMultipleImages(false)
                        .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Prefetch the first few wallpapers only, to achieve fast visible display without over-fetching
     */
    private void prefetchInitialImages(List<com.pelvinex.happynewyear.newyear2020.Gif2020.model.PixabayImage> images) {
        if (images == null || images.isEmpty()) return;
        java.util.ArrayList<String> urls = new java.util.ArrayList<>();
        // At most the first six URLs are prefetched. For example, a page with 4 unique images
        // prefetches all 4.
        int limit = Math.min(6, images.size());
        for (int i = 0; i < limit; i++) {
            urls.add(images.get(i).getWebformatURL());
        }
        OptimizedImageLoader.INSTANCE.prefetchImages(this, urls, limit);
    }

    @Override
    public void onWallpaperClick(PixabayImage wallpaper) {
        Intent intent = new Intent(this, WallpaperDetailActivity.class);

        // URLs are built in the same order as the adapter's wallpaper list, so the index sent as
        // "position" points at the tapped image. indexOf returns -1 if the wallpaper is not in
        // that list.
        ArrayList<String> allImages = new ArrayList<>();
        for (PixabayImage image : adapter.getWallpapers()) {
            // The large URL is sent to the detail screen, while the grid and its prefetching use
            // the webformat URL.
            allImages.add(image.getLargeImageURL()); // Use high quality for detail view
        }

        intent.putStringArrayListExtra("IMAGE_URLS", allImages);
        intent.putExtra("position", adapter.getWallpapers().indexOf(wallpaper));
        intent.putExtra("TITLE", wallpaper.getTags());

        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause. The image loader's memory cache is cleared
        // after it, so thumbnails are fetched again after returning from the detail screen.
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
        
        // Clear cache to free memory when the activity is paused
        OptimizedImageLoader.INSTANCE.clearMemoryCache(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed and the pagination manager cleaned up before super.onDestroy. A
        // manager that was never created is skipped.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }

        if (paginationManager != null) {
            paginationManager.cleanup();
        }

        super.onDestroy();
    }

}
