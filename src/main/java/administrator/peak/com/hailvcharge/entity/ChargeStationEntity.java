/*
 * Read-only model of a charging station: id, name, address, a distance kept as text, coordinates,
 * a delete flag, fast and slow counts with their free counts, and station images.
 */
package administrator.peak.com.hailvcharge.entity;

import java.util.ArrayList;

public class ChargeStationEntity {
    /**
     * The id, coordinates and delete flag are boxed and may be null, while the counts are
     * primitives and read 0 when unset.
     */
    private Long chargesStationId;
    private String chargeStationName;
    private String address;
    /**
     * Distance is held as a String, so sorting or comparing by it needs parsing first.
     */
    private String distance;
    private Double gaodeLatitude;
    private Double gaodeLongitude;
    private Integer deleteFlag;
    private int fastNumber;
    private int freeFastNumber;
    private int slowNumber;
    private int freeSlowNumber;
    private ArrayList<ImgsEntity> stationImgs;

    public Long getChargesStationId() {
        return chargesStationId;
    }

    public String getChargeStationName() {
        return chargeStationName;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public Double getGaodeLatitude() {
        return gaodeLatitude;
    }

    public Double getGaodeLongitude() {
        return gaodeLongitude;
    }

    public Integer getDeleteFlag() {
        return deleteFlag;
    }

    public int getFastNumber() {
        return fastNumber;
    }

    public int getFreeFastNumber() {
        return freeFastNumber;
    }

    public int getSlowNumber() {
        return slowNumber;
    }

    public int getFreeSlowNumber() {
        return freeSlowNumber;
    }

    public ArrayList<ImgsEntity> getStationImgs() {
        return stationImgs;
    }
}
