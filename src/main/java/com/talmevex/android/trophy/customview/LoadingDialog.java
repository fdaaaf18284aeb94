package com.talmevex.android.trophy.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevex.android.trophy.R;

/**
 * 带旋转图标动画的加载对话框, 显示时开始转动
 */
public class LoadingDialog extends Dialog {

	private ImageView mIcon;

	public LoadingDialog(Context context) {
		super(context, R.style.common_dialog);
	}

	@Override
	public void show() {
		super.show();
		RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(1000);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
		mIcon.startAnimation(rotate);
	}

	@Override
	public void dismiss() {
		mIcon.clearAnimation();
		super.dismiss();
	}

	public static class Builder {

		public Dialog mDialog;
		private TextView mMessage;

		public Builder(Context context) {
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
			mMessage = (TextView) view.findViewById(R.id.loading_message);
			LoadingDialog dialog = new LoadingDialog(context);
			dialog.mIcon = (ImageView) view.findViewById(R.id.loading_icon);
			dialog.setContentView(view);
			mDialog = dialog;
		}

		public Builder setMessage(String message) {
			mMessage.setText(message);
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			mDialog.setCancelable(cancelable);
			return this;
		}

		public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
			mDialog.setOnCancelListener(listener);
			return this;
		}
	}
}
