/*
 * Lists shops as check boxes that can be selected together, keeping each position's checked flag
 * in an Integer-keyed map. setData, selectAll and disSelectAll set every index of the current list
 * to false, true or false, then redraw. getView applies the map to each checkbox and copies the
 * result into the shop's isChecked. A tap stores the checkbox's new state and passes the number of
 * checked entries to the OnSelectedItemChanged callback given to the constructor.
 */
package com.talmevex.android.trophy.adapter.task.xundian;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.model.task.xundian.ShopResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopInspectAdapter extends BaseAdapter {


    private Context context;
    private List<ShopResult.Shop> shopLists;

    /**
     * Called with the count of checked entries after each tap on a row.
     */
    public interface OnSelectedItemChanged {
        void selectedItemChanged(int num);
    }

    private OnSelectedItemChanged selectedItemChanged;
    /**
     * Created empty in the constructor, so getView leaves checkboxes as they are until setData
     * fills it.
     */
    private Map<Integer, Boolean> map = null;

    public ShopInspectAdapter(Context context, List<ShopResult.Shop> shopLists, OnSelectedItemChanged selectedItemChanged1) {
        this.context = context;
        this.shopLists = shopLists;
        this.selectedItemChanged = selectedItemChanged1;

        this.map = new HashMap<Integer, Boolean>();
    }

    @Override
    public int getCount() {
        return shopLists == null ? 0 : shopLists.size();
    }

    @Override
    public Object getItem(int position) {
        return shopLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The list must be non-null. The map is cleared and then filled with false for indices 0 to
     * size-1, which drops keys left over from a longer earlier list.
     */
    public void setData(List<ShopResult.Shop> shopLists) {
        this.shopLists = shopLists;
        map.clear();
        for (int i = 0; i < shopLists.size(); i++) {
            map.put(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Neither selectAll nor disSelectAll calls the callback, so a count shown by the caller is
     * updated only on the next tap.
     */
    public void selectAll() {
        for (int i = 0; i < shopLists.size(); i++) {
            map.put(i, true);
        }
        notifyDataSetChanged();
    }

    public void disSelectAll() {
        for (int i = 0; i < shopLists.size(); i++) {
            map.put(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Counts the entries that are true. For example, {0=true, 1=false, 2=true} gives 2.
     */
    private int getSelectedCount(Map<Integer, Boolean> map) {
        int res = 0;
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            if (entry.getValue()) {
                res++;
            }
        }
        return res;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ViewHolder itemHolder = holder;
        final ShopResult.Shop shop = shopLists.get(position);
        holder.render(shop);

        // While the map is still empty, the checkbox and shop.isChecked are left unchanged.
        if (map.size() > 0) {
            // map.get returns null for a position that setData never stored; that counts as
            // unchecked.
            holder.cbShopName.setChecked(Boolean.TRUE.equals(map.get(position)));
            // Copies the state shown on screen into the shop object, so callers can read the
            // selection from the list itself.
            shop.isChecked = holder.cbShopName.isChecked();
        }

        holder.cbShopName.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (!itemHolder.cbShopName.isChecked()) {
                    itemHolder.cbShopName.setChecked(false);
                } else {
                    itemHolder.cbShopName.setChecked(true);
                }

                // Stores the state under this row's final position, mirrors it into the shop, then
                // reports the new total.
                map.put(position, itemHolder.cbShopName.isChecked());
                shop.isChecked = itemHolder.cbShopName.isChecked();
                selectedItemChanged.selectedItemChanged(getSelectedCount(map));
            }
        });
        return convertView;
    }


    /**
     * Static, so it cannot reach the adapter's map. It only holds the checkbox and sets its label.
     */
    static class ViewHolder {
        @Bind(R.id.cb_shop_name)
        CheckBox cbShopName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void render(ShopResult.Shop shop) {
            cbShopName.setText(shop.name);
        }
    }
}
