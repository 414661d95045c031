/*
 * Shows a photo as a SandboxView inside the back layout, with a frame drawable from
 * SelectActivity.frame_Images set as the background of an ImageView above it. Save, wallpaper and
 * share each first render mainLayout into for_save through bm_forSave. The result is then written
 * as a JPEG under DCIM, set as the wallpaper, or written as a PNG and offered through a share
 * chooser. The Frames button opens SelectActivity with request code 5, and onActivityResult swaps
 * the frame to the returned index. The ad object is built in onCreate and receives pause, resume
 * and back-press events.
 */
package tordenor.wonderseffects.imageeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bornander.gestures.SandboxView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FinalActivity extends Activity {

	ImageView frontlay;
	FrameLayout imageBack, mainLayout, backLayout;
	/**
	 * Snapshot of mainLayout, rebuilt by bm_forSave at the start of each save, wallpaper and
	 * share, so it holds the layout as it was at the moment of the click.
	 */
	Bitmap for_save;
	SandboxView sandb;
	View view;
	Bitmap from_uri, thumbnail;
	Button Frames, save, shareOn, rate, wall;
	private StartAppAd startAppAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Every click handler and lifecycle override below calls this object, so it must be
		// created before any of them can run.
		startAppAd = new StartAppAd(this);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);

		System.gc();
		setContentView(R.layout.final_activity);

		imageBack = findViewById(R.id.backlayout);
		frontlay = findViewById(R.id.frontlayout);
		Frames = findViewById(R.id.inbtn1);
		save = findViewById(R.id.inbtn2);
		wall = findViewById(R.id.inbtn3);
		rate = findViewById(R.id.inbtn4);
		shareOn = findViewById(R.id.inbtn5);

		mainLayout = findViewById(R.id.mainlayout);

		// The photo comes from MainActivity's static BITMAP field, and MainActivity.posi gives the
		// first frame index into frame_Images.
		Dragview(MainActivity.BITMAP);

		frontlay.setBackgroundResource(SelectActivity.frame_Images[MainActivity.posi]);

		rate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startAppAd.showAd();
				startAppAd.loadAd();
				Intent rate = new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://play.google.com/store/apps/details?id=tordenor.wonderseffects.imageeditor"));
				startActivity(rate);

			}
		});
		Frames.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent back = new Intent(FinalActivity.this, SelectActivity.class);
				startActivityForResult(back, 5);

			}
		});

		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				savePhoto();
				startAppAd.showAd();
				startAppAd.loadAd();
			}
		});

		wall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startAppAd.showAd();
				startAppAd.loadAd();
				set_wallpaper();

			}
		});
		shareOn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				share_editedImage();
				startAppAd.showAd();
				startAppAd.loadAd();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// SelectActivity returns RESULT_OK after a pick. A back press gives RESULT_CANCELED,
		// so data is only read after a pick.
		if (resultCode == RESULT_OK && requestCode == 5) {
			// pos indexes frame_Images. SelectActivity returns its list position, which stays
			// below frame_Images.length because that is the adapter's count. For example, tapping
			// the third row returns 2, which selects wonders_3.
			int pos = data.getIntExtra("id", 0);
			frontlay.setBackgroundResource(SelectActivity.frame_Images[pos]);
			Log.d("Hello", "pos" + pos);
		}

		if (resultCode == RESULT_OK && requestCode == 10) {
			int pos = data.getIntExtra("id", 0);
			frontlay.setBackgroundResource(SelectActivity.frame_Images[pos]);
		}

	}

	public void Dragview(Bitmap bm) {

		backLayout = findViewById(R.id.backlayout);
		// view and sandb both refer to this one SandboxView instance.
		view = sandb = new SandboxView(this, bm);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);

		backLayout.addView(view);
	}

	public void bm_forSave(View v) {

		// The bitmap takes the view's current size, so it must run after layout, because a zero
		// width or height makes createBitmap throw. RGB_565 stores 16 bits per pixel and has no
		// alpha channel.
		for_save = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				Bitmap.Config.RGB_565);
		Canvas can = new Canvas(for_save);
		// draw renders the view and all its children, both the photo and the frame, onto the
		// bitmap.
		v.draw(can);
	}

	@SuppressLint("NewApi")
	private void savePhoto() {
		bm_forSave(mainLayout);
		int i = 0;
		File folderToSave;

		folderToSave = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "DCIM",
				"Wonders Photo Frames");
		// mkdirs returns false when the folder already exists, and the result is not checked.
		folderToSave.mkdirs();

		// pick the first image_N.jpg name not yet taken
		String fileName = "image_" + String.valueOf(i) + ".jpg";
		File output = new File(folderToSave, fileName);
		// If image_0.jpg and image_1.jpg exist, the loop ends with i = 2 and writes image_2.jpg.
		while (output.exists()) {
			i++;
			fileName = "image_" + String.valueOf(i) + ".jpg";
			output = new File(folderToSave, fileName);
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// At quality 80 the whole JPEG is encoded in memory and then written to the file in
			// one call.
			for_save.compress(Bitmap.CompressFormat.JPEG, 80, bytes);

			FileOutputStream fo = new FileOutputStream(output);
			try {
				fo.write(bytes.toByteArray());
				fo.flush();
			} finally {
				fo.close();
			}

			// The scan adds the file to the media store so gallery apps list it. A null MIME type
			// lets the scanner infer the type from the extension.
			MediaScannerConnection.scanFile(this,
					new String[] { output.getAbsolutePath() }, null, null);
			Toast.makeText(getApplicationContext(), "Save successfully",
					Toast.LENGTH_SHORT).show();
		} catch (FileNotFoundException e) {

			// On failure only a stack trace is printed, and no toast is shown.
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	public void set_wallpaper() {
		bm_forSave(mainLayout);
		try {
			Matrix matrix = new Matrix();

			matrix.postRotate(-360);

			Bitmap rotatedBitmap = Bitmap.createBitmap(for_save, 0, 0,
					for_save.getWidth(), for_save.getHeight(), matrix, true);
			// setBitmap may throw IOException, which the catch below turns into an error toast.
			WallpaperManager.getInstance(this).setBitmap(rotatedBitmap);
			Toast.makeText(getApplicationContext(),
					"Wallpaper set successfully",
					Toast.LENGTH_SHORT).show();
		} catch (IOException e) {

			Toast.makeText(getApplicationContext(),
					"Sorry! An error occurred.",
					Toast.LENGTH_SHORT).show();
		}

	}

	public void share_editedImage() {

		bm_forSave(mainLayout);
		FileOutputStream outStream = null;
		String extStorageDirectory = Environment.getExternalStorageDirectory()
				.toString();
		// The name is fixed at the storage root, so each share overwrites the file from the
		// previous share.
		File file = new File(extStorageDirectory, "wond" + ".PNG");

		try {
			outStream = new FileOutputStream(file);
			try {
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				for_save.compress(Bitmap.CompressFormat.PNG, 100, outStream);
				outStream.flush();
			} finally {
				outStream.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Returning here means no share intent is built when the file could not be written.
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("image/png");
		email.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
		email.putExtra(Intent.EXTRA_SUBJECT, "Wonder Photo Frames");
		email.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=tordenor.wonderseffects.imageeditor");
		// The image is attached by file URI, and the subject and the store link are prefilled.
		email.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

		startActivity(Intent.createChooser(email, "Share Image Via :"));
	}

	@Override
	public void onBackPressed() {
		// The ad object handles the back press first, and then the normal finish runs.
		startAppAd.onBackPressed();
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();

	}
}
