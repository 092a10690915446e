/*
 * Shows each List_grid id as one cell of a grid and keeps a single selected position, which
 * getView turns into each cell's selected state.
 */
package com.altebex.fenghuolun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altebex.fenghuolun.R;
import com.altebex.fenghuolun.entity.List_grid;

import java.util.List;

/** The borrow amounts, one cell each; the chosen one (the first at the start) is marked. */
public class GridViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<List_grid> list;
    /**
     * A position in list; a value outside it leaves no cell marked.
     */
    private int selected = 0;

    public GridViewAdapter(Context context, List<List_grid> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Redraws all cells, so the old cell loses its mark and the new one gains it.
     */
    public void changeState(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when given one; the item layout's root must be a TextView for
        // this cast.
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_borrow_amount, parent, false));
        cell.setText(list.get(position).getId());
        cell.setSelected(position == selected);
        return cell;
    }
}
