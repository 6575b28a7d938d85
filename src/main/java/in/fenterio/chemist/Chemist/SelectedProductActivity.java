/*
 * Lists the products the user has picked with their ordered quantities, through selectpradapter
 * built over that adapter's own static lists. A tap on the search text turns the selection into a
 * payload string kept in the static Json field. The same tap switches the static views of
 * SearchChemistActivity into the stockist-search layout. The tap needs three things: the
 * isspinnerselected flag in the "zomed_pref" preferences must be true, at least one product must
 * be selected, and there must be as many quantities as product ids. Pressing back clears static
 * batch and edit lists held by Addbatchnumberactivtiy and selectedproductadapter.
 */
package in.fenterio.chemist.Chemist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Deliveryperson.Addbatchnumberactivtiy;
import in.fenterio.chemist.Deliveryperson.selectedproductadapter;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class SelectedProductActivity extends AppCompatActivity {
	Context ctx;
	public static TextView column_header1, column_header2, column_header3;
	TableRow.LayoutParams params;
	ListView lv;
	selectpradapter adapter;
	public static Activity act;
	public static TextView serchstockist;
	public static ImageView searchstk;
	/**
	 * Holds the payload from the last successful search tap, and since it is static it outlives
	 * this activity.
	 */
	public static String Json;
	static SharedPreferences.Editor edit;
	SharedPreferences pref;
	int width = 0;
	static ArrayList<String> productselId = new ArrayList<String>();
	public static ProgressDialog progress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, because a window feature must be requested before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.slectesprdamainactivity);
		ctx = this;
		act = this;
		progress = new ProgressDialog(ctx);
		lv = (ListView)findViewById(R.id.popuplist);
		searchstk=(ImageView)findViewById(R.id.ImgStkIcon);
		serchstockist = (TextView) findViewById(R.id.tvsrchstk);
		column_header1 = (TextView)findViewById(R.id.column_header1);
		column_header2 = (TextView)findViewById(R.id.column_header2);
		column_header3 = (TextView)findViewById(R.id.column_header3);
		column_header1.setTextColor(Color.parseColor("#757575"));
		column_header2.setTextColor(Color.parseColor("#757575"));
		column_header3.setTextColor(Color.parseColor("#757575"));
		column_header1.setTextSize(16);
		column_header2.setTextSize(16);
		column_header3.setTextSize(16);
		// The adapter wraps its own static selection lists, which the Search Stockist tap below reads.
		adapter = new selectpradapter(ctx, selectpradapter.productcheckedValuename, selectpradapter.selectedproductcheckedValueId, selectpradapter.spnrselectedQuantItems);
		lv.setAdapter(adapter);
		pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
		edit = pref.edit();
		//============================To set the layout width dynamically================================
		WindowManager windowmanager = getWindowManager();
		Display d = windowmanager.getDefaultDisplay();
		// Full display width in pixels, later given to the stockist column so it fills the screen.
		width = d.getWidth();
		d.getHeight();

		serchstockist.setTextColor(Color.parseColor("#FFFFFF"));

		searchstk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Closes this screen without touching the selection lists.
				finish();

			}
		});
		serchstockist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is only read here and must have been set true elsewhere. It is reset to
				// false once a search goes through.
				if(pref.getBoolean("isspinnerselected",false)==true) {
					if (selectpradapter.selectedproductcheckedValueId.isEmpty()){
						Toast.makeText(ctx,"Please select product",Toast.LENGTH_SHORT).show();
					}else {
						// Each selected product must have an ordered quantity. With three ids and
						// two quantities, the user is asked for quantities instead.
						if (selectpradapter.selectedOrdered_quantity.size()==selectpradapter.selectedproductcheckedValueId.size()) {
							progress.setMessage("Loading...");
							edit.putBoolean("isstksearchscreencalled",true);
							edit.commit();
							// Any exception from showing the dialog is only printed, and the
							// handler still goes on to switch the layout.
							try{
								progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								progress.setIndeterminate(true);
								progress.setCanceledOnTouchOutside(false);
								progress.show();

							} catch (Exception e) {
								e.printStackTrace();
							}
							// These are static fields of SearchChemistActivity, so they must
							// already hold views or these calls throw a NullPointerException.
							SearchChemistActivity.Ltviewstk.setVisibility(View.VISIBLE);
							SearchChemistActivity.Ltviewstk.setVisibility(View.VISIBLE);
							SearchChemistActivity.tvStockistssearch.setVisibility(View.VISIBLE);
							SearchChemistActivity.mainprdsearchlt.setVisibility(View.GONE);
							SearchChemistActivity.actvSearccompany.setEnabled(false);
							//===============================To set the layout widths dynamically================================
							edit.putBoolean("isspinnerselected", false);
							edit.commit();
							// The stockist column gets the full screen width and the product
							// column zero width, which collapses the product pane.
							params = new TableRow.LayoutParams(width, TableRow.LayoutParams.MATCH_PARENT);
							SearchChemistActivity.Ltviewstk.setLayoutParams(params);
							params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
							SearchChemistActivity.Ltviewprd.setLayoutParams(params);
							findViewById(android.R.id.content).invalidate();
							// Pairs ids and quantities by index: ids [P1, P2] with quantities [2,
							// 5] give entries "P1|2" and "P2|5".
							for (int i = 0; i < selectpradapter.selectedproductcheckedValueId.size(); i++) {
								productselId.add(selectpradapter.selectedproductcheckedValueId.get(i) + "|" + selectpradapter.selectedOrdered_quantity.get(i));
							}
							 // The list's toString is embedded, so the example gives
							 // {"pcount":"2","product":"[P1|2, P2|5]"}, with product as one quoted
							 // string.
							 Json = "{\"pcount\":\"" + selectpradapter.selectedproductcheckedValueId.size() + "\",\"product\":\"" + productselId + "\"}";
							// productselId is static, so it is emptied at once to keep a later tap
							// from appending to old entries.
							productselId.clear();
						}else {
							progress.dismiss();
							Toast.makeText(ctx,"Please select product quantity",Toast.LENGTH_SHORT).show();
						}
					}
				}
				else {
					progress.dismiss();
					Toast.makeText(ctx,"Please select product and its quantity",Toast.LENGTH_SHORT).show();
				}

			}

		});
	}

	@Override
	public void onBackPressed() {
		// Clears the static batch flags and the edited SKU ids, quantities and batch numbers held
		// by those classes. Leaving through the search icon skips this.
		super.onBackPressed();
		Addbatchnumberactivtiy.flagarray.clear();
		selectedproductadapter.Edited_ordered_sku_id.clear();
		selectedproductadapter.Edited_qty.clear();
		selectedproductadapter.adedd_batch_num.clear();
	}
}
