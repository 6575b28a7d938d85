/*
 * Shows a fixed list of eight instruction texts about earning, deferring, crediting and redeeming
 * reward points, one per row, in a vertical RecyclerView. The texts are built in code and handed
 * straight to SchemesNew_Adapter; nothing is read from storage or the network.
 */
package in.fenterio.chemist.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.R;

import java.util.ArrayList;

public class Schemes_new extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schemes_new);
        RecyclerView re=(RecyclerView)findViewById(R.id.rv_schemes_new);
        re.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ArrayList<String> str=new ArrayList<String>();
        str.add("For every purchase of Rs.50 (on PTR) , you will earn 1 MR (Medi Reward) point.");
        str.add("While placing order you can view the potential points which will be generated once order is supplied.");
        str.add("Once the order is \u201cMark is accepted\u201d, points of the order will be added in \u201cDeferred\u201d bucket. You can view all these orders under \u201cDeferred\u201d tab of \u201cView Transaction History\u201d");
        str.add("Once the order is \u201cMark as Delivered\u201d , points of the order will be moved from \u201cDeferred\u201d to \u201cCredit Balance\u201d Bucket,there by increasing Credit balance. You can view all these orders under \u201cCredit Balance\u201d tab of \u201cView Transaction History\u201d");
        str.add("As the MR points get accumulated, you will have an option to redeem points in exchange of gifts or tour.");
        str.add("Once you click Redeem button, your request for the redemption will be sent to Medi APP HO for approval. These points will be shown under \u201cRedeemed\u201d Bucket. You can view all these orders under \u201cRedeemed\u201d tab of \u201cView Transaction History\u201d");
        str.add("Once the redeem request for Gift/Tour is approved and Gift sent by HO, these points will be removed from Redeemed.");
        str.add("You can view all orders detail for which Gift/Tour is exchanged  under \u201cClosed\u201d tab .");
        // The adapter class is referenced by its full package name instead of an import.
        re.setAdapter(new in.fenterio.chemist.Adapters.SchemesNew_Adapter(this, str));

    }
}
