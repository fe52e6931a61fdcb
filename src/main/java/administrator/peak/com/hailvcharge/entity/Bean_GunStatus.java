/*
 * Response model for a gun status: a record with a nested charge record, an appointment number, a
 * status code and raw readings of a charge. Every value is read-only through getters.
 */
package administrator.peak.com.hailvcharge.entity;

import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;

public class Bean_GunStatus extends BaseResponseEntity {
    private RecordBean record;

    public RecordBean getRecord() {
        return record;
    }

    public static class RecordBean {
        private ChargRecordBean chargRecord;
        private String appointNo;
        /**
         * Primitive fields read 0 when absent, so a missing reading cannot be told apart from a
         * real zero.
         */
        private int showStatus;
        private int soc;
        private int chargDuration;
        /**
         * The amount is the only fractional reading; all the others are whole ints.
         */
        private double totalAmount;
        private int chargPower;
        private int acCurrentA;
        private int acVoltageA;
        private int dcCurrent;
        private int dcVoltage;
        private int sysVariable2;

        public ChargRecordBean getChargRecord() {
            return chargRecord;
        }

        public String getAppointNo() {
            return appointNo;
        }

        public int getShowStatus() {
            return showStatus;
        }

        public int getSoc() {
            return soc;
        }

        public int getChargDuration() {
            return chargDuration;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public int getChargPower() {
            return chargPower;
        }

        public int getAcCurrentA() {
            return acCurrentA;
        }

        public int getAcVoltageA() {
            return acVoltageA;
        }

        public int getDcCurrent() {
            return dcCurrent;
        }

        public int getDcVoltage() {
            return dcVoltage;
        }

        public int getSysVariable2() {
            return sysVariable2;
        }

        public static class ChargRecordBean {
            private long id;
            /**
             * Boxed Integer, so it stays null when absent, unlike id, which defaults to 0.
             */
            private Integer endReason;

            public long getId() {
                return id;
            }

            public Integer getEndReason() {
                return endReason;
            }
        }
    }
}
