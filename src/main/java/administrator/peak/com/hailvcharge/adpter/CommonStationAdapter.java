/*
 * Shows public charging stations in a RecyclerView, one row for each entry of an internal list;
 * setStations replaces that list and addStations appends to it. Each bind fills the row's type
 * label, fast and slow pile counts, distance, name and first picture. The distance comes from the
 * entity, or, when that is empty, from the straight-line distance to a center point given through
 * setCenter. Row holders find their views through ButterKnife and send taps on the navigation text
 * to a route-planning screen and taps on the details block to a station details activity, both
 * opened through the owning fragment, which also supplies context, strings and image loading.
 */
package administrator.peak.com.hailvcharge.adpter;

import administrator.peak.com.hailvcharge.ImageLoader;
import administrator.peak.com.hailvcharge.act.ChargeActivity;
import administrator.peak.com.hailvcharge.act.ChargeStationDetailsActivity;
import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.entity.ChargeStationEntity;
import administrator.peak.com.hailvcharge.entity.ImgsEntity;
import administrator.peak.com.hailvcharge.frg.ChargeRoutePlanFragment;
import administrator.peak.com.hailvcharge.module.common.DistanceFormatter;
import administrator.peak.com.hailvcharge.module.common.ToastUtils;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.ui.ThemeManager;
import administrator.peak.com.hailvcharge.util.StringUtil2;
import administrator.peak.com.hailvcharge_beijing.R;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Description:公用站点适配器
 */
public class CommonStationAdapter extends RecyclerView.Adapter
{

    /**
     * Owned by the adapter: callers' lists are copied in by addAll, so later edits to a caller's
     * list show only after another set or add call.
     */
    private ArrayList<ChargeStationEntity> stations = new ArrayList<>();
    private BaseFragment fragment;
    /**
     * The reference point for computed distances; it stays null until setCenter is called, and
     * while it is null no fallback distance is computed.
     */
    private LatLng center;

    public CommonStationAdapter(BaseFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Inflated against parent with attachToRoot false, because RecyclerView attaches the row
     * itself.
     */
    public ChargeStationAdapterViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        return new ChargeStationAdapterViewHolder(LayoutInflater.from(fragment.getContext())
                .inflate(R.layout.item_list_charge_station, parent, false));
    }

