/*
 * Wraps the price periods, a list of ChargeUnitPriceEntity, as record; a missing record leaves the
 * list null rather than empty.
 */
package administrator.peak.com.hailvcharge.entity.response;

import administrator.peak.com.hailvcharge.entity.ChargeUnitPriceEntity;
import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;
import java.util.ArrayList;

public class RPChargeUnitPriceListEntity extends BaseResponseEntity {
    private ArrayList<ChargeUnitPriceEntity> record;

    public ArrayList<ChargeUnitPriceEntity> getRecord() {
        return record;
    }
}
