/*
 * Binds the views of ContactInfoActivity's layout to its fields and routes the node spinner's
 * selection to the activity. inject looks up each view by id under source, casts it to the field's
 * type and stores it on target. The three layout containers are stored as plain views without a
 * cast. reset nulls the same thirteen fields so the activity stops holding the views.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class ContactInfoActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.ContactInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when the id is absent, so every view here must exist in the inflated
   * layout; the description string names the field, and for the node spinner also the method, in
   * that failure's message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.company_name, "field 'mTextCompany'");
    target.mTextCompany = finder.castView(view, R.id.company_name, "field 'mTextCompany'");
    // The node spinner fills a field and also gets a listener: each selection passes all four
    // arguments on to onNodeNameSelected, so the job list follows the chosen node.
    view = finder.findRequiredView(source, R.id.node_name, "field 'mSpinnerNodeName' and method 'onNodeNameSelected'");
    target.mSpinnerNodeName = finder.castView(view, R.id.node_name, "field 'mSpinnerNodeName'");
    ((AdapterView<?>) view).setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        @Override public void onItemSelected(
          AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.onNodeNameSelected(p0, p1, p2, p3);
        }
        // An empty selection is ignored, so the job list keeps whatever the last selection put
        // there.
        @Override public void onNothingSelected(
          AdapterView<?> p0
        ) {
        }
      });
    view = finder.findRequiredView(source, R.id.job_name, "field 'mSpinnerJobName'");
    target.mSpinnerJobName = finder.castView(view, R.id.job_name, "field 'mSpinnerJobName'");
    view = finder.findRequiredView(source, R.id.company_layout, "field 'mLayoutCompany'");
    // The layout containers are declared as plain View, so they are stored without castView.
    target.mLayoutCompany = view;
    view = finder.findRequiredView(source, R.id.node_layout, "field 'mLayoutNode'");
    target.mLayoutNode = view;
    view = finder.findRequiredView(source, R.id.job_layout, "field 'mLayoutJob'");
    target.mLayoutJob = view;
    view = finder.findRequiredView(source, R.id.contact_image, "field 'mImageContact'");
    target.mImageContact = finder.castView(view, R.id.contact_image, "field 'mImageContact'");
    view = finder.findRequiredView(source, R.id.trophy_id, "field 'mTextTrophyId'");
    target.mTextTrophyId = finder.castView(view, R.id.trophy_id, "field 'mTextTrophyId'");
    view = finder.findRequiredView(source, R.id.name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.nick_name, "field 'mTextNickName'");
    target.mTextNickName = finder.castView(view, R.id.nick_name, "field 'mTextNickName'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mTextMobile'");
    target.mTextMobile = finder.castView(view, R.id.mobile, "field 'mTextMobile'");
    view = finder.findRequiredView(source, R.id.contact_label, "field 'mGridContactLabel'");
    target.mGridContactLabel = finder.castView(view, R.id.contact_label, "field 'mGridContactLabel'");
    view = finder.findRequiredView(source, R.id.edit_contact_confirm, "field 'mBtnConfirm'");
    target.mBtnConfirm = finder.castView(view, R.id.edit_contact_confirm, "field 'mBtnConfirm'");
  }

  /**
   * Clears every field that inject set, in the same order; a field added to inject must also be
   * cleared here.
   */
  @Override public void reset(T target) {
    target.mTextCompany = null;
    target.mSpinnerNodeName = null;
    target.mSpinnerJobName = null;
    target.mLayoutCompany = null;
    target.mLayoutNode = null;
    target.mLayoutJob = null;
    target.mImageContact = null;
    target.mTextTrophyId = null;
    target.mTextName = null;
    target.mTextNickName = null;
    target.mTextMobile = null;
    target.mGridContactLabel = null;
    target.mBtnConfirm = null;
  }
}
