package com.talmevex.android.trophy.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talmevex.android.trophy.R;

/**
 * 带进度条的加载对话框
 */
public class TrophyLoadingDialog extends Dialog {

	public TrophyLoadingDialog(Context context) {
		super(context, R.style.common_dialog);
	}

	public static class Builder {

		public Dialog mDialog;
		private TextView mMessage;

		public Builder(Context context) {
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_trophy_loading, null);
			mMessage = (TextView) view.findViewById(R.id.loading_message);
			mDialog = new TrophyLoadingDialog(context);
			mDialog.setContentView(view);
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
