/*
 * Feeds a RecyclerView with radio buttons, one per string in the given array. It checks the
 * position set through setCheckedItem and reports taps to a MyItemClickListener. The adapter keeps
 * no selection logic of its own: the caller hears the click, calls setCheckedItem, and the check
 * mark moves only when rows are bound again.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class TopAdapter extends RecyclerView.Adapter<TopAdapter.ViewHolder> {
    private Context mContext;
    private String[] array;
    /**
     * Defaults to 0, so the first button shows as checked until setCheckedItem is called.
     */
    private int checkedItem;

    private MyItemClickListener listener;

    public TopAdapter(Context mContext, String[] array) {
        this.mContext = mContext;
        this.array = array;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item layout's root layout parameters are not
        // applied.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_top, null);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.topNameBtn.setText(array[position]);
        // Both branches set the state explicitly, so a recycled button does not keep the check
        // from its previous position.
        if (position == checkedItem) {
            holder.topNameBtn.setChecked(true);
        } else {
            holder.topNameBtn.setChecked(false);
        }
        holder.topNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setOnItemClickLisner must have been
                // called before any button is tapped.
                listener.onItemClicks(v, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return array.length;
    }


    public void setCheckedItem(int checkedItem) {
        // Only the field changes here, and rows already on screen keep their old state until they
        // are bound again.
        this.checkedItem = checkedItem;
    }

    public void setOnItemClickLisner(MyItemClickListener listener) {

        this.listener = listener;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.top_name_btn)
        RadioButton topNameBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface MyItemClickListener {
        public void onItemClicks(View view, int position);
    }
}
