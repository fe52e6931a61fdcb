/*
 * One bill entry with an id, title, amount, transaction type code and a long transaction time.
 * Nothing here sets the fields, so they come from reflective filling.
 */
package administrator.peak.com.hailvcharge.entity;

public class BillEntity {
    private long id;
    private String title;
    private double amount;
    private int transactionType;
    private long transactionTime;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getAmount() {
        return amount;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public long getTransactionTime() {
        return transactionTime;
    }
}
