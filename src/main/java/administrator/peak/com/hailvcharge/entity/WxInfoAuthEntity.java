/*
 * Holds the unionid and openid strings, both read-only once parsed.
 */
package administrator.peak.com.hailvcharge.entity;

public class WxInfoAuthEntity {
    private String unionid;
    private String openid;

    public String getUnionid() {
        return unionid;
    }

    public String getOpenid() {
        return openid;
    }
}
