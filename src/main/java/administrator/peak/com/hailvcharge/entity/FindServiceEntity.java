/*
 * One service entry: a name, an introduction, and two address strings, url and visitPath, all read
 * only through getters.
 */
package administrator.peak.com.hailvcharge.entity;

public class FindServiceEntity {
    private String name;
    private String introduction;
    private String url;
    private String visitPath;

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getUrl() {
        return url;
    }

    public String getVisitPath() {
        return visitPath;
    }
}
