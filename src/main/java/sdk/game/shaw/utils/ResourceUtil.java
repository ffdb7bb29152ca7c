/*
 * Finds a layout resource id by name within the app's package.
 */
package sdk.game.shaw.utils;

import android.content.Context;

public class ResourceUtil {

	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}
}
