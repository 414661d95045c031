/*
 * Holds the last frame position chosen in SelectActivity, kept statically across activities.
 */
package tordenor.wonderseffects.imageeditor;

public class Util {
	public static int mSelectedItem = 0;
}
