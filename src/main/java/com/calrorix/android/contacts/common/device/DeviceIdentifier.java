/*
 * Produces one stable device id string, cached in a static field and stored encrypted in an "NUID"
 * file under the app's files directory. getDeviceId first reuses the cache, then a stored id
 * without a source prefix, then the telephony device id if matchesBlacklist accepts it; otherwise
 * it keeps a stored prefixed id or builds a new one with getFallbackId. getFallbackId tries the
 * CPU serial, the build serial, the Android ID, the subscriber id, the MAC address and finally a
 * random UUID, checking each against the same blacklist and tagging it with a two-letter prefix
 * for its source. Errors from every source are swallowed, so a source that fails counts as absent.
 */
package com.calrorix.android.contacts.common.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public class DeviceIdentifier {

	/**
	 * Uses the application context when there is one, so the service lookup goes through it rather
	 * than through the caller's context.
	 */
	public static Object getSystemService(Context context,String name){
		Context appContext = context.getApplicationContext();
		if(appContext!= null){
			context = appContext;}
		return context.getSystemService(name);
	}
	/**
	 * Returns a 32-character lowercase hex string, which is the UUID's 36 characters minus its
	 * four hyphens. It is null only if UUID generation throws.
	 */
	private static String generateRandomId()
	  {
	    String uuid = null;
	    try {
	      uuid = UUID.randomUUID().toString();
	      uuid = uuid.replaceAll("-", "").replace(":", "").toLowerCase();
	    } catch (Exception e) {
	    }
	    return uuid;
	  }
	/**
	 * Process-wide cache. Once it is non-empty, getDeviceId returns it without touching the file
	 * or any source.
	 */
	private static String cachedId=null;
	  // Prefixes marking which source a generated fallback id came from.
	  private static final String[] ID_PREFIXES = { "TC", "TS", "TA", "TI", "TM", "TU" };
	  /**
	   * Used with find(), but the anchors make it match only strings made entirely of '0', such as
	   * "000000" and not "0001".
	   */
	  private static final Pattern ALL_ZEROS_PATTERN = Pattern.compile("^0+$");
	  /**
	   * Synchronized on the class, so two threads cannot read, write and cache the NUID file at
	   * the same time during first resolution.
	   */
	  public static synchronized String getDeviceId(Context context) {
	    if (!TextUtils.isEmpty(cachedId)) {
	      return cachedId;
	    }
	    File nuidFile = new File(context.getFilesDir(), "NUID");
	    String storedId = null;
	    String id = null;
	    if (nuidFile.exists()) {
	      id = readStoredId(context, nuidFile);
	      // A stored id without a prefix came from the phone and is used as is. A prefixed one is
	      // kept only until a usable phone id is found; an empty one is not used.
	      if (!TextUtils.isEmpty(id) && !hasKnownPrefix(id)) {
	        cachedId = id;
	        return id;
	      }
	      storedId = id;
	    }
	    // Cleared so that a stored prefixed id is never passed to the blacklist check as if it
	    // were the telephony id.
	    id = null;
	    try {
	      // Any failure, including a missing service or permission, leaves id null, and
	      // matchesBlacklist then rejects it.
	      id = ((TelephonyManager)getSystemService(context, Context.TELEPHONY_SERVICE)).getDeviceId();
	    } catch (Throwable t) {
	    }
	    // A usable telephony id replaces any stored prefixed id, both in the cache and in the
	    // file.
	    if (!matchesBlacklist(context, id)) {
	      cachedId = id;
	      writeStoredId(context, id, nuidFile);
	    }
	    else if (hasKnownPrefix(storedId)) {
	      cachedId = storedId;
	      id = storedId;
	    } else {
	      // If this returns null, writeStoredId skips the write and cachedId stays null, so the
	      // next call retries. The caller still receives an empty string.
	      id = getFallbackId(context);
	      cachedId = id;
	      writeStoredId(context, id, nuidFile);
	      if (id == null){
	    	  id = "";}
	    }
	    return id;
	  }

	  /**
	   * Reads the whole file and decrypts it with the package name as the key. Any failure, such
	   * as an unreadable file or a decrypt error, yields null, which getDeviceId treats as having
	   * no stored id.
	   */
	  private static String readStoredId(Context context, File file) {
		    String id = null;
		    RandomAccessFile in = null;
		    try {
		      in = new RandomAccessFile(file, "r");
		      byte[] bytes = new byte[(int)in.length()];

		      in.readFully(bytes);
		      id = DesCrypto.decrypt(new String(bytes), context.getPackageName());
		    } catch (Throwable t) {
		    }
		    finally {
		      if (in != null) {
		        try {
		          in.close();
		        } catch (Exception e) {
		        }
		      }
		    }
		    return id;
		  }
	  	/**
	  	 * Overwrites the file, because append is false. A null or empty id is not written, so an
	  	 * earlier file is left as it was. Write failures are ignored, so the id is simply not
	  	 * persisted.
	  	 */
	  	private static void writeStoredId(Context context, String nuid, File file)
	    {
	    if (TextUtils.isEmpty(nuid)) {
	      return;
	    }
	    FileOutputStream out = null;
	    try {
	      out = new FileOutputStream(file, false);
	      String encrypt = DesCrypto.encrypt(nuid, context.getPackageName());
	      out.write(encrypt.getBytes());
	    } catch (Exception e) {
	    } finally { 
	      if (out != null)
	        try {
	          out.close();
	        } catch (Exception ex) {
	        }
	    }
	  }
	  /**
	   * True when the id starts with any of the six fallback prefixes. Null or empty input gives
	   * false.
	   */
	  private static boolean hasKnownPrefix(String nuid)
	  {
	    boolean bResult = false;
	    if (!TextUtils.isEmpty(nuid)) {
	      if (nuid.startsWith(ID_PREFIXES[0])) {
	        bResult = true;
	      } else {
	        if (nuid.startsWith(ID_PREFIXES[1])) {
	          bResult = true;
	        } else {
	          if (nuid.startsWith(ID_PREFIXES[2])) {
	            bResult = true;
	          } else {
	            if (nuid.startsWith(ID_PREFIXES[3])) {
	              bResult = true;
	            } else {
	              if (nuid.startsWith(ID_PREFIXES[4])) {
	                bResult = true;
	              } else {
	                if (nuid.startsWith(ID_PREFIXES[5])) {
	                  bResult = true;
	                }
	              }
	            }
	          }
	        }
	      }
	    }
	    return bResult;
	  }


		/**
		 * Build.SERIAL is only read from Gingerbread on. On older releases this returns null,
		 * which matchesBlacklist rejects.
		 */
		private static String getSerial()
			  {
			    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? Build.SERIAL : null;
			  }
			  /**
			   * If WifiManager yields the default "02:00:00:00:00:00", the wlan0 interface is read
			   * directly. If that also gives the default, the result is null. A null from WifiInfo
			   * passes through unchanged.
			   */
			  public static String getMacAddress(Context context){
				    String mac = getWifiMacAddress(context);
				    if ("02:00:00:00:00:00".equals(mac)) {
				      mac = getWlanMacAddress();
				      if ("02:00:00:00:00:00".equals(mac)) {
				        mac = null;
				      }
				    }
				    return mac;
		    }
	// Returns true for ids that are empty, all zeros, or match a pattern from the "iimei" list.
	private static boolean matchesBlacklist(Context context, String nuid) 
	{
		// Each line of the cached "iimei" stream is compiled as a regex that must match the whole
		// id. An invalid pattern is skipped. If the stream is absent or reading throws, the id is
		// accepted (false).
		if (!TextUtils.isEmpty(nuid)){
		    if (!isAllZeros(nuid)){
		    	BufferedReader blacklistReader = null;
		      try {
		        InputStream blacklist = FileCache.openCachedStream(context, "iimei");
		        if (blacklist != null) {
		          blacklistReader = new BufferedReader(new InputStreamReader(blacklist));
		          for (String pattern = blacklistReader.readLine(); pattern != null; pattern = blacklistReader.readLine()) {
		            boolean matches = false;
		            try {
		              matches = Pattern.compile(pattern).matcher(nuid).matches();
		            } catch (Exception ex) {
		            	ex.printStackTrace();
		            }
		            if (matches) {
		            	  return true;
		            }
		          }
		        }
		        return false;
		      }catch (Exception ex) {
		        return false;
		      }finally {
		        if (blacklistReader != null)
		          try {
		            blacklistReader.close(); } catch (Exception ex) {
		            	ex.printStackTrace();
		            }
		      }
		    }else{
		    	return true;}
		}else{
			return true;}
	  }
	  
	  private static boolean isAllZeros(String val)
	  {
		return ALL_ZEROS_PATTERN.matcher(val).find();
	  }
	  
	  /**
	   * Scans at most 99 lines of /proc/cpuinfo for the first line that contains "serial" and has
	   * a colon after position 0. It returns the trimmed, lowercased text after that colon, so
	   * "Serial : 00ABC" gives "00abc". It returns null if there is no such line or on an
	   * IOException.
	   */
	  private static String getCpuSerial()
	  {
	    String serialStr = null;

	    BufferedReader reader = null;
	    Process p = null;
	    try
	    {
	      p = Runtime.getRuntime().exec("cat /proc/cpuinfo");
	      reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
	      for (int i = 1; i < 100; i++) {
	        String line = reader.readLine();
	        if (line == null) {
	          break;
	        }

	        String matchLine = line.toLowerCase();
	        int serialIndex = matchLine.indexOf("serial");
	        int valueIndex = matchLine.indexOf(":");
	        if ((serialIndex > -1) && (valueIndex > 0)) {
	          line = matchLine.substring(valueIndex + 1);
	          serialStr = line.trim();
	          break;
	        }
	      }
	    }
	    catch (IOException ex){
	    }
	    finally
	    {
	      if (reader != null)
	        try {
	          reader.close(); } catch (Exception ex) {
	          ex.printStackTrace();
	        	}
	      // The cat process is destroyed even when reading stopped early.
	      if (p != null)
	        p.destroy();
	    }
	    return serialStr != null ? serialStr.toLowerCase() : serialStr;
	  }
/**
 * ANDROID_ID is read from Froyo on and lowercased. Older releases or any error give null.
 */
private static String getAndroidId(Context context)
{
	String androidId = null;
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
	try {
	   androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	   if (androidId != null) {
	     androidId = androidId.toLowerCase();
     }
	}
    catch (Exception e)
	{
	}
	}
	return androidId;
}
@SuppressLint("HardwareIds")
private static String getWifiMacAddress(Context context)
{
	// Returned when the wifi service, its connection info or the lookup is missing or fails.
	// getMacAddress treats this value as meaning no address.
	String mac = "02:00:00:00:00:00";
	try {
	    WifiManager wifi = (WifiManager)getSystemService(context, Context.WIFI_SERVICE);
	    if (wifi != null) {
	      WifiInfo info = wifi.getConnectionInfo();
	      if (info != null) {
	        mac = info.getMacAddress();
	      }
	    }
	} catch (Exception e) {
	}
 return mac;
}
/**
 * Only the interface named wlan0, compared case-insensitively, is used. Each byte becomes two
 * lowercase hex digits and a colon, and the trailing colon is dropped, so bytes {0x1a, 0x2b} give
 * "1a:2b".
 */
