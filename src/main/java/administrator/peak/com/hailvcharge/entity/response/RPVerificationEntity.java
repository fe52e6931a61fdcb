/*
 * A response whose record is a plain string inside the code and message envelope.
 */
package administrator.peak.com.hailvcharge.entity.response;

import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;

public class RPVerificationEntity extends BaseResponseEntity {
    private String record;

    public String getRecord() {
        return record;
    }
}
