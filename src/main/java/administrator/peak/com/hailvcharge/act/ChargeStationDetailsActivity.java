package administrator.peak.com.hailvcharge.act;

import administrator.peak.com.hailvcharge.base.BaseActivity;
import administrator.peak.com.hailvcharge.frg.details.station.ChargeStationDetailsFragment;

/**
 * The station page; the station's id comes in the extra "station_id".
 */
public class ChargeStationDetailsActivity extends BaseActivity {

    @Override
    protected String defaultFragment() {
        return ChargeStationDetailsFragment.class.getName();
    }
}
