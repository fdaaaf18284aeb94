/*
 * Wires the views of a MyFragment's inflated layout into its fields and routes clicks on them to
 * its handler methods. bind looks up each id in the source through the finder, which requires the
 * view to exist, casts it to the field's type and, where a handler is declared, attaches a
 * DebouncingOnClickListener that forwards the click to the target. unbind clears the same view
 * fields so the fragment keeps no reference to views after they are destroyed. The listeners are
 * not removed, so they stay on the views.
 */
package com.talmevex.android.trophy.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.customview.CircleImageView;

public class MyFragment$$ViewBinder<T extends com.talmevex.android.trophy.fragments.MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings passed to the finder name the member being bound; the finder uses them
   * in its failure message when an id is missing or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_setting_bind, "field 'ivSettingBind'");
    target.ivSettingBind = finder.castView(view, R.id.iv_setting_bind, "field 'ivSettingBind'");
    view = finder.findRequiredView(source, R.id.tv_setting_bind, "field 'tvSettingBind'");
    target.tvSettingBind = finder.castView(view, R.id.tv_setting_bind, "field 'tvSettingBind'");
    // One view serves both the userIcon field and the Edit_UserHead handler, so it is looked up
    // once and reused for the listener.
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon' and method 'Edit_UserHead'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    // DebouncingOnClickListener drops clicks that arrive while a previous click is still being
    // handled, so a fast double tap runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.Edit_UserHead(view);
        }
      });
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.company_tv, "field 'companyTv'");
    target.companyTv = finder.castView(view, R.id.company_tv, "field 'companyTv'");
    view = finder.findRequiredView(source, R.id.job_tv, "field 'jobTv'");
    target.jobTv = finder.castView(view, R.id.job_tv, "field 'jobTv'");
    view = finder.findRequiredView(source, R.id.base_info_ct, "field 'baseInfoCt' and method 'go2EditUserInfo'");
    target.baseInfoCt = finder.castView(view, R.id.base_info_ct, "field 'baseInfoCt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.go2EditUserInfo(view);
        }
      });
    // line is declared as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.switch_my_account_button, "field 'myAccountButton' and method 'onmyAccountButtonClick'");
    target.myAccountButton = finder.castView(view, R.id.switch_my_account_button, "field 'myAccountButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // onmyAccountButtonClick and logout take no argument, so the clicked view is not passed
          // on.
          target.onmyAccountButtonClick();
        }
      });
    // The settings rows from here on only get listeners; the fragment has no field for them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.setting_about_us, "method 'go2AboutUs'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.go2AboutUs(view);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_advice, "method 'go2Advice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.go2Advice(view);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_clear_cache, "method 'go2ClearCache'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.go2ClearCache(view);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_bind3login, "method 'go2Unbind3Login'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.go2Unbind3Login(view);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_logout, "method 'logout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.logout();
        }
      });
  }

  /**
   * Clears exactly the nine fields set in bind; MyFragment's network callbacks test userIcon or
   * ivSettingBind for null to detect this unbound state.
   */
  @Override public void unbind(T target) {
    target.ivSettingBind = null;
    target.tvSettingBind = null;
    target.userIcon = null;
    target.nameTv = null;
    target.companyTv = null;
    target.jobTv = null;
    target.baseInfoCt = null;
    target.line = null;
    target.myAccountButton = null;
  }
}
