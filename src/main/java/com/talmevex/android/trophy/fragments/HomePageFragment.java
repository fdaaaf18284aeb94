/*
 * Home page fragment whose layout hosts the fragment returned by MyCourseFragment.getInstance in
 * its container_list slot. onCreateView inflates the layout, binds views to it and commits a child
 * transaction that replaces that slot. onDestroyView unbinds the views again.
 */
package com.talmevex.android.trophy.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class HomePageFragment extends BaseFragment {
    private static volatile HomePageFragment mHomePageFragment;
    private static final Object LOCK = new Object();

    /**
     * Each call builds a new fragment and overwrites the static reference; only releaseInstance
     * takes the lock.
     */
    public static HomePageFragment getInstance() {
        mHomePageFragment = new HomePageFragment();
        return mHomePageFragment;
    }

    public static void releaseInstance() {
        synchronized (LOCK) {
            mHomePageFragment = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_home_page, container, false);
        ButterKnife.bind(this, rootView);

        // The child fragment manager ties the nested fragment to this fragment's lifecycle.
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.container_list, MyCourseFragment.getInstance());
        transaction.commit();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views along with the destroyed view.
        ButterKnife.unbind(this);
    }
}
