/*
 * Connects ExperienceActivity's annotated fields to views supplied by a finder. Each view is
 * looked up by id as required, cast to the field's type and stored on the target. The two
 * clickable views get listeners that call the target's single onClick, and unbind clears the field
 * references afterwards.
 */
package com.talmevex.android.trophy.activities.start;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class ExperienceActivity$$ViewBinder <T extends ExperienceActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder , final T target, Object source) {
        View view;
        // The quoted text names the field in the error raised when the id is missing from the
        // layout.
        view = (View) finder.findRequiredView(source , R.id.et_name , "field 'etName'");
        target.etName = (EditText) finder.castView(view , R.id.et_name , "field 'etName'");
        view = (View) finder.findRequiredView(source , R.id.et_number , "field 'etNumber'");
        target.etNumber = (EditText) finder.castView(view , R.id.et_number , "field 'etNumber'");
        view = (View) finder.findRequiredView(source , R.id.tv_get_valid_code ,
                "field 'tvGetValidCode' and method 'onClick'");
        target.tvGetValidCode = (Button) finder.castView(view , R.id.tv_get_valid_code ,
                "field 'tvGetValidCode'");
        // This listener must be set before view is reassigned, since view still holds the code
        // button here; the debouncing wrapper ignores clicks that follow too quickly.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source , R.id.et_code , "field 'etCode'");
        target.etCode = (EditText) finder.castView(view , R.id.et_code , "field 'etCode'");
        view = (View) finder.findRequiredView(source , R.id.btn_experience ,
                "field 'btnExperience' and method 'onClick'");
        target.btnExperience = (Button) finder.castView(view , R.id.btn_experience , "field 'btnExperience'");
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay on the views.
        target.etName = null;
        target.etNumber = null;
        target.tvGetValidCode = null;
        target.etCode = null;
        target.btnExperience = null;
    }
}
