/*
 * Wraps one StartChargeEntity, with its execResult, as record inside the common envelope.
 */
package administrator.peak.com.hailvcharge.entity.response;

import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;

public class RPStartChargeEntity extends BaseResponseEntity {
    private StartChargeEntity record;

    public StartChargeEntity getRecord() {
        return record;
    }
}
