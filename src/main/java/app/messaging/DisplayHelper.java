/*
 * Caches the display metrics of the first activity passed in, checking twice around a class lock
 * so that later calls leave the shared value unchanged.
 */
package app.messaging;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DisplayHelper {

	/**
	 * Null until initDisplayMetrics runs; the dialogs read widthPixels from it directly.
	 */
	public static DisplayMetrics displayMetrics;

	private DisplayHelper() {
		
	}
	
	public static void initDisplayMetrics(Activity activity) {
        if (displayMetrics == null) {
            synchronized (DisplayHelper.class) {
                if (displayMetrics == null) {
                    displayMetrics = activity.getResources().getDisplayMetrics();
                }
            }
        }
    }
}
