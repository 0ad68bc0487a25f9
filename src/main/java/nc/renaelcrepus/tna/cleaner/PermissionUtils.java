/*
 * Reports the state of several app permissions as the integer codes documented on
 * getPermissionStatus. That method routes a key either to a content-provider query, to an app-op
 * check through reflection on AppOpsManager, or to a platform settings call, choosing by the
 * RomChecker.checker flags and the SDK level. Every method reads AppContextHolder.context, so it
 * must be set before any call. The remaining helpers check overlay and app-op state as booleans
 * and open a settings screen.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PermissionUtils
{
	static
	{
		StringDecoder.decode (new byte [] {}, new byte [] {});
	}

	/**
	 * The keys are decoded once at class initialisation, and getPermissionStatus matches them by
	 * equality, so callers should pass these constants rather than their own strings.
	 */
	public static final String AUTO_START_KEY = StringDecoder.decode (new byte [] {}, new byte [] {});
	public static final String NOTIFICATION_KEY = StringDecoder.decode (new byte [] {}, new byte [] {});
	public static final String OVERLAY_KEY = StringDecoder.decode (new byte [] {}, new byte [] {});
	public static final String USAGE_KEY = StringDecoder.decode (new byte [] {}, new byte [] {});
	public static final String ACCESS_KEY = StringDecoder.decode (new byte [] {}, new byte [] {});
	public static final String OP_KEY = StringDecoder.decode (new byte [] {}, new byte [] {});
	public static final String SETTINGS_KEY = StringDecoder.decode (new byte [] {}, new byte [] {});
	
	/**
	 * Queries a provider filtered by this app's package name: a first-row column value of 0 gives
	 * 0 and any other value gives 1. A null cursor, an empty cursor or any exception leaves 2, and
	 * the finally block closes the cursor on every path.
	 */
	public static int queryProviderStatus ()
	{
		int status = 2;

        Uri uri=Uri.parse(StringDecoder.decode(new byte[]{},new byte[]{}));
        String where = StringDecoder.decode(new byte[]{},new byte[]{});
        String appPackageName= AppContextHolder.context.getPackageName();
        String[] whereArgs={appPackageName};
        Cursor cursor = null;
        try
        {
        	cursor = AppContextHolder.context.getContentResolver ().query (uri, null, where, whereArgs, null);
        	if (cursor != null && cursor.moveToFirst ())
        	{
        		int granted = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{},new byte[]{})));
        		status = granted == 0 ? 0 : 1;
        	}
        }
        catch (Exception e)
        {
        	status = 2;
        }
        finally
        {
        	if (cursor != null)
        		cursor.close ();
        }

		return status;
	}

	/**
	 * Returns 0 when the permission is granted, 1 when it is denied, 2 when its state
	 * could not be read and 3 when the key cannot be checked.
	 */
	public static int getPermissionStatus (String key)
	{
        // A null or empty key returns here, before the hashCode call below could be made on null.
        if (TextUtils.isEmpty(key))
        {
            return 3;
        }

		// The notification key is answered by EventLogger2.isEnabled and never reaches the hash
		// switch, which has no case for it.
		if (NOTIFICATION_KEY.equals (key))
		{
            EventLogger2 notificationListener = new EventLogger2(AppContextHolder.context);
			return notificationListener.isEnabled() ? 0 : 1;
		}

		// the keys are decoded at run time, so they are matched by hash and equality
		int keyIndex = -1;
		// The case values are fixed numbers, so each one must equal the hashCode of its decoded
		// constant; if a constant's text changes, its case stops matching and the key falls
		// through to the default result of 3.
		switch (key.hashCode ())
		{
		case -1897206711:
			if (key.equals (ACCESS_KEY))
				keyIndex = 3;
			break;
		case -1640599498:
			if (key.equals (SETTINGS_KEY))
				keyIndex = 4;
			break;
		case -1475975069:
			if (key.equals (OVERLAY_KEY))
				keyIndex = 1;
			break;
		case -335404872:
			if (key.equals (USAGE_KEY))
				keyIndex = 5;
			break;
		case 1156111773:
			if (key.equals (OP_KEY))
				keyIndex = 2;
			break;
		case 1361233330:
			if (key.equals (AUTO_START_KEY))
				keyIndex = 0;
			break;
		default:
			break;
		}

		// A keyIndex still at -1, from an unknown key or a hash match whose equals check failed,
		// reaches the default branch and returns 3.
		Cursor cursor = null;
		int status = 0;
		switch (keyIndex)
		{
		case 0:
		{
			// Starting at 2 means an unsupported ROM, or a ROM matching none of the branches
			// below, reports the state as unreadable.
			status = 2;
			if (!RomChecker.checker.isUnsupportedRom())
			{
				if (RomChecker.checker.isLegacyRom())
				{
					int mode = checkAppOp (AUTO_START_KEY);
					// A mode of 3 means the reflective lookup failed, and it is not copied, so the
					// result stays 2 instead.
					if (mode != 3)
						status = mode;
				}
				else if (RomChecker.checker.isModernRom())
				{
			        Uri uri=Uri.parse(StringDecoder.decode(new byte[]{},new byte[]{}));
			        String where=StringDecoder.decode(new byte[]{},new byte[]{});
			        String appPackageName=AppContextHolder.context.getPackageName();
			        String[] whereArgs=new String[]{appPackageName};
			        int result = 0;
			        try
			        {
			            cursor = AppContextHolder.context.getContentResolver ().query (uri, null, where, whereArgs, null);
			            // A null cursor or a thrown exception falls back to queryProviderCompat. A
			            // row whose column is nonzero gives 1, a zero column keeps result at 0,
			            // and a cursor with no rows gives 2.
			            if (cursor == null)
			            {
			                result = queryProviderCompat ();
			            }
			            else if (cursor.moveToFirst ())
			            {
			                if (cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}))) != 0)
			                    result = 1;
			            }
			            else
			                result = 2;
			        }
			        catch (Exception e)
			        {
			            result = queryProviderCompat ();
			        }
			        // The cursor is closed after the try rather than in a finally block; the catch
			        // does not rethrow, so this line still runs after an exception.
			        if (cursor != null)
			            cursor.close ();
			        status = result;
				}
				else if (!RomChecker.checker.isRestrictedRom())
				{
					status = checkAppOp (AUTO_START_KEY);
				}
			}
			return status;
		}
		case 1:
		{
			// On a modern ROM from API 23 up, a provider row decides the result, and a missing row
			// or an exception falls back to queryProviderStatus.
			if (RomChecker.checker.isModernRom() && Build.VERSION.SDK_INT>= Build.VERSION_CODES.M)
			{
		        Uri uri=Uri.parse(StringDecoder.decode(new byte[]{},new byte[]{}));
		        String where= StringDecoder.decode(new byte[]{},new byte[]{});
		        String appPackageName=AppContextHolder.context.getPackageName();
		        String[] whereArgs=new String[]{appPackageName};
		        try
		        {
		            cursor = AppContextHolder.context.getContentResolver ().query (uri, null, where, whereArgs, null);
		            if (cursor != null && cursor.moveToFirst ())
		            {
		                int granted = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{},new byte[]{})));
		                status = granted == 0 ? 0 : 1;
		            }
		            else
		                status = queryProviderStatus ();
		        }
		        catch (Exception e)
		        {
		            status = queryProviderStatus ();
		        }
		        finally
		        {
		        	if (cursor != null)
		        		cursor.close ();
		        }
			}
			else if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M)
			{
				// Status is still 0 from its declaration, so an allowed overlay reports 0 with no
				// assignment.
				if (!Settings.canDrawOverlays(AppContextHolder.context))
					status = 1;
			}
			else
			{
				if (!Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte [] {}, new byte [] {})))
					Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte [] {}, new byte [] {}));
				// Below API 23 the app-op check runs unconditionally and can return 3 when
				// reflection fails.
				status = checkAppOp (OVERLAY_KEY);
			}
			return status;
		}
		case 2:
		{
			if (!RomChecker.checker.isUnsupportedRom())
			{
				if (RomChecker.checker.isModernRom())
				{
			        Uri uri=Uri.parse(StringDecoder.decode(new byte[]{},new byte[]{}));
			        String where= StringDecoder.decode(new byte[]{},new byte[]{});
			        String appPackageName=AppContextHolder.context.getPackageName();
			        String[] whereArgs=new String[]{appPackageName};
			        try
			        {
			            // The cases differ here: a row gives 1 for a nonzero column and 0
			            // otherwise, a cursor with no rows gives 2, and a null cursor gives 0.
			            cursor = AppContextHolder.context.getContentResolver ().query (uri, null, where, whereArgs, null);
			            if (cursor != null && cursor.moveToFirst ())
			                status = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{},new byte[]{}))) != 0 ? 1 : 0;
			            else if (cursor != null)
			                status = 2;
			            else
			                status = 0;
			        }
			        catch (Exception e)
			        {
			            e.printStackTrace ();
			            status = 2;
			        }
			        if (cursor != null)
			            cursor.close ();
			        return status;
				}
				if (RomChecker.checker.isRestrictedRom())
				{
					return 1;
				}
				if (RomChecker.checker.isLegacyRom())
				{
					status = checkAppOp (OP_KEY);
					// On a legacy ROM a reflection failure is mapped to 2, while the fallthrough
					// call below returns 3 unchanged.
					if (status == 3)
						status = 2;
					return status;
				}
			}
			return checkAppOp (OP_KEY);
		}
		case 3:
		{
			// No query is made for this key; the answer depends only on the ROM flags.
			return RomChecker.checker.isLegacyRom() || RomChecker.checker.isModernRom() ? 2 : 1;
		}
		case 4:
		{
			return 2;
		}
		case 5:
		{
			return checkAppOp (USAGE_KEY);
		}
		default:
		{
			return 3;
		}
		}
	}

	/**
	 * Only checks whether the provider returns a row: any row gives 0, an empty cursor gives 1,
	 * and a null cursor or an exception gives 2. It ignores column values, unlike
	 * queryProviderStatus.
	 */
	public static int queryProviderCompat ()
	{
		int status = 2;
        Uri uri=Uri.parse(StringDecoder.decode(new byte[]{},new byte[]{}));
        String where = StringDecoder.decode(new byte[]{},new byte[]{});
        String appPackageName=AppContextHolder.context.getPackageName();
        String[] whereArgs=new String[]{appPackageName};
        Cursor cursor = null;
        try
        {
            cursor = AppContextHolder.context.getContentResolver ().query (uri, null, where, whereArgs, null);
            if (cursor == null)
                return status;
            status = cursor.moveToNext ()  ? 0 : 1;
        }
        catch (Exception e)
        {
            e.printStackTrace ();
        }
        finally
        {
        	if (cursor != null)
        		cursor.close ();
        }

		return status;
	}

	/**
	 * Finds a static int field whose name is a decoded prefix followed by key, reads it as the op
	 * code, and invokes a reflected (int, int, String) method with that op, this process's uid and
	 * the package name. MODE_ALLOWED gives 0 and any other mode gives 1, a null manager gives 2,
	 * and any Throwable from the lookup or the call gives 3.
	 */
	public static int checkAppOp (String key)
	{
		int status = 2;

		Context context = AppContextHolder.context;
		AppOpsManager appOpsManager = (AppOpsManager)context.getSystemService(StringDecoder.decode(new byte[]{},
															new byte[]{}));
		if (appOpsManager == null)
			return status;

		Class clazz = appOpsManager.getClass();
		try
		{
		Field opsField = clazz.getDeclaredField(StringDecoder.decode(new byte[]{},
																	 new byte[]{}) + key);
			// The field is static, so the object passed to get is ignored.
			int op = (Integer)(opsField.get(Integer.class));
		Method checkOpMethod = clazz.getMethod(StringDecoder.decode(new byte[]{},
																	new byte[]{}), int.class, int.class, String.class);
		int uid = android.os.Process.myUid();
		int appOpMode = (Integer)(checkOpMethod.invoke(appOpsManager, new Object[]{op, uid, context.getPackageName()}));
		status = appOpMode == AppOpsManager.MODE_ALLOWED ? 0 : 1;
		}
		catch (Throwable e)
		{
			status = 3;
		}
		return status;
	}
	
	public static boolean canDrawOverlays()
	{
		// Below API 23 the reflective path is taken; the SDK_INT <= 23 test then always holds, and
		// any exception ends in a false result.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			return Settings.canDrawOverlays(AppContextHolder.context);
		}
		else
		{
			try
			{
				if (Build.VERSION.SDK_INT <= 23)
				{
					AppOpsManager manager = (AppOpsManager) AppContextHolder.context.getSystemService(StringDecoder.decode(new byte [] {},
																														   new byte [] {}));

					Method dispatchMethod = manager.getClass().getMethod(StringDecoder.decode(new byte [] {},
																							   new byte [] {}), int.class, int.class, String.class);
					
					// 24 is the app-op code for drawing over other apps
					int mode = (Integer) dispatchMethod.invoke(manager, 24, Binder.getCallingUid(), AppContextHolder.context.getPackageName());

					return mode == AppOpsManager.MODE_ALLOWED;
				}
				else
				{
					AppOpsManager manager = (AppOpsManager) AppContextHolder.context.getSystemService(StringDecoder.decode(new byte [] {},
																														   new byte [] {}));

					int mode = 0;
					mode = manager.checkOp(StringDecoder.decode(new byte [] {},
																new byte [] {}),
										   Binder.getCallingUid(), AppContextHolder.context.getPackageName());
					
					return (mode == AppOpsManager.MODE_ALLOWED);
				}
			}
			catch (Exception e)
			{
					e.printStackTrace();
			}
		}
		
		return false;
	}

	public static boolean isAppOpAllowed()
	{
		// On API 21 only, if no activity resolves the decoded intent action, the op is reported as
		// allowed without being checked.
		if (Build.VERSION.SDK_INT==21)
		{
			PackageManager lPackageManager = AppContextHolder.context.getPackageManager();
			Intent lIntent = new Intent(StringDecoder.decode(new byte [] {},
															 new byte [] {}));
			if (lPackageManager.queryIntentActivities(lIntent,PackageManager.MATCH_DEFAULT_ONLY).size()<=0)
			{
				return true;
			}
		}
		try
		{
			ApplicationInfo applicationInfo = AppContextHolder.context.getPackageManager().getApplicationInfo(AppContextHolder.context.getPackageName(), 0);
			AppOpsManager appOpsManager = (AppOpsManager)AppContextHolder.context.getSystemService(StringDecoder.decode(new byte [] {},
																													   new byte [] {}));
			// checkOpNoThrow is given the uid and package name read from this app's
			// ApplicationInfo; any exception on the way, such as a missing package, yields false.
			int mode = appOpsManager.checkOpNoThrow(StringDecoder.decode(new byte [] {}, new byte [] {}), applicationInfo.uid, applicationInfo.packageName);
			return (mode==AppOpsManager.MODE_ALLOWED);
		}catch (Exception e)
		{
			return false;
		}
	}
	/**
	 * Because isAppOpAllowed returns false on any exception, a failed check counts as denied here.
	 */
	public static boolean isAppOpDenied()
	{
		return !isAppOpAllowed();
	}
	
	public static boolean needsOverlayPermission ()
	{
		// Below API 23 this always returns false, so canDrawOverlays is consulted only on API 23
		// and later.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !canDrawOverlays();
	}
	
	public static boolean openOverlaySettings (Context context)
	{
		try
		{
			Intent intent = new Intent();
			intent.setAction(StringDecoder.decode(new byte [] {},
													new byte [] {}));
			intent.setData(Uri.fromParts(StringDecoder.decode(new byte [] {}, new byte [] {}), context.getPackageName(), null));
			// SINGLE_TOP with CLEAR_TOP brings an existing instance of the target activity to the
			// front rather than stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			context.startActivity(intent);
			// True only means startActivity did not throw; it says nothing about whether the user
			// granted anything.
			return true;

		}
		catch (Exception ex)
		{
			return false;
		}
	}
}
