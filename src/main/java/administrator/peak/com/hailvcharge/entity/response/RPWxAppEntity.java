/*
 * Wraps a WxAppEntity, which holds the appId, as record inside the code and message envelope.
 */
package administrator.peak.com.hailvcharge.entity.response;

import administrator.peak.com.hailvcharge.entity.WxAppEntity;
import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;

public class RPWxAppEntity extends BaseResponseEntity {
    private WxAppEntity record;

    public WxAppEntity getRecord() {
        return record;
    }
}
