/*
 * One month's total: the month as text and totalMoney, which is null when absent.
 */
package administrator.peak.com.hailvcharge.entity;

public class MonthBillEntity {
    private String timeMonth;
    private Double totalMoney;

    public String getTimeMonth() {
        return timeMonth;
    }

    public Double getTotalMoney() {
        return totalMoney;
    }
}
