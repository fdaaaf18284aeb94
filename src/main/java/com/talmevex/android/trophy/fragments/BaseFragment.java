package com.talmevex.android.trophy.fragments;

import android.support.v4.app.Fragment;

/**
 * 主界面各标签页 Fragment 的基类
 */
public class BaseFragment extends Fragment {
}
