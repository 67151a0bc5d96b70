// Stand-in for the package-utility library the app was built with: PackageManager.getPackageInfo
// through the call that the running Android version expects. Written from the app's caller.
package app.pkgutil;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class PackageUtils {

	private PackageUtils() {
	}

	/** As PackageManager.getPackageInfo(packageName, flags); throws NameNotFoundException the same way. */
	public static PackageInfo getPackageInfoCompat(PackageManager pm, String packageName, int flags)
			throws PackageManager.NameNotFoundException {
		if (Build.VERSION.SDK_INT >= 33) {
			return pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags));
		}
		return pm.getPackageInfo(packageName, flags);
	}
}
