/*
 * Lets the user pick an image with the system content picker. It decodes the chosen stream into
 * the static BITMAP, copies the current frame index into posi, then starts FinalActivity.
 * FinalActivity reads both statics, so they must be set before that start.
 */
package tordenor.wonderseffects.imageeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import java.io.FileNotFoundException;

public class MainActivity extends Activity {

	// The picked photo and its frame position, read by FinalActivity.
	static Bitmap BITMAP;
	static int posi;
	Button pick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_activity);

		pick = findViewById(R.id.pick);
		pick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent photo = new Intent(Intent.ACTION_GET_CONTENT);
				photo.setType("image/*");
				// Request code 1 is the only one onActivityResult acts on.
				startActivityForResult(photo, 1);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == 1) {
			try {
				BITMAP = BitmapFactory.decodeStream(getContentResolver()
						.openInputStream(data.getData()));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// If the stream cannot be opened, the editor is not started.
				return;
			}
			posi = Util.mSelectedItem;
			startActivity(new Intent(this, FinalActivity.class));
		}
	}
}
