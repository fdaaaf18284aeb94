/*
 * Renders the items of one check as list rows. An item with item_type 2 becomes a comment row with
 * an editable text box; every other item becomes a score row with a star rating, up to five
 * standard descriptions, a picture area and a delete icon. getView picks the row kind, inflates a
 * fresh layout, and lets the matching view holder's render fill it from the item. The rating and
 * comment text are written straight into the shared CheckListItem objects, while picture taps and
 * rating changes are also reported through OnClickTakePicture. Pictures arrive as a position-keyed
 * bitmap map through setImageView.
 */
package com.talmevex.android.trophy.adapter.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.model.task.CheckDetail;
import com.talmevex.android.trophy.utils.ViewUtil;
import com.talmevex.android.trophy.utils.YzLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckDetailAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CheckDetail.CheckListItem> data;
    private Context mContext;
    private OnClickTakePicture onClickTakePicture;
    /**
     * Bitmaps to show per row position. The map starts empty and is replaced as a whole by
     * setImageView.
     */
    private Map<Integer,Bitmap> mapImageData;
    /**
     * Chinese numeral characters indexed by decimal digit, used by getNumberZh.
     */
    static char[] numArray = {'零','一','二','三','四','五','六','七','八','九'};
    public CheckDetailAdapter(Context context, List<CheckDetail.CheckListItem> data, OnClickTakePicture onClickTakePicture) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.onClickTakePicture = onClickTakePicture;
        this.mapImageData = new HashMap<>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CheckDetail.CheckListItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids stay tied to an item only while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckDetail.CheckListItem checkItem = data.get(position);
        // Only item_type 2 selects the comment row; 0, 1 and any other value get the score row.
        if (checkItem.item_type == 2) {
            convertView = getCommentView(position, convertView, parent);
        } else {
            convertView = getScoreView(position, convertView, parent);
        }
        return convertView;
    }

    /**
     * 在这里添加一个更新的方法
     */
    public void setImageView(Map<Integer,Bitmap> mapImageData) {
        // The map is kept by reference, not copied, so later removals by a delete icon also change
        // the caller's map. notifyDataSetChanged makes the list call getView again, so the new
        // pictures are drawn.
        this.mapImageData = mapImageData;
        notifyDataSetChanged();
    }

    private View getScoreView(final int position, View convertView, ViewGroup parent) {
        // A new layout is inflated on every call and convertView is ignored, so each holder and
        // its listeners belong to exactly one freshly built row.
        convertView = inflater.inflate(R.layout.view_check_score, parent, false);
        final ScoreViewHolder checkListViewHolder = new ScoreViewHolder(convertView);
        convertView.setTag(checkListViewHolder);

        CheckDetail.CheckListItem checkList = data.get(position);

        checkListViewHolder.render(mContext, checkList, onClickTakePicture, position);
        //图片的展示现阶段只设置了position的位置
        if (mapImageData.containsKey(position)) {
            checkListViewHolder.ivCheckPic.setVisibility(View.VISIBLE);
            Bitmap bitmap = mapImageData.get(position);

            // Logs the bitmap's byte size as row bytes times height; for example, a 100-pixel-high
            // bitmap with 400-byte rows logs 40000. The next two lines log the same figure for
            // ViewUtil.compressImage's result.
            YzLog.e("bbbbb position" ,""+bitmap.getRowBytes() * bitmap.getHeight());
            Bitmap compressImage = ViewUtil.compressImage(bitmap);
            YzLog.e("bbbbb position2222" ,""+compressImage.getRowBytes() * compressImage.getHeight());

            // The bitmap taken from the map is the one displayed.
            checkListViewHolder.ivCheckPic.setImageBitmap(mapImageData.get(position));
            checkListViewHolder.ivCheckPicDelete.setVisibility(View.VISIBLE);
        }
        //设置删除图片
        final ScoreViewHolder finalCheckListViewHolder = checkListViewHolder;
        checkListViewHolder.ivCheckPicDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry by position, so the next re-render shows no picture for this
                // row.
                CheckDetailAdapter.this.mapImageData.remove(position);
                finalCheckListViewHolder.ivCheckPic.setVisibility(View.GONE);
            }
        });
        return convertView;
    }

    /**
     * The comment row, like the score row, is built from a new inflation on every call.
     */
    private View getCommentView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.view_check_comment, parent, false);
        CommentViewHolder checkListViewHolder = new CommentViewHolder(convertView);
        convertView.setTag(checkListViewHolder);

        CheckDetail.CheckListItem checkList = data.get(position);
        checkListViewHolder.render(mContext, checkList);

        return convertView;
    }

    static class ScoreViewHolder {
        @Bind(R.id.check_title)
        TextView checkTitle;
        @Bind(R.id.check_name)
        TextView checkName;
        @Bind(R.id.ratingbar)
        RatingBar ratingbar;
        @Bind(R.id.check_score_1)
        TextView score_desc_1;
        @Bind(R.id.check_score_2)
        TextView score_desc_2;
        @Bind(R.id.check_score_3)
        TextView score_desc_3;
        @Bind(R.id.check_score_4)
        TextView score_desc_4;
        @Bind(R.id.check_score_5)
        TextView score_desc_5;
        //新添加的控件
        @Bind(R.id.linear_check_takepic)
        LinearLayout linearCheckTakepic;
        @Bind(R.id.iv_check_pic)
        ImageView   ivCheckPic;
        @Bind(R.id.iv_check_pic_delete)
        ImageView   ivCheckPicDelete;

        ScoreViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Fills a score row from its item and wires its listeners to that item and row position.
         */
        private void render(final Context mContext, final CheckDetail.CheckListItem checkListItem, final OnClickTakePicture onClickTakePicture, final int position) {
            // The title text is still set below, though the title view stays hidden.
            checkTitle.setVisibility(View.GONE);
            if (checkListItem.item_type == 0) {
                checkTitle.setText("评分");
            } else if (checkListItem.item_type == 1) {
                checkTitle.setText("演练");
            }
            checkName.setText(checkListItem.name);
            List<CheckDetail.CheckStandard> standArray = checkListItem.standards;
            // Each of the first five standards fills one description view in order and makes it
            // visible. For example, three standards show descriptions 1 to 3 and leave 4 and 5 as
            // the layout has them; a sixth standard is not shown.
            if (standArray.size() >= 1) {
                score_desc_1.setText(standArray.get(0).standard);
                score_desc_1.setVisibility(View.VISIBLE);
            }
            if (standArray.size() >= 2) {
                score_desc_2.setText(standArray.get(1).standard);
                score_desc_2.setVisibility(View.VISIBLE);
            }
            if (standArray.size() >= 3) {
                score_desc_3.setText(standArray.get(2).standard);
                score_desc_3.setVisibility(View.VISIBLE);
            }
            if (standArray.size() >= 4) {
                score_desc_4.setText(standArray.get(3).standard);
                score_desc_4.setVisibility(View.VISIBLE);
            }

            if (standArray.size() >= 5) {
                score_desc_5.setText(standArray.get(4).standard);
                score_desc_5.setVisibility(View.VISIBLE);
            }

            // The star count is the standards count capped at five: three standards give three
            // stars, seven give five, and none gives zero.
            if (standArray.size() >= 5) {
                ratingbar.setNumStars(5);
            } else {
                ratingbar.setNumStars(standArray.size());
            }
            // Whole-star steps keep the rating an integer, so the int cast in the listener loses
            // nothing.
            ratingbar.setStepSize(1.0f);
            // The initial rating is set before the listener is attached, so rendering does not
            // itself report a rating change.
            ratingbar.setRating(checkListItem.score);
            ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // Stores the new rating in the item itself, so it survives the row being
                    // rebuilt, then reports it with the row's position.
                    checkListItem.score = (int) ratingBar.getRating();
                    onClickTakePicture.onGetRatingID(position, checkListItem.score);
                }
            });
            //设置按钮点击事件
            linearCheckTakepic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the caller this row's picture view and position; setImageView's map
                    // uses the same position as its key.
                    onClickTakePicture.onTakePicture(ScoreViewHolder.this.ivCheckPic, position);
                }
            });
        }
    }

    static class CommentViewHolder {
        @Bind(R.id.check_title)
        TextView checkTitle;
        @Bind(R.id.check_name)
        TextView checkName;
        @Bind(R.id.comment)
        EditText comment;

        /**
         * The watcher currently attached to comment, kept so the same instance can be removed when
         * focus is lost.
         */
        TextWatcher watcher;

        CommentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void render(final Context mContext, final CheckDetail.CheckListItem checkListItem) {
            checkTitle.setVisibility(View.GONE);
            checkTitle.setText("评语");
            checkName.setText(checkListItem.name);
            // A null or empty stored comment leaves the box as the layout has it.
            if (!TextUtils.isEmpty(checkListItem.comment)) {
                // The text is set before any watcher is attached, so filling the box does not
                // write back into the item.
                comment.setText(checkListItem.comment);
            }
            comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Gaining focus attaches a new watcher bound to this item and losing focus
                    // detaches it, so typing reaches the item only while the box has focus.
                    if (hasFocus) {
                        watcher = new MyTextWatcher(checkListItem);
                        comment.addTextChangedListener(watcher);
                    } else {
                        comment.removeTextChangedListener(watcher);
                    }
                }
            });
        }

    }

    /**
     * Copies the edited text into the given item's comment after each change. That item is the
     * object held in the adapter's list, so the text survives the row being rebuilt.
     */
    public static class MyTextWatcher implements TextWatcher {

        private CheckDetail.CheckListItem contact;

        public MyTextWatcher(CheckDetail.CheckListItem contact) {
            super();
            this.contact = contact;
        }

        private void change(String s) {
            contact.comment = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {// 改变值并保存到对应的条目中
            change(s.toString());
        }

    }
    /**
     * Spells out a number digit by digit using numArray. For example, 205 becomes the characters
     * for two, zero and five in that order; no tens or hundreds words are formed.
     */
    public static String getNumberZh(int number) {
        String numbers = "" + number;
        StringBuilder sb = new StringBuilder();
        for (char c : numbers.toCharArray())
            sb.append(numArray[Integer.parseInt(c + "")]);
        return sb.toString();
    }

    /**
     * Callbacks supplied by the adapter's host. onTakePicture receives the tapped row's picture
     * view and position; onGetRatingID receives the position and the new whole-star rating.
     */
    public interface OnClickTakePicture {
        void onTakePicture(ImageView img, int position);
        void onGetRatingID(int position, int postRatingID);
    }
}
