/*
 * Wraps the WxpayEntity parameters as record; their package key is mapped by the annotation in
 * WxpayEntity.
 */
package administrator.peak.com.hailvcharge.entity.response;

import administrator.peak.com.hailvcharge.entity.WxpayEntity;
import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;

public class RPWxApiEntity extends BaseResponseEntity {
    private WxpayEntity record;

    public WxpayEntity getRecord() {
        return record;
    }
}
