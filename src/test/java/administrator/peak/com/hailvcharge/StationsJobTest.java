package administrator.peak.com.hailvcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import administrator.peak.com.hailvcharge.act.ChargeActivity;
import administrator.peak.com.hailvcharge.act.ChargeStationDetailsActivity;
import administrator.peak.com.hailvcharge.act.MainActivity;
import administrator.peak.com.hailvcharge.adpter.CommonStationAdapter;
import administrator.peak.com.hailvcharge.api.JsonParser;
import administrator.peak.com.hailvcharge.entity.ChargeStationEntity;
import administrator.peak.com.hailvcharge_beijing.R;

public class StationsJobTest extends AppTest {

    @Test
    public void listsPagesAndOpensStations() {
        MainActivity home = homeAt(39.9087, 116.3975);
        RecyclerView list = home.findViewById(R.id.recycler_home_stations);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        String row = texts(row(list, 6));
        assertTrue(row, row.startsWith("1/1\n亦庄园区充电站\n15.67km\n") && row.contains("空闲2/共2\n空闲0/共0"));

        row(list, 9);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        tap(row(list, 10), R.id.rel_charge_station_details);
        assertEquals("不存在该站点", ShadowToast.getTextOfLatestToast());

        tap(row(list, 6), R.id.txv_list_station_navigation);
        Activity route = next(home);
        assertTrue(route instanceof ChargeActivity);
        assertEquals("目的地：39.795, 116.506\n直线距离：15.67km", text(route, R.id.txv_route_plan_info));

        tap(row(list, 6), R.id.rel_charge_station_details);
        Activity station = next(home);
        assertTrue(station instanceof ChargeStationDetailsActivity);
        waitUntil(() -> text(station, R.id.txv_station_info).equals("亦庄园区充电站\n科创十三街8号"));
    }

    @Test
    public void distanceAndStationChecks() {
        MainActivity home = homeAt(39.9087, 116.3975);
        RecyclerView list = home.findViewById(R.id.recycler_home_stations);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        ArrayList<ChargeStationEntity> stations = JsonParser.getGson().fromJson("["
                + "{chargeStationName:a,distance:'9.99km',gaodeLatitude:39.9267,gaodeLongitude:116.3975,deleteFlag:0},"
                + "{chargeStationName:b,gaodeLatitude:39.9267,gaodeLongitude:116.3975},"
                + "{chargeStationName:c,distance:'',gaodeLatitude:39.9132,gaodeLongitude:116.3975},"
                + "{chargeStationName:d,gaodeLongitude:116.3975,deleteFlag:0}]",
                new TypeToken<ArrayList<ChargeStationEntity>>() { }.getType());
        ((CommonStationAdapter) list.getAdapter()).setStations(stations);
        assertEquals("a\n9.99km\n", distance(list, 0));
        assertEquals("b\n2.00km\n", distance(list, 1));
        assertEquals("c\n500.38m\n", distance(list, 2));
        assertEquals("d\n", distance(list, 3));

        tap(row(list, 3), R.id.txv_list_station_navigation);
        assertEquals("该站点高德坐标异常", ShadowToast.getTextOfLatestToast());
        tap(row(list, 1), R.id.rel_charge_station_details);
        assertEquals("不存在该站点", ShadowToast.getTextOfLatestToast());

        // a row tapped as the list is replaced, before the relayout, is no longer in the adapter
        View first = row(list, 0);
        ((CommonStationAdapter) list.getAdapter()).setStations(stations);
        ShadowToast.reset();
        tap(first, R.id.rel_charge_station_details);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    static MainActivity homeAt(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        return home();
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(View row, int id) {
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String distance(RecyclerView list, int position) {
        View row = row(list, position);
        return text(row, R.id.txv_list_station_name) + "\n" + texts(row.findViewById(R.id.txv_list_station_distance));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
