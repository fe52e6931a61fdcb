/*
 * One page of stations as record; HomeFragment replaces its list with page 1, appends later pages
 * and treats a null or empty record as the end.
 */
package administrator.peak.com.hailvcharge.entity.response;

import administrator.peak.com.hailvcharge.entity.ChargeStationEntity;
import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;
import java.util.ArrayList;

public class RPChargeStationListEntity extends BaseResponseEntity {
    private ArrayList<ChargeStationEntity> record;

    public ArrayList<ChargeStationEntity> getRecord() {
        return record;
    }
}
