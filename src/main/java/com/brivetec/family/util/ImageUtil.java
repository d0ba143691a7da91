package com.brivetec.family.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import assess.brivetec.com.library.util.ImageUtils;

import java.io.File;

/**
 * Camera, gallery and base64 helpers over ImageUtils. The instance that opened the camera gives
 * the photo's file.
 */
public class ImageUtil {
    private Activity cameraActivity;

    public void openCameraImage(Activity activity, int requestCode) {
        cameraActivity = activity;
        ImageUtils.openCamera(activity, requestCode);
    }

    public void openLocalImage(Activity activity, int requestCode) {
        ImageUtils.openGallery(activity, requestCode);
    }

    /** The file the camera wrote, or null when there is none. */
    public File getTakeImageFile() {
        String path = cameraActivity == null ? null : ImageUtils.getFilePath(cameraActivity, ImageUtils.outputUri);
        return path == null ? null : new File(path);
    }

    public static String getRealFilePath(Context context, Uri uri) {
        return ImageUtils.getFilePath(context, uri);
    }

    /** The image, sampled down, as "data:image/jpeg;base64,...". */
    public static String pathToBase64(String path) {
        return ImageUtils.toBase64DataUri(ImageUtils.decodeSampledBitmap(path));
    }
}
