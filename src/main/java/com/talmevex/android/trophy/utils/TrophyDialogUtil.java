/*
 * Builds and toggles dialogs and shows a custom toast. The getters only create a Dialog, from a
 * TrophyLoadingDialog or LoadingDialog builder or from a layout with the common_dialog style, and
 * never show it. Callers pass the result to showLoading and dismissLoading, which check for null
 * and the current showing state so repeated calls do nothing extra.
 */
package com.talmevex.android.trophy.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.customview.LoadingDialog;
import com.talmevex.android.trophy.customview.TrophyLoadingDialog;

/**
 * dialog
 * 
 * 
 */
public class TrophyDialogUtil {

	public static Dialog getProgressDialog(Context mContext, String message) {
		// Defaults to a cancelable dialog with no cancel listener.
		return getProgressDialog(mContext, message, true, null);
	}

	public static Dialog getProgressDialog(Context mContext, String message,
			boolean cancelable) {
		// Keeps no cancel listener.
		return getProgressDialog(mContext, message, cancelable, null);
	}

	/**
	 * 带进度条动画显示的对话框，不可取消与取消的监听是否注册
	 * 
	 * @param mContext
	 * @param message
	 * @param cancelable
	 * @param mOnCancelListener
	 * @return
	 */
	public static Dialog getProgressDialog(Context mContext, String message,
			boolean cancelable, DialogInterface.OnCancelListener mOnCancelListener) {
		TrophyLoadingDialog.Builder builder = new TrophyLoadingDialog.Builder(
				mContext);
		builder.setMessage(message);
		builder.setCancelable(cancelable);
		// A null listener leaves the builder untouched.
		if (mOnCancelListener != null) {
			builder.setOnCancelListener(mOnCancelListener);
		}
		// The dialog is read straight from the builder's mDialog field after the setters run; it
		// is not shown here.
		Dialog mProgrssDialog = builder.mDialog;
		return mProgrssDialog;
	}

	/**
	 * * 显示Toast消息
	 * 
	 * @param message
	 */
	public static void toast(Context mContext, CharSequence message,
			int duration) {
		// Uses the trophy_toast layout, puts message in its view with id message, and hands
		// duration to Toast as given, normally LENGTH_SHORT or LENGTH_LONG.
		Toast toast = new Toast(mContext);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.trophy_toast, null);
		toast.setView(view);
		TextView tv = (TextView) view.findViewById(R.id.message);
		tv.setText(message);
		toast.setDuration(duration);
		toast.show();

	}

	/**
	 * 带自定义动画的显示的对话框可以设置取消事件，也可自定义是是否可以取消监听器
	 * 
	 * @param mContext
	 * @param message
	 * @param cancelable
	 * @return
	 */
	public static Dialog getLoadingDialog(Context mContext, String message,
			DialogInterface.OnCancelListener mOnCancelListener, boolean cancelable) {
		LoadingDialog.Builder builder = new LoadingDialog.Builder(mContext);
		builder.setMessage(message);
		// Unlike getProgressDialog, the listener is passed even when null, and it is set both
		// before and after setCancelable.
		builder.setOnCancelListener(mOnCancelListener);
		builder.setCancelable(cancelable);
		builder.setOnCancelListener(mOnCancelListener);
		Dialog mLoadingDialog = builder.mDialog;
		
		return mLoadingDialog;
	}

	/**
	 * 教辅修改成功弹出框
	 * 
	 * @return
	 */
	public static Dialog getEditSuccessDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_edit_success, null);
		// Plain Dialog in the common_dialog style showing the inflated layout, with no listeners
		// attached.
		Dialog dialog = new Dialog(context, R.style.common_dialog);
		dialog.setContentView(view);
		return dialog;
	}

	public static Dialog getIsUsefulDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.activity_my_settings_isloveus, null);
		Dialog dialog = new Dialog(context, R.style.common_dialog);
		dialog.setContentView(view);
		return dialog;
	}

	public static void showLoading(Dialog dialog) { // 显示加载对话框
		if (dialog != null) {
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
	}

	public static void dismissLoading(Dialog dialog) { // 隐藏加载对话框
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

}
