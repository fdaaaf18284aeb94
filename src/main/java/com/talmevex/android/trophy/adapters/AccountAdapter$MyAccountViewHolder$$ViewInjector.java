/*
 * Binds the six view fields of an account list row holder to their views by resource id, and
 * clears them again. inject looks up each required view under the source through the finder, casts
 * it to the field's declared type and stores it on the target. reset sets the same six fields back
 * to null, so the holder stops referring to those views.
 */
package com.talmevex.android.trophy.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class AccountAdapter$MyAccountViewHolder$$ViewInjector<T extends AccountAdapter.MyAccountViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent under the source, so every id here must
        // exist in the row layout; the quoted text names the field in that failure. Each lookup
        // pairs with the cast on the next line, and each pair writes a different field, so their
        // order does not matter.
        view = finder.findRequiredView(source, R.id.account_select_radio, "field 'accountSelectRadio'");
        target.accountSelectRadio = finder.castView(view, R.id.account_select_radio, "field 'accountSelectRadio'");
        view = finder.findRequiredView(source, R.id.account_icon, "field 'accountIconView'");
        target.accountIconView = finder.castView(view, R.id.account_icon, "field 'accountIconView'");
        view = finder.findRequiredView(source, R.id.account_name, "field 'accountNameTextView'");
        target.accountNameTextView = finder.castView(view, R.id.account_name, "field 'accountNameTextView'");
        view = finder.findRequiredView(source, R.id.account_company, "field 'accountCompanyTextView'");
        target.accountCompanyTextView = finder.castView(view, R.id.account_company, "field 'accountCompanyTextView'");
        view = finder.findRequiredView(source, R.id.account_position, "field 'accountPositionTextView'");
        target.accountPositionTextView = finder.castView(view, R.id.account_position, "field 'accountPositionTextView'");
        view = finder.findRequiredView(source, R.id.account_node, "field 'nodeTextView'");
        target.nodeTextView = finder.castView(view, R.id.account_node, "field 'nodeTextView'");
    }

    @Override public void reset(T target) {
        target.accountSelectRadio = null;
        target.accountIconView = null;
        target.accountNameTextView = null;
        target.accountCompanyTextView = null;
        target.accountPositionTextView = null;
        target.nodeTextView = null;
    }
}
