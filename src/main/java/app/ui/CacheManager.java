package app.ui;

import android.content.Context;

import java.io.File;

/**
 * The app's file cache: its store is the app's cache directory.
 */
final class CacheManager {
    final Store store;

    private CacheManager(Store store) {
        this.store = store;
    }

    /**
     * A null context (a detached fragment's activity) falls back to the application.
     */
    static CacheManager from(Context context) {
        Context app = context != null ? context : MainApplication.getInstance();
        return new CacheManager(new Store(app.getCacheDir()));
    }

    /** The cached files under one directory. */
    static final class Store {
        private final File directory;

        Store(File directory) {
            this.directory = directory;
        }

        /**
         * Deletes everything under the directory; the directory itself stays.
         */
        void clearAll() {
            deleteContents(directory);
        }

        private static void deleteContents(File dir) {
            File[] files = dir == null ? null : dir.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                deleteContents(file);
                file.delete();
            }
        }
    }
}
