package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of setStkOrderCart and getStkOrderCart. message[0].INSERT_DATA holds the SQL that restores
 * the stockist's cart; it is run when FLAG is absent.
 */
public class StockistCartData {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private ArrayList<Message> message;

    public String getStatus() {
        return status;
    }

    public ArrayList<Message> getMessage() {
        return message;
    }

    public static class Message {
        @SerializedName("FLAG")
        @Expose
        private String flag;
        @SerializedName("INSERT_DATA")
        @Expose
        private String insertData;

        public String getFlag() {
            return flag;
        }

        public String getInsertData() {
            return insertData;
        }
    }
}
