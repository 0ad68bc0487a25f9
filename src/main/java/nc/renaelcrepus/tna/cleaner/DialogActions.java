/*
 * Static helpers for a UI layer: they pull an opaque dominant color out of a bitmap, convert dp to
 * pixels, and decide from API level, brand and manufacturer whether device-specific screens apply.
 * They also launch one of two app-lock activities and look up package names in two static tables
 * and in a list read from ConfigValues. Display density, the package manager and the package name
 * all come from the shared AppContextHolder.context, so that context must be set before those
 * methods run.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import androidx.palette.graphics.Palette;

import com.oh.app.modules.applock.guide.GuideAppLockActivity;
import com.oh.app.modules.applock.main.AppLockHomeActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

public final class DialogActions {

    /**
     * Package names that isSupportedPackage matches exactly; it is filled once when the class
     * loads.
     */
    public static final ArrayList<String> supportedPackages = CollectionUtils.newArrayList(new String[]{});


  /**
   * Brand-to-package table with three entries, read by hasBrandPackage and isBrandPackageMatch;
   * its keys are compared case-sensitively.
   */
  public static final HashMap<String, String> brandPackages = CollectionUtils.newHashMap(
		new Pair<>(StringEncoder.decode(new byte[]{}, new byte[]{}), StringEncoder.decode(new byte[]{}, new byte[]{})),
		new Pair<>(StringEncoder.decode(new byte[]{}, new byte[]{}), StringEncoder.decode(new byte[]{}, new byte[]{})),
		new Pair<>(StringEncoder.decode(new byte[]{}, new byte[]{}), StringEncoder.decode(new byte[]{}, new byte[]{}))
  );

	/**
	 * Palette is limited to one color, so the first swatch is the single dominant color. Its low
	 * 24 bits are kept and the alpha is forced to full: an RGB of 0x80336699 becomes 0xff336699. A
	 * null or recycled bitmap, an empty swatch list or any exception gives 0.
	 */
	public static final int getDominantColor(Bitmap bitmap) {
		try {
			if (bitmap != null && !bitmap.isRecycled()) {
				Palette.Builder builder = new Palette.Builder(bitmap);
				builder.maximumColorCount(1);
				List<Palette.Swatch> swatches = Collections.unmodifiableList(builder.generate().getSwatches());
				Preconditions.checkExpressionNotNull(swatches, StringEncoder.decode(new byte[]{}, new byte[]{}));
				if (swatches.isEmpty()) return 0;
				else return 0xff000000  |  (0x00ffffff & swatches.get(0).getRgb());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} return 0;
	}

  /**
   * Math.rint rounds halves to the even neighbour: 3 dp at density 1.5 is 4.5, which becomes 4 px,
   * not 5.
   */
  public static final int dpToPx(int dp) {
	return (int) (float) Math.rint((float)dp * ((AppContextHolder.context.getResources().getDisplayMetrics()).density));
  }

  /**
   * On API 28 and above this is always false. Below 28, a brand other than the compared one gives
   * true, and the matching brand gives true only when an activity resolves for the component
   * intent built below.
   */
  public static final boolean isAutoStartSettingAvailable() {
		int sdkInt = Build.VERSION.SDK_INT;
		boolean available = false;
		if (sdkInt < 28) {
			// For the matching brand, the settings screen must be resolvable.
			if (StringsKt.equals(StringEncoder.decode(new byte[]{}, new byte[]{}), Build.BRAND, true)) {
				Intent intent = new Intent()
						.putExtra(StringEncoder.decode(new byte[]{}, new byte[]{}),
						AppContextHolder.context.getPackageName())
						.setComponent(ComponentName.unflattenFromString(StringEncoder.decode(new byte[]{}, new byte[]{})));
				boolean resolvable;
				if (intent == null) {
					resolvable = false;
				} else {
					// MATCH_DEFAULT_ONLY keeps only activities that accept the default category,
					// which startActivity needs for an implicit launch.
					Collection collection = AppContextHolder.context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
					Preconditions.checkExpressionNotNull(collection, StringEncoder.decode(new byte[]{}, new byte[]{}));
					resolvable = !collection.isEmpty();
				}
				if (!resolvable) {
					return available;
				}
			}
			available = true;
		}
		return available;
	}

  /**
   * The home screen opens when SettingsChecks.isCleanupPending() is true and the guide opens
   * otherwise. SINGLE_TOP with CLEAR_TOP reuses an instance already in the task and finishes the
   * activities above it, so repeated calls do not stack copies.
   */
  public static final void startAppLock(Activity activity) {
	Preconditions.checkParameterNotNull(activity, StringEncoder.decode(new byte[]{}, new byte[]{}));
	Intent intent = SettingsChecks.isCleanupPending() ? new Intent(activity, AppLockHomeActivity.class)
		: new Intent(activity, GuideAppLockActivity.class);
	activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
  }

  /**
   * An exact, case-sensitive lookup that scans supportedPackages.
   */
  public static final boolean isSupportedPackage(String packageName) {
	Preconditions.checkParameterNotNull(packageName, StringEncoder.decode(new byte[]{}, new byte[]{}));
	return supportedPackages.contains(packageName);
  }

  /**
   * The list is read from ConfigValues through a four-key path, and an empty ArrayList is passed
   * as the default. Each entry adds one key/value pair taken from two of its fields.
   * String.valueOf turns a missing field into the text "null". A repeated key overwrites the
   * earlier value but keeps its first insertion position.
   */
  public static final LinkedHashMap<String, String> getInstalledAppMap() {
	LinkedHashMap<String, String> mutableAppMap = new LinkedHashMap<String, String>();
	List<Map<String, Object>> appList = (List<Map<String, Object>>) ConfigValues.getList(new ArrayList<Map>(), StringEncoder.decode(new byte[]{}, new byte[]{}), StringEncoder.decode(new byte[]{}, new byte[]{}), StringEncoder.decode(new byte[]{}, new byte[]{}), StringEncoder.decode(new byte[]{}, new byte[]{}))
	 ;
	for (Map entry : appList) {
	  mutableAppMap.put(String.valueOf(entry.get(StringEncoder.decode(new byte[]{}, new byte[]{}))), String.valueOf(entry.get(StringEncoder.decode(new byte[]{}, new byte[]{}))));
	}
	return mutableAppMap;
  }
  /**
   * Exact, case-sensitive key lookup in brandPackages.
   */
  public static final boolean hasBrandPackage(String brand) {
    Preconditions.checkParameterNotNull(brand, StringEncoder.decode(new byte[]{}, new byte[]{}));
    return brandPackages.containsKey(brand);
  }

  /**
   * The threshold of 720 is in whatever unit ScreenUtils.getScreenWidth reports.
   */
  public static final boolean isTablet() {
    return (ScreenUtils.getScreenWidth() >= 720);
  }

  /**
   * An empty packageName never matches. A brand that is not in the table yields null, and
   * TextUtils.equals then returns false for any non-empty name.
   */
  public static final boolean isBrandPackageMatch(String brand, String packageName) {
	Preconditions.checkParameterNotNull(brand, StringEncoder.decode(new byte[]{}, new byte[]{}));
	Preconditions.checkParameterNotNull(packageName, StringEncoder.decode(new byte[]{}, new byte[]{}));
	String origPackageName = (String) brandPackages.get(brand);
	return packageName.length() > 0 && TextUtils.equals(packageName, origPackageName);
  }


  // True when the manufacturer is none of the four listed ones.
  public static final boolean isUnknownManufacturer() {
    String manufacturer = Build.MANUFACTURER;
    Preconditions.checkExpressionNotNull(manufacturer, StringEncoder.decode(new byte[]{}, new byte[]{}));
    // toLowerCase() uses the default locale before each comparison.
    String lowerManufacturer = manufacturer.toLowerCase();
    Preconditions.checkExpressionNotNull(lowerManufacturer,     StringEncoder.decode(new byte[]{}, new byte[]{}));
    if (!TextUtils.equals(lowerManufacturer, StringEncoder.decode(new byte[]{}, new byte[]{})))
    {
      String manufacturer2 = Build.MANUFACTURER;
      Preconditions.checkExpressionNotNull(manufacturer2,
          StringEncoder.decode(new byte[]{}, new byte[]{}));
      String lowerManufacturer2 = manufacturer2.toLowerCase();
      Preconditions.checkExpressionNotNull(lowerManufacturer2, StringEncoder.decode(
          new byte[]{}, new byte[]{}));
      if (!TextUtils.equals(lowerManufacturer2, StringEncoder.decode(new byte[]{}, new byte[]{})))
      {
        String manufacturer3 = Build.MANUFACTURER;
        Preconditions.checkExpressionNotNull(manufacturer3, StringEncoder.decode(new byte[]{}, new byte[]{}));
        String lowerManufacturer3 = manufacturer3.toLowerCase();
        Preconditions.checkExpressionNotNull(lowerManufacturer3, StringEncoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.equals(lowerManufacturer3, StringEncoder.decode(new byte[]{}, new byte[]{})))
        {
          String manufacturer4 = Build.MANUFACTURER;
          Preconditions.checkExpressionNotNull(manufacturer4, StringEncoder.decode(new byte[]{}, new byte[]{}));
          String lowerManufacturer4 = manufacturer4.toLowerCase();
          Preconditions.checkExpressionNotNull(lowerManufacturer4,     StringEncoder.decode(new byte[]{}, new byte[]{}));
          if (!TextUtils.equals(lowerManufacturer4, StringEncoder.decode(new byte[]{}, new byte[]{})))
          {
            // Reached only when the lowercased manufacturer differs from all four compared values.
            return true;
          }
        }
      }
    }
    return false;
  }
}
