/*
 * Response model whose record is one boxed Double amount, null when absent.
 */
package administrator.peak.com.hailvcharge.entity;

import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;

public class Bean_Pay_Money_Partners extends BaseResponseEntity {
    private Double record;

    public Double getRecord() {
        return record;
    }
}
