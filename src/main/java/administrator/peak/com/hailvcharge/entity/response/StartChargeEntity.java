/*
 * The outcome of starting a charge: the record id, chargNo, and execResult with its text;
 * execResult is boxed, so an absent value stays null.
 */
package administrator.peak.com.hailvcharge.entity.response;

public class StartChargeEntity {
    private Long id;
    private String chargNo;
    private Integer execResult;
    private String execResultText;

    public Long getId() {
        return id;
    }

    public String getChargNo() {
        return chargNo;
    }

    public Integer getExecResult() {
        return execResult;
    }

    public String getExecResultText() {
        return execResultText;
    }
}
