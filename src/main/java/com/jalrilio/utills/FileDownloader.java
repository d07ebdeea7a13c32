/*
 * Streams a URL's body into a local file in one-megabyte chunks and returns a status string: the
 * HTTP response message on success, or "error" when connecting, reading or writing throws an
 * IOException. The connection and both streams are closed in finally, and a partly written file is
 * deleted there.
 */
package com.jalrilio.utills;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {
	private static final int MEGABYTE = 1024 * 1024;
	/**
	 * An instance field, so reusing one FileDownloader overwrites the previous result.
	 */
	String response;

	public String downloadFile(String fileUrl, File file) {
		HttpURLConnection urlConnection = null;
		InputStream inputStream = null;
		FileOutputStream outp = null;
		boolean completed = false;
		try {
			// Only spaces are percent-encoded; every other character is passed through as given.
			URL url = new URL(fileUrl.replaceAll(" ", "%20"));

			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.connect();
			inputStream = urlConnection.getInputStream();

			outp = new FileOutputStream(file);

			urlConnection.getContentLength();
			byte[] buffer = new byte[MEGABYTE];
			int bufferLength = 0;

			// read returns -1 at end of stream, which ends the loop.
			while ((bufferLength = inputStream.read(buffer)) > 0) {

				outp.write(buffer, 0, bufferLength);
				
			}

			response = urlConnection.getResponseMessage();

			outp.close();
			completed = true;

		} catch (FileNotFoundException e) {
			response = "error";
			e.printStackTrace();
		} catch (MalformedURLException e) {
			response = "error";
			e.printStackTrace();
		} catch (IOException e) {
			response = "error";
			e.printStackTrace();
		} finally {
			// completed is set only after the close succeeds, so every failure path closes the
			// stream here and removes the partial file.
			if (outp != null && !completed) {
				try {
					outp.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				file.delete();
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return response;
	}
}
