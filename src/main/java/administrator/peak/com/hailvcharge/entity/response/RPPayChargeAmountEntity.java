/*
 * Wraps one PayChargeAmountEntity as record inside the code and message envelope.
 */
package administrator.peak.com.hailvcharge.entity.response;

import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;

public class RPPayChargeAmountEntity extends BaseResponseEntity {
    private PayChargeAmountEntity record;

    public PayChargeAmountEntity getRecord() {
        return record;
    }
}
