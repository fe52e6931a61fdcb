/*
 * Wraps the LoginEntity, and so the userId, as record inside the code and message envelope.
 */
package administrator.peak.com.hailvcharge.entity.response;

import administrator.peak.com.hailvcharge.entity.LoginEntity;
import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;

public class RPLoginEntity extends BaseResponseEntity {
    private LoginEntity record;

    public LoginEntity getRecord() {
        return record;
    }
}
