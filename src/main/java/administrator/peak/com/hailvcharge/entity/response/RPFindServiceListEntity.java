/*
 * Wraps a list of FindServiceEntity as record within the common envelope; a missing record leaves
 * the list null.
 */
package administrator.peak.com.hailvcharge.entity.response;

import administrator.peak.com.hailvcharge.entity.FindServiceEntity;
import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;
import java.util.ArrayList;

public class RPFindServiceListEntity extends BaseResponseEntity {
    private ArrayList<FindServiceEntity> record;

    public ArrayList<FindServiceEntity> getRecord() {
        return record;
    }
}
