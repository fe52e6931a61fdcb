/*
 * Holds a single appId string, with no setter to change it.
 */
package administrator.peak.com.hailvcharge.entity;

public class WxAppEntity {
    private String appId;

    public String getAppId() {
        return appId;
    }
}
