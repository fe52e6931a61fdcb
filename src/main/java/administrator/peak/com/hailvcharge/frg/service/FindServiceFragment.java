/*
 * Loads the service list and shows it in one of two modes, chosen by the boolean argument more.
 * Without it, the services form a three-column grid with a "more" link in the head; with it, they
 * form a vertical list. Both modes use the screen_list layout and the same request, code 77.
 * onResponse parses the answer into RPFindServiceListEntity and passes its record to whichever
 * adapter the mode created. Tapping "more" adds a second instance of this class with more set, and
 * onDestroyView cancels pending requests made with this fragment.
 */
package administrator.peak.com.hailvcharge.frg.service;

import administrator.peak.com.hailvcharge.adpter.FindMoreServiceAdapter;
import administrator.peak.com.hailvcharge.adpter.FindServiceAdapter;
import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.api.JsonParser;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.entity.response.RPFindServiceListEntity;
import administrator.peak.com.hailvcharge.module.common.ToastUtils;
import administrator.peak.com.hailvcharge.net.RequestManager;
import administrator.peak.com.hailvcharge_beijing.R;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * The services as a grid of icons, with "more" in the head; with the argument "more" true, the
 * services as a list with their introductions.
 */
public class FindServiceFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set once in onActivityCreated. It decides which one of the two adapters below exists, and
     * onResponse relies on it to reach the non-null one.
     */
    private boolean more;
    /**
     * Created only in grid mode; stays null in list mode.
     */
    private FindServiceAdapter serviceAdapter;
    /**
     * Created only in list mode; stays null in grid mode.
     */
    private FindMoreServiceAdapter moreServiceAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // Missing arguments count as false, so an instance added without a Bundle shows the grid.
        more = getArguments() != null && getArguments().getBoolean("more");
        initStatusBar(view.findViewById(R.id.view_status_bar));
        view.findViewById(R.id.imv_head_left).setOnClickListener(this);
        TextView txvTitle = view.findViewById(R.id.txv_head_left_title);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_screen);
        if (more) {
            txvTitle.setText(R.string.screen_more_service);
            moreServiceAdapter = new FindMoreServiceAdapter(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(moreServiceAdapter);
        } else {
            txvTitle.setText(R.string.screen_find_service);
            TextView txvMore = view.findViewById(R.id.txv_head_right);
            txvMore.setText(R.string.screen_more);
            txvMore.setOnClickListener(this);
            serviceAdapter = new FindServiceAdapter(this);
            // Three columns: for example, seven services fill two full rows plus one item on a
            // third.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setAdapter(serviceAdapter);
        }
        // The fragment is passed both as the first argument and as the listener. onDestroyView
        // cancels with the same fragment object.
        RequestManager.getInstance(getContext()).request(this, 77, ChargeRequests.servicesUrl(), this);
    }

    @Override
    public void onResponse(Object code, JSONObject json) {
        super.onResponse(code, json);
        // Answers to any other request code get only the base class handling.
        if ((int) code == 77) {
            RPFindServiceListEntity entity = JsonParser.getGson().fromJson(json.toString(), RPFindServiceListEntity.class);
            // Only 10000 counts as success. Any other code shows the server's message and leaves
            // the adapter as it was.
            if (entity.getCode() != 10000) {
                ToastUtils.showToast(getContext(), entity.getMessage());
            } else if (more) {
                moreServiceAdapter.setServices(entity.getRecord());
            } else {
                serviceAdapter.setEntities(entity.getRecord());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RequestManager.getInstance(getContext()).cancel(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_head_left:
                goBack();
                break;
            case R.id.txv_head_right:
                Bundle bundle = new Bundle();
                bundle.putBoolean("more", true);
                // The list-mode instance is added under its own tag, the class name plus "More",
                // so it differs from the grid instance's tag.
                addFragment(FindServiceFragment.class.getName(), bundle, FindServiceFragment.class.getName() + "More", true, false);
                break;
        }
    }
}
