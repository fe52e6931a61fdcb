/*
 * Response model whose record holds a nested pile configuration, two flags, an account amount and
 * an UnpaidRecordEntity. Apart from setDeposit there are only getters, so every value comes from
 * whatever fills the fields reflectively.
 */
package administrator.peak.com.hailvcharge.entity;

import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;

public class Bean_Charge_Before extends BaseResponseEntity {
    private RecordBean record;

    public RecordBean getRecord() {
        return record;
    }

    public static class RecordBean {
        private ChargPileSysConfBean chargPileSysConf;
        private boolean isNeedDeposit;
        private boolean isArrears;
        private double memberAccout;
        /**
         * The same type that UnpaidBillDialogFragment.setRecord takes, so it can be passed
         * straight to that dialog.
         */
        private UnpaidRecordEntity chargRecord;

        public ChargPileSysConfBean getChargPileSysConf() {
            return chargPileSysConf;
        }

        /**
         * The getter names repeat the "is" of the field names, giving isIsNeedDeposit and
         * isIsArrears.
         */
        public boolean isIsNeedDeposit() {
            return isNeedDeposit;
        }

        public boolean isIsArrears() {
            return isArrears;
        }

        public double getMemberAccout() {
            return memberAccout;
        }

        public UnpaidRecordEntity getChargRecord() {
            return chargRecord;
        }

        public static class ChargPileSysConfBean {
            private int paymentType;
            private int depositAmount;
            private boolean deposit;

            public int getPaymentType() {
                return paymentType;
            }

            public int getDepositAmount() {
                return depositAmount;
            }

            public boolean isDeposit() {
                return deposit;
            }

            /**
             * The only setter in the file, so deposit is the one value callers can change after
             * the object is filled.
             */
            public void setDeposit(boolean deposit) {
                this.deposit = deposit;
            }
        }
    }
}
