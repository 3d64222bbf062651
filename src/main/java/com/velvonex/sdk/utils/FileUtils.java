/*
 * Static helpers that move bytes and text between files, raw and asset resources and content URIs,
 * and that look up a path, name or size for a content URI through a MediaStore column query. Most
 * helpers catch exceptions and signal failure through the return value (an empty string, false or
 * null) rather than throwing, while copy only prints the trace. The asset, URI and query helpers
 * get their Context from AppManager's singleton, whereas getRawText and write2File take one as an
 * argument. checkMaxSize is a plain byte comparison against a megabyte limit.
 */
package com.velvonex.sdk.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.velvonex.mvvm.base.AppManager;
import com.velvonex.sdk.entity.UpFileBean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    public static void copy(File srcFile, File destFile) {
        try (
                FileInputStream fis = new FileInputStream(srcFile);
                FileOutputStream fos = new FileOutputStream(destFile);
                BufferedInputStream bis = new BufferedInputStream(fis);
                BufferedOutputStream bos = new BufferedOutputStream(fos)
        ) {
            // Copies in 1 KB chunks and writes only len bytes of each read, so a 2500-byte file
            // goes out as 1024 + 1024 + 452. Try-with-resources closes bos first, which flushes
            // the buffered output.
            byte[] buf = new byte[1024];
            int len;
            while ((len = bis.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
        } catch (Exception e) {
            // A missing source or unwritable target is only printed, so the caller gets no signal
            // and the destination may be left partly written.
            e.printStackTrace();
        }
    }


    /**
     * 获取raw中的文件
     */
    public static String getRawText(Context context, int rawId) {
        try (InputStream is = context.getResources().openRawResource(rawId)) {
            StringBuilder result = new StringBuilder();
            String line;
            // Uses the platform default charset. Each line gets "\n" appended, so "\r\n" endings
            // come out as "\n" and a non-empty result always ends with a newline.
            try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
                while ((line = br.readLine()) != null) {
                    result.append(line).append("\n");
                }
            }
            return result.toString();
        } catch (Exception e) {
            Log.e("getRawText error " + e);
        }
        // Reached only after an exception, so callers cannot tell an empty resource from a failed
        // read.
        return "";
    }

    public static String getAssetsFile(String path) {
        Context context = AppManager.getIns().getContext();
        StringBuilder result = new StringBuilder();
        String line;
        try (
                InputStream is = context.getAssets().open(path);
                BufferedReader br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
            // Unlike getRawText, lines are joined with no separator, so "a\nb" comes back as "ab".
            while ((line = br.readLine()) != null) {
                result.append(line);
            }
            return result.toString();
        } catch (Exception e) {
            Log.e("getAssetsFile error " + path + "--" + e);
        }
        // Reached only after an exception, returning whatever lines were read before it, which may
        // be none.
        return result.toString();
    }

    /**
     * 从 File 获取 Uri
     */
    public static Uri uriFromFile( File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(AppManager.getIns().getContext(), AppManager.getIns().getContext().getPackageName() + ".FileProvider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    public static boolean write2File(Context context, Uri dst, InputStream is) {
        // If the resolver returns a null stream, the first write throws, and the catch turns that
        // into false.
        try (OutputStream os = context.getContentResolver().openOutputStream(dst)) {
            byte[] buf = new byte[1024];
            int len = 0;
            do {
                if ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                    // Flushes after every chunk, so bytes reach the destination as they are read.
                    os.flush();
                }
            } while (len != -1);
            // Closed here only when the copy finishes; if an exception is thrown, the caller still
            // owns the input stream.
            is.close();
        } catch (Exception e) {
            Log.d("save image error, msg is " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 从Uri获取 File
     */
    public static File getFileFromContentUri(Uri contentUri) {
        // Returns null for a null Uri, a null or empty cursor, a missing DATA column or an empty DATA path.
        if (contentUri == null) {
            return null;
        }
        File file = null;
        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
        Context context = AppManager.getIns().getContext();
        // Not inside a try, so an exception from query, such as a SecurityException, propagates to
        // the caller.
        Cursor cursor = context.getContentResolver().query(
                contentUri, filePathColumn, null,
                null, null);
        if (cursor != null) {
            boolean hasRow = cursor.moveToFirst();
            // getColumnIndex returns -1 when the provider has no DATA column, and the check below
            // keeps getString from being called with it.
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            filePath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (!TextUtils.isEmpty(filePath)) {
                file = new File(filePath);
            }
        }
        return file;
    }


    /**
     * Returns the display name and size as an UpFileBean, or null for a null URI, a null cursor or
     * any exception while reading.
     */
    public static UpFileBean getFileInfoFromContentUri(Uri contentUri) {
        if (contentUri == null) {
            return null;
        }
        UpFileBean upFileBean = null;
        try {
            long size;
            String fileName;
            String[] filePathColumn = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};
            Context context = AppManager.getIns().getContext();
            Cursor cursor = context.getContentResolver().query(
                    contentUri, filePathColumn, null,
                    null, null);

            if (cursor != null) {
                try {
                    // The result of moveToFirst is ignored, so on an empty cursor or a missing
                    // column the reads below can throw, and the outer catch turns that into a null
                    // result.
                    cursor.moveToFirst();
                    int nameIndex = cursor.getColumnIndex(filePathColumn[1]);
                    fileName = cursor.getString(nameIndex);
                    int sizeIndex = cursor.getColumnIndex(filePathColumn[2]);
                    size = cursor.getLong(sizeIndex);
                    upFileBean = new UpFileBean(fileName, size);
                } finally {
                    // The finally block closes the cursor even when a read throws.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return upFileBean;
    }

    /**
     * 检查图片大小
     *
     * @param size
     * @param maxMegabytes （单位M）
     * @return true 超出设定大小, false 未超出
     */
    public static boolean checkMaxSize(long size, int maxMegabytes) {
        // The cast to long comes before the multiplication so large limits don't overflow int:
        // 2048 MB would be 2^31 and wrap. With 5 MB the limit is 5,242,880 bytes, and a size
        // exactly equal to it returns false.
        long maxSize = (long) maxMegabytes * 1024 * 1024;
        if (size > maxSize) {
            return true;
        }
        return false;
    }
}
