/*
 * Shows service entries as rows with an icon and a name, and opens an entry's web address when its
 * row is tapped. The owning fragment supplies the context for inflation, toasts and image loading,
 * and it launches the web screen. setEntities replaces the adapter's own list and triggers a full
 * rebind. onBindViewHolder reads that list by position, and onClick reads it again by the holder's
 * current position.
 */
package administrator.peak.com.hailvcharge.adpter;

import administrator.peak.com.hailvcharge.ImageLoader;
import administrator.peak.com.hailvcharge.act.UrlActivity;
import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.api.ExtraKeys;
import administrator.peak.com.hailvcharge.entity.FindServiceEntity;
import administrator.peak.com.hailvcharge.frg.web.CurrencyWebFragment;
import administrator.peak.com.hailvcharge.module.common.ToastUtils;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.util.LoginChecker;
import administrator.peak.com.hailvcharge.util.StringUtil2;
import administrator.peak.com.hailvcharge_beijing.R;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class FindServiceAdapter extends RecyclerView.Adapter {

    /**
     * Host fragment; its context is used on every inflation, toast and image load, and it starts
     * the web screen.
     */
    private BaseFragment fragment;

    /**
     * The adapter's own list. setEntities copies into it, so later changes to the caller's list
     * are not seen until setEntities is called again.
     */
    private ArrayList<FindServiceEntity> entities = new ArrayList<>();

    public FindServiceAdapter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    protected class FindServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.imv_find_service_icon)
        ImageView imvFindServiceIcon;
        @BindView(R.id.txv_find_service_name)
        TextView txvFindServiceName;


        public FindServiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is looked up at click time rather than captured at bind, so it follows
            // the item after rows are inserted or removed; a detached row (-1) is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            FindServiceEntity entity = entities.get(getAdapterPosition());
            // A null entry is ignored, so the tap does nothing.
            if (entity != null) {
                String url = entity.getUrl();
                // A url that fails the check shows an error toast instead of opening a page.
                if (LoginChecker.isValidUrl(url)) {
                    Bundle bundle = new Bundle();
                    // The url is passed under the key returned by ExtraKeys.get(4) to
                    // CurrencyWebFragment, which is hosted in UrlActivity.
                    bundle.putString(ExtraKeys.get(4), url);
                    fragment.startFragment(UrlActivity.class, CurrencyWebFragment.class.getName(), bundle);
                } else {
                    ToastUtils.showToast(fragment.getContext(), "路径错误");
                }
            }
        }
    }

    @Override
    public FindServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without being attached to parent, so the RecyclerView adds it
        // itself.
        return new FindServiceViewHolder(LayoutInflater.from(fragment.getContext()).inflate(R.layout.find_service_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The framework calls this untyped overload. It casts the holder and delegates to the
        // typed one, so each holder must come from onCreateViewHolder.
        onBindViewHolder((FindServiceViewHolder) holder, position);
    }

    public void onBindViewHolder(FindServiceViewHolder holder, int position) {
        FindServiceEntity entity = entities.get(position);
        if (entity != null) {
            String iconUrl = entity.getVisitPath();
            // The stored path is made absolute with getFullUrl before loading. An empty path shows
            // the failure icon directly, with no request.
            if (StringUtil2.isNotEmpty(iconUrl)) {
                iconUrl = ChargeRequests.getFullUrl(iconUrl);
                // A failed load falls back to the same failure icon, and results are kept in the
                // disk cache.
                ImageLoader.with(fragment)
                        .load(iconUrl)
                        .error(R.mipmap.loadfailed_icon)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imvFindServiceIcon);
            } else {
                // Setting the icon here also replaces whatever image the recycled row showed last.
                holder.imvFindServiceIcon.setImageResource(R.mipmap.loadfailed_icon);
            }
            holder.txvFindServiceName.setText(entity.getName());
        }
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    /**
     * Replaces all entries, and null leaves the list empty. notifyDataSetChanged then rebinds
     * every visible row.
     */
    public void setEntities(ArrayList<FindServiceEntity> entities) {
        this.entities.clear();
        if (entities != null) {
            this.entities.addAll(entities);
        }
        notifyDataSetChanged();
    }
}
