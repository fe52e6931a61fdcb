/*
 * Wraps one PileDeviceEntity as record; a missing record is null, so reading its fields needs a
 * null check.
 */
package administrator.peak.com.hailvcharge.entity.response;

import administrator.peak.com.hailvcharge.entity.PileDeviceEntity;
import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;

public class RPPileDeviceEntity extends BaseResponseEntity {
    private PileDeviceEntity record;

    public PileDeviceEntity getRecord() {
        return record;
    }
}
