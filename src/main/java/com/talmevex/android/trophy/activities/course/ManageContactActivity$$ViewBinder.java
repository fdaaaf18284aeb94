/*
 * Binds four views of the contact screen to the matching fields of a ManageContactActivity by
 * resource id, and clears those fields again. bind must run before the fields are used, and unbind
 * sets each one back to null.
 */
package com.talmevex.android.trophy.activities.course;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.customview.CustomEditText;
import com.talmevex.android.trophy.customview.SideBar;

public class ManageContactActivity$$ViewBinder<T extends ManageContactActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so a layout missing any of the four ids fails here
     * instead of leaving a field null. castView then types the view for its field, and the quoted
     * string names that field in the error.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.contact_search, "field 'mSearchEditText'");
        target.mSearchEditText = (CustomEditText) finder.castView(view, R.id.contact_search, "field 'mSearchEditText'");
        view = (View) finder.findRequiredView(source, R.id.selected_contact, "field 'mSelectedContactText'");
        target.mSelectedContactText = (TextView) finder.castView(view, R.id.selected_contact, "field 'mSelectedContactText'");
        view = (View) finder.findRequiredView(source, R.id.contact_list, "field 'mContactList'");
        target.mContactList = (ListView) finder.castView(view, R.id.contact_list, "field 'mContactList'");
        view = (View) finder.findRequiredView(source, R.id.side_bar, "field 'mSideBar'");
        target.mSideBar = (SideBar) finder.castView(view, R.id.side_bar, "field 'mSideBar'");
    }

    @Override public void unbind(T target) {
        target.mSearchEditText = null;
        target.mSelectedContactText = null;
        target.mContactList = null;
        target.mSideBar = null;
    }
}
