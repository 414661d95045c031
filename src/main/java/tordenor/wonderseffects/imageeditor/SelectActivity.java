/*
 * Lists every drawable in frame_Images and hands the tapped index back to the caller. The last
 * tapped position is kept in Util.mSelectedItem, so reopening the list scrolls to that row and
 * highlights it. A tap stores the position, sets RESULT_OK with the index under "id", and finishes
 * the activity.
 */
package tordenor.wonderseffects.imageeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class SelectActivity extends Activity {

	static int item;
	private StartAppAd startAppAd;

	/**
	 * Array position, not the drawable's number, is the index shared with FinalActivity. The order
	 * is not numeric: index 14 holds wonders_20 and index 19 holds wonders_15.
	 */
	static int[] frame_Images = { R.drawable.wonders_1, R.drawable.wonders_2,
			R.drawable.wonders_3, R.drawable.wonders_4, R.drawable.wonders_5,
			R.drawable.wonders_6, R.drawable.wonders_7, R.drawable.wonders_8,
			R.drawable.wonders_9, R.drawable.wonders_10,
			R.drawable.wonders_11, R.drawable.wonders_12,
			R.drawable.wonders_13, R.drawable.wonders_14,
			R.drawable.wonders_20, R.drawable.wonders_16,
			R.drawable.wonders_17, R.drawable.wonders_18,
			R.drawable.wonders_19, R.drawable.wonders_15,
			R.drawable.wonders_21, R.drawable.wonders_22, };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		startAppAd = new StartAppAd(this);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);

		setContentView(R.layout.select_activity);

		ListView listView = findViewById(R.id.select);

		listView.setAdapter(new ImageAdapter(this));
		// Scrolls to the last chosen row, which is 0 on the first open.
		listView.setSelection(Util.mSelectedItem);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Util.mSelectedItem = position;

				// This intent is only returned through setResult and is never started.
				Intent full = new Intent(SelectActivity.this, FinalActivity.class);
				full.putExtra("id", position);

				// FinalActivity requires RESULT_OK before it reads "id".
				setResult(RESULT_OK, full);

				finish();

			}
		});
	}

	/**
	 * Items and IDs are plain positions, and each row shows the drawable at that index.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context context;

		public ImageAdapter(Context c) {
			context = c;
		}

		// ---returns the number of images---
		public int getCount() {
			return frame_Images.length;
		}

		public Object getItem(int position) {
			return position;
		}

		// ---returns the ID of an item---
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// convertView is not reused, so each call inflates a new row.
			View rowView = inflater.inflate(R.layout.row, parent, false);
			ImageView frameImage = rowView.findViewById(R.id.item);

			// Only the stored selection gets the highlight background. Rows are always freshly
			// inflated, so no other row needs it cleared.
			if (Util.mSelectedItem == position) {
				frameImage.setBackgroundResource(R.drawable.listselect);
			}

			// The full resource is decoded again each time a row is built.
			Bitmap frameBitmap = BitmapFactory.decodeResource(
					context.getResources(), frame_Images[position]);

			frameImage.setImageBitmap(frameBitmap);

			return rowView;

		}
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

	@Override
	public void onBackPressed() {
		startAppAd.onBackPressed();
		super.onBackPressed();
	}

}
