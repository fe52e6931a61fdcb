/*
 * Lists services, each row showing an icon loaded from the service's path, a name and an
 * introduction. setServices replaces the internal list and redraws it. Row holders listen for taps
 * on the whole row and answer each tap on a non-null entry with an "in development" toast. The
 * owning fragment supplies context and image loading.
 */
package administrator.peak.com.hailvcharge.adpter;

import administrator.peak.com.hailvcharge.ImageLoader;
import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.entity.FindServiceEntity;
import administrator.peak.com.hailvcharge.module.common.ToastUtils;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.util.StringUtil2;
import administrator.peak.com.hailvcharge_beijing.R;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 * Description:找更多服务
 */
public class FindMoreServiceAdapter extends RecyclerView.Adapter
{

    /**
     * Owned list, filled by copy in setServices.
     */
    private ArrayList<FindServiceEntity> services = new ArrayList<>();
    private BaseFragment fragment;

    public FindMoreServiceAdapter(BaseFragment fragment)
    {
        this.fragment = fragment;
    }

    public FindServiceViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        return new FindServiceViewHolder(LayoutInflater.from(fragment.getContext()).inflate(R.layout.find_more_service_item, parent, false));
    }

    /**
     * A null entry binds nothing.
     */
    public void bindViewHolder(FindServiceViewHolder holder, int position)
    {
        FindServiceEntity service = getService(position);
        if (service != null)
        {

            String visitPath = service.getVisitPath();
            // Only a non-empty path is turned into a full URL and loaded; otherwise the failure
            // icon is set directly, so a reused row does not keep another service's icon.
            if (StringUtil2.isNotEmpty(visitPath))
            {
                String url = ChargeRequests.getFullUrl(visitPath);
                // Glide caches both the source and the transformed image on disk, and shows zwf
                // while loading and loadfailed_icon on error.
                ImageLoader.with(fragment).load(url)
                        .placeholder(R.mipmap.zwf)
                        .error(R.mipmap.loadfailed_icon)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imvFindMoreServiceIcon);
            }
            else
            {
                holder.imvFindMoreServiceIcon.setImageResource(R.mipmap.loadfailed_icon);
            }

            holder.txvFindMoreServiceName.setText(service.getName());
            holder.txvFindMoreServiceHint.setText(service.getIntroduction());

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because only FindServiceViewHolder is created.
        bindViewHolder((FindServiceViewHolder) holder, position);
    }

    @Override
    public int getItemCount()
    {
        return services.size();
    }

    public FindServiceEntity getService(int position)
    {
        return services.get(position);
    }

    /**
     * A null argument leaves the list empty; the list is redrawn either way.
     */
    public void setServices(ArrayList<FindServiceEntity> services)
    {
        this.services.clear();
        if (services != null)
        {
            this.services.addAll(services);
        }
        notifyDataSetChanged();
    }

    protected class FindServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        @BindView(R.id.imv_find_more_service_icon)
        ImageView imvFindMoreServiceIcon;
        @BindView(R.id.txv_find_more_service_name)
        TextView txvFindMoreServiceName;
        @BindView(R.id.txv_find_more_service_hint)
        TextView txvFindMoreServiceHint;
        @BindView(R.id.rel_find_more_service)
        RelativeLayout relFindMoreService;

        /**
         * The holder is inner so onClick can read the adapter's services and fragment.
         */
        public FindServiceViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is the only click source; relFindMoreService has no listener of its
            // own.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // getAdapterPosition returns -1 once the row is detached, and such a tap is
            // ignored. Every non-null entry gets the same "in development" toast.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
            {
                return;
            }
            // Reads the list directly, which is the same as calling getService.
            FindServiceEntity entity = services.get(getAdapterPosition());
            if (entity != null)
            {
                ToastUtils.showToast(fragment.getContext(), "正在开发中..");
            }
        }
    }
}
