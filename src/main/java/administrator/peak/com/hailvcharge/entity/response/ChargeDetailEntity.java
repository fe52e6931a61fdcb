/*
 * A charge's appointNo, its showStatus as a primitive int that reads 0 when absent, and
 * workStatusText.
 */
package administrator.peak.com.hailvcharge.entity.response;

public class ChargeDetailEntity {
    private String appointNo;
    private int showStatus;
    private String workStatusText;

    public String getAppointNo() {
        return appointNo;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public String getWorkStatusText() {
        return workStatusText;
    }
}
