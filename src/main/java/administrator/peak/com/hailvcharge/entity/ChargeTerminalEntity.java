/*
 * Carries one charging terminal as received: its number, gunNo, serialNumber, interface and
 * standard values with display texts, and showStatus and workStatus codes, all read only through
 * getters.
 */
package administrator.peak.com.hailvcharge.entity;

public class ChargeTerminalEntity {
    private String number;
    private String gunNo;
    private Integer serialNumber;
    /**
     * chargPileInterf and chargPileInterfText arrive side by side; nothing here derives one from
     * the other, so they can disagree only if the JSON does.
     */
    private Integer chargPileInterf;
    private String chargPileInterfText;
    private String standardTypeText;
    private Integer showStatus;
    private Integer workStatus;

    public String getNumber() {
        return number;
    }

    public String getGunNo() {
        return gunNo;
    }

    public Integer getSerialNumber() {
        return serialNumber;
    }

    public Integer getChargPileInterf() {
        return chargPileInterf;
    }

    public String getChargPileInterfText() {
        return chargPileInterfText;
    }

    public String getStandardTypeText() {
        return standardTypeText;
    }

    public Integer getShowStatus() {
        return showStatus;
    }

    public Integer getWorkStatus() {
        return workStatus;
    }
}
