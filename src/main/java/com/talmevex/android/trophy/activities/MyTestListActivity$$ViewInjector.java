/*
 * Binds the two tab labels and the cursor image of MyTestListActivity by id, failing on any
 * missing id. reset nulls the same three fields.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

/**
 * inject must run before the activity uses these fields to set up its tabs and cursor.
 */
public class MyTestListActivity$$ViewInjector<T extends MyTestListActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.new_test_Label, "field 'newTest'");
        target.newTest = finder.castView(view, R.id.new_test_Label, "field 'newTest'");
        view = finder.findRequiredView(source, R.id.new_do_Label, "field 'newDo'");
        target.newDo = finder.castView(view, R.id.new_do_Label, "field 'newDo'");
        view = finder.findRequiredView(source, R.id.my_cursor, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.my_cursor, "field 'imageView'");
    }

    @Override public void reset(T target) {
        target.newTest = null;
        target.newDo = null;
        target.imageView = null;
    }
}
