/*
 * Resolves a file path or byte size from a content or file Uri and derives a file's extension and
 * MIME type. Content Uris are queried through the ContentResolver for the MediaStore DATA or SIZE
 * column of the first row, and file Uris are read from their path directly. Any other scheme gives
 * null or 0. getMimeType builds on getExtension and falls back to application/octet-stream when no
 * type is known.
 */
package com.naver.glink.android.sdk.a;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {

    private static final String TAG = "FileUtils";

    public static String getDataColumnPath(Context context, Uri uri) {
        String path = null;

        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { MediaStore.Images.Media.DATA };
            Cursor cursor = null;
            try {
                // Query failures and a missing DATA column are caught and logged, leaving path
                // null; the finally block closes the cursor whether or not the query succeeded.
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					//Returns the index of the column - if column name cannot be found
					// catch java.lang.IllegalArgumentException or surround your code with a try-catch block.
                    if (cursor.moveToFirst()) {
                        // Only the first row is read, and an empty result leaves path null.
                        path = cursor.getString(columnIndex);
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, "exception: ", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }

        return path;
    }

    public static long getFileSize(Context context, Uri uri) {
        long size = 0;

        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { MediaStore.Images.Media.SIZE };
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
					//Returns the index of the column - if column name cannot be found
					// catch java.lang.IllegalArgumentException or surround your code with a try-catch block.
                    if (cursor.moveToFirst()) {
                        // A failing query or missing SIZE column is swallowed and size stays 0, so
                        // 0 also stands for an unknown size.
                        size = cursor.getLong(columnIndex);
                    }
                }
            } catch (Exception ignored) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // File.length returns 0 when the file does not exist.
            size = new File(uri.getPath()).length();
        }

        return size;
    }

    public static String getExtension(final File file) {

        if (file == null) {
            return "";
        }

        String name = file.getName();

        if (name == null) {
            return "";
        }

        String extension = "";

        final int lastDot = name.lastIndexOf(".");
        // lastDot > 0 gives dot-files no extension, and a trailing dot also gives none:
        // archive.tar.gz yields gz, while .profile and name. yield an empty string.
        if (lastDot > 0 && !name.endsWith(".")) {
            extension = name.substring(lastDot + 1);
        }

        return extension;
    }

    public static String getMimeType(final File file) {
        String extension = getExtension(file);
        // The extension is lower-cased before the lookup, so PHOTO.JPG is looked up as jpg; an
        // empty extension finds no type and falls back below.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        if (TextUtils.isEmpty(type)) {
            type = "application/octet-stream";
        }
        return type;
    }
}
