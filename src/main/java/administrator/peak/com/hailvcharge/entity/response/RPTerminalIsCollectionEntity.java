/*
 * A response whose record is a boxed Boolean, so it can be true, false or null.
 */
package administrator.peak.com.hailvcharge.entity.response;

import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;

public class RPTerminalIsCollectionEntity extends BaseResponseEntity {
    private Boolean record;

    public Boolean getRecord() {
        return record;
    }
}
