/*
 * Response model for a coupon list. Its record is an ArrayList of RecordBean entries, each a
 * single coupon with id, title, type code and type text, amount, start and end data, creation time
 * and two counts. Bean_All_CouponList reuses this model unchanged.
 */
package administrator.peak.com.hailvcharge.entity;

import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;
import java.util.ArrayList;

public class Bean_MycouponList extends BaseResponseEntity {
    private ArrayList<RecordBean> record;

    /**
     * The list is returned as held, without copying, so callers share it.
     */
    public ArrayList<RecordBean> getRecord() {
        return record;
    }

    public static class RecordBean {
        private int id;
        private String couponTitle;
        private int couponType;
        private String couponTypeStr;
        private double amount;
        /**
         * The effective time is a String while endTime and createTime are longs, so each needs its
         * own parsing and formatting.
         */
        private String takeEffectTime;
        private long endTime;
        private long createTime;
        private int ledStockLater;
        private int validDays;

        public int getId() {
            return id;
        }

        public String getCouponTitle() {
            return couponTitle;
        }

        public int getCouponType() {
            return couponType;
        }

        public String getCouponTypeStr() {
            return couponTypeStr;
        }

        public double getAmount() {
            return amount;
        }

        public String getTakeEffectTime() {
            return takeEffectTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getLedStockLater() {
            return ledStockLater;
        }

        public int getValidDays() {
            return validDays;
        }
    }
}
