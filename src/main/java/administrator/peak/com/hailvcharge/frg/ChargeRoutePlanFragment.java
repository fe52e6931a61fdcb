/*
 * Shows a destination's coordinates and how far it lies from the device in a straight line.
 * onActivityCreated reads the two doubles from the arguments, asks the static getLastLocation for
 * the freshest fix, measures the line distance with AMapUtils and writes all three into one
 * formatted string. HomeFragment also calls getLastLocation to centre its station list, so its
 * null and freshness rules serve both screens.
 */
package administrator.peak.com.hailvcharge.frg;

import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.module.common.DistanceFormatter;
import administrator.peak.com.hailvcharge_beijing.R;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

/**
 * The destination (arguments "Latitude", "Longitude") and its straight-line distance from the
 * device's last known location.
 */
public class ChargeRoutePlanFragment extends BaseFragment {

    /**
     * The newest of the providers' last known locations; null without the location permission or
     * when no provider has one.
     */
    public static Location getLastLocation(Context context) {
        // Checking first means the provider calls below never run without fine location
        // permission, so they cannot throw a security exception.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // getProviders(true) yields only enabled providers; any of them may have no last fix,
        // which comes back null and is skipped.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // Keeps the fix with the greatest time, so with a GPS fix at t=100 and a network fix
            // at t=200 the network one wins whatever its accuracy.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_route_plan, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        initStatusBar(view.findViewById(R.id.view_status_bar));
        ((TextView) view.findViewById(R.id.txv_head_left_title)).setText(R.string.screen_route_plan);
        view.findViewById(R.id.imv_head_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // getDouble returns 0.0 for a missing key, so an absent coordinate reads as 0.
        double latitude = getArguments().getDouble("Latitude");
        double longitude = getArguments().getDouble("Longitude");
        // Stays as the distance text when there is no permission or no provider has a fix.
        String distance = getString(R.string.screen_no_location);
        Location location = getLastLocation(getContext());
        if (location != null) {
            // The result is a float in metres.
            float metres = AMapUtils.calculateLineDistance(new LatLng(location.getLatitude(), location.getLongitude()),
                    new LatLng(latitude, longitude));
            // Units switch at 1000 m: 1534.2 m is passed as 1.5342 with "km", while 850 m stays in
            // metres; both use 2 as the precision argument.
            distance = metres >= 1000 ? DistanceFormatter.format(metres / 1000, 2, true, "km")
                    : DistanceFormatter.format(metres, 2, true, "m");
        }
        ((TextView) view.findViewById(R.id.txv_route_plan_info)).setText(
                getString(R.string.screen_route_info, String.valueOf(latitude), String.valueOf(longitude), distance));
    }
}
