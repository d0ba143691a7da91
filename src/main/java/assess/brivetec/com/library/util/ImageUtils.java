/*
 * Helpers that get a picture into the app and ready to send. They start the camera or gallery,
 * turn the returned Uri into a file path or a bitmap downsampled to roughly 480 by 800, read EXIF
 * orientation, rotate, and encode as a JPEG data URI. openCamera first inserts a MediaStore row
 * and keeps its Uri in the static outputUri, where the camera writes the photo, so the result can
 * be loaded from that Uri. Each bitmap decode reads the image bounds first and derives an integer
 * sample size from them before the real decode.
 */
package assess.brivetec.com.library.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtils {
    /**
     * Shared by every caller; a second openCamera before the first result is handled replaces it.
     */
    static public Uri outputUri; //调用照相机返回图片文件

    /*获取按比例采样后的Bitmap*/
    public static final Bitmap loadBitmap(Activity activity, Uri sourceFile) throws IOException {
        Bitmap bitmap = null;
        // A null Uri gives null without touching the content resolver; otherwise the result is the
        // one from decodeStreamBitmap.
        if (sourceFile != null) {
            bitmap = decodeStreamBitmap(activity, sourceFile);
        }
        return bitmap;
    }


    /**
     * 旋转Bitmap
     *
     * @param bitmap  原始Bitmap
     * @param degrees 旋转(度)
     * @return 旋转后的Bitmap
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix m = new Matrix();
        m.postRotate(degrees);
        Bitmap bitmap2 = null;
        try {
            // The filter flag smooths the resampled pixels; if memory runs out, the error is
            // swallowed and the original bitmap is returned unrotated.
            bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), m, true);
        } catch (OutOfMemoryError ex) {
        }

        if (bitmap2 == null) {
            bitmap2 = bitmap;
        }
        // createBitmap may return the source itself, so the source is recycled only when a
        // distinct bitmap came back; after a successful rotation the caller must not use the
        // bitmap it passed in.
        if (bitmap != bitmap2) {
            bitmap.recycle();
        }
        return bitmap2;
    }


    /**
     * 按比例采样读取图片文件
     *
     * @param filePath 图片路径完整的
     * @return 返回采样后的bitmap
     */
    public static Bitmap decodeSampledBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes bounds only and allocates no pixels; an unreadable file leaves
        // the size at -1, and null is returned.
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeFile(filePath, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        if (outWidth == -1 || outHeight == -1) {
            return null;
        }
        int width = 480;
        int height = 800;
        float scaleWidth = 1.f;
        float scaleHeight = 1.f;
        // Integer division: a 3000x2000 landscape image gives 3000 / 480 = 6 and a 1200x1700
        // portrait gives 1700 / 800 = 2. A square image or one within the limits keeps 1.
        if (outWidth > outHeight && outWidth > width) {
            scaleWidth = outWidth / width;
            /* 按照固定大小对图片进行缩放 */
        } else if (outWidth < outHeight && outHeight > height) {
            scaleHeight = outHeight / height;
        } else {
            scaleHeight = scaleWidth = 1;
        }
        int scale = (int) Math.max(scaleWidth, scaleHeight);
        if (scale <= 0) {
            scale = 1;
        }
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        // Only this second decode allocates pixels, shrunk by the sample size.
        options2.inSampleSize = scale;
        return BitmapFactory.decodeFile(filePath, options2);
    }

    private static Uri createImageUri(Context context) {
        String status = Environment.getExternalStorageState();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.CHINA);
        long time = System.currentTimeMillis();
        String imageName = df.format(new Date(time));
        // The name is the current time to the second, so two photos taken in the same second share
        // a display name.
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imageName);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri;
        ContentResolver resolver = context.getContentResolver();
        // Uses the external image collection when storage is mounted and the internal one
        // otherwise; insert can return null, and that null is what gets logged and returned.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            uri = resolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            uri = resolver.insert(
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }
        Log.i("", "生成的照片输出路径：" + uri);
        return uri;
    }

    public static String getFilePath(Context context, Uri imageUri) {
        if (imageUri == null)
            return null;
        String img_path = null;
        String scheme = imageUri.getScheme();
        // A Uri without a scheme is treated like a file Uri and its path is used directly; any
        // scheme other than file or content yields null.
        if (scheme == null || (ContentResolver.SCHEME_FILE).equals(scheme)) {
            img_path = imageUri.getPath();
        } else if ((ContentResolver.SCHEME_CONTENT).equals(scheme)) {
            // Content Uris are resolved by reading the DATA column of the first row; a missing
            // cursor, an empty result or an absent column leaves the path null.
            Cursor cursor = context.getContentResolver().query(imageUri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null,
                    null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (columnIndex > -1)
                        img_path = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        }
        return img_path;
    }

    /**
     * 转换为Base64格式字符串
     *
     * @param map
     * @return data:image/jpeg;base64,
     */
    public static String toBase64DataUri(Bitmap map) {// "data:image/jpeg;base64,"
        // A null bitmap yields the bare prefix, and so does any exception, since the encoded text
        // is appended last.
        StringBuilder image = new StringBuilder("data:image/jpeg;base64,");
        if (map == null) {
            return image.toString();
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 90; Base64.DEFAULT wraps lines, so the result contains newline
            // characters.
            map.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            baos.flush();
            baos.close();
            byte[] imageBase64 = baos.toByteArray();
            String res = Base64.encodeToString(imageBase64, Base64.DEFAULT);
            image.append(res);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return image.toString();
    }


    public static void openCamera(Activity activity, int code) {

        // The Uri is stored before the intent starts, so it is available when the result comes
        // back; EXTRA_OUTPUT tells the camera to write the image to that Uri.
        outputUri = createImageUri(activity);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        activity.startActivityForResult(intent, code);
    }

    /**
     * The argument goes to ExifInterface as a file name, such as one from getFilePath. Orientation
     * codes for 90, 180 and 270 map to those degrees, while any other code and any read error give
     * 0, so the result can go straight to rotateBitmap.
     */
    public static int readExifRotation(String imageUri) {
        int rotation = 0;

        try {
            ExifInterface exifInterface = new ExifInterface(imageUri);
            int exif = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (exif) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    rotation = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotation;
    }


    public static Bitmap decodeStreamBitmap(Activity activity, Uri sourceFile)
            throws IOException {
        // Unlike decodeSampledBitmap, a failure to open the Uri propagates to the caller as an
        // IOException.
        InputStream in = activity.getContentResolver().openInputStream(sourceFile);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        if (outWidth == -1 || outHeight == -1) {
            return null;
        }
        int width = 480;
        int height = 800;
        float scaleWidth = 1.f;
        float scaleHeight = 1.f;
        // Same integer sample-size rule as decodeSampledBitmap: for example, 2400x1000 gives 2400
        // / 480 = 5.
        if (outWidth > outHeight && outWidth > width) {
            scaleWidth = outWidth / width;
            /* 按照固定大小对图片进行缩放 */
        } else if (outWidth < outHeight && outHeight > height) {
            scaleHeight = outHeight / height;
        } else {
            scaleHeight = scaleWidth = 1;
        }
        int scale = (int) Math.max(scaleWidth, scaleHeight);
        if (scale <= 0) {
            scale = 1;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = scale;

        opts.inDither = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // The bounds pass consumed the first stream, so a fresh stream is opened for the real
        // decode.
        InputStream in2 = activity.getContentResolver().openInputStream(sourceFile);
        Bitmap bitmap = BitmapFactory.decodeStream(in2, null, opts);
        in2.close();
        return bitmap;
    }

    public static void openGallery(Activity activity, int code) {

        Intent intent = new Intent();
        // From API 19 the picker lists external MediaStore images directly; older versions ask any
        // app that can return image content. Either way, the result Uri can go to loadBitmap or
        // getFilePath.
        if (Build.VERSION.SDK_INT >= 19) {
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {/* 开启Pictures画面Type设定为image */
            intent.setType("image/*");
            /* 使用Intent.ACTION_GET_CONTENT这个Action */
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        activity.startActivityForResult(intent, code);

    }


}
