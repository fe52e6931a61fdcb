/*
 * The user's id, phone, nickName and balance; HomeFragment shows nickName when it is not empty and
 * the phone otherwise.
 */
package administrator.peak.com.hailvcharge.entity;

public class UserInfoEntity {
    private Long id;
    private String phone;
    private String nickName;
    private Double balance;

    public Long getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public Double getBalance() {
        return balance;
    }
}
