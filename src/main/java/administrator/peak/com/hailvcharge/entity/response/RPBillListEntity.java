/*
 * A response whose record is a list of BillEntity; MyBillFragment checks for code 10000 and a
 * non-null record before reading it.
 */
package administrator.peak.com.hailvcharge.entity.response;

import administrator.peak.com.hailvcharge.entity.BillEntity;
import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;
import java.util.ArrayList;

public class RPBillListEntity extends BaseResponseEntity {
    private ArrayList<BillEntity> record;

    public ArrayList<BillEntity> getRecord() {
        return record;
    }
}
