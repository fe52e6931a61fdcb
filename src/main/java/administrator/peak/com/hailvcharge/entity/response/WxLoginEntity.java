/*
 * Holds only a memberId, boxed so it may be null.
 */
package administrator.peak.com.hailvcharge.entity.response;

public class WxLoginEntity {
    private Long memberId;

    public Long getMemberId() {
        return memberId;
    }
}
