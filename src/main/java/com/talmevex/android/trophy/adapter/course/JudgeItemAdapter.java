/*
 * Backs a list of judge questions, one row per question, that shows either a star rating or a
 * free-text comment depending on each question's type. Answers live in a map keyed by row
 * position. Each holder creates its row's answer on first render and then keeps it in step with
 * the widget through listeners, so values survive view recycling. Callers load questions with
 * setData and read the collected answers from getParamsMap.
 */
package com.talmevex.android.trophy.adapter.course;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.model.course.JudgeParams;
import com.talmevex.android.trophy.model.task.Judge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JudgeItemAdapter extends BaseAdapter
{
	private Context mContext;
	private LayoutInflater mInflater;

	private List<Judge> mList = new ArrayList<Judge>();
	/**
	 * Answers by row position, filled lazily during rendering, so rows never scrolled into view
	 * have no entry; setData does not clear this map.
	 */
	private Map<Integer,JudgeParams.JudgeAnswer> mMaps = new HashMap<Integer,JudgeParams.JudgeAnswer>();

	public static final int TYPE_RATING = 0;
	public static final int TYPE_COMMENT = 1;

	public JudgeItemAdapter(Context context)
	{
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Judge getItem(int position)
	{
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public int getItemViewType(int position)
	{
		// The question type doubles as the view type, so it has to be TYPE_RATING or TYPE_COMMENT,
		// inside the range 0 to getViewTypeCount() - 1 that the list view requires.
		return mList.get(position).question_type;
	}

	public void setData(List<Judge> list)
	{
		// Copies the given questions into the adapter's own list; a null or empty argument leaves
		// the list empty.
		mList.clear();

		if (list != null && list.size() > 0)
		{
			mList.addAll(list);
		}

		notifyDataSetChanged();
	}

	/**
	 * Returns the adapter's live map rather than a copy, so it reflects edits made afterwards.
	 */
	public Map<Integer,JudgeParams.JudgeAnswer> getParamsMap()
	{
		return mMaps;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		Judge judge = getItem(position);
		int type = getItemViewType(position);
		RatingHolder ratingHolder = null;
		CommentHolder commentHolder = null;

		// A fresh row is inflated for its type and its holder stored as the tag; a recycled row of
		// the same view type hands back that holder.
		if (convertView == null)
		{
			switch (type)
			{
				case TYPE_RATING:
					convertView = mInflater.inflate(R.layout.item_judge_rating, parent, false);
					ratingHolder = new RatingHolder(convertView);
					convertView.setTag(ratingHolder);
					break;
				case TYPE_COMMENT:
					convertView = mInflater.inflate(R.layout.item_judge_comment, parent, false);
					commentHolder = new CommentHolder(convertView);
					convertView.setTag(commentHolder);
					break;
			}
		}
		else
		{
			switch (type)
			{
				case TYPE_RATING:
					ratingHolder = (RatingHolder) convertView.getTag();
					break;
				case TYPE_COMMENT:
					commentHolder = (CommentHolder) convertView.getTag();
					break;
			}
		}

		switch (type)
		{
			case TYPE_RATING:
				if (ratingHolder != null)
				{
					ratingHolder.render(judge, position);
				}
				break;
			case TYPE_COMMENT:
				if (commentHolder != null)
				{
					commentHolder.render(judge, position);
				}
				break;
		}

		return convertView;
	}

	public class RatingHolder
	{
		@Bind(R.id.item_title)
		TextView mTextTitle;
		@Bind(R.id.item_rating)
		RatingBar mRating;

		RatingHolder(View convertView)
		{
			ButterKnife.bind(this, convertView);
		}

		public void render(Judge judge, final int position)
		{
			if (judge != null)
			{
				JudgeParams.JudgeAnswer answer = mMaps.get(position);

				if (answer == null)
				{
					// Rating answers start at a score of 5, which setRating below then shows as
					// the default.
					answer = new JudgeParams.JudgeAnswer();
					answer.question_config_id = judge.id;
					answer.question_type = judge.question_type;
					answer.comment = "";
					answer.score = 5;
					mMaps.put(position, answer);
				}

				// Position 0 with question "Clarity" shows "1.Clarity"; an empty question gives an
				// empty title.
				mTextTitle.setText(TextUtils.isEmpty(judge.question) ? "" : (position + 1) + "." + judge.question);

				// The listener is swapped before setRating so the change notification reaches this
				// position's listener, not the one a recycled view still holds for its previous
				// row; the rating is truncated, so 3.5 stars stores 3.
				mRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
				{
					@Override
					public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
					{
						JudgeParams.JudgeAnswer answer = mMaps.get(position);
						answer.score = (int) ratingBar.getRating();
					}
				});
				mRating.setRating(answer.score);
			}
		}
	}

	public class CommentHolder
	{
		@Bind(R.id.item_title)
		TextView mTextTitle;
		@Bind(R.id.item_comment)
		EditText mEditComment;

		TextWatcher mWatcher;

		CommentHolder(View convertView)
		{
			ButterKnife.bind(this, convertView);
		}

		public void render(Judge judge, final int position)
		{
			if (judge != null)
			{
				JudgeParams.JudgeAnswer answer = mMaps.get(position);

				if (answer == null)
				{
					// Comment answers carry a score of 0 and start with an empty comment.
					answer = new JudgeParams.JudgeAnswer();
					answer.question_config_id = judge.id;
					answer.question_type = judge.question_type;
					answer.comment = "";
					answer.score = 0;
					mMaps.put(position, answer);
				}

				mTextTitle.setText(TextUtils.isEmpty(judge.question) ? "" : (position + 1) + "." + judge.question);

				// The watcher is detached before setText so that putting this row's text into a
				// recycled field does not write into the previous row's answer; text is only
				// replaced when it differs.
				mEditComment.removeTextChangedListener(mWatcher);
				if (!answer.comment.equals(mEditComment.getText().toString()))
				{
					mEditComment.setText(answer.comment);
				}
				// A watcher is attached only while the field has focus; the focus listener below
				// adds a new watcher bound to this position's answer on focus and removes it on
				// blur.
				if (mEditComment.hasFocus())
				{
					mWatcher = new MyTextWatcher(answer);
					mEditComment.addTextChangedListener(mWatcher);
				}

				mEditComment.setOnFocusChangeListener(new View.OnFocusChangeListener()
				{
					@Override
					public void onFocusChange(View v, boolean hasFocus)
					{
						if (hasFocus)
						{
							mWatcher = new MyTextWatcher(mMaps.get(position));
							mEditComment.addTextChangedListener(mWatcher);
						}
						else
						{
							mEditComment.removeTextChangedListener(mWatcher);
						}
					}
				});
			}
		}
	}

	/**
	 * Copies the field's full text into the answer after every edit.
	 */
	public class MyTextWatcher implements TextWatcher
	{
		private JudgeParams.JudgeAnswer answer;

		public MyTextWatcher(JudgeParams.JudgeAnswer answer)
		{
			this.answer = answer;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			setComment(s.toString());
		}

		private void setComment(String comment)
		{
			this.answer.comment = comment;
		}
	}
}
