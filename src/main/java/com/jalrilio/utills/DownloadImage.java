/*
 * Downloads a file described by a Bundle on a background AsyncTask into a Jalrilio folder on
 * external storage, picking the images or documents folder by file type. The target name is
 * checked against that folder before FileDownloader writes to it, and a failed download's file is
 * deleted. The task's result is FileDownloader's message or "error", and onPostExecute only passes
 * an "OK" result to the superclass.
 */
package com.jalrilio.utills;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class DownloadImage {
	String strURL;
	String imageName;
	
	Bitmap bitmap = null;
	Context context;
	public DownloadImage(Context cntext) {
		context = cntext;
	}
	File file;
	public void DownloadFile(Bundle bundle)
	{
		AsyncTask<Bundle, Void, String> d = new AsyncTask<Bundle, Void, String>() {
			
			@Override
			protected void onPreExecute() {

				super.onPreExecute();
	
			}
			
			@Override 
			protected String doInBackground(Bundle... bundle) {
				File file = null;
				File dowanloaddir = null;
				String strURL = bundle[0].getString("com.klozer.intent.extra.extra_url");
				String imageName = bundle[0].getString("com.klozer.intent.extra.extra_images");

				// The type defaults to image when the key is absent; any type other than image or
				// pdf, compared ignoring case, leaves no folder and the task returns "error".
				String istype = "image";
				if(bundle[0].containsKey("com.klozer.intent.extra.extra_filetype")){
					istype =  bundle[0].getString("com.klozer.intent.extra.extra_filetype", "image");
				}


				String path = Environment.getExternalStorageDirectory().toString();
                if(istype.equalsIgnoreCase("image")) {
                    dowanloaddir = new File(path, "/Jalrilio/JalrilioImages/");
                }
                else if(istype.equalsIgnoreCase("pdf")) {
					dowanloaddir = new File(path, "/Jalrilio/JalrilioDocuments");
                }
				if (dowanloaddir == null) {
					return "error";
				}
				if (!dowanloaddir.exists()) {
					dowanloaddir.mkdirs();
				}

				// A null name becomes empty, so the file resolves to the folder itself, which the
				// equality branch of the containment check accepts.
				if (imageName == null) {
					imageName = "";
				}
				file = new File(dowanloaddir, imageName);
				try {
					if (!isInsideFolder(dowanloaddir, file)) {
						return "error";
					}
				} catch (IOException e) {
					e.printStackTrace();
					return "error";
				}
				
				try {
					if (!file.exists())
						file.createNewFile();
				} catch (IOException e) {

					e.printStackTrace();
				}
				FileDownloader ffd = new FileDownloader();
				
				// The message is the HTTP reason phrase, "OK" for a 200 response, or "error" on
				// any I/O failure.
				String flMessage = ffd.downloadFile(strURL, file);

				if (!flMessage.equals("OK")) {
					
					// remove the incomplete download from the folder it was written to
					if(file.exists()) {
						file.delete();
					}
					return flMessage;
				}
				
				return flMessage;
			}

			@Override
			protected void onPostExecute(String message) {
				if (message.equalsIgnoreCase("OK")) {
					
					super.onPostExecute(message);
				}
			}
		};
		d.execute(bundle);
	}

	private static boolean isInsideFolder(File folder, File target) throws IOException {
		String base = folder.getCanonicalPath();
		String path = target.getCanonicalPath();
		// Canonical paths resolve ".." and links first: with base /x/Images, the name "../a.png"
		// becomes /x/a.png and is rejected, and adding the separator also rejects a sibling path
		// such as /x/ImagesOld/a.png.
		return path.equals(base) || path.startsWith(base + File.separator);
	}
}
