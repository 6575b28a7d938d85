package in.fenterio.chemist;

/**
 * One registered device user: name, IMEI and the last message from it.
 */
public class UserData {
    private String name;
    private String imei;
    private String message;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIMEI() {
        return imei;
    }

    public void setIMEI(String imei) {
        this.imei = imei;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
