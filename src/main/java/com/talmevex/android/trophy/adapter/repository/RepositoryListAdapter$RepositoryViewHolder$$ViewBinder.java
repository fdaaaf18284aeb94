/*
 * Connects the title text and nested list of a repository row to a
 * RepositoryListAdapter.RepositoryViewHolder. Each required view is looked up by id and cast to
 * its field's type, and unbind clears both fields again.
 */
package com.talmevex.android.trophy.adapter.repository;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.customview.MyListView;

public class RepositoryListAdapter$RepositoryViewHolder$$ViewBinder<T extends RepositoryListAdapter.RepositoryViewHolder> implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = (View) finder.findRequiredView(source, R.id.list_title, "field 'mTextTitle'");
        target.mTextTitle = (TextView) finder.castView(view, R.id.list_title, "field 'mTextTitle'");
        view = (View) finder.findRequiredView(source, R.id.list, "field 'mListView'");
        target.mListView = (MyListView) finder.castView(view, R.id.list, "field 'mListView'");
    }

    @Override
    public void unbind(final T target)
    {
        target.mTextTitle = null;
        target.mListView = null;
    }
}
