/*
 * Shows a list of strings, one per row, each placed in a single text view. setItems replaces the
 * whole list and redraws it; the rows handle no clicks. The context passed in is used only to
 * inflate rows.
 */
package administrator.peak.com.hailvcharge.adpter;

import administrator.peak.com.hailvcharge_beijing.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

/**
 * Description:代驾说明
 */
public class DriverWorkerAdapter extends RecyclerView.Adapter
{

    /**
     * Owned copy; items from the caller are copied in by setItems.
     */
    private ArrayList<String> items = new ArrayList<>();
    private Context context;

    public DriverWorkerAdapter(Context context)
    {
        this.context = context;
    }

    public DriverWorkerAdapterViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        return new DriverWorkerAdapterViewHolder(LayoutInflater.from(context).inflate(R.layout.driver_worker_info_item, parent, false));
    }

    public void bindViewHolder(DriverWorkerAdapterViewHolder holder, int position)
    {
        // Text comes straight from getItem, so an out-of-range position throws
        // IndexOutOfBoundsException.
        holder.txvDriverWorkerInfo.setText(getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because only this holder type is created.
        bindViewHolder((DriverWorkerAdapterViewHolder) holder, position);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    /**
     * A null argument leaves the list empty; the list is redrawn either way.
     */
    public void setItems(ArrayList<String> items)
    {
        this.items.clear();
        if (items != null)
        {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public String getItem(int position)
    {
        return items.get(position);
    }

    protected class DriverWorkerAdapterViewHolder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.txv_driver_worker_info)
        TextView txvDriverWorkerInfo;

        public DriverWorkerAdapterViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
