/*
 * Starts camera and file-picker activities and turns the picked content Uri back into a file path.
 * The takePhoto methods prepare an output file, pass its Uri to the camera and return that Uri,
 * because the full image is written there rather than carried in the result Intent. The picker
 * methods choose the MIME filter, and handleCameraAlbum reads the result Intent by API level.
 * Document, content and file Uris are resolved through MediaStore queries in getImagePath.
 */
package com.syrirex.ro.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

public class TakePhotoUtils {
    /**
     * Request code for both camera methods. The caller's onActivityResult cannot tell the two
     * apart by this code.
     */
    public static final int TAKE_PHOTO = 16;
    /**
     * Request code constant for file selection. The picker methods take their own request code, so
     * this value is only used where a caller passes it.
     */
    public static final int CHOOSE_FILE = 17;
    //原始图片

    public static final String PHOTO_PATH = Utils.getApp().getExternalCacheDir() + File.separator + "manual_original_photo.jpg";
    //图片路径
    private static final String CACHE_PHOTO_DIR = Utils.getApp().getExternalCacheDir() + File.separator + "photos" + File.separator;

    /**
     * 拍照
     *
     * @param activity
     * @return
     */
    public static Uri takePhoto(Activity activity) {
        // Stays null if preparing the file or starting the camera throws.
        Uri imageUri = null;
        try {
            File outputImage = new File(PHOTO_PATH);
            // Deletes any previous photo first, so each capture starts from a new empty file at
            // the same path.
            FileUtils.createFileByDeleteOldFile(outputImage);
            // The camera app writes through this Uri. Callers must keep the returned value to find
            // the image once the activity result arrives.
            imageUri = UriUtils.file2Uri(outputImage);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            activity.startActivityForResult(intent, TAKE_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageUri;
    }

    /**
     * 拍照保存路径
     *
     * @param activity
     * @return
     */
    public static Uri takePhoto(Activity activity, String imgName) {
        Uri imageUri = null;
        try {
            // imgName is appended to the photos directory under external cache, so "a.jpg" becomes
            // .../photos/a.jpg.
            File outputImage = new File(CACHE_PHOTO_DIR + imgName);
            FileUtils.createFileByDeleteOldFile(outputImage);
            imageUri = UriUtils.file2Uri(outputImage);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            activity.startActivityForResult(intent, TAKE_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageUri;
    }

    /**
     * 打开相册
     *
     * @return
     */
    public static void openAlbum(Activity activity, int requestCode) {
        String[] types = {"image/*"};
        gotoSelectFile(activity, requestCode, types);
    }

    /**
     * 打开系统文件管理器
     *
     * @return
     */
    public static void gotoSelectFile(Activity activity, int requestCode, String[] acceptTypes) {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // A null or empty array, or a single blank entry, allows any type.
            if (acceptTypes == null || acceptTypes.length == 0) {
                intent.setType("*/*");
            } else {
                if (acceptTypes.length == 1) {
                    if (TextUtils.isEmpty(acceptTypes[0])) {
                        intent.setType("*/*");
                    } else {
                        intent.setType(acceptTypes[0]);
                    }
                } else {
                    // For two or more types the primary type is the joined string and
                    // EXTRA_MIME_TYPES carries the separate list, which pickers may use for
                    // filtering.
                    intent.setType(getAcceptType(acceptTypes));
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);
                }
            }
            // Multiple selection is requested; handleCameraAlbum then reads the first picked Uri.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static String getAcceptType(String[] array) {
        String acceptType = "";
        for (int index = 0; index < array.length; index++) {
            acceptType += array[index];
            if (index < array.length - 1) {
                acceptType += "|";
            }
        }
        return acceptType;
    }

    /**
     * 处理相册选择结果，返回图片路径
     *
     * @param data
     */
    public static String handleCameraAlbum(Intent data) {
        //判断手机系统版本号
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4及以上系统使用该方法
            return handleImageOnKitKat(data);
        } else {
            //4.4以下系统使用该方法
            return handleImageBeforeKitkat(data);
        }
    }

    /**
     * 4.4及以上系统使用该方法
     *
     * @param data
     */
    private static String handleImageOnKitKat(Intent data) {
        String imagePath = null;
        // data must be non-null and carry a Uri, or this throws. Several picked files come as clip
        // data without a data Uri, and the first of them is used.
        Uri uri = data.getData() != null ? data.getData() : data.getClipData().getItemAt(0).getUri();
        // Document Uris come from the storage-access picker. Those from authorities other than
        // media and downloads leave the path null.
        if (DocumentsContract.isDocumentUri(Utils.getApp(), uri)) {
            //如果是document类型的uri
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media document id has the form type:number, so "image:42" gives id "42" and
                // the selection "_id=42".
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Numeric download document ids map to the public downloads table. Recent versions
                // use ids such as "msf:12", which are read from the document itself.
                if (TextUtils.isDigitsOnly(docId)) {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                } else {
                    imagePath = getImagePath(uri, null);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            //如果是content类型的uri
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            //如果是file类型的uri
            imagePath = uri.getPath();
        }
        // Null when the Uri matches none of the branches or the query finds no path.
        return imagePath;
    }

    /**
     * 4.4以下系统使用该方法
     *
     * @param data
     */
    private static String handleImageBeforeKitkat(Intent data) {
        //相册
        return getImagePath(data.getData(), null);
    }

    /**
     * 根据Uri获取图片的真实路径
     *
     * @param uri
     * @param selection
     */
    public static String getImagePath(Uri uri, String selection) {
        String path = null;
        //通过Uri和selection来获取真实路径
        Cursor cursor = Utils.getApp().getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            // The query uses a null projection, so all columns are returned and the DATA column is
            // looked up by name.
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (index >= 0 && cursor.moveToFirst()) {
                // Only the first row's DATA column is read. No rows, no DATA column, or a null
                // cursor, leaves the path null.
                path = cursor.getString(index);
            }
            // The cursor is closed here, after the path is read.
            cursor.close();
        }

        return path;
    }

}
