/*
 * Collects the details of a new product in a form, lets the user pick its company from a list, and
 * posts the result to the server through Retrofit. onCreate opens the preferences, reads the
 * organisation id, and takes the company list and an id list from the launching intent. Tapping
 * the company row opens or closes a panel with a RecyclerView of companies. Choosing a company
 * comes back through onItemSelected and sets CompanyId. Submit checks the connection, runs the
 * field validators in order and requires a company before AddProducts sends the request; a "200"
 * status closes the screen.
 */
package in.fenterio.chemist.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.fenterio.chemist.Adapters.CompanyFilterAdapter;
import in.fenterio.chemist.Adapters.ProductUpdateAdapter;
import in.fenterio.chemist.BA.utils.Internet;
import in.fenterio.chemist.Model.AddNewProductsResponse;
import in.fenterio.chemist.Model.ManufactureInfo;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for both adapters. ProductUpdateAdapter's item click is left empty, while
 * CompanyFilterAdapter's selection sets the company for the request.
 */
public class AddProductsActivity extends AppCompatActivity implements ProductUpdateAdapter.OnItemClickListener,
        CompanyFilterAdapter.onItemSelected
{
    private ImageView bckimg;
    private ApiInterface apiInterface;
    private RecyclerView companyRv;
    private CompanyFilterAdapter companyFilterAdapter;
    private SharedPreferences pref;
    private LinearLayout companyLL, companyDetailsLL, mainLL;
    /**
     * Stays empty until onItemSelected stores a company id. The submit handler refuses to send
     * while it is still empty.
     */
    private String CompanyId = "";
    private Button btnsubmit;
    private String orgId;
    /**
     * Starts as an empty list and is replaced in onCreate by the "companynames" intent extra. This
     * is the list the company adapter displays.
     */
    private ArrayList<ManufactureInfo> userInfo = new ArrayList<>();
    /**
     * mnfidgetlist comes from the intent. mnfidstr is rebuilt on every AddProducts call.
     */
    String mnfidgetlist="",mnfidstr="";
    private TextInputLayout tilpname,tilpdesc,tilmrp,tilptr,tilpts,
            tilcategory,tilpack,tiltaxvalue,tilmedicineform,tilpdtsku,tilunit,
                         tilcomposition,tilpackdesc;

    private TextInputEditText pname,pdesc,mrp,ptr,pts,category,
            pack,taxvalue,medicineform,pdtsku,unit,composition,packdesc;
    private String strpname,strpdesc,strmrp,strptr,strpts,strcategory,
            strpack,strtaxvalue,strmedicineform,strpdtsku,strunit,strcomposition,strpackdesc;
    
    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_products);
        setComponents();
        // Must run after setComponents, because pref is only assigned there; before that call it
        // is still null.
        orgId = pref.getString("org_id_stock_update", "");
        apiInterface = ApiUtils.getstockistorderinterface();

        // If reading the extras throws, the stack trace is printed and the screen carries on. A
        // failed cast leaves userInfo as the empty list from its declaration.
        try
        {
            userInfo = (ArrayList<ManufactureInfo> ) getIntent().getSerializableExtra("companynames");
            mnfidgetlist =getIntent().getStringExtra("mnfidgetlist");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        companyRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        bckimg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View view)
            {
                finish();
            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View view)
            {
                if(Internet.checkConnection(getApplicationContext()))
                {
                    // The || chain short-circuits, so validation stops at the first empty field
                    // and only that field gets an error and focus. For example, with the name
                    // filled and the description blank, validatepdesc fails, so the MRP field and
                    // the ones after it are not checked on this tap.
                    if (!validatepname()||(!validatepdesc())||(!validatemrp())
                        ||(!validateptr())|| (!validatepts())|| (!validatecategory())
                        || (!validatepack())|| (!validatetaxvalue())|| (!validatemedicineform())
                        || (!validatepdtsku())|| (!validateunit())|| (!validatecompostion())|| (!validatepackdesc()))
                    { }
                    else
                    {
                        // The company is only checked after every text field has passed. A blank
                        // form therefore shows a field error first, not this toast.
                        if(CompanyId.equals(""))
                        {
                            Toast.makeText(AddProductsActivity.this, "Please select company name", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            AddProducts();
                        }
                    }

                }
                else
                {
                    Toast.makeText(AddProductsActivity.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // Toggles the company panel. Each opening builds a new adapter from userInfo and passes in
        // the current CompanyId, so the list is rebuilt from scratch every time it is shown.
        // mainLL is made non-clickable while the panel is open.
        companyLL.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View view)
            {
                if (companyDetailsLL.getVisibility() == View.GONE)
                {
                    companyDetailsLL.setVisibility(View.VISIBLE);
                    companyRv.setVisibility(View.VISIBLE);
                    companyFilterAdapter = new CompanyFilterAdapter(AddProductsActivity.this, userInfo, CompanyId);
                    companyFilterAdapter.setonItemClickListener(AddProductsActivity.this);
                    companyRv.setAdapter(companyFilterAdapter);

                    mainLL.setClickable(false);
                    companyRv.setClickable(true);
                }
                else
                {
                    // Closing hides only companyDetailsLL and leaves companyRv's own visibility as
                    // it was; it shows again when the panel next opens.
                    companyDetailsLL.setVisibility(View.GONE);
                    mainLL.setClickable(true);
                }
            }
        });
    }
    
    /**
     * Binds every view and opens the "zomed_pref" preferences. It has to run after setContentView,
     * because findViewById looks up the layout that call set.
     */
    private void setComponents ()
    {
        companyLL = (LinearLayout) findViewById(R.id.ll_companyname);
        mainLL = (LinearLayout) findViewById(R.id.mainLL);
        mainLL = (LinearLayout) findViewById(R.id.mainLL);
        pref = getSharedPreferences("zomed_pref", MODE_PRIVATE);
        companyDetailsLL = (LinearLayout) findViewById(R.id.ll_carddetails);
        companyRv = (RecyclerView) findViewById(R.id.rv_companynames);

        bckimg=(ImageView) findViewById(R.id.bckimg);

        pname=(TextInputEditText)findViewById(R.id.et_productname);
        pdesc=(TextInputEditText)findViewById(R.id.et_productdescription);
        mrp=(TextInputEditText)findViewById(R.id.et_mrp);
        ptr=(TextInputEditText)findViewById(R.id.et_ptr);
        pts=(TextInputEditText)findViewById(R.id.et_pts);
        category=(TextInputEditText)findViewById(R.id.et_category);
        pack=(TextInputEditText)findViewById(R.id.et_pack);
        taxvalue=(TextInputEditText)findViewById(R.id.et_taxvalue);
        medicineform=(TextInputEditText)findViewById(R.id.et_medicineform);
        pdtsku=(TextInputEditText)findViewById(R.id.et_pdtsku);
        unit=(TextInputEditText)findViewById(R.id.et_unit);
        composition=(TextInputEditText)findViewById(R.id.et_composition);
        packdesc=(TextInputEditText)findViewById(R.id.et_packdesc);

        tilpname=(TextInputLayout)findViewById(R.id.til_productname);
        tilpdesc=(TextInputLayout)findViewById(R.id.til_productdescription);
        tilmrp=(TextInputLayout)findViewById(R.id.til_mrp);
        tilptr=(TextInputLayout)findViewById(R.id.til_ptr);
        tilpts=(TextInputLayout)findViewById(R.id.til_pts);
        tilcategory=(TextInputLayout)findViewById(R.id.til_category);
        tilpack=(TextInputLayout)findViewById(R.id.til_pack);
        tiltaxvalue=(TextInputLayout)findViewById(R.id.til_taxvalue);
        tilmedicineform=(TextInputLayout)findViewById(R.id.til_medicineform);
        tilpdtsku=(TextInputLayout)findViewById(R.id.til_pdtsku);
        tilunit=(TextInputLayout)findViewById(R.id.til_unit);
        tilcomposition=(TextInputLayout)findViewById(R.id.til_composition);
        tilpackdesc=(TextInputLayout)findViewById(R.id.til_packdesc);

        btnsubmit=(Button)findViewById(R.id.btnaddpdt);

    }
    /**
     * Reads each field's current text, builds the manufacturer id string and checks the connection
     * again before sending. Because the validators already ran, every value here has non-blank
     * text, but it is sent untrimmed.
     */
    private void AddProducts()
    {
        // Cleared first so each submit builds the id string fresh instead of appending to the
        // previous attempt.
        mnfidstr="";
        strpname=pname.getText().toString();
        strpdesc=pdesc.getText().toString();
        strmrp=mrp.getText().toString();
        strptr=ptr.getText().toString();
        strpts=pts.getText().toString();
        strcategory=category.getText().toString();
        strpack=pack.getText().toString();
        strtaxvalue=taxvalue.getText().toString();
        strmedicineform=medicineform.getText().toString();
        strpdtsku=pdtsku.getText().toString();
        strunit=unit.getText().toString();
        strcomposition=composition.getText().toString();
        strpackdesc=packdesc.getText().toString();

        // Appends the chosen company to the id list from the intent, joined by a comma. For
        // example, mnfidgetlist "3,7" with CompanyId "9" gives "3,7,9". A null mnfidgetlist
        // becomes the text "null", so the result would be "null,9".
        mnfidstr=mnfidgetlist+","+CompanyId;

        if (in.fenterio.chemist.utils.Internet.checkConnection(AddProductsActivity.this))
        {
            // The first argument names the server action. The remaining values are passed in the
            // order the interface method declares, which differs from the order the fields are
            // read above, so any change to addNewProducts must keep these positions matched.
            apiInterface.addNewProducts("setAddNewProductStockiest",orgId,
                    strpname,strmedicineform,strpdtsku,strcategory,
                    CompanyId,strmrp,strptr,strpts,strunit,strpack,strcomposition,strpackdesc,strtaxvalue,mnfidstr)
                    .enqueue(new Callback<AddNewProductsResponse>()
            {
                @Override
                public void onResponse (Call<AddNewProductsResponse> call, Response<AddNewProductsResponse> response)
                {
                    // Only a non-null body whose status is "200" shows the success toast and
                    // finishes the activity. Any other response leaves the form open and shows no
                    // message.
                    if(response.body() != null && response.body().getStatus().equals("200"))
                    {
                        Toast.makeText(AddProductsActivity.this,"Products Successfully Added",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

                @Override
                public void onFailure (Call<AddNewProductsResponse> call, Throwable t)
                {
                    // Reached when the call fails outright, for example on a network error or a
                    // body that cannot be parsed, as opposed to an HTTP response arriving.
                    Toast.makeText(AddProductsActivity.this,"Something Went Wrong!!!",Toast.LENGTH_SHORT).show();
                }
            });
        }
        else
        {
            Toast.makeText(AddProductsActivity.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(int position, String productname)
    {

    }
    /**
     * Callback from CompanyFilterAdapter. It stores the picked id, which the submit check and
     * AddProducts read, and closes the panel in the same way as tapping the company row.
     */
    @Override
    public void onItemSelected(String companyId)
    {
        CompanyId = companyId;
        companyDetailsLL.setVisibility(View.GONE);
    }

    /**
     * Forces the soft keyboard open only when the view actually takes focus. The validators call
     * this so the user lands on the first empty field.
     */
    private void requestFocus (View view)
    {
        if (view.requestFocus())
        {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }
    /**
     * Trims before checking, so a name made only of spaces counts as empty. On success it turns
     * the error off, which clears any message from an earlier failed submit. Each validator below
     * follows this same pattern for its own field and layout.
     */
    private boolean validatepname()
    {
        if (pname.getText().toString().trim().isEmpty())
        {
            tilpname.setError("Input Fields Can't be empty");
            requestFocus(pname);
            return false;
        }
        else
        {
            tilpname.setErrorEnabled(false);
        }

        return true;
    }
    private boolean validatepdesc()
    {
        if (pdesc.getText().toString().trim().isEmpty())
        {
            tilpdesc.setError("Input Fields Can't be empty");
            requestFocus(pdesc);
            return false;
        }
        else
        {
            tilpdesc.setErrorEnabled(false);
        }

        return true;
    }
    /**
     * Checks only that the MRP text is present; the text is not parsed as a number here, so any
     * non-blank text passes.
     */
    private boolean validatemrp()
    {
        if (mrp.getText().toString().trim().isEmpty())
        {
            tilmrp.setError("Input Fields Can't be empty");
            requestFocus(mrp);
            return false;
        }
        else
        {
            tilmrp.setErrorEnabled(false);
        }

        return true;
    }
    private boolean validateptr()
    {
        if (ptr.getText().toString().trim().isEmpty())
        {
            tilptr.setError("Input Fields Can't be empty");
            requestFocus(ptr);
            return false;
        }
        else
        {
            tilptr.setErrorEnabled(false);
        }

        return true;
    }
    private boolean validatepts()
    {
        if (pts.getText().toString().trim().isEmpty())
        {
            tilpts.setError("Input Fields Can't be empty");
            requestFocus(pts);
            return false;
        }
        else
        {
            tilpts.setErrorEnabled(false);
        }

        return true;
    }
    private boolean validatecategory()
    {
        if (category.getText().toString().trim().isEmpty())
        {
            tilcategory.setError("Input Fields Can't be empty");
            requestFocus(category);
            return false;
        }
        else
        {
            tilcategory.setErrorEnabled(false);
        }

        return true;
    }
    private boolean validatepack()
    {
        if (pack.getText().toString().trim().isEmpty())
        {
            tilpack.setError("Input Fields Can't be empty");
            requestFocus(pack);
            return false;
        }
        else
        {
            tilpack.setErrorEnabled(false);
        }

        return true;
    }
    /**
     * As with MRP, the tax value only has to be non-blank; its format is left to the server.
     */
    private boolean validatetaxvalue()
    {
        if (taxvalue.getText().toString().trim().isEmpty())
        {
            tiltaxvalue.setError("Input Fields Can't be empty");
            requestFocus(taxvalue);
            return false;
        }
        else
        {
            tiltaxvalue.setErrorEnabled(false);
        }

        return true;
    }
    private boolean validatemedicineform()
    {
        if (medicineform.getText().toString().trim().isEmpty())
        {
            tilmedicineform.setError("Input Fields Can't be empty");
            requestFocus(medicineform);
            return false;
        }
        else
        {
            tilmedicineform.setErrorEnabled(false);
        }

        return true;
    }
    /**
     * The SKU field's error and focus go to tilpdtsku and pdtsku, so each validator touches only
     * its own pair of views.
     */
    private boolean validatepdtsku()
    {
        if (pdtsku.getText().toString().trim().isEmpty())
        {
            tilpdtsku.setError("Input Fields Can't be empty");
            requestFocus(pdtsku);
            return false;
        }
        else
        {
            tilpdtsku.setErrorEnabled(false);
        }

        return true;
    }
    private boolean validateunit()
    {
        if (unit.getText().toString().trim().isEmpty())
        {
            tilunit.setError("Input Fields Can't be empty");
            requestFocus(unit);
            return false;
        }
        else
        {
            tilunit.setErrorEnabled(false);
        }

        return true;
    }
    private boolean validatecompostion()
    {
        if (composition.getText().toString().trim().isEmpty())
        {
            tilcomposition.setError("Input Fields Can't be empty");
            requestFocus(composition);
            return false;
        }
        else
        {
            tilcomposition.setErrorEnabled(false);
        }

        return true;
    }
    /**
     * Last link in the submit chain, so it only runs once all twelve earlier fields have passed.
     */
    private boolean validatepackdesc()
    {
        if (packdesc.getText().toString().trim().isEmpty())
        {
            tilpackdesc.setError("Input Fields Can't be empty");
            requestFocus(packdesc);
            return false;
        }
        else
        {
            tilpackdesc.setErrorEnabled(false);
        }

        return true;
    }

}
