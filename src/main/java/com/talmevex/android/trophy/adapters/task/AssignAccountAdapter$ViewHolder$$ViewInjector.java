/*
 * Binds the five child views of one account row to an AssignAccountAdapter.ViewHolder and routes
 * the checkbox's checked-change events to the holder's onCheckedChanged, while reset clears those
 * fields again. The holder's constructor calls ButterKnife.inject, which runs this binding, so the
 * fields are set before render or getView use them.
 */
package com.talmevex.android.trophy.adapters.task;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AssignAccountAdapter$ViewHolder$$ViewInjector<T extends AssignAccountAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the inflated row has no view with this id,
    // so each id bound here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.check_btn, "field 'mCheckBox' and method 'onCheckedChanged'");
    target.mCheckBox = finder.castView(view, R.id.check_btn, "field 'mCheckBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // This listener also fires when getView calls setChecked and the state changes, not only
          // on user taps.
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.account_img, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.account_img, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.account_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.account_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.node_name, "field 'mTextNode'");
    target.mTextNode = finder.castView(view, R.id.node_name, "field 'mTextNode'");
    view = finder.findRequiredView(source, R.id.job_name, "field 'mTextJob'");
    target.mTextJob = finder.castView(view, R.id.job_name, "field 'mTextJob'");
  }

  /**
   * Only the bound fields are set to null; the checkbox listener stays on the view.
   */
  @Override public void reset(T target) {
    target.mCheckBox = null;
    target.mImageView = null;
    target.mTextName = null;
    target.mTextNode = null;
    target.mTextJob = null;
  }
}
