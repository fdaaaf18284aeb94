/*
 * Looks up three required views by id in the source and stores them in the activity's resultBumen,
 * resultAll and imageView fields; unbind sets the same three fields back to null.
 */
package com.talmevex.android.trophy.activities.task.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class ClassFinishResultActivity$$ViewBinder<T extends ClassFinishResultActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup fails with the quoted field description if the id is missing, and castView
		// converts the found view to the field's declared type.
		view = finder.findRequiredView(source, R.id.class_result_bumen_Label, "field 'resultBumen'");
		target.resultBumen = finder.castView(view, R.id.class_result_bumen_Label, "field 'resultBumen'");
		view = finder.findRequiredView(source, R.id.class_result_all_Label, "field 'resultAll'");
		target.resultAll = finder.castView(view, R.id.class_result_all_Label, "field 'resultAll'");
		view = finder.findRequiredView(source, R.id.my_result_cursor, "field 'imageView'");
		target.imageView = finder.castView(view, R.id.my_result_cursor, "field 'imageView'");
	}

	@Override public void unbind(T target) {
		target.resultBumen = null;
		target.resultAll = null;
		target.imageView = null;
	}
}
