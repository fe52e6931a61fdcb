/*
 * The envelope all RP responses extend: code, message and developerMesage; the fragments here
 * toast message unless code is 10000.
 */
package administrator.peak.com.hailvcharge.entity.base;

public class BaseResponseEntity {
    private Integer code;
    private String message;
    private String developerMesage;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDeveloperMesage() {
        return developerMesage;
    }
}
