/*
 * Returns the device's line-1 phone number only when READ_PHONE_STATE is granted, and null
 * otherwise. The permission check uses Context.checkSelfPermission, called by reflection, on API
 * 23 and above. Older APIs ask the PackageManager for this package's grant.
 */
package com.obrario.newsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class PhoneUtil {

	/*
	* 权限检测，确保"android.permission.READ_PHONE_STATE"存在，才能调用getLine1Number方法
	* */

	  public static String getPhoneNumber(Context context) {
		    // The service is fetched before the permission check, so it is obtained even when null
		    // is returned.
		    TelephonyManager phoneMgr=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		    if(hasPermission(context,"android.permission.READ_PHONE_STATE")){
		      return phoneMgr.getLine1Number();
		    }
		    return null;
	  }
		//校验权限
	  public static boolean hasPermission(Context context, String permission) {
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
		      boolean result = false;
		      try{
			// The method is looked up by reflection, and any exception (missing method, invoke
			// failure, cast) leaves result false, i.e. not granted.
			result =PackageManager.PERMISSION_GRANTED ==((Integer)Class.forName("android.content.Context").getMethod("checkSelfPermission", new Class[] { String.class }).invoke(context, new Object[] { permission })).intValue();
		      }catch (Exception ignored){
		      }
		      return result;
		    }
		    // Before API 23 the check is against this package's install-time grants, looked up by
		    // its own package name.
		    return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	  }


}
