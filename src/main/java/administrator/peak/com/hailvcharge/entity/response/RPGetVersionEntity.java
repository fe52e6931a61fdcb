/*
 * Wraps one VersionEntity as record inside the code and message envelope.
 */
package administrator.peak.com.hailvcharge.entity.response;

import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;

public class RPGetVersionEntity extends BaseResponseEntity {
    private VersionEntity record;

    public VersionEntity getRecord() {
        return record;
    }
}
