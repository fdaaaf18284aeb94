/*
 * Connects the five views of one notice row to the fields of a NoticeAdapter.ListItemHolder, and
 * releases them again. ButterKnife.bind(this, view) in the holder's constructor resolves to this
 * binder.
 */
package com.talmevex.android.trophy.adapter.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class NoticeAdapter$ListItemHolder$$ViewBinder<T extends NoticeAdapter.ListItemHolder> implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // Each view is looked up by id in the row and cast to its field's type. The quoted field
        // name appears in the error raised when a view is missing or of the wrong type.
        view = (View) finder.findRequiredView(source, R.id.notice_icon, "field 'mImageIcon'");
        target.mImageIcon = (ImageView) finder.castView(view, R.id.notice_icon, "field 'mImageIcon'");
        view = (View) finder.findRequiredView(source, R.id.notice_desc, "field 'mTextDesc'");
        target.mTextDesc = (TextView) finder.castView(view, R.id.notice_desc, "field 'mTextDesc'");
        view = (View) finder.findRequiredView(source, R.id.notice_release_time, "field 'mTextTime'");
        target.mTextTime = (TextView) finder.castView(view, R.id.notice_release_time, "field 'mTextTime'");
        view = (View) finder.findRequiredView(source, R.id.notice_is_valid, "field 'mTextIsValid'");
        target.mTextIsValid = (TextView) finder.castView(view, R.id.notice_is_valid, "field 'mTextIsValid'");
        view = (View) finder.findRequiredView(source, R.id.iv_notice_line, "field 'ivLine'");
        target.ivLine = (ImageView) finder.castView(view, R.id.iv_notice_line, "field 'ivLine'");
    }

    @Override
    public void unbind(final T target)
    {
        // Clears every bound field so the holder no longer holds the row's views.
        target.mImageIcon = null;
        target.mTextDesc = null;
        target.mTextTime = null;
        target.mTextIsValid = null;
        target.ivLine = null;
    }
}
