/*
 * Shows a list of TestResult records as rows with a name and, when one is set, a deadline date.
 * setData replaces the records and notifies the list. getView reuses rows through the
 * TestResultHolder kept in each row's tag and passes the record to the holder's render method,
 * which does all the binding.
 */
package com.talmevex.android.trophy.adapters.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.model.TestResult;
import com.talmevex.android.trophy.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *
 * 考试结果
 */
public class TestResultAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
    private Context mContext;
	private List<TestResult> mList; {
		mList = new ArrayList<TestResult>();
	}

	public TestResultAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Copies the given elements. Null or empty input just empties the list before notifying.
	 */
	public void setData(List<TestResult> datas) {
		mList.clear();
		if (null != datas && datas.size() > 0) {
			mList.addAll(datas);
		}
		this.notifyDataSetChanged();
	}

	public List<TestResult> getData() {
		return mList;
	}

	@Override
	public int getCount() {
		return (null == mList) ? 0 : mList.size();
	}

	@Override
	public TestResult getItem(int position) {
		return (mList == null) ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TestResultHolder holder = null;

		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.item_test_result, parent, false);
			holder = new TestResultHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (TestResultHolder) convertView.getTag();
		}

		TestResult testResult = mList.get(position);
		holder.render(testResult);

		return convertView;
	}

	public class TestResultHolder {
        @InjectView(R.id.test_title) TextView mTextTitle;
		@InjectView(R.id.test_time) TextView mTextTime;

		TestResultHolder(View view) {
			ButterKnife.inject(this, view);
		}

        /**
         * A null record leaves the row untouched. last_test_time is treated as seconds and scaled
         * by 1000L for Date, then shown as yyyy-MM-dd in the default time zone. A value of zero or
         * less hides the date, and setting the visibility in both branches keeps a recycled row
         * from showing a stale date.
         */
        private void render(TestResult testResult) {
            if (null != testResult) {
                mTextTitle.setText(TextUtils.isEmpty(testResult.name) ? "" : testResult.name);
                if (testResult.last_test_time > 0) {
                    mTextTime.setVisibility(View.VISIBLE);
                    SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
                    mTextTime.setText("截止日期："+ formater.format(new Date(testResult.last_test_time * 1000L)));
                } else {
                    mTextTime.setVisibility(View.GONE);
                }
            }
        }
	}
}
