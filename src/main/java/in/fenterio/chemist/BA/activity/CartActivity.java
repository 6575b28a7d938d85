/*
 * Shows the BA cart from the local database. onResume reloads every cart product, builds a fresh
 * CartAdapter over that list, and switches between the empty state and the list with its summary.
 * Because this happens on every resume, changes made on later screens show on return.
 */
package in.fenterio.chemist.BA.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.BA.adapters.CartAdapter;
import in.fenterio.chemist.BA.databaseclass.DBAdapter;
import in.fenterio.chemist.BA.models.Products;
import in.fenterio.chemist.R;

import java.util.ArrayList;

/**
 * The BA's cart: the products of the local cart table through CartAdapter, which edits the
 * quantities, deletes rows, keeps the summary total and sends "Order now" on to SelectDealer.
 * An empty cart shows the empty state and "Shop now" goes back to the catalogue.
 */
public class CartActivity extends AppCompatActivity {

    private RecyclerView rv_cart;
    private ImageView tv_empty, back;
    private TextView tv_shopnow, totalmrp;
    private RelativeLayout bottomsheet;
    private CartAdapter cartAdapter;
    private ArrayList<Products> cartProducts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ba_cart);
        rv_cart = findViewById(R.id.rv_cart);
        tv_empty = findViewById(R.id.tv_empty);
        back = findViewById(R.id.backarrow_cart);
        tv_shopnow = findViewById(R.id.tv_shopnow);
        totalmrp = findViewById(R.id.tv_cartsummary_mrp);
        bottomsheet = findViewById(R.id.bottom_sheet_cart);
        rv_cart.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tv_shopnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shop now only finishes this screen, returning to whichever screen is below it in
                // the back stack.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new list and adapter on each resume, so rows are shown as they are now stored.
        cartProducts = new DBAdapter(this).getAllCartProducts();
        cartAdapter = new CartAdapter(this, cartProducts);
        rv_cart.setAdapter(cartAdapter);
        // With no products, the summary sheet and its total are hidden and only the empty image
        // and Shop now remain.
        if (cartProducts.size() == 0) {
            tv_empty.setVisibility(View.VISIBLE);
            tv_shopnow.setVisibility(View.VISIBLE);
            bottomsheet.setVisibility(View.GONE);
        } else {
            tv_empty.setVisibility(View.GONE);
            tv_shopnow.setVisibility(View.GONE);
            bottomsheet.setVisibility(View.VISIBLE);
            // The starting total comes from the adapter's calculateTotalPrice over the freshly
            // loaded list.
            totalmrp.setText(cartAdapter.calculateTotalPrice(cartProducts));
        }
    }
}
