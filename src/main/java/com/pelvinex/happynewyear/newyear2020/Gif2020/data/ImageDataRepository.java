/*
 * Keeps one shared, in-memory list of WallModel items together with pagination flags, and pushes a
 * fresh copy of that list to registered listeners after every change. addData appends one page and
 * advances currentPage, setData replaces the list and resets currentPage to 1, and clear empties
 * the list and resets every pagination field. canLoadMore is true only when hasMoreData is set and
 * isLoading is off, so the values written through setLoading, setHasMoreData and updateHasMoreData
 * decide whether another page may be requested. The list and pagination fields share one lock,
 * while the listener list is guarded by its own monitor.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.data;

import android.util.Log;

import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;

import java.util.ArrayList;
import java.util.List;

public class ImageDataRepository {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile ImageDataRepository instance;

    private static final String TAG = "ImageDataRepository";
    private final List<WallModel> imageData;
    private final List<DataChangeListener> listeners;
    /**
     * Guards imageData and all four pagination fields, so reads such as getPaginationState see
     * consistent values.
     */
    private final Object lock = new Object();

    // Pagination state
    private int currentPage = 1;
    /**
     * currentPage starts at 1 and goes up by one per non-empty addData call, so after two appended
     * pages it reads 3.
     */
    private boolean isLoading = false;
    private boolean hasMoreData = true;
    /**
     * Only updateHasMoreData sets this and clear resets it to 0; it feeds the logs and the
     * PaginationState snapshot.
     */
    private int totalItems = 0;

    private ImageDataRepository() {
        imageData = new ArrayList<>();
        listeners = new ArrayList<>();
    }

    public static ImageDataRepository getInstance() {
        // The outer check skips synchronization once the instance exists, and the inner check
        // stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (ImageDataRepository.class) {
                if (instance == null) {
                    instance = new ImageDataRepository();
                }
            }
        }
        return instance;
    }

    // Notify all listeners of data change
    private void notifyDataChanged() {
        // This runs while the caller holds lock; getData takes the same lock again, which works
        // because Java monitors are reentrant, and it returns a copy, so listeners cannot change
        // the stored list.
        List<WallModel> currentData = getData();
        Log.d(TAG, String.format("Notifying %d listeners of data change. Current size: %d",
                listeners.size(), currentData.size()));

        synchronized (listeners) {
            // Iterate over a copy of listeners to avoid concurrent modification
            for (DataChangeListener listener : new ArrayList<>(listeners)) {
                // An exception from one listener is logged and the remaining listeners are still
                // called.
                try {
                    listener.onDataChanged(currentData);
                } catch (Exception e) {
                    Log.e(TAG, "Error notifying listener", e);
                }
            }
        }
    }

    // Add data with validation and logging
    public void addData(List<WallModel> newData) {
        // Null or empty input returns early, without advancing currentPage or notifying anyone.
        if (newData == null || newData.isEmpty()) {
            Log.w(TAG, "Attempted to add null or empty data");
            return;
        }

        synchronized (lock) {
            int previousSize = imageData.size();
            imageData.addAll(newData);
            currentPage++;

            // Example: with 20 items stored and 10 new ones, this logs indices 20-29, a total of
            // 30 and the new page number.
            Log.d(TAG, String.format("Added %d items (indices %d-%d). Total: %d, Current page: %d",
                    newData.size(),
                    previousSize,
                    previousSize + newData.size() - 1,
                    imageData.size(),
                    currentPage));

            // Log each new item for debugging
            for (int i = 0; i < newData.size(); i++) {
                WallModel item = newData.get(i);
                Log.d(TAG, String.format("New item %d: %s", previousSize + i, item.getImageUrl()));
            }

            // Notify listeners after data change
            if (previousSize != imageData.size()) {
                // Listeners run on the calling thread while the lock is held, before addData
                // returns.
                notifyDataChanged();
            }
        }
    }

    // Add listener with duplicate check
    public void addDataChangeListener(DataChangeListener listener) {
        if (listener == null) return;

        synchronized (listeners) {
            // contains uses equals, so adding the same listener twice still gives one notification
            // per change.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    // Pagination check
    public boolean canLoadMore() {
        synchronized (lock) {
            // Example: hasMoreData true and isLoading false gives true; while a load is in
            // progress the result is false.
            boolean canLoad = hasMoreData && !isLoading;
            Log.d(TAG, String.format("Can load more: %b (hasMore: %b, isLoading: %b, size: %d, total: %d)",
                    canLoad, hasMoreData, isLoading, imageData.size(), totalItems));
            return canLoad;
        }
    }

    public void clear() {
        synchronized (lock) {
            imageData.clear();
            currentPage = 1;
            hasMoreData = true;
            isLoading = false;
            totalItems = 0;
            // Listeners receive an empty list.
            notifyDataChanged();
        }
    }

    public List<WallModel> getAllData() {
        return getData();
    }

    public int getCurrentPage() {
        synchronized (lock) {
            return currentPage;
        }
    }

    // Thread-safe methods for data access
    public List<WallModel> getData() {
        synchronized (lock) {
            return new ArrayList<>(imageData);
        }
    }

    /**
     * Same as getItem, so an out-of-range index gives null.
     */
    public WallModel getDataAt(int index) {
        return getItem(index);
    }

    public int getDataSize() {
        synchronized (lock) {
            return imageData.size();
        }
    }

    public WallModel getItem(int position) {
        synchronized (lock) {
            // Out-of-range positions, negative ones included, return null instead of throwing.
            if (position < 0 || position >= imageData.size()) {
                Log.w(TAG, String.format("getItem: Invalid position %d (size: %d)", position, imageData.size()));
                return null;
            }
            return imageData.get(position);
        }
    }

    // Get pagination state
    public PaginationState getPaginationState() {
        synchronized (lock) {
            return new PaginationState(currentPage, isLoading, hasMoreData, totalItems);
        }
    }

    public boolean isEmpty() {
        synchronized (lock) {
            return imageData.isEmpty();
        }
    }

    public boolean isLoading() {
        synchronized (lock) {
            return isLoading;
        }
    }

    // Debug: Log current state
    public void logCurrentState() {
        synchronized (lock) {
            Log.d(TAG, "Repository State:");
            Log.d(TAG, "  - Data size: " + imageData.size());
            Log.d(TAG, "  - Current page: " + currentPage);
            Log.d(TAG, "  - Is loading: " + isLoading);
            Log.d(TAG, "  - Has more data: " + hasMoreData);
            Log.d(TAG, "  - Total items: " + totalItems);

            if (imageData.size() > 0) {
                // Logs at most the first three items.
                for (int i = 0; i < Math.min(3, imageData.size()); i++) {
                    WallModel item = imageData.get(i);
                    Log.d(TAG, "  - Item " + i + ": " + (item != null ? item.getImageUrl() : "null"));
                }
            }
        }
    }

    // Remove listener
    public void removeDataChangeListener(DataChangeListener listener) {
        if (listener == null) return;

        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    // Replace all data
    public void setData(List<WallModel> data) {
        synchronized (lock) {
            imageData.clear();
            // Null input leaves the list empty, and listeners are still notified.
            if (data != null) {
                imageData.addAll(data);
            }
            // Only currentPage is reset here; isLoading, hasMoreData and totalItems keep their
            // values.
            currentPage = 1;

            Log.d(TAG, "Data reset. New size: " + imageData.size());
            notifyDataChanged();
        }
    }

    // Set data with pagination info
    public void setData(List<WallModel> data, String nextPageUrl, String previousPageUrl) {
        setData(data); // Delegate to main setData
    }

    public void setHasMoreData(boolean hasMore) {
        synchronized (lock) {
            this.hasMoreData = hasMore;
            Log.d(TAG, "Has more data set to: " + hasMore);
        }
    }

    public void setLoading(boolean loading) {
        synchronized (lock) {
            this.isLoading = loading;
            Log.d(TAG, "Loading state set to: " + loading);
        }
    }

    public void updateHasMoreData(int newTotalItems) {
        synchronized (lock) {
            this.totalItems = newTotalItems;
            // Example: 40 items held with a total of 50 gives true, while 50 of 50 gives false; it
            // compares against the current size, so it reflects pages added before the call.
            this.hasMoreData = imageData.size() < newTotalItems;
            Log.d(TAG, String.format("Has more data: %b (current: %d, total: %d, page: %d)",
                    hasMoreData, imageData.size(), newTotalItems, currentPage));
        }
    }

    // Listener interface
    public interface DataChangeListener {
        /**
         * Receives the snapshot copy built in notifyDataChanged.
         */
        void onDataChanged(List<WallModel> newData);
    }

    // Pagination state class
    public static class PaginationState {
        /**
         * Immutable snapshot of the four pagination values, taken under the lock.
         */
        public final int currentPage;
        public final boolean isLoading;
        public final boolean hasMoreData;
        public final int totalItems;

        public PaginationState(int currentPage, boolean isLoading, boolean hasMoreData, int totalItems) {
            this.currentPage = currentPage;
            this.isLoading = isLoading;
            this.hasMoreData = hasMoreData;
            this.totalItems = totalItems;
        }

        @Override
        public String toString() {
            return String.format("Page: %d, Loading: %s, HasMore: %s, Total items: %d",
                    currentPage, isLoading, hasMoreData, totalItems);
        }
    }
}
