/*
 * Wraps a single ChargeStationEntity as record inside the code and message envelope;
 * RPChargeStationListEntity is the list form.
 */
package administrator.peak.com.hailvcharge.entity.response;

import administrator.peak.com.hailvcharge.entity.ChargeStationEntity;
import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;

public class RPChargeStationEntity extends BaseResponseEntity {
    private ChargeStationEntity record;

    public ChargeStationEntity getRecord() {
        return record;
    }
}
