/*
 * Shows a questionnaire of Judge questions as rating rows or comment rows and collects the answers
 * while the user edits them. Each item's question_type chooses the row layout and holder. Both
 * holders read and write a shared map from list position to JudgeParams.JudgeAnswer, which
 * getParamsMap hands out. An answer is created with defaults the first time its position is
 * rendered, and later edits from the rating bar or the text watcher update that same object in
 * place.
 */
package com.talmevex.android.trophy.adapters;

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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.model.Judge;
import com.talmevex.android.api.model.JudgeParams;
import com.talmevex.android.trophy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JudgeItemAdapter extends BaseAdapter {

    /**
     * These values double as view types, so question_type must be 0 or 1 to stay below
     * getViewTypeCount, as the list requires.
     */
    public static final int TYPE_RATING = 0;
    public static final int TYPE_COMMENT = 1;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Judge> mList = new ArrayList<Judge>();
    /**
     * Keyed by list position, not question id; a position that was never rendered has no entry, so
     * the map covers only rows that have been shown.
     */
    private Map<Integer, JudgeParams.JudgeAnswer> mMaps= new HashMap<Integer, JudgeParams.JudgeAnswer>();

    public JudgeItemAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Judge getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads question_type directly, so the recycled view offered for a position has the same
        // layout, and its tag holds the matching holder class.
        return mList.get(position).question_type;
    }

    /**
     * Replaces the questions but leaves mMaps unchanged, so stored answers stay attached to their
     * positions across calls.
     */
    public void setData(List<Judge> list) {
        mList.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public Map<Integer, JudgeParams.JudgeAnswer> getParamsMap() {
        return mMaps;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Judge judge = getItem(position);
        RatingHolder ratingHolder = null;
        CommentHolder commentHolder = null;

        // The type is computed once and drives three switches: create the holder, reuse it, then
        // render; a type that matches no case leaves both holders null and skips rendering.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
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
                default:
                    break;
            }
        } else {
            switch (type) {
                case TYPE_RATING:
                    ratingHolder = (RatingHolder) convertView.getTag();
                    break;
                case TYPE_COMMENT:
                    commentHolder = (CommentHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }

        switch (type) {
            case TYPE_RATING:
                if (ratingHolder != null) {
                    ratingHolder.render(judge, position);
                }
                break;
            case TYPE_COMMENT:
                if (commentHolder != null) {
                    commentHolder.render(judge, position);
                }
                break;
            default:
                break;
        }
        return convertView;
    }


    public class RatingHolder {
        @InjectView(R.id.item_title)
        TextView mTextTitle;
        @InjectView(R.id.item_rating)
        RatingBar mRating;

        RatingHolder(View view) {
            ButterKnife.inject(this, view);
        }

        public void render(Judge judge, final int position) {
            if (judge != null) {
                // A new rating answer starts at score 5 with an empty comment, and the bar below
                // then shows that default.
                JudgeParams.JudgeAnswer answer = mMaps.get(position);
                if (answer == null) {
                    JudgeParams.JudgeAnswer entity = new JudgeParams.JudgeAnswer();
                    entity.question_config_id = judge.id;
                    entity.question_type = judge.question_type;
                    entity.comment = "";
                    entity.score = 5;

                    mMaps.put(position, entity);
                }

                // Titles are numbered from one: position 0 with question "Q" shows "1.Q", and an
                // empty question shows nothing.
                mTextTitle.setText(TextUtils.isEmpty(judge.question) ? "" : (position + 1) + "." + judge.question);
                // Replacing the listener on each render points a recycled rating bar at its
                // current position; the bar then shows the score stored for that position.
                mRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                        // The cast drops the fraction, so 3.5 stars stores 3; the entry exists
                        // because render put it in the map before attaching this listener.
                        JudgeParams.JudgeAnswer entity = mMaps.get(position);
                        entity.score = (int) ratingBar.getRating();
                    }
                });
                // setRating runs after the new listener is attached, so any callback it fires
                // writes to the entry for this position.
                mRating.setRating(mMaps.get(position).score);
            }
        }
    }

    public class CommentHolder {

        @InjectView(R.id.item_title)
        TextView mTextTitle;
        @InjectView(R.id.item_comment)
        EditText mEditComment;
        TextWatcher mWatcher;

        CommentHolder(View view) {
            ButterKnife.inject(this, view);
        }

        public void render(Judge judge, final int position) {
            if (judge != null) {
                JudgeParams.JudgeAnswer answer = mMaps.get(position);
                if (answer == null) {
                    // A new comment answer starts with an empty comment and a score of 0.
                    JudgeParams.JudgeAnswer entity = new JudgeParams.JudgeAnswer();
                    entity.question_config_id = judge.id;
                    entity.question_type = judge.question_type;
                    entity.comment = "";
                    entity.score = 0;
                    mMaps.put(position, entity);
                }
                mTextTitle.setText(TextUtils.isEmpty(judge.question) ? "" : (position + 1) + "." + judge.question);
                // The old watcher is removed before setText, so filling in this position's text
                // does not overwrite the answer of the position the row showed before.
                mEditComment.removeTextChangedListener(mWatcher);
                mEditComment.setText(mMaps.get(position).comment);
                // A row that already has focus gets its watcher now, because no focus change will
                // arrive to add it.
                if (mEditComment.hasFocus()) {
                    mWatcher = new MyTextWatcher(mMaps.get(position));
                    mEditComment.addTextChangedListener(mWatcher);
                }
                // Focus decides when edits are recorded: gaining focus attaches a watcher bound to
                // this position's answer and losing focus detaches it, so edits are stored while
                // the field has focus.
                mEditComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            mWatcher = new MyTextWatcher(mMaps.get(position));
                            mEditComment.addTextChangedListener(mWatcher);
                        } else {
                            mEditComment.removeTextChangedListener(mWatcher);
                        }
                    }
                });
            }
        }
    }

    /**
     * Holds a reference to one answer object taken from mMaps, so writes here change the map entry
     * directly; only afterTextChanged acts, and it stores the whole current text.
     */
    public class MyTextWatcher implements TextWatcher {
        private JudgeParams.JudgeAnswer answer;
        public MyTextWatcher(JudgeParams.JudgeAnswer answer) {
            this.answer = answer;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            setComment(s.toString());
        }

        private void setComment(String comment) {
            answer.comment = comment;
        }
    }
}
