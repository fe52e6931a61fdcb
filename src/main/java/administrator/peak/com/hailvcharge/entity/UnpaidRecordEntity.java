/*
 * One unpaid charge: id, chargNo, power, duration as text, total amount and end time.
 */
package administrator.peak.com.hailvcharge.entity;

public class UnpaidRecordEntity {
    private Long id;
    private String chargNo;
    private int chargPower;
    private String chargDurationStr;
    /**
     * These primitives read 0 rather than null when the JSON lacks them, so a missing amount shows
     * as 0.0.
     */
    private double totalAmount;
    private long chargEndTime;

    public Long getId() {
        return id;
    }

    public String getChargNo() {
        return chargNo;
    }

    public int getChargPower() {
        return chargPower;
    }

    public String getChargDurationStr() {
        return chargDurationStr;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public long getChargEndTime() {
        return chargEndTime;
    }
}