private static String getWlanMacAddress(){
	String mac = "02:00:00:00:00:00";
	try {
	    List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
	    Iterator<NetworkInterface> iterator = interfaces.iterator();
	    while(iterator.hasNext()){
	        NetworkInterface intf = iterator.next();
	        String name = intf.getName();
	        if (name.equalsIgnoreCase("wlan0")) {
	         byte[] addrByte = intf.getHardwareAddress();
	          if ((addrByte != null) && (addrByte.length > 0)) {
	          StringBuilder builder = new StringBuilder();
	          for (int i = 0; i < addrByte.length; i++) {
	            byte b = addrByte[i];
	            builder.append(String.format("%02x:", b));
	          }
	          return builder.deleteCharAt(builder.length() - 1).toString();
	          }
	        }
	      }
	    }
	catch (Exception e) {
	}
	return mac;
}
/**
 * Each source is tried only while no id has been chosen, and a candidate rejected by
 * matchesBlacklist moves on to the next. For example, a CPU serial of "0000" is rejected, so a
 * Build.SERIAL of "abc123" that is not listed gives "TSabc123". The UUID step is not
 * blacklist-checked. An unexpected exception returns whatever had been chosen so far, possibly
 * null.
 */
private static String getFallbackId(Context context){
	String fallbackId = null;
	try {
	      fallbackId = getCpuSerial();
	      if (matchesBlacklist(context, fallbackId)){
	    	  fallbackId = null;}
	      else{
	    	  fallbackId = ID_PREFIXES[0] + fallbackId;
	      }
	      String candidate = null;
	      if (fallbackId == null) {
	        candidate = getSerial();
	        if (matchesBlacklist(context, candidate)){
	        	candidate = null;
	        }
	        else{
	        	fallbackId = ID_PREFIXES[1] + candidate;}
		      }
	    if (fallbackId == null) {
	        candidate = getAndroidId(context);
	        if (matchesBlacklist(context, candidate)){
	        	candidate = null;
	        }
	        else{
	        	fallbackId = ID_PREFIXES[2] + candidate;
	        }
	    }
	    if (fallbackId == null) {
	        try {
	            // A missing telephony service or a permission error counts as having no subscriber
	            // id.
	            candidate = ((TelephonyManager)getSystemService(context, Context.TELEPHONY_SERVICE)).getSubscriberId();
	        } catch (Exception e) {
	            candidate = null;
	        }
	        if (matchesBlacklist(context, candidate)){
	        	candidate = null;
	        }
	        else{
	        	fallbackId = ID_PREFIXES[3] + candidate;
	        }
	       }
	    if (fallbackId == null) {
	        candidate = getMacAddress(context);
	        if (matchesBlacklist(context, candidate)){
	        	candidate = null;
	        }
	        else{
	        	fallbackId = ID_PREFIXES[4] + candidate;
	        }
	       }
	    if (fallbackId == null){
	        fallbackId = ID_PREFIXES[5] + generateRandomId();
	        }
	    } catch (Exception e) {
	      }
 return fallbackId;
}
}
