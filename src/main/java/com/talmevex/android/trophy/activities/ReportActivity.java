/*
 * Runs a feedback-report screen where the user picks a report type from a spinner, enters text,
 * attaches up to six images and one video, and submits. Selected media live in the static lists
 * Bimp.mSelectedImages and Bimp.mSelectedVideos, which this screen clears on entry and exit and
 * which other activities fill. After a selection changes, a "data.broadcast.action.report2album"
 * broadcast makes the receiver here re-enable or disable the popup buttons and redraw the grid.
 * Submitting first posts the report fields, then uploads each attached file against the returned
 * feedback id, and finishes the screen two seconds later through a delayed handler message.
 */
package com.talmevex.android.trophy.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.ReportFeedback;
import com.talmevex.android.api.model.ReportInfo;
import com.talmevex.android.api.model.ReportType;
import com.talmevex.android.api.model.base.SpinnerItem;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.models.media.MediaItem;
import com.talmevex.android.trophy.utils.Bimp;
import com.talmevex.android.trophy.utils.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public class ReportActivity extends BaseActivity {

	public static Bitmap bimap;
	/**
	 * Request code for the camera intent; onActivityResult only handles this code.
	 */
	private final static int TAKE_PICTURE = 1;
	private GridAdapter mAdapter;

	@InjectView(R.id.images_view)
	GridView mGridViewImages;
	@InjectView(R.id.report_content)
	EditText mEditContent;
	@InjectView(R.id.report_type)
	Spinner mSpinnerType;
	@InjectView(R.id.submit_report)
	Button mSubmitButton;

	private PopupWindow mPopWin = null;
	private LinearLayout mPopupView;
	private View mParentView;
	Button mTakePhoto, mAddImage, mAddVideo;
	private ArrayAdapter<SpinnerItem> mTypeAdapter;
	/**
	 * Filled from the server response, with a hint item with id -1 appended last.
	 */
	private List<SpinnerItem> mSpinnerTypes = new ArrayList<SpinnerItem>();

	private MyHandler mHandler;

	/**
	 * Refreshes the popup buttons and the grid whenever media are added, either here after a
	 * camera shot or from another screen; it is registered in onCreate and unregistered in
	 * onDestroy.
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			synImageButton(mAddImage);
			synImageButton(mTakePhoto);
			synVideoButton(mAddVideo);
			mAdapter.notifyDataSetChanged();
		}
	};

	public static void startActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ReportActivity.class);
		context.startActivity(intent);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mParentView = getLayoutInflater().inflate(R.layout.activity_report, null);
		setContentView(mParentView);
		setTitle(R.string.activity_label_report);
		showHomeButton();

		ButterKnife.inject(this);

		// The media lists are static and outlive this activity, so they are emptied here to drop a
		// previous report's attachments before the grid is first drawn.
		Bimp.mSelectedImages.clear();
		Bimp.mSelectedVideos.clear();

		mHandler = new MyHandler(this);

		IntentFilter filter = new IntentFilter("data.broadcast.action.report2album");
		registerReceiver(mReceiver, filter);

		initComponent();
	}

	private void initComponent() {
		bimap = BitmapFactory.decodeResource(getResources(), R.drawable.plugin_camera_no_pictures);

		// Holds server types plus the trailing hint item; because getCount hides that hint from
		// the dropdown, it can be shown as the initial selection but never picked again.
		mTypeAdapter = new ArrayAdapter<SpinnerItem>(this, R.layout.item_simple_spinner_dropdown) {
			@Override public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				return v;
			}

			@Override public int getCount() {
				// lastItem is hint item
				return super.getCount() == 0 ? 0 : super.getCount() - 1;
			}
		};
		// Asynchronous: the spinner gets its adapter only when the type list arrives.
		getReportType();

		mGridViewImages.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mAdapter = new GridAdapter(this);
		mGridViewImages.setAdapter(mAdapter);
		// The cells go images first, then the video, then the add tile. With 2 images and 1 video,
		// positions 0-1 open the gallery, 2 plays the video and 3 opens the popup.
		mGridViewImages.setOnItemClickListener(new OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == Bimp.mSelectedImages.size() + Bimp.mSelectedVideos.size()) {
					mPopupView.startAnimation(AnimationUtils.loadAnimation(ReportActivity.this, R.anim.activity_translate_in));
					mPopWin.showAtLocation(mParentView, Gravity.CENTER, 0, 0);
				} else if (Bimp.mSelectedImages.size() > 0 && position < Bimp.mSelectedImages.size()) {
					Intent intent = new Intent(ReportActivity.this, GalleryActivity.class);
					intent.putExtra("position", "1");
					intent.putExtra("id", position);
					startActivity(intent);
				} else if (Bimp.mSelectedVideos.size() > 0) {
					MediaItem videoItem = Bimp.mSelectedVideos.get(0);
					// Only one video can be attached, so the first entry is always the one played.
					GeneralVideoActivity.startActivity(ReportActivity.this, 1, videoItem.path, videoItem.name);
				}
			}
		});

		// Popup that offers camera, image or video as the source; it fills the width, takes focus
		// and dismisses on a tap on its outer parent view.
		mPopWin = new PopupWindow(this);
		View view = getLayoutInflater().inflate(R.layout.item_grid_popup, null);
		mPopupView = (LinearLayout) view.findViewById(R.id.ll_popup);
		mPopWin.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		mPopWin.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		mPopWin.setBackgroundDrawable(new BitmapDrawable());
		mPopWin.setFocusable(true);
		mPopWin.setOutsideTouchable(true);
		mPopWin.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		mAddImage = (Button) view.findViewById(R.id.add_image);
		mTakePhoto = (Button) view.findViewById(R.id.take_photo);
		mAddVideo = (Button) view.findViewById(R.id.add_video);

		parent.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
			mPopWin.dismiss();
			mPopupView.clearAnimation();
		}
		});

		mAddImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ReportActivity.this.overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
				// 0 requests images and 1 requests videos, the same codes later sent as file_type.
				AlbumActivity.startActivityWithParams(ReportActivity.this, 0);
				mPopWin.dismiss();
				mPopupView.clearAnimation();
			}
		});

		mTakePhoto.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				photo();
				mPopWin.dismiss();
				mPopupView.clearAnimation();
			}
		});

		mAddVideo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ReportActivity.this.overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
				AlbumActivity.startActivityWithParams(ReportActivity.this, 1);
				mPopWin.dismiss();
				mPopupView.clearAnimation();
			}
		});

	}

	/**
	 * Grid of attachment thumbnails followed by an add tile; it reads the static media lists
	 * directly, so callers must call notifyDataSetChanged after changing them.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int selectedPosition = -1;
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(final Context context) {
			inflater = LayoutInflater.from(context);
		}

		/**
		 * One cell per attachment plus the add tile, capped at 7. At the limit of 6 images and 1
		 * video the total is 7 and the add tile is left out.
		 */
		public int getCount() {
			return (Bimp.mSelectedImages.size() + Bimp.mSelectedVideos.size() == 7) ? 7 :
					Bimp.mSelectedImages.size() + Bimp.mSelectedVideos.size() + 1;
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		/**
		 * Reuses recycled cells through the ViewHolder in their tag to avoid repeated findViewById
		 * calls.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_grid_image, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (position == Bimp.mSelectedImages.size() + Bimp.mSelectedVideos.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused));
				if (position == 7) {
					holder.image.setVisibility(View.GONE);
				}
			} else if (position < Bimp.mSelectedImages.size()) {
				holder.image.setImageBitmap(Bimp.mSelectedImages.get(position).getBitmap());
			} else if (position >= Bimp.mSelectedImages.size() && Bimp.mSelectedVideos.size() > 0) {
				MediaItem mediaItem = Bimp.mSelectedVideos.get(position - Bimp.mSelectedImages.size());
				holder.image.setImageBitmap(mediaItem.getBitmap());
			}

			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

	}

	/**
	 * Disables an image source button once 6 images are selected, the same cap checked in
	 * onActivityResult.
	 */
	public void synImageButton(View button) {
		if (6 <= Bimp.mSelectedImages.size()) {
			button.setEnabled(false);
		} else {
			button.setEnabled(true);
		}
	}

	/**
	 * Disables the video button once one video is selected.
	 */
	public void synVideoButton(View button) {
		if (1 <= Bimp.mSelectedVideos.size()) {
			button.setEnabled(false);
		} else {
			button.setEnabled(true);
		}
	}

	private void getReportType() {
		ApiClient.taskService.getReportType(new HttpRequestCallback<List<ReportType>>() {
			@Override public void onSuccess(List<ReportType> result) {
				// An empty or null list leaves the spinner without an adapter, so getSelectedItem
				// returns null and submitReport rejects the submission.
				if (result != null && result.size() > 0) {
					for (ReportType type : result) {
						SpinnerItem item = new SpinnerItem();
						item.id = type.id;
						item.value = type.name;
						mSpinnerTypes.add(item);
					}
					SpinnerItem dummy = new SpinnerItem();
					dummy.id = -1;
					dummy.value = "请选择反馈类型（必填）";
					mSpinnerTypes.add(dummy);
					mTypeAdapter.addAll(mSpinnerTypes);
					mSpinnerType.setAdapter(mTypeAdapter);
					// getCount excludes the hint, so it equals the hint's index. With 3 types the
					// list holds 4 items, getCount is 3, and selection 3 shows the hint.
					mSpinnerType.setSelection(mTypeAdapter.getCount());
				}
			}

			@Override public void onError(int code, String message) {
				Toast.makeText(ReportActivity.this, message, Toast.LENGTH_SHORT).show();
			}

			@Override public void onFailure(RetrofitError error) {
				Toast.makeText(ReportActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Launches the camera; the thumbnail comes back in onActivityResult under TAKE_PICTURE.
	 */
	public void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// The shot is dropped if 6 images are already selected or the camera was cancelled.
			// The bitmap in the "data" extra is saved to a file named by the current time in
			// milliseconds, so the path can be uploaded later.
			if (Bimp.mSelectedImages.size() < 6 && resultCode == RESULT_OK) {
				String filename = String.valueOf(System.currentTimeMillis());
				Bitmap bm = (Bitmap) data.getExtras().get("data");
				String path = FileUtil.saveBitmap(bm, filename);
				MediaItem takePhoto = new MediaItem();
				takePhoto.setBitmap(bm);
				takePhoto.name = filename;
				takePhoto.path = path;
				takePhoto.type = 0;
				Bimp.mSelectedImages.add(takePhoto);

				// The same broadcast the receiver listens for, so the buttons and grid update.
				Intent intent = new Intent("data.broadcast.action.report2album");
				sendBroadcast(intent);
			}
			break;
		}
	}

	@OnClick(R.id.submit_report)
	void submitReport(View view) {
		SpinnerItem typeItem = (SpinnerItem) mSpinnerType.getSelectedItem();
		// The hint item has id -1, so a negative id means no real type was chosen.
		if (typeItem == null || typeItem.id < 0) {
			Toast.makeText(ReportActivity.this, "请选择反馈类型", Toast.LENGTH_SHORT).show();
			return;
		}

		final String reportContent = mEditContent.getText().toString().trim();
		if (TextUtils.isEmpty(reportContent)) {
			Toast.makeText(ReportActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
			return;
		}

		Map<String, Object> map = new HashMap<String, Object>();
		// An id of 0 is sent for a new report; the server's feedback_id in the reply is what
		// uploads refer to.
		map.put("id", 0);
		map.put("category_id", typeItem.id);
		map.put("feedback_text", reportContent);

		final List<ReportInfo.Material> materials = new ArrayList<ReportInfo.Material>();
		if (Bimp.mSelectedImages != null && Bimp.mSelectedImages.size() > 0) {
			for (MediaItem imageItem : Bimp.mSelectedImages) {
				ReportInfo.Material material = new ReportInfo.Material();
				material.filename = imageItem.name;
				// An empty size is sent as 0; any other size must be a decimal int string for
				// parseInt.
				material.filesize = TextUtils.isEmpty(imageItem.size) ? 0 : Integer.parseInt(imageItem.size);
				material.file_type = 0;
				materials.add(material);
			}
		}
		if (Bimp.mSelectedVideos != null && Bimp.mSelectedVideos.size() > 0) {
			for (MediaItem videoItem : Bimp.mSelectedVideos) {
				ReportInfo.Material material = new ReportInfo.Material();
				material.filename = videoItem.name;
				material.filesize = TextUtils.isEmpty(videoItem.size) ? 0 : Integer.parseInt(videoItem.size);
				material.file_type = 1;
				materials.add(material);
			}
		}
		// Materials are sent only when something is attached; the same check decides below whether
		// uploads follow.
		if (!materials.isEmpty()) {
			map.put("materials", materials);
		}

		mSubmitButton.setEnabled(false);
		ApiClient.taskService.sumbitReport(map, new HttpRequestCallback<ReportFeedback>() {
			@Override public void onSuccess(ReportFeedback result) {
				// A null body just closes the screen, without uploads or confirmation.
				if (result == null) {
					finish();
				} else {
					// avoid submitting repeatedly.
					if (materials.isEmpty()) {
						Toast.makeText(ReportActivity.this, "反馈已提交", Toast.LENGTH_SHORT).show();
						// Disabling the button stops a second submission during the 2000 ms before
						// message 1 finishes the activity.
						mSubmitButton.setEnabled(false);
						mHandler.sendEmptyMessageDelayed(1, 2000);
					} else {
						// upload files
						if (Bimp.mSelectedImages != null && Bimp.mSelectedImages.size() > 0) {
							for (MediaItem imageItem : Bimp.mSelectedImages) {
								uploadFile(result.feedback_id, imageItem);
							}
						}
						if (Bimp.mSelectedVideos != null && Bimp.mSelectedVideos.size() > 0) {
							for (MediaItem videoItem : Bimp.mSelectedVideos) {
								uploadFile(result.feedback_id, videoItem);
							}
						}
						Toast.makeText(ReportActivity.this, "反馈已提交", Toast.LENGTH_SHORT).show();
						mSubmitButton.setEnabled(false);
						mHandler.sendEmptyMessageDelayed(1, 2000);
					}
				}
			}

			@Override public void onError(int code, String message) {
				mSubmitButton.setEnabled(true);
				Toast.makeText(ReportActivity.this, message, Toast.LENGTH_SHORT).show();
			}

			@Override public void onFailure(RetrofitError error) {
				mSubmitButton.setEnabled(true);
				Toast.makeText(ReportActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void uploadFile(int feedbackId, MediaItem file) {
		// Items without a saved path are skipped, so a missing path never creates an empty file
		// part.
		if (file == null || TextUtils.isEmpty(file.path)) {
			return;
		}
		// Multipart body with the media type code, the feedback id from submitReport and the file
		// under material[].
		MultipartTypedOutput typedOutput = new MultipartTypedOutput();
		typedOutput.addPart("file_type", new TypedString(""+file.type));
		typedOutput.addPart("id", new TypedString(""+feedbackId));
		String mimeType = file.type == 1 ? URLConnection.guessContentTypeFromName(file.path) : null;
		typedOutput.addPart("material[]", new TypedFile(mimeType != null ? mimeType : "image/jpg", new File(file.path)));

		ApiClient.taskService.uploadFile(typedOutput, new HttpRequestCallback<ReportFeedback>() {
			@Override public void onSuccess(ReportFeedback result) {
			}

			@Override public void onError(int code, String message) {
				Toast.makeText(ReportActivity.this, message, Toast.LENGTH_SHORT).show();
			}

			@Override public void onFailure(RetrofitError error) {
				Toast.makeText(ReportActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Holds the activity only weakly, so a pending delayed message does not keep a finished
	 * activity in memory; a message that arrives after collection is ignored.
	 */
	static class MyHandler extends Handler {
		WeakReference<ReportActivity> mActivity;

		MyHandler(ReportActivity activity) {
			mActivity = new WeakReference<ReportActivity>(activity);
		}

		@Override public void handleMessage(Message msg) {
			final ReportActivity theActivity = mActivity.get();
			if (theActivity != null) {
				switch (msg.what) {
					case 1:
						theActivity.finish();
					default:
						break;
				}
				super.handleMessage(msg);
			}
		}
	}

	@Override public void onBackPressed() {
		// Clears the shared media lists so the next visit starts empty, and removes the pending
		// finish message before finishing directly.
		Bimp.mSelectedImages.clear();
		Bimp.mSelectedVideos.clear();
		mHandler.removeCallbacksAndMessages(null);
		finish();
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case android.R.id.home:
				// Same exit path as onBackPressed for the toolbar home button.
				Bimp.mSelectedImages.clear();
				Bimp.mSelectedVideos.clear();
				mHandler.removeCallbacksAndMessages(null);
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override public void onDestroy() {
		super.onDestroy();
		ButterKnife.reset(this);
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(mReceiver);
	}

}
