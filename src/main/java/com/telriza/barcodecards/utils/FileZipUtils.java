/*
 * Zip helpers that work on file Uris through their paths. unzip reads an archive and writes the
 * entry data next to it, while addToZip appends one file as an entry to a stream the caller owns.
 * unzip logs its errors instead of throwing them. addToZip throws IOException and leaves opening
 * and closing the ZipOutputStream to the caller.
 */
package com.telriza.barcodecards.utils;

import android.net.Uri;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class FileZipUtils {

    private FileZipUtils() {
    }

    /**
     * The output path is the archive path minus its last four characters, so /sdcard/cards.zip
     * becomes /sdcard/cards. Each entry opens a new FileOutputStream on that one path, which
     * replaces what was written before.
     */
    public static void unzip(final Uri uri) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(uri.getPath());
            final ZipInputStream zis = new ZipInputStream(fis);
            try {
                BufferedInputStream bis = new BufferedInputStream(zis, 1024);
                try {
                    // Within an entry, read returns -1 at its end, which ends the copy loop;
                    // getNextEntry then moves on to the next entry.
                    while (zis.getNextEntry() != null) {
                        FileOutputStream fos = new FileOutputStream(uri.getPath().substring(0, uri.getPath().length() - 4));
                        BufferedOutputStream bos = new BufferedOutputStream(fos, 1024);
                        try {
                            byte[] buffer = new byte[1024];
                            int count;
                            while ((count = bis.read(buffer, 0, 1024)) >= 0) {
                                bos.write(buffer, 0, count);
                            }
                            zis.closeEntry();
                        } finally {
                            bos.flush();
                            bos.close();
                        }
                    }
                } finally {
                    bis.close();
                }
            } catch (Exception e) {
                Log.e(BarcodeUtils.classTag(FileZipUtils.class), Log.getStackTraceString(e));
            } finally {
                // The file stream is closed even when reading the archive fails.
                fis.close();
            }
        } catch (IOException e) {
            Log.e(BarcodeUtils.classTag(FileZipUtils.class), Log.getStackTraceString(e));
        }
    }

    public static void addToZip(final Uri uri, final ZipOutputStream out) throws IOException {
        // The entry name is the Uri's last path segment, so files with the same name in different
        // folders get the same entry name.
        final BufferedInputStream origin = new BufferedInputStream(new FileInputStream(uri.getPath()), 1048576);
        try {
            final ZipEntry entry = new ZipEntry(uri.getLastPathSegment());
            out.putNextEntry(entry);
            final byte[] buffer = new byte[1048576];
            int count;
            while ((count = origin.read(buffer, 0, 1048576)) != -1) {
                out.write(buffer, 0, count);
            }
            // closeEntry finishes this entry so the caller can add another one to the same stream.
            out.closeEntry();
        } finally {
            origin.close();
        }
    }
}
