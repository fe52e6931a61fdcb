/*
 * Wraps one UserInfoEntity as record; its code and message come from the base envelope.
 */
package administrator.peak.com.hailvcharge.entity.response;

import administrator.peak.com.hailvcharge.entity.UserInfoEntity;
import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;

public class RPUserInfoEntity extends BaseResponseEntity {
    private UserInfoEntity record;

    public UserInfoEntity getRecord() {
        return record;
    }
}
