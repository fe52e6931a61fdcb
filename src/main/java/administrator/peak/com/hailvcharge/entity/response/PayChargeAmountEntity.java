/*
 * A finished charge's id, totalAmount, chargDuration, chargPower and chargEndTime, all boxed so
 * missing values stay null, unlike the primitives of UnpaidRecordEntity.
 */
package administrator.peak.com.hailvcharge.entity.response;

public class PayChargeAmountEntity {
    private Long id;
    private Double totalAmount;
    private Integer chargDuration;
    private Integer chargPower;
    private Long chargEndTime;

    public Long getId() {
        return id;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public Integer getChargDuration() {
        return chargDuration;
    }

    public Integer getChargPower() {
        return chargPower;
    }

    public Long getChargEndTime() {
        return chargEndTime;
    }
}
