/*
 * One price period: beginTime and endTime kept as strings, with price and servicePrice as boxed
 * Doubles that stay null when absent.
 */
package administrator.peak.com.hailvcharge.entity;

public class ChargeUnitPriceEntity {
    private String beginTime;
    private String endTime;
    private Double price;
    private Double servicePrice;

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Double getPrice() {
        return price;
    }

    public Double getServicePrice() {
        return servicePrice;
    }
}
