/*
 * Wraps a WxLoginEntity, which holds the memberId, as record inside the common envelope.
 */
package administrator.peak.com.hailvcharge.entity.response;

import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;

public class RPWxLoginEntity extends BaseResponseEntity {
    private WxLoginEntity record;

    public WxLoginEntity getRecord() {
        return record;
    }
}
