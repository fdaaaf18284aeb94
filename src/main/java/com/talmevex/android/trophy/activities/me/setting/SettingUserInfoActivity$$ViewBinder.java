/*
 * Connects the user-info screen's nine view fields and three click handlers to views found in the
 * source, and nulls the fields again in unbind. The phone-number label and the birthday field each
 * receive both a field and a click listener from a single lookup, while the commit view receives
 * only a listener. Each listener passes the click on to the activity and hands over the clicked
 * view, except the phone-number handler, which takes no argument.
 */
package com.talmevex.android.trophy.activities.me.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

/**
 * Binds each view id to its field and click method; a missing view fails at bind time because
 * every lookup is required.
 */
public class SettingUserInfoActivity$$ViewBinder<T extends SettingUserInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so a failed lookup or cast reports
        // everything bound to this id.
        view = (View) finder.findRequiredView(source, R.id.tv_changephone_number, "field 'tv_change_number' and method 'startChangePhoneNumber'");
        target.tv_change_number = (TextView) finder.castView(view, R.id.tv_changephone_number, "field 'tv_change_number'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.startChangePhoneNumber();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.setting_img, "field 'circleImageView'");
        target.circleImageView = (ImageView) finder.castView(view, R.id.setting_img, "field 'circleImageView'");
        view = (View) finder.findRequiredView(source, R.id.setting_name, "field 'mEditName'");
        target.mEditName = (EditText) finder.castView(view, R.id.setting_name, "field 'mEditName'");
        view = (View) finder.findRequiredView(source, R.id.setting_nickname, "field 'mEditNickName'");
        target.mEditNickName = (EditText) finder.castView(view, R.id.setting_nickname, "field 'mEditNickName'");
        view = (View) finder.findRequiredView(source, R.id.setting_phone_num, "field 'mEditPhoneNum'");
        target.mEditPhoneNum = (EditText) finder.castView(view, R.id.setting_phone_num, "field 'mEditPhoneNum'");
        view = (View) finder.findRequiredView(source, R.id.setting_gender_male, "field 'mRadioMale'");
        target.mRadioMale = (RadioButton) finder.castView(view, R.id.setting_gender_male, "field 'mRadioMale'");
        view = (View) finder.findRequiredView(source, R.id.setting_gender_female, "field 'mRadioFemale'");
        target.mRadioFemale = (RadioButton) finder.castView(view, R.id.setting_gender_female, "field 'mRadioFemale'");
        // The birthday field also acts as a button: a click opens the date picker through
        // birthday, and that picker writes the field's text.
        view = (View) finder.findRequiredView(source, R.id.setting_birthday, "field 'mEditBirthday' and method 'birthday'");
        target.mEditBirthday = (EditText) finder.castView(view, R.id.setting_birthday, "field 'mEditBirthday'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.birthday(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.setting_address, "field 'mEditAddress'");
        target.mEditAddress = (EditText) finder.castView(view, R.id.setting_address, "field 'mEditAddress'");
        // No field is bound for the commit view, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.setting_commit, "method 'commit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.commit(p0);
            }
        });
    }

    /**
     * Nulls all nine fields, but the listeners set in bind stay on their views. The activity's
     * network callbacks check some of these fields for null to tell whether unbind has already
     * run.
     */
    @Override public void unbind(T target) {
        target.tv_change_number = null;
        target.circleImageView = null;
        target.mEditName = null;
        target.mEditNickName = null;
        target.mEditPhoneNum = null;
        target.mRadioMale = null;
        target.mRadioFemale = null;
        target.mEditBirthday = null;
        target.mEditAddress = null;
    }
}
