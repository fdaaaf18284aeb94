/*
 * Binds the target-set screen's views to the activity's fields and wires three of them to its
 * click handler. bind looks up each required view in the source by id, casts it to the field's
 * type and stores it on the activity. The two date-choosing rows and the add-row area also get a
 * DebouncingOnClickListener, which passes the click to the activity's single onClick(View). unbind
 * nulls the same ten fields, so bind has to run before the activity touches them.
 */
package com.talmevex.android.trophy.activities.task.target;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class TargetSetActivity$$ViewBinder<T extends TargetSetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a missing id stops binding with an error that
   * quotes the description string. The field or method named in that string shows what the view
   * was for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_target_set_description, "field 'etTargetSetDescription'");
    target.etTargetSetDescription = finder.castView(view, R.id.et_target_set_description, "field 'etTargetSetDescription'");
    view = finder.findRequiredView(source, R.id.tv_target_set_wordnumber, "field 'tvTargetSetWordnumber'");
    target.tvTargetSetWordnumber = finder.castView(view, R.id.tv_target_set_wordnumber, "field 'tvTargetSetWordnumber'");
    // This view is used twice: it is stored in a field, and it gets a click listener. That is why
    // its description names both the field and the onClick method.
    view = finder.findRequiredView(source, R.id.linear_target_set_choose_starttime, "field 'linearTargetSetChooseStarttime' and method 'onClick'");
    target.linearTargetSetChooseStarttime = finder.castView(view, R.id.linear_target_set_choose_starttime, "field 'linearTargetSetChooseStarttime'");
    // DebouncingOnClickListener drops a second click that arrives right after the first. All three
    // listeners send the raw view to target.onClick, which tells the clicks apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_target_set_choose_endtime, "field 'linearTargetSetChooseEndtime' and method 'onClick'");
    target.linearTargetSetChooseEndtime = finder.castView(view, R.id.linear_target_set_choose_endtime, "field 'linearTargetSetChooseEndtime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_target_set_list, "field 'linearTargetSetList'");
    target.linearTargetSetList = finder.castView(view, R.id.linear_target_set_list, "field 'linearTargetSetList'");
    view = finder.findRequiredView(source, R.id.iv_target_setlist_add, "field 'ivTargetSetlistAdd'");
    target.ivTargetSetlistAdd = finder.castView(view, R.id.iv_target_setlist_add, "field 'ivTargetSetlistAdd'");
    view = finder.findRequiredView(source, R.id.relative_target_set_list_add, "field 'relativeTargetSetListAdd' and method 'onClick'");
    target.relativeTargetSetListAdd = finder.castView(view, R.id.relative_target_set_list_add, "field 'relativeTargetSetListAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_target_set, "field 'lvTargetSet'");
    target.lvTargetSet = finder.castView(view, R.id.lv_target_set, "field 'lvTargetSet'");
    view = finder.findRequiredView(source, R.id.tv_target_set_starttime, "field 'tvTargetSetStarttime'");
    target.tvTargetSetStarttime = finder.castView(view, R.id.tv_target_set_starttime, "field 'tvTargetSetStarttime'");
    view = finder.findRequiredView(source, R.id.tv_target_set_endtime, "field 'tvTargetSetEndtime'");
    target.tvTargetSetEndtime = finder.castView(view, R.id.tv_target_set_endtime, "field 'tvTargetSetEndtime'");
  }

  /**
   * Clears the same ten fields that bind set, so the activity holds no views after it is unbound.
   * Click listeners are not removed here; they stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.etTargetSetDescription = null;
    target.tvTargetSetWordnumber = null;
    target.linearTargetSetChooseStarttime = null;
    target.linearTargetSetChooseEndtime = null;
    target.linearTargetSetList = null;
    target.ivTargetSetlistAdd = null;
    target.relativeTargetSetListAdd = null;
    target.lvTargetSet = null;
    target.tvTargetSetStarttime = null;
    target.tvTargetSetEndtime = null;
  }
}
