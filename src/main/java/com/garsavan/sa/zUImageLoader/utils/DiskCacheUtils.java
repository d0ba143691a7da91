package com.garsavan.sa.zUImageLoader.utils;

import com.garsavan.sa.zUImageLoader.cache.disc.DiskCache;

import java.io.File;

/**
 * Utility for {@link DiskCache}
 *
 */
public final class DiskCacheUtils {

    /**
     * Static helpers only; never instantiated.
     */
    private DiskCacheUtils() {
    }

    /**
     * Return {@link File} of cached image. This is <b>not</b>
     * {@link android.graphics.Bitmap Bitmap}, this is <b>file</b> of image!<br />
     * Use this method for easier {@link android.media.MediaScannerConnection MediaScanning} feature.
     *
     * <br />
     * Image may be absent in cache, because:<br /> ・Image has never been loaded before<br /> ・Image was loaded, but
     * then deleted from cache
     *
     * @param imageUri    Image URI
     * @param diskCache   Disk cache
     * @return {@link File} of cached image or <b>null</b> if image was not cached in disk cache
     */
    public static File findInCache(String imageUri, DiskCache diskCache) {
        File image = diskCache.get(imageUri);
        // Null covers both a missing cache entry and an entry whose file is no longer on disk.
        return image != null && image.exists() ? image : null;
    }


    /**
     * Removes image file associated with incoming URI
     *
     * @param imageUri  Image URI
     * @param diskCache Disk cache
     * @return true - if image file is existed and was removed
     */
    public static boolean removeFromCache(String imageUri, DiskCache diskCache) {
        File image = diskCache.get(imageUri);
        // Short-circuits, so delete is tried only on an existing file; false means no entry, no
        // file, or a failed delete.
        return image != null && image.exists() && image.delete();
    }
}
