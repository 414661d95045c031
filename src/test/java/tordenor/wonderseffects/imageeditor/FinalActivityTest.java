/*
 * Runs FinalActivity under Robolectric with native graphics, after seeding MainActivity's static
 * photo and frame index as the launcher flow would. Each test drives the editor through its
 * buttons or through synthetic touch events on mainLayout. It then checks the outcome in the
 * shadow's started intents, the files written under external storage, the shadow wallpaper, the
 * latest toast, or pixels of the layout rendered into for_save.
 */
package tordenor.wonderseffects.imageeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

// The editor's jobs, each from its button.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinalActivityTest {

	FinalActivity editor;
	/**
	 * Row at half the layout's height, where every synthetic touch lands and every pixel is read.
	 */
	int midY;

	@Before
	public void openEditor() {
		// A solid green photo makes a green pixel mean the photo is drawn there.
		MainActivity.BITMAP = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		MainActivity.BITMAP.eraseColor(Color.GREEN);
		MainActivity.posi = 0;
		editor = Robolectric.buildActivity(FinalActivity.class).setup().get();
		// Runs pending layout work so mainLayout has a real height before midY is taken from it.
		shadowOf(Looper.getMainLooper()).idle();
		midY = editor.mainLayout.getHeight() / 2;
	}

	/**
	 * Renders the layout into for_save again on every call, so each read reflects the latest
	 * touches.
	 */
	private int pixel(int x) {
		editor.bm_forSave(editor.mainLayout);
		return editor.for_save.getPixel(x, midY);
	}

	/**
	 * Builds one event whose pointers have ids from 0 upward and the given x values, all at midY,
	 * and dispatches it straight to mainLayout.
	 */
	private void touch(int action, float... xs) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = midY;
		}
		long now = SystemClock.uptimeMillis();
		editor.mainLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xs.length, props, coords,
				0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void oneFingerDragsAndTwoFingersZoomThePhoto() {
		assertEquals(Color.GREEN, pixel(60));
		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_MOVE, 200);
		touch(MotionEvent.ACTION_UP, 200);
		assertNotEquals(Color.GREEN, pixel(60));
		// A 100 px drag moves the fitted photo's left edge from 0 to 100, so x 60 is now off it
		// while x 120 stays on.
		assertEquals(Color.GREEN, pixel(120));

		// The photo now spans x 100 to 420; pinching it to half its size about x 200 leaves 150 to 310.
		touch(MotionEvent.ACTION_DOWN, 100);
		// Pointer index 1 goes into the action's index bits, marking the second finger as the one
		// going down.
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 300);
		// The centre stays at 200 while each finger's distance from it drops from 100 to 50,
		// giving the 0.5 scale.
		touch(MotionEvent.ACTION_MOVE, 150, 250);
		assertNotEquals(Color.GREEN, pixel(120));
		assertEquals(Color.GREEN, pixel(160));
	}

	@Test
	public void framesPickSwapsTheFrameAndBackKeepsIt() {
		Util.mSelectedItem = 7;
		editor.findViewById(R.id.inbtn1).performClick();
		ShadowActivity.IntentForResult frames = shadowOf(editor).getNextStartedActivityForResult();
		// Frames are picked through SelectActivity under request code 5, and the editor handles
		// that result.
		assertEquals(5, frames.requestCode);
		SelectActivity select = Robolectric.buildActivity(SelectActivity.class, frames.intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = select.findViewById(R.id.select);
		// There are 22 frames; the list opens scrolled to the current frame 7, and only that row,
		// child 0, carries the listselect background.
		assertEquals(22, list.getCount());
		assertEquals(7, list.getFirstVisiblePosition());
		assertEquals(R.drawable.listselect, shadowOf(list.getChildAt(0).getBackground()).getCreatedFromResId());
		assertNull(list.getChildAt(1).getBackground());

		shadowOf(list).performItemClick(3);
		assertTrue(select.isFinishing());
		assertEquals(3, Util.mSelectedItem);
		shadowOf(editor).receiveResult(frames.intent, shadowOf(select).getResultCode(),
				shadowOf(select).getResultIntent());
		// Drawables are numbered from 1, so list index 3 shows wonders_4.
		assertEquals(R.drawable.wonders_4, shadowOf(editor.frontlay.getBackground()).getCreatedFromResId());

		select = Robolectric.buildActivity(SelectActivity.class, frames.intent).setup().get();
		// Leaving by Back sends RESULT_CANCELED, and the editor keeps the frame it had.
		select.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(select).getResultCode());
		shadowOf(editor).receiveResult(frames.intent, Activity.RESULT_CANCELED, null);
		assertEquals(R.drawable.wonders_4, shadowOf(editor.frontlay.getBackground()).getCreatedFromResId());
	}

	@Test
	public void saveWritesTheFirstFreeImageName() {
		File folder = new File(Environment.getExternalStorageDirectory() + "/DCIM", "Wonders Photo Frames");
		// Each save takes the first image_N name not yet in the folder: two saves give image_0 and
		// image_1, never image_2.
		editor.findViewById(R.id.inbtn2).performClick();
		editor.findViewById(R.id.inbtn2).performClick();
		assertTrue(new File(folder, "image_0.jpg").exists());
		assertFalse(new File(folder, "image_2.jpg").exists());
		Bitmap saved = BitmapFactory.decodeFile(new File(folder, "image_1.jpg").getPath());
		assertEquals(editor.mainLayout.getHeight(), saved.getHeight());
		assertEquals("Save successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveAndShareThatCannotWriteReportNothingDone() throws Exception {
		Environment.getExternalStorageDirectory().mkdirs();
		// A directory named wond.PNG blocks the share's file, so no chooser is started.
		new File(Environment.getExternalStorageDirectory(), "wond.PNG").mkdir();
		editor.findViewById(R.id.inbtn5).performClick();
		assertNull(shadowOf(editor).getNextStartedActivity());
		// A plain file where the save folder belongs blocks saving, so no toast appears; mkdir
		// returning true also shows that DCIM did not exist yet.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM").mkdir());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Wonders Photo Frames").createNewFile());
		editor.findViewById(R.id.inbtn2).performClick();
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wallpaperIsTheRenderedPicture() {
		editor.findViewById(R.id.inbtn3).performClick();
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(editor)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(editor.mainLayout.getHeight(), wallpaper.getHeight());
		// x 100 lies inside the photo as first fitted, which spans x 0 to 320, so that wallpaper
		// pixel is green.
		assertEquals(Color.GREEN, wallpaper.getPixel(100, midY));
		assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateOpensTheStorePage() {
		editor.findViewById(R.id.inbtn4).performClick();
		Intent rate = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=tordenor.wonderseffects.imageeditor",
				rate.getDataString());
	}

	@Test
	public void shareSendsTheRenderedPictureThroughAChooser() {
		editor.findViewById(R.id.inbtn5).performClick();
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals("Share Image Via :", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		// The chooser wraps an ACTION_SEND whose stream is wond.PNG at the storage root, where the
		// rendered layout was written.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		File file = new File(Environment.getExternalStorageDirectory(), "wond.PNG");
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(editor.mainLayout.getHeight(), BitmapFactory.decodeFile(file.getPath()).getHeight());
	}
}
