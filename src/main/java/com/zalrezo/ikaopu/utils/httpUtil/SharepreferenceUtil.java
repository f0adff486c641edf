/*
 * Wraps SharedPreferences with private-mode files named by the caller. Whole objects are stored by
 * Java-serializing them and keeping the Base64 text as a string value. saveClass writes such a
 * string and toClass turns one back. So a value read with getSharePreString can be restored with
 * toClass.
 */
package com.zalrezo.ikaopu.utils.httpUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharepreferenceUtil {

	/**
	 * Returns null on any failure, including null input, bad Base64 or an unknown class in the
	 * stream. The unchecked cast only fails at the caller's assignment if the stored type differs.
	 */
	public static <T> T toClass(String string) {  
	    Object res = null;  
	    try {  
	        byte[] mByte = Base64.decode(string.getBytes(), Base64.DEFAULT);  
	        ByteArrayInputStream bais = new ByteArrayInputStream(mByte);  
	        ObjectInputStream ois = new ObjectInputStream(bais);  
	        res = ois.readObject();  
	        ois.close();  
	      
	    } catch (Exception e) {  
	        e.printStackTrace();  
	        res = null;  
	    }  
	    return (T) res;  
	}  
	
	/**
	 * The object must be Serializable or writeObject throws. The error is then printed and nothing
	 * is stored.
	 */
	public static <T> void saveClass(Context c,String spName,String key,T t){  
	    try {  
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	        ObjectOutputStream oos = new ObjectOutputStream(baos);  
	        oos.writeObject(t);  
	        // Base64.DEFAULT inserts line breaks, which the DEFAULT decode in toClass accepts.
	        String val = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));   
	        oos.close();  
	        putSharePreString(c, spName, key, val);
	      
	    } catch (Exception e) {  
	        e.printStackTrace();  
	    }  
	}  
	
	public static SharedPreferences getSharedPreferences(Context context,String spName) {
		return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
	}

	public static void putSharePreInt(Context c, String spName, String key, int value) {
		SharedPreferences.Editor editor = getSharedPreferences(c,spName).edit();
		// commit writes synchronously, and its boolean result is ignored here and in the other
		// putters.
		editor.putInt(key, value).commit();
	}

	public static void putSharePreBoolean(Context c, String spName, String key, boolean value) {
		SharedPreferences.Editor editor = getSharedPreferences(c,spName).edit();
		editor.putBoolean(key, value).commit();
	}

	public static void putSharePreString(Context c, String spName, String key, String value) {
		SharedPreferences.Editor editor = getSharedPreferences(c,spName).edit();
		editor.putString(key, value).commit();
	}

	public static String getSharePreString(Context c, String spName, String key, String deValue) {
		return getSharedPreferences(c,spName).getString(key, deValue);
	}

	public static boolean getSharePreBoolean(Context c, String spName, String key, boolean defValue) {
		return getSharedPreferences(c,spName).getBoolean(key, defValue);
	}

	public static int getSharePreInt(Context c, String spName, String key, int defValue) {
		return getSharedPreferences(c,spName).getInt(key, defValue);
	}
	
}
