/*
 * Wraps one ChargeDetailEntity as record inside the common code and message envelope.
 */
package administrator.peak.com.hailvcharge.entity.response;

import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;

public class RPChargeDetailEntity extends BaseResponseEntity {
    private ChargeDetailEntity record;

    public ChargeDetailEntity getRecord() {
        return record;
    }
}
