package com.talmevex.android.trophy.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talmevex.android.trophy.R;

/**
 * 确认对话框: 消息与 确定/取消 两个按钮, 点击任一按钮后关闭
 */
public class TrophyConfirmDialog extends Dialog {

	public TrophyConfirmDialog(Context context) {
		super(context, R.style.common_dialog);
	}

	public static class Builder {

		private final TrophyConfirmDialog mDialog;
		private final TextView mMessage;
		private View.OnClickListener mPositiveListener;
		private View.OnClickListener mNegativeListener;

		public Builder(Context context) {
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
			mMessage = (TextView) view.findViewById(R.id.confirm_message);
			mDialog = new TrophyConfirmDialog(context);
			mDialog.setContentView(view);
			view.findViewById(R.id.confirm_positive).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
					if (mPositiveListener != null) {
						mPositiveListener.onClick(v);
					}
				}
			});
			view.findViewById(R.id.confirm_negative).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
					if (mNegativeListener != null) {
						mNegativeListener.onClick(v);
					}
				}
			});
		}

		public Builder setMessage(String message) {
			mMessage.setText(message);
			return this;
		}

		public Builder setPositiveBtnListener(View.OnClickListener listener) {
			mPositiveListener = listener;
			return this;
		}

		public Builder setNegativeBtnListener(View.OnClickListener listener) {
			mNegativeListener = listener;
			return this;
		}

		public TrophyConfirmDialog show() {
			mDialog.show();
			return mDialog;
		}
	}
}
