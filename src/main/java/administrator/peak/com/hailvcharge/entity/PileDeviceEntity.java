/*
 * One pile as reported: its identity (id, number, serialNumber), the station it belongs to by
 * chargStationId and stationName, interface and standard values with their texts, showStatus with
 * its text, and the price of the current period bounded by currentBeginTime and currentEndTime.
 */
package administrator.peak.com.hailvcharge.entity;

public class PileDeviceEntity {
    private Long id;
    private String number;
    /**
     * chargStationId and stationName arrive together, so the station's name is at hand without a
     * second request.
     */
    private Long chargStationId;
    private String stationName;
    private Integer serialNumber;
    private Integer chargPileInterf;
    private String chargPileInterfText;
    private String standardTypeText;
    private Integer showStatus;
    private String showStatusText;
    /**
     * The current period's times stay strings as received; nothing here parses them or checks them
     * against currentPrice.
     */
    private String currentBeginTime;
    private String currentEndTime;
    private Double currentPrice;

    public Long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public Long getChargStationId() {
        return chargStationId;
    }

    public String getStationName() {
        return stationName;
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

    public String getShowStatusText() {
        return showStatusText;
    }

    public String getCurrentBeginTime() {
        return currentBeginTime;
    }

    public String getCurrentEndTime() {
        return currentEndTime;
    }

    public Double getCurrentPrice() {
        return currentPrice;
    }
}
