/*
 * A version as stated in the response: versionCode as an int, which reads 0 when absent, plus
 * versionName, versionInfo, versionUrl and apkName as strings.
 */
package administrator.peak.com.hailvcharge.entity.response;

public class VersionEntity {
    private int versionCode;
    private String versionName;
    private String versionInfo;
    private String versionUrl;
    private String apkName;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public String getApkName() {
        return apkName;
    }
}
