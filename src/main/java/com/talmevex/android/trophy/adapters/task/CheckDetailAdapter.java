/*
 * Shows the items of a check detail as a list in which each row either rates an item or takes a
 * written comment, chosen by the item's item_type. getView picks the row kind and inflates its
 * layout. It then hands the item to a view holder whose render fills the views and attaches
 * listeners. The listeners write edits straight back into the same CheckListItem objects the
 * adapter was given, so the caller reads the results from its own list. A static helper spells a
 * number digit by digit with the numArray characters.
 */
package com.talmevex.android.trophy.adapters.task;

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

import com.talmevex.android.api.model.CheckDetail;
import com.talmevex.android.trophy.R;

import java.util.List;

public class CheckDetailAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Held by reference and never copied, so rating and comment edits land in the caller's list.
     */
    private List<CheckDetail.CheckListItem> data;

    public CheckDetailAdapter(Context context,List<CheckDetail.CheckListItem> data) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);

        this.data = data;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckDetail.CheckListItem checkItem = data.get(position);
        // Only item_type 2 gets a comment row; 0, 1 and any other value get a score row.
        return checkItem.item_type == 2 ? getCommentView(position,convertView,parent) : getScoreView(position, convertView, parent);
    }

    private View getScoreView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a fresh row and holder, so a row's state comes only from the layout
        // and the item, never from an earlier position.
        View view = inflater.inflate(R.layout.view_check_score, parent, false);
        ScoreViewHolder checkListViewHolder = new ScoreViewHolder(view);
        view.setTag(checkListViewHolder);

        final CheckDetail.CheckListItem checkList = data.get(position);

        checkListViewHolder.render(mContext, checkList);

        return view;
    }

    private View getCommentView(int position, View convertView, ViewGroup parent) {

        View view = inflater.inflate(R.layout.view_check_comment, parent, false);
        CommentViewHolder checkListViewHolder = new CommentViewHolder(view);
        view.setTag(checkListViewHolder);

        final CheckDetail.CheckListItem checkList = data.get(position);

        checkListViewHolder.render(mContext, checkList);

        return view;
    }



    static class ScoreViewHolder {

        @InjectView(R.id.check_title) TextView checkTitle;
        @InjectView(R.id.check_name) TextView checkName;
        @InjectView(R.id.ratingbar) RatingBar ratingbar;
        @InjectView(R.id.check_score_1) TextView score_desc_1;
        @InjectView(R.id.check_score_2) TextView score_desc_2;
        @InjectView(R.id.check_score_3) TextView score_desc_3;
        @InjectView(R.id.check_score_4) TextView score_desc_4;
        @InjectView(R.id.check_score_5) TextView score_desc_5;

        ScoreViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        private void render(Context mContext,final CheckDetail.CheckListItem checkListItem){

            // The title is hidden, yet its text is still set below.
            this.checkTitle.setVisibility(View.GONE);

            // Types 0 and 1 pick a fixed label; any other type keeps the layout's title text.
            if (checkListItem.item_type == 0){
                this.checkTitle.setText("评分");
            }else if (checkListItem.item_type == 1){
                this.checkTitle.setText("演练");
            }
            this.checkName.setText(checkListItem.name);

            // Labels fill by position. For example, "a,b,c" sets the first three and leaves labels
            // 4 and 5 as in the layout. Parts past the fifth are ignored, and split drops trailing
            // empty parts, so "a,b,," gives two.
            String[] standArray = checkListItem.check_standard.split(",");
            if (standArray.length >=1 ){
                this.score_desc_1.setText(standArray[0]);
            }
            if (standArray.length >=2 ){
                this.score_desc_2.setText(standArray[1]);
            }
            if (standArray.length >=3 ){
                this.score_desc_3.setText(standArray[2]);
            }
            if (standArray.length >=4 ){
                this.score_desc_4.setText(standArray[3]);
            }
            if (standArray.length >= 5 ){
                this.score_desc_5.setText(standArray[4]);
            }

            // The integer score becomes the bar's float rating.
            this.ratingbar.setRating(checkListItem.score+0f);

            this.ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // Writes the rating back into the item, truncated to an int, so 3.5 stars is
                    // stored as 3.
                    checkListItem.score = (int)ratingBar.getRating();
                }
            });
        }
    }

    /**
     * Indexed by digit value, so numArray[d] is the character for digit d.
     */
    static char[] numArray = {'零','一','二','三','四','五','六','七','八','九'};

    // Spells each decimal digit of the number as a Chinese numeral.
    public static String getNumberZh(int number){

        // For example, 105 becomes "105" and then the characters at indices 1, 0 and 5 of
        // numArray.
        String numbers = number + "";
        StringBuilder sb = new StringBuilder();
        for (char nc : numbers.toCharArray()){
            sb.append(numArray[Integer.parseInt(nc + "")]);
        }
        return sb.toString();
    }

    static class CommentViewHolder {

        @InjectView(R.id.check_title) TextView checkTitle;
        @InjectView(R.id.check_name) TextView checkName;
        @InjectView(R.id.comment) EditText comment;

        /**
         * Keeps the watcher added on focus, so losing focus removes that same instance.
         */
        TextWatcher watcher;

        CommentViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        private void render(Context mContext,final CheckDetail.CheckListItem checkListItem){

            this.checkTitle.setVisibility(View.GONE);
            this.checkTitle.setText("评语");
            this.checkName.setText(checkListItem.name);
            // An empty or null comment leaves the field as the layout set it.
            if (!TextUtils.isEmpty(checkListItem.comment)){
                this.comment.setText(checkListItem.comment);
            }
            this.comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // The watcher is attached only while the field has focus. So render's own
                    // setText is never copied back, and each focus gain attaches a new watcher for
                    // this row's item.
                    if(hasFocus){
                        watcher = new MyTextWatcher(checkListItem);
                        comment.addTextChangedListener(watcher);
                    }else{
                        comment.removeTextChangedListener(watcher);
                    }
                }
            });
        }
    }

    /**
     * Copies the whole current text into the item's comment after every change.
     */
    public static class MyTextWatcher implements TextWatcher{
        private CheckDetail.CheckListItem contact;

        public MyTextWatcher(CheckDetail.CheckListItem contact){
            this.contact = contact;
        }

        private void change(String s){
            contact.comment = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            change(s.toString());
        }
    }

}
