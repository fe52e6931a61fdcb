/*
 * The login result: only the userId, boxed so it may be null.
 */
package administrator.peak.com.hailvcharge.entity;

public class LoginEntity {
    private Long userId;

    public Long getUserId() {
        return userId;
    }
}
