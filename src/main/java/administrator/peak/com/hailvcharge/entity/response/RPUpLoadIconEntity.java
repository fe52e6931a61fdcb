/*
 * Wraps the UpLoadIconEntity, and through it the list of uploaded files, as record inside the
 * common envelope.
 */
package administrator.peak.com.hailvcharge.entity.response;

import administrator.peak.com.hailvcharge.entity.UpLoadIconEntity;
import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;

public class RPUpLoadIconEntity extends BaseResponseEntity {
    private UpLoadIconEntity record;

    public UpLoadIconEntity getRecord() {
        return record;
    }
}
