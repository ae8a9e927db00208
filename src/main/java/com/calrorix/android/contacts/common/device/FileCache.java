package com.calrorix.android.contacts.common.device;

import android.content.Context;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileCache {

	public static long readTimestamp(InputStream in) {
		long time = 0;
		DataInputStream ds = null;
		try {
			ds = new DataInputStream(in);
			String line = ds.readLine();
			time = Long.parseLong(line);
		} catch (Exception e) {
		} finally {
		    if (ds != null) {
		        try {
		            ds.close();
		        } catch (Exception e) {
		            
		        }
		    }
			if (in != null) {
				try {
					in.close();
				} catch (Exception ex) {

				}
			}
		}
		return time;
	}

	public static InputStream openCachedStream(Context context, String fileName) {
		InputStream stream = null;
		long ft = getFileTimestamp(context, fileName);
		long at = getAssetTimestamp(context, fileName);
		if (ft >= at) {
			try {
				stream = context.openFileInput(fileName);
			} catch (Exception e) {
			}
		}

		if (stream == null) {
			try {
				stream = context.getAssets().open(fileName);
			} catch (Exception e) {
			}
		}
		return stream;
	}

	public static long getFileTimestamp(Context context, String fileName) {
		long time = 0;
		FileInputStream fin = null;
		try {
			fin = context.openFileInput(fileName + ".t");
		} catch (Exception e) {
		}
		if (fin != null) {
			time = readTimestamp(fin);
		}
		return time;
	}

	public static long getAssetTimestamp(Context context, String fileName) {
		long time = 0;
		try {
			time = readTimestamp(context.getAssets().open(fileName + ".t"));
		} catch (Exception e) {
		}
		return time;
	}
}