    public void bindViewHolder(ChargeStationAdapterViewHolder holder, int position)
    {
        final ChargeStationEntity entity = stations.get(position);

        if (entity != null)
        {
            //公共站
            holder.txvListStationType.setText(fragment.getString(R.string.type_list_station, "公共桩"));
            // Arguments are the free count, then the total; for example, 2 free of 5 slow piles
            // passes "2" and "5" to the list_station_quick_slow format.
            holder.txvListStationSlow.setText(fragment.getString(R.string.list_station_quick_slow, entity.getFreeSlowNumber() + "", entity.getSlowNumber() + ""));
            holder.txvTxvListStationQuick.setText(fragment.getString(R.string.list_station_quick_slow,  entity.getFreeFastNumber() + "", entity.getFastNumber() + ""));

            String distance = entity.getDistance();
            // 未返回距离时按当前中心点计算
            if (StringUtil2.isEmpty(distance))
            {
                // A computed distance needs the center and both coordinates. Otherwise the empty
                // value from the entity is still written below, so a reused holder does not keep
                // an earlier station's distance.
                if (center != null && entity.getGaodeLatitude() != null && entity.getGaodeLongitude() != null)
                {
                    LatLng latLng = new LatLng(entity.getGaodeLatitude(), entity.getGaodeLongitude());
                    // calculateLineDistance gives the straight-line distance in metres, which
                    // formatDistance turns into display text.
                    distance = formatDistance(AMapUtils.calculateLineDistance(center, latLng));
                }
            }
            holder.txvListStationDistance.setText(distance);
            holder.txvListStationName.setText(entity.getChargeStationName());

            // 站点图片
            ArrayList<ImgsEntity> imgsEntities = entity.getStationImgs();

            // Only the first image is loaded, and the counter always shows 1 out of the total;
            // three images give "1/3".
            if (imgsEntities != null && imgsEntities.size() > 0)
            {
                holder.txvListStationPictureTotal.setVisibility(View.VISIBLE);
                holder.txvListStationPictureTotal.setText("1/" + imgsEntities.size());

                ImgsEntity imgsEntity = imgsEntities.get(0);
                String imgsUrl = "";
                if (imgsEntity != null)
                {
                    imgsUrl = ChargeRequests.getFullUrl(imgsEntity.getVisitCompressedPath());
                }
                // The placeholder and the error image are the same drawable, so a failed load
                // looks like a row with no picture.
                ImageLoader.with(fragment).load(imgsUrl)
                        .centerCrop()
                        .placeholder(com.amap.api.navi.R.drawable.amap_navi_lbs_navi_base_fragment_textture)
                        .error(com.amap.api.navi.R.drawable.amap_navi_lbs_navi_base_fragment_textture)
                        .into(holder.imvListStationPicture);
            }
            else
            {
                // With no images, the fallback drawable is set directly and the counter is hidden,
                // since a reused holder may have shown it for another station.
                holder.imvListStationPicture.setImageResource(com.amap.api.navi.R.drawable.amap_navi_lbs_navi_base_fragment_textture);
                holder.txvListStationPictureTotal.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resolves an icon through ThemeManager with the fragment's context; holders call it to
     * decorate their text views.
     */
    private Drawable getIcon(int icon)
    {
        return ThemeManager.getInstance().getDrawable(fragment.getContext(), icon);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * The cast holds because onCreateViewHolder builds only this holder type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindViewHolder((ChargeStationAdapterViewHolder) holder, position);

    }

    @Override
    public int getItemCount()
    {
        return stations.size();
    }

    /**
     * Throws IndexOutOfBoundsException for an invalid position; the holder checks for NO_POSITION
     * before it calls this.
     */
    public ChargeStationEntity getStation(int position)
    {
        return stations.get(position);
    }

    /**
     * A null argument leaves the list empty; either way the whole list is redrawn.
     */
    public void setStations(ArrayList<ChargeStationEntity> stations)
    {
        this.stations.clear();
        if (stations != null)
        {
            this.stations.addAll(stations);
        }
        notifyDataSetChanged();
    }

    /**
     * A null or empty argument changes nothing and triggers no redraw.
     */
    public void addStations(ArrayList<ChargeStationEntity> stations)
    {
        if (stations != null && stations.size() > 0)
        {
            this.stations.addAll(stations);
            notifyDataSetChanged();
        }
    }

    /**
     * Redraws every row, because rows without a distance from the server depend on the center;
     * setting null makes later binds skip the computed distance.
     */
    public void setCenter(LatLng center)
    {
        this.center = center;
        notifyDataSetChanged();
    }

    public boolean hasCenter()
    {
        return center != null;
    }

    /**
     * Values of 1000 m or more are divided by 1000 and shown in km; for example, 2350 becomes 2.35
     * with "km", and 999 stays 999 with "m", both with 2 as the digit argument.
     */
    private String formatDistance(float distance)
    {
        if (distance >= 1000)
        {
            return DistanceFormatter.format(distance / 1000, 2, true, "km");
        }
        else
        {
            return DistanceFormatter.format(distance, 2, true, "m");
        }
    }


    /**
     * A non-static inner class, because it uses the adapter's fragment, getIcon and getStation.
     */
    protected class ChargeStationAdapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        @BindView(R.id.imv_list_station_picture)
        ImageView imvListStationPicture;
        @BindView(R.id.txv_list_station_picture_total)
        TextView txvListStationPictureTotal;
        @BindView(R.id.txv_list_station_name)
        TextView txvListStationName;
        @BindView(R.id.txv_list_station_distance)
        TextView txvListStationDistance;
        @BindView(R.id.txv_list_station_type)
        TextView txvListStationType;
        @BindView(R.id.txv_txv_list_station_quick)
        TextView txvTxvListStationQuick;
        @BindView(R.id.txv_list_station_slow)
        TextView txvListStationSlow;
        @BindView(R.id.txv_list_station_navigation)
        TextView txvListStationNavigation;

        @BindView(R.id.rel_charge_station_details)
        RelativeLayout relChargeStationDetails;

        @BindView(R.id.imv_list_station_checked)
        ImageView imvListStationChecked;

        public ChargeStationAdapterViewHolder(View itemView)
        {
            super(itemView);
            // Must run before the icon calls below, since the bound fields are null until bind
            // fills them.
            ButterKnife.bind(this, itemView);
            // Taps on the whole row also reach onClick, carrying the row view itself.
            itemView.setOnClickListener(this);

            // Each icon is drawn to the left of its text.
            txvListStationName.setCompoundDrawablesWithIntrinsicBounds(getIcon(R.mipmap.wode_collection_electricpile), null, null, null);
            txvListStationDistance.setCompoundDrawablesWithIntrinsicBounds(getIcon(R.mipmap.wode_collection_distance), null, null, null);
            txvListStationNavigation.setCompoundDrawablesWithIntrinsicBounds(getIcon(R.mipmap.wode_collection_navigational), null, null, null);

            txvListStationNavigation.setTextColor(ThemeManager.getInstance().getColor(fragment.getContext(), R.color.navigation_text_color));
        }

        @OnClick({R.id.txv_list_station_navigation, R.id.rel_charge_station_details})
        @Override
        public void onClick(View v)
        {
            // Only the navigation text and the details block are handled. Any other view id
            // matches no case and does nothing, as does a row that has left the adapter (-1).
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
            {
                return;
            }
            switch (v.getId())
            {
                case R.id.txv_list_station_navigation:
                {
                    // The entry at this position may be null, in which case the tap does nothing.
                    ChargeStationEntity station = getStation(getAdapterPosition());
                    if(station != null)
                    {
                        // Both coordinates are required; they travel under the keys "Latitude" and
                        // "Longitude" to ChargeRoutePlanFragment hosted in ChargeActivity.
                        if(station.getGaodeLatitude() != null && station.getGaodeLongitude() != null)
                        {
                            Bundle bundle = new Bundle();
                            bundle.putDouble("Latitude", station.getGaodeLatitude());
                            bundle.putDouble("Longitude", station.getGaodeLongitude());
                            fragment.startFragment(ChargeActivity.class, ChargeRoutePlanFragment.class.getName(), bundle);
                        }
                        else
                        {
                            ToastUtils.showToast(fragment.getContext(), "该站点高德坐标异常");
                        }
                    }
                }
                break;

                case R.id.rel_charge_station_details:
                {
                    ChargeStationEntity station = getStation(getAdapterPosition());
                    // Details open only when the delete flag is exactly 0. A null station, a null
                    // flag or any other flag value shows the "station does not exist" toast.
                    if (station != null && station.getDeleteFlag() != null && station.getDeleteFlag() == 0)
                    {
                        Bundle bundle = new Bundle();
                        // The station id is passed under "station_id" for
                        // ChargeStationDetailsActivity.
                        bundle.putLong("station_id", station.getChargesStationId());
                        fragment.openActivity(ChargeStationDetailsActivity.class, bundle);
                    }
                    else
                    {
                        ToastUtils.showToast(fragment.getContext(), "不存在该站点");
                    }
                }
                break;
            }
        }
    }
}
