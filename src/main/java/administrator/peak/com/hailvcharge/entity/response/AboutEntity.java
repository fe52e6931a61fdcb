package administrator.peak.com.hailvcharge.entity.response;

public class AboutEntity {
    private String instructions;
    private String copyright;
    private String useProtocol;
    private String companySite;

    public String getInstructions() {
        return instructions;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getUseProtocol() {
        return useProtocol;
    }

    public String getCompanySite() {
        return companySite;
    }
}
