/*
 * Shows a fixed list of text entries under a header with a back arrow. The entries come from the
 * string-array resource driver_worker_info and are handed to a DriverWorkerAdapter in a vertical
 * RecyclerView. No request is sent, so unlike the other pages there is nothing to cancel when the
 * view is destroyed.
 */
package administrator.peak.com.hailvcharge.frg.service;

import administrator.peak.com.hailvcharge.adpter.DriverWorkerAdapter;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge_beijing.R;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The driver service's notes.
 */
public class DriverServiceFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onCreateView has already returned the inflated
        // screen_list layout. The status bar, title, back arrow and list are all found in it.
        View view = getView();
        initStatusBar(view.findViewById(R.id.view_status_bar));
        ((TextView) view.findViewById(R.id.txv_head_left_title)).setText(R.string.screen_driver_service);
        view.findViewById(R.id.imv_head_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        DriverWorkerAdapter adapter = new DriverWorkerAdapter(getContext());
        // Arrays.asList only gives a fixed-size view over the array. Copying it into a new
        // ArrayList gives the adapter a separate list whose size can change.
        adapter.setItems(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.driver_worker_info))));
        RecyclerView recyclerView = view.findViewById(R.id.recycler_screen);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }
}
