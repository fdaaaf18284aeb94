/*
 * Builds the five pages and their tab views for a pager-backed tab bar. getCount takes the page
 * count from the tab icon array, so that array's length and the switch in getItem must stay in
 * step. getItem creates each page fragment on first request through its getInstance factory and
 * keeps it in a field. getTabView inflates one tab layout per position and shows the matching
 * icon, with the badge container hidden.
 */
package com.talmevex.android.trophy.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.fragments.HomePageFragment;
import com.talmevex.android.trophy.fragments.MyFragment;
import com.talmevex.android.trophy.fragments.NoticeListFragment;
import com.talmevex.android.trophy.fragments.RepositoryFragment;
import com.talmevex.android.trophy.fragments.TaskListFragment;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Icons are in page order, matching getItem positions 0 to 4, and the array length is what
	 * getCount reports as the number of pages.
	 */
	private int[] tabIconResourceId = new int[]{R.drawable.selector_tab_icon_course,
			R.drawable.selector_tab_icon_knowledge,
			R.drawable.selector_tab_icon_mission,
			R.drawable.selector_tab_icon_announcement,
			R.drawable.selector_tab_icon_me};
	private Context context;
	private HomePageFragment courseFragment;
	private RepositoryFragment repositoryFragment;
	private TaskListFragment taskListFragment;
	private NoticeListFragment noticeListFragment;
	private MyFragment myFragment;

	private TextView count_text;
	private RelativeLayout rel;

	public MainFragmentPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	/**
	 * Each fragment is built once and cached in its field, so repeated calls for the same position
	 * return the same instance. Positions outside 0..4 get an empty Fragment, which the pager does
	 * not ask for while getCount stays at 5.
	 */
	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		switch (position) {
			case 0:
				if (courseFragment == null) {
					courseFragment = HomePageFragment.getInstance();
				}
				fragment = courseFragment;
				break;
			case 1:
				if (repositoryFragment == null) {
					repositoryFragment = RepositoryFragment.getInstance();
				}
				fragment = repositoryFragment;
				break;
			case 2:
				if (taskListFragment == null) {
					taskListFragment = TaskListFragment.getInstance();
				}
				fragment = taskListFragment;
				break;
			case 3:
				if (noticeListFragment == null) {
					noticeListFragment = NoticeListFragment.getInstance();
				}
				fragment = noticeListFragment;
				break;
			case 4:
				if (myFragment == null) {
					myFragment = MyFragment.getInstance();
				}
				fragment = myFragment;
				break;
			default:
				fragment = new Fragment();
				break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return tabIconResourceId.length;
	}

	/**
	 * The position must be within 0..4, or indexing tabIconResourceId throws
	 * ArrayIndexOutOfBoundsException. Each call overwrites rel and count_text, so those fields
	 * always point at the most recently built tab.
	 */
	public View getTabView(int position) {


		View v = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);

		rel = (RelativeLayout) v.findViewById(R.id.red_rel);
		count_text = (TextView) v.findViewById(R.id.red_text);


		ImageView img = (ImageView) v.findViewById(R.id.imageView);
		// The badge container starts hidden on every tab built here.
		rel.setVisibility(View.INVISIBLE);
		Log.v("bb-------", "" + TrophyApplication.getInstance().getmShared().getInt("bb", 0));
		img.setImageResource(tabIconResourceId[position]);

		return v;
	}

}
