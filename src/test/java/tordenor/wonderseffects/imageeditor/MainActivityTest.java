/*
 * Walks the launch flow end to end. It checks the pick button's intent and that a cancelled pick
 * starts nothing. It then serves a picked PNG through the shadow content resolver, builds the
 * editor from the intent MainActivity started, and checks its frame and photo.
 */
package tordenor.wonderseffects.imageeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

// Starts the app as Android does: the launcher, a picked photo, the editor.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	@Test
	public void pickedPhotoOpensTheEditorUnderTheLastFrame() {
		Util.mSelectedItem = 4;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.pick).performClick();
		ShadowActivity shadow = shadowOf(main);
		Intent pick = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		// A cancelled pick must not open the editor.
		shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());

		Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.GREEN);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://photos/1");
		// The shadow resolver returns these PNG bytes when MainActivity opens this content URI.
		shadowOf(main.getContentResolver()).registerInputStream(uri,
				new ByteArrayInputStream(png.toByteArray()));
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

		Intent editor = shadow.getNextStartedActivity();
		FinalActivity fin = Robolectric.buildActivity(FinalActivity.class, editor).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The frame index 4 set before launch reaches the editor through posi and shows wonders_5.
		assertEquals(R.drawable.wonders_5, shadowOf(fin.frontlay.getBackground()).getCreatedFromResId());
		fin.bm_forSave(fin.mainLayout);
		// The fitted photo is centred, so the layout's middle pixel is green.
		assertEquals(Color.GREEN, fin.for_save.getPixel(fin.mainLayout.getWidth() / 2, fin.mainLayout.getHeight() / 2));
	}
}
