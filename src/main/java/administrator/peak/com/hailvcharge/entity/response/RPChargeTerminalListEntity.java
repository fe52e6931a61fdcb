/*
 * Wraps a list of ChargeTerminalEntity as record; the list is null, not empty, when the JSON has
 * no record field.
 */
package administrator.peak.com.hailvcharge.entity.response;

import administrator.peak.com.hailvcharge.entity.ChargeTerminalEntity;
import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;
import java.util.ArrayList;

public class RPChargeTerminalListEntity extends BaseResponseEntity {
    private ArrayList<ChargeTerminalEntity> record;

    public ArrayList<ChargeTerminalEntity> getRecord() {
        return record;
    }
}
