/*
 * The months and their totals as record; MyBillFragment hands the list to its adapter when code is
 * 10000 and toasts message otherwise.
 */
package administrator.peak.com.hailvcharge.entity.response;

import administrator.peak.com.hailvcharge.entity.MonthBillEntity;
import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;
import java.util.ArrayList;

public class RPMonthBillListEntity extends BaseResponseEntity {
    private ArrayList<MonthBillEntity> record;

    public ArrayList<MonthBillEntity> getRecord() {
        return record;
    }
}
