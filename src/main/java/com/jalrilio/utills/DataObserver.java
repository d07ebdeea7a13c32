/*
 * Passes content-change notifications on to one listener, routing both onChange overloads through
 * the Uri form; with a null listener every change is ignored.
 */
package com.jalrilio.utills;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public class DataObserver extends ContentObserver {

	private static final String tag = "DataObserver";
	private OnDataChangedListener mListener;

	@SuppressWarnings("deprecation")
	public DataObserver(Handler handler, OnDataChangedListener listener) {
		
		super(handler);
		mListener = listener;
		
	}

	@Override
	public void onChange(boolean selfChange) {
		// This overload has no Uri, so listeners must accept a null Uri.
		onChange(selfChange, null);
	}

	@Override
	public void onChange(boolean selfChange, Uri uri) {
		
		if (mListener != null){
			mListener.onDataChanged(uri);
		}
	}

	public interface OnDataChangedListener {
		void onDataChanged(Uri uri);
	}

}
