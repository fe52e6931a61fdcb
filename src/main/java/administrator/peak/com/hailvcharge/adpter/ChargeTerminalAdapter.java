/*
 * Shows charge terminals in a RecyclerView, keeping its own sorted copy of the list and opening a
 * detail screen when a row is tapped. setEntities copies the given list and re-sorts it with the
 * current sort mode. setSortMode sorts in place with one of three weight comparators and refreshes
 * the whole list. onBindViewHolder fills each row's texts from fragment format strings and picks
 * icons from the interface type and show status. Each view holder reads its position at tap time
 * and passes the device and gun numbers to the detail fragment through the owning fragment.
 */
package administrator.peak.com.hailvcharge.adpter;

import administrator.peak.com.hailvcharge.act.ChargeActivity;
import administrator.peak.com.hailvcharge.entity.ChargeTerminalEntity;
import administrator.peak.com.hailvcharge.frg.details.device.ChargeTerminalDetailsFragment;
import administrator.peak.com.hailvcharge.module.common.ViewUtils;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.ui.ThemeManager;
import administrator.peak.com.hailvcharge_beijing.R;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ChargeTerminalAdapter extends RecyclerView.Adapter<ChargeTerminalAdapter.ChargeTerminalAdapterViewHolder> {

    /**
     * setEntities replaces this copy's contents, so later changes to the caller's list are not
     * seen here.
     */
    private ArrayList<ChargeTerminalEntity> entities = new ArrayList<ChargeTerminalEntity>();
    /**
     * Supplies the context for inflating and theming, the format strings for each row, and
     * startFragment for row taps.
     */
    private BaseFragment fragment;
    /**
     * 0 orders by work status, 1 puts interface type 1 first, 2 puts interface type 2 first; any
     * other value leaves the order unchanged. setEntities reapplies it to each new list.
     */
    private int sortMode = 0;

    public ChargeTerminalAdapter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public ChargeTerminalAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new ChargeTerminalAdapterViewHolder(
                LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_charge_terminal, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ChargeTerminalAdapterViewHolder holder, int position) {
        // getEntity is a plain list get, so this check only catches null entries stored in the
        // list, not bad positions.
        ChargeTerminalEntity entity = this.getEntity(position);
        if (entity == null) {
            return;
        }

        holder.txvChargeTerminalOval.setText(String.valueOf(entity.getSerialNumber()));
        // Each line fills one value into a resource format string.
        holder.txvChargeTerminalNo.setText(fragment.getString(R.string.charge_terminal_no, entity.getNumber()));
        holder.txvChargeTerminalType.setText(fragment.getString(R.string.charge_terminal_type, entity.getChargPileInterfText()));
        holder.txvChargeTerminalInterface.setText(fragment.getString(R.string.charge_terminal_interface, entity.getStandardTypeText()));

        //设置插口是哪一种
        int pileFaceImgRss = 0;
        // Interface types 1 and 2 each get their own drawable; null or any other value leaves 0,
        // which shows no image.
        if (entity.getChargPileInterf() == null) {
            //可以显示未知
            pileFaceImgRss = 0;
        } else if (entity.getChargPileInterf() == 1) {
            pileFaceImgRss = com.amap.api.navi.R.drawable.amap_navi_landback_9;
        } else if (entity.getChargPileInterf() == 2) {
            pileFaceImgRss = com.amap.api.navi.R.drawable.amap_navi_landback_a;
        }
        holder.imvChargeTerminalSleep.setImageResource(pileFaceImgRss);

        //设置桩状态
        Integer terminalStatus = entity.getShowStatus();

        int devImgRss = 0;
        // Status 0 and 1 each get their own icon; null, 4 and every other value share the same
        // icon.
        if (terminalStatus == null) {
            //可以显示未知
            devImgRss = com.amap.api.navi.R.drawable.amap_navi_lbs_route_sliding_tabs;
        } else if (terminalStatus == 0) {
            devImgRss = com.amap.api.navi.R.drawable.amap_navi_lbs_route_foot_layout_tip;
        } else if (terminalStatus == 1) {
            devImgRss = com.amap.api.navi.R.drawable.amap_navi_lbs_route_foot_view_suggestpath;
        } else if (terminalStatus == 4) {
            devImgRss = com.amap.api.navi.R.drawable.amap_navi_lbs_route_sliding_tabs;
        } else {
            //可以显示未知
            devImgRss = com.amap.api.navi.R.drawable.amap_navi_lbs_route_sliding_tabs;
        }

        holder.imvChargeTerminalUseState.setImageResource(devImgRss);

        //设置桩icon的状态
        boolean terminalIdle = terminalStatus != null && (terminalStatus == 0 || terminalStatus == 1);
        holder.imvChargeTerminalSleep.setSelected(!terminalIdle);//控制icon显示
    }

    @Override
    public int getItemCount() {
        return this.entities.size();
    }

    /**
     * Positions outside 0 to size-1 throw IndexOutOfBoundsException.
     */
    public ChargeTerminalEntity getEntity(int position) {
        return this.entities.get(position);
    }

    /**
     * A null list empties the adapter. Otherwise the copy is sorted with the current mode, and
     * setSortMode notifies once, with a second notify following here.
     */
    public void setEntities(ArrayList<ChargeTerminalEntity> entities) {
        this.entities.clear();
        if (entities != null) {
            this.entities.addAll(entities);
            this.setSortMode(this.sortMode);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Collections.sort is stable, so entries of equal weight keep their previous relative order.
     * An unknown mode is stored and still triggers a refresh, without reordering.
     */
    public void setSortMode(int sortMode) {
        this.sortMode = sortMode;
        switch (this.sortMode) {
            case 0:
                //排序
                Collections.sort(this.entities, new WorkStatusComparator());
                break;
            case 1:
                Collections.sort(this.entities, new InterfaceOneComparator());
                break;
            case 2:
                Collections.sort(this.entities, new InterfaceTwoComparator());
                break;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Holds the row's six views and makes the whole row clickable.
     */
    protected class ChargeTerminalAdapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txv_charge_terminal_oval)
        TextView txvChargeTerminalOval;
        @BindView(R.id.txv_charge_terminal_no)
        TextView txvChargeTerminalNo;
        @BindView(R.id.txv_charge_terminal_type)
        TextView txvChargeTerminalType;
        @BindView(R.id.txv_charge_terminal_interface)
        TextView txvChargeTerminalInterface;
        @BindView(R.id.imv_charge_terminal_sleep)
        ImageView imvChargeTerminalSleep;
        @BindView(R.id.imv_charge_terminal_use_state)
        ImageView imvChargeTerminalUseState;

        public ChargeTerminalAdapterViewHolder(View itemView) {
            super(itemView);
            // Must run before the background call below, which reads txvChargeTerminalOval.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);

            //set selector icon
            ViewUtils.setBackground(this.txvChargeTerminalOval,
                    ThemeManager.getInstance().getDrawable(ChargeTerminalAdapter.this.fragment.getContext(), com.amap.api.navi.R.drawable.amap_navi_landfront_g3)
            );
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so it points at the right item even after a
            // re-sort. It is -1 for a row tapped before the relayout that follows a new list.
            if (this.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            ChargeTerminalEntity entity = ChargeTerminalAdapter.this.getEntity(this.getAdapterPosition());
            if (entity == null) {
                return;
            }

            // The gun number falls back to "0" when it is null or empty. Both values go as
            // arguments to ChargeTerminalDetailsFragment, hosted in ChargeActivity.
            Bundle fArgs = new Bundle();
            fArgs.putString("device_number", entity.getNumber());
            fArgs.putString("gun_number", TextUtils.isEmpty(entity.getGunNo()) ? "0" : entity.getGunNo());

            ChargeTerminalAdapter.this.fragment.startFragment(ChargeActivity.class, ChargeTerminalDetailsFragment.class.getName(), fArgs);
        }
    }

    /**
     * Weights work status 0 or 3 as 1, other non-null values as 0, and null as -1, then puts
     * higher weights first. Example: statuses [null, 2, 3] sort to [3, 2, null].
     */
    private class WorkStatusComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            // The raw Comparator casts both items, so any element that is not a
            // ChargeTerminalEntity throws ClassCastException.
            return this.compareByWorkStatus((ChargeTerminalEntity) o1, (ChargeTerminalEntity) o2);
        }

        public int compareByWorkStatus(ChargeTerminalEntity o1, ChargeTerminalEntity o2) {
            //设置优先级
            int weight1;
            if (o1.getWorkStatus() == null) {
                weight1 = -1;
            } else if (o1.getWorkStatus() == 0 || o1.getWorkStatus() == 3) {
                weight1 = 1;
            } else {
                weight1 = 0;
            }

            int weight2;
            if (o2.getWorkStatus() == null) {
                weight2 = -1;
            } else if (o2.getWorkStatus() == 0 || o2.getWorkStatus() == 3) {
                weight2 = 1;
            } else {
                weight2 = 0;
            }

            // Equal weights return 0, so the stable sort keeps the earlier order within each
            // group.
            if (weight1 == weight2) {
                return 0;
            }

            // A negative result places o1 first, so the heavier entry comes earlier.
            return weight1 > weight2 ? -1 : 1;
        }
    }

    /**
     * Uses the same weighting on the interface type: 1 first, other values next, null last.
     * Example: [2, null, 1] becomes [1, 2, null].
     */
    private class InterfaceOneComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return this.compareByInterfaceOne((ChargeTerminalEntity) o1, (ChargeTerminalEntity) o2);
        }

        public int compareByInterfaceOne(ChargeTerminalEntity o1, ChargeTerminalEntity o2) {
            //设置优先级
            int weight1;
            if (o1.getChargPileInterf() == null) {
                weight1 = -1;
            } else if (o1.getChargPileInterf() == 1) {
                weight1 = 1;
            } else {
                weight1 = 0;
            }

            int weight2;
            if (o2.getChargPileInterf() == null) {
                weight2 = -1;
            } else if (o2.getChargPileInterf() == 1) {
                weight2 = 1;
            } else {
                weight2 = 0;
            }

            if (weight1 == weight2) {
                return 0;
            }

            return weight1 > weight2 ? -1 : 1;
        }
    }

    /**
     * Same as the comparator above, but type 2 comes first. Example: [1, null, 2] becomes [2, 1,
     * null].
     */
    private class InterfaceTwoComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return this.compareByInterfaceTwo((ChargeTerminalEntity) o1, (ChargeTerminalEntity) o2);
        }

        public int compareByInterfaceTwo(ChargeTerminalEntity o1, ChargeTerminalEntity o2) {
            //设置优先级
            int weight1;
            if (o1.getChargPileInterf() == null) {
                weight1 = -1;
            } else if (o1.getChargPileInterf() == 2) {
                weight1 = 1;
            } else {
                weight1 = 0;
            }

            int weight2;
            if (o2.getChargPileInterf() == null) {
                weight2 = -1;
            } else if (o2.getChargPileInterf() == 2) {
                weight2 = 1;
            } else {
                weight2 = 0;
            }

            if (weight1 == weight2) {
                return 0;
            }

            return weight1 > weight2 ? -1 : 1;
        }
    }
}
