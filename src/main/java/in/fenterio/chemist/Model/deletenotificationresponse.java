/*
 * Gson model of a three-string reply. Key matching is case-sensitive, so STATUS and ERROR must
 * arrive as uppercase keys while message must arrive in lowercase.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class deletenotificationresponse {
@SerializedName("STATUS")
@Expose
private String sTATUS;
@SerializedName("ERROR")
@Expose
private String eRROR;
/**
 * A key spelled MESSAGE would leave this field null.
 */
@SerializedName("message")
@Expose
private String message;

public String getSTATUS() {
return sTATUS;
}

public void setSTATUS(String sTATUS) {
this.sTATUS = sTATUS;
}

public String getERROR() {
return eRROR;
}

public void setERROR(String eRROR) {
this.eRROR = eRROR;
}

public String getMessage() {
return message;
}

public void setMessage(String message) {
this.message = message;
}
}
