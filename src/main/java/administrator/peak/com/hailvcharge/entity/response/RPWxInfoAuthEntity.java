/*
 * Wraps a WxInfoAuthEntity, with its unionid and openid, as record inside the common envelope.
 */
package administrator.peak.com.hailvcharge.entity.response;

import administrator.peak.com.hailvcharge.entity.WxInfoAuthEntity;
import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;

public class RPWxInfoAuthEntity extends BaseResponseEntity {
    private WxInfoAuthEntity record;

    public WxInfoAuthEntity getRecord() {
        return record;
    }
}
