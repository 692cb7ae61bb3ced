/*
 * Unpacks a zip file into a destination folder with ZipInputStream. It creates directories for
 * folder entries and for each file's parent, then copies each file in 8 KB chunks. An IOException
 * stops the work, prints its trace and does not reach the caller, so extract gives no sign of
 * failure.
 */
package com.unzip.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded chapter zip into the destination folder, keeping the folders in it.
 */
public class ChapterExtractor {

	String zipFile;
	String destination;

	public ChapterExtractor(String zipFile, String destination, Context context) {
		this.zipFile = zipFile;
		this.destination = destination;
	}

	public void extract() {
		try {
			ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile));
			ZipEntry entry;
			byte[] buffer = new byte[8192];
			while ((entry = zip.getNextEntry()) != null) {
				// Entry names are joined to destination as given, so "ch2_/ch2_5.mp3" lands in
				// destination/ch2_/ch2_5.mp3.
				File file = new File(destination, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				int count;
				// zip.read returns -1 at the end of the current entry, not of the whole archive.
				while ((count = zip.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
				out.close();
			}
			zip.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
