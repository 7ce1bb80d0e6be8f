/*
 * Shows a searchable list of services, narrowed by a category spinner and a subcategory spinner,
 * from which the user fills a cart and then opens the cart details screen. All data lives in
 * static lists on CommonValues. When the category list is empty, onCreate asks the server for it,
 * getEstimatedList flattens the reply into subcategory and service lists, and recreate() runs
 * onCreate again so the spinners are built from the filled lists. Picking a category refills the
 * subcategory spinner, and the subcategory choice picks which services the ListView shows; that
 * list is kept as LastRendered_servicePojo. The search box filters EstimationAdapter_servicePojo
 * by name and goes back to the kept list when the box is cleared.
 */
package com.bririnix.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bririnix.Retrofit_ApiCalling.RetrofitClient;
import com.bririnix.adapters.CategoryAdapter;
import com.bririnix.adapters.EstimationAdapter;
import com.bririnix.adapters.Sub_CategoryAdapter;
import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.model.CategoryServicePojo;
import com.bririnix.model.Subcategory;
import com.bririnix.util.AllUserData;
import com.bririnix.util.Utility;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EstimateActivity extends AppCompatActivity {

    private TextView tv_Details;
    private ListView recyclerView;
    private EstimationAdapter estimationAdapter;
    /**
     * Read from the "comeFrom" extra. When true, the cart button also passes an isDefaulted flag
     * and closes this screen after starting the cart screen.
     */
    boolean comeFromCart;

    private Spinner sp_category, sp_Subcategory;
    /**
     * Read from the "index" extra and passed on unchanged to the cart details screen.
     */
    int selectedIndex;
    private AutoCompleteTextView auto_estimation;
    LinearLayout cardLayout;
    LinearLayout listTitleLayout;
    TextView headerTextView;

    // Get Estimated List
    private void getEstimatedList() {
        // Any exception while building or queueing the call is caught below and shows "No data".
        // One example is a null CurrentMyLocation, which makes getLatitude() throw.
        try {
            // The three lists are reset before the request because the loops below append to the
            // subcategory and service lists; without the reset, a second load would add
            // duplicates.
            CommonValues.Estimated_Category = new ArrayList<>();
            CommonValues.Estimated_SubCategory = new ArrayList<>();
            CommonValues.Estimated_servicePojo = new ArrayList<>();

            // The location is sent as "latitude,longitude", for example "12.9,77.6", and the
            // distance is turned into text by concatenating it with "".
            Call<List<CategoryServicePojo>> categoryServicePojoCall = RetrofitClient.getInstance().getMyApi().getCategoryServices(AllUserData.token, AllUserData.deviceImeNo, AllUserData.CurrentMyLocation.getLatitude() + "," + AllUserData.CurrentMyLocation.getLongitude(), AllUserData.CalculatedDistance + "");
            categoryServicePojoCall.enqueue(new Callback<List<CategoryServicePojo>>() {
                //called to the server successfully, and parsed the response

                @Override
                public void onResponse(Call<List<CategoryServicePojo>> call, Response<List<CategoryServicePojo>> response) {

                    try {
                        // A null body (for example from an error status) shows the same "You don't
                        // have ..." dialog as an empty list.
                        if (response.body() != null) {

                            CommonValues.Estimated_Category = response.body();
                            CommonValues.Estimated_Category_Full = new ArrayList<>(CommonValues.Estimated_Category);

                            if (CommonValues.Estimated_Category.size() > 0) {


                                // Flattens the subcategories in category order. Two categories
                                // with 3 and 2 subcategories give a five-entry
                                // Estimated_SubCategory.
                                for (int i = 0; i < CommonValues.Estimated_Category.size(); i++) {


                                    for (int j = 0; j < CommonValues.Estimated_Category.get(i).getSubcategories().size(); j++) {
                                        CommonValues.Estimated_SubCategory.add(CommonValues.Estimated_Category.get(i).getSubcategories().get(j));
                                    }

                                }

                                // Snapshot of every subcategory. The category spinner shows it
                                // when position 0 is chosen.
                                CommonValues.Estimated_Sub_Category_Full = new ArrayList<>(CommonValues.Estimated_SubCategory);


                                // Flattens services the same way, so Estimated_servicePojo holds
                                // every service of every subcategory. It is shown when "All
                                // subcategories" is picked.
                                for (int k = 0; k < CommonValues.Estimated_SubCategory.size(); k++) {


                                    for (int l = 0; l < CommonValues.Estimated_SubCategory.get(k).getServicePojos().size(); l++) {
                                        CommonValues.Estimated_servicePojo.add(CommonValues.Estimated_SubCategory.get(k).getServicePojos().get(l));

                                    }

                                }
                                // onCreate builds the pickers and the list from the loaded catalogue
                                recreate();


                            } else {
                                openDialog("You don't have " + AllUserData.labelmenuEstimate);
                            }
                        } else {
                            openDialog("You don't have " + AllUserData.labelmenuEstimate);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse or list error inside the handler ends in the same dialog, and
                        // closing that dialog finishes the activity.
                        openDialog("You don't have " + AllUserData.labelmenuEstimate);
                    }

                }

                //called due to an error, could not get a response from the server
                @Override
                public void onFailure(Call<List<CategoryServicePojo>> call, Throwable t) {

                    // Reached when no response arrives at all, for example on a network error.
                    // Closing the dialog finishes the screen.
                    openDialog("No data");

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            openDialog("No data");
        }
    }

    /**
     * Shows msg in a title-less dialog built from the order_confirm layout. The close button both
     * dismisses it and finishes the activity, so the dialog always ends the screen. If the dialog
     * cannot be built, the activity finishes straight away.
     */
    private void openDialog(String msg){
        try{
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.order_confirm);

            // The animation style is set on the window's attributes before show().
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

            wmlp.windowAnimations = R.style.DialogAnimation;
            TextView message = (TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced);
            message.setText(msg);
            Button bClose = (Button) dialog.getWindow().findViewById(R.id.buttonClose);

            bClose.setOnClickListener(v -> {
                dialog.dismiss();
                finish();
            });

            dialog.show();
        }catch(Exception e){
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.estimate_layout);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        Intent intent = this.getIntent();
        // Both extras are read again on every onCreate, including the rerun after recreate().
        comeFromCart = intent.getBooleanExtra("comeFrom", false);
        selectedIndex = intent.getIntExtra("index", 0);

        headerTextView = (TextView) findViewById(R.id.textViewHeader);
        headerTextView.setText(AllUserData.labelmenuEstimate);

        cardLayout = (LinearLayout) findViewById(R.id.LL_card);
        recyclerView = (ListView) findViewById(R.id.listView1);
        listTitleLayout = (LinearLayout) findViewById(R.id.LL_listTitile);
        tv_Details = (TextView) findViewById(R.id.tv_Details);
        sp_category = (Spinner) findViewById(R.id.categorySpinner);
        sp_Subcategory = (Spinner) findViewById(R.id.sub_categorySpinner);
        auto_estimation = (AutoCompleteTextView) findViewById(R.id.auto_estimation);

        FloatingActionButton cardfab = (FloatingActionButton) findViewById(R.id.cardfab);

        // Opens the cart details screen only when at least one service was added; otherwise a
        // toast asks the user to add some.
        cardfab.setOnClickListener(arg0 -> {

            if (CommonValues.AddToCard_servicePojo.size() > 0) {
                Intent intent1 = new Intent(EstimateActivity.this, AddToCardDetailsActivity.class);
                // REORDER_TO_FRONT brings an existing cart details activity forward instead of
                // stacking a new one.
                intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent1.putExtra("comeFrom", comeFromCart);
                intent1.putExtra("index", selectedIndex);
                // Only for the cart flow: isDefaulted tells the cart screen whether
                // Defaulted_servicePojo had entries. The list is cleared right after, so the flag
                // is only true once.
                if (comeFromCart) {
                    if (CommonValues.Defaulted_servicePojo.size() > 0) {
                        intent1.putExtra("isDefaulted", true);
                        CommonValues.Defaulted_servicePojo.clear();
                    } else {
                        intent1.putExtra("isDefaulted", false);
                    }
                }
                startActivity(intent1);
                // In the cart flow this screen closes after handing over, so going back leads to
                // the cart screen's caller.
                if (comeFromCart) {
                    finish();
                }
            } else {
                Toast.makeText(this, "Please add estimations", Toast.LENGTH_LONG).show();
            }

        });


        // Only onTextChanged does any work; the other two callbacks only log.
        auto_estimation.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Log.e("TextChnaged", " " + s);
                try {
                    // A fresh result list is made on every change so matches from earlier text do
                    // not pile up.
                    CommonValues.SearchFilter_servicePojo = new ArrayList<>();
                    auto_estimation.setTextColor(Color.parseColor("#ffffff"));

                    String filterString = auto_estimation.getText().toString().trim();
                    for (int i = 0; i < CommonValues.EstimationAdapter_servicePojo.size(); i++) {
                        // Case-insensitive substring match. Typing "Oil" matches "Engine oil
                        // change" because "engine oil change" contains "oil".
                        if (CommonValues.EstimationAdapter_servicePojo.get(i).getServiceName().toLowerCase().contains(filterString.toLowerCase())) {
                            CommonValues.SearchFilter_servicePojo.add(CommonValues.EstimationAdapter_servicePojo.get(i));

                            System.out.println("Filter  matched: " + CommonValues.SearchFilter_servicePojo);
                        } else {
                            Log.e("Filter not matched: ", filterString);
                        }
                    }

                    // With non-blank text the list shows the matches. Once the text is cleared, it
                    // shows LastRendered_servicePojo, the list the subcategory spinner last chose.
                    estimationAdapter = (!auto_estimation.getText().toString().trim().isEmpty()) ? new EstimationAdapter(EstimateActivity.this, CommonValues.SearchFilter_servicePojo, tv_Details, comeFromCart) : new EstimationAdapter(EstimateActivity.this, CommonValues.LastRendered_servicePojo, tv_Details, comeFromCart);

                    recyclerView.setAdapter(estimationAdapter);

                    estimationAdapter.notifyDataSetChanged();


                } catch (NullPointerException e) {
                    // Only NullPointerException is caught, for example a null list or service
                    // name. The previously set adapter stays in place.
                    e.printStackTrace();
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("BeforeText", "" + s);

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("Aftertext", "" + s);
            }
        });


        // The cart is emptied on every onCreate, including the rerun that recreate() triggers
        // after loading.
        CommonValues.AddToCard_servicePojo =new ArrayList<>();

        // Builds the spinners only once the catalogue is loaded; otherwise it fetches the
        // catalogue and waits for recreate().
        if (CommonValues.Estimated_Category.size() > 0) {
            ArrayAdapter<CategoryServicePojo> categorydataAdapter = new CategoryAdapter(EstimateActivity.this, 0, CommonValues.Estimated_Category);
            categorydataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_category.setAdapter(categorydataAdapter);

            try {
                // -1 means no saved category. A saved index is used only when it is inside the
                // list: with 3 categories, a saved 5 falls back to 0.
                if (AllUserData.estimateCatSelected != -1) {
                    if (CommonValues.Estimated_Category.size() > AllUserData.estimateCatSelected) {
                        sp_category.setSelection(AllUserData.estimateCatSelected);
                    } else {
                        sp_category.setSelection(0);
                    }
                } else {
                    sp_category.setSelection(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                sp_category.setSelection(0);
            }


            // subcategory Spinner Filter By Category
            sp_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int position, long id) {

                    // hide the keyboard when click spinner
                    try {
                        Utility.hideKeyboard(EstimateActivity.this, sp_category);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }


                    Log.e("Selected Category: ", " " + sp_category.getSelectedItem().toString());

                    // Used only for logging.
                    String SelectedCatergory = CommonValues.Estimated_Category.get(position).getCatname();

                    CommonValues.Filtered_SubCategory = new ArrayList<>();

                    // Position 0 is treated as "all", whatever its name, and shows every
                    // subcategory; any other position shows only that category's own
                    // subcategories.
                    CommonValues.Filtered_SubCategory = (position == 0) ? CommonValues.Estimated_Sub_Category_Full : CommonValues.Estimated_Category.get(position).getSubcategories();

                    Log.e("Selected Catergory: ", "" + SelectedCatergory);


                    ArrayAdapter<Subcategory> Subcategorydataadapter = new Sub_CategoryAdapter(EstimateActivity.this, 0, CommonValues.Filtered_SubCategory);

                    Subcategorydataadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_Subcategory.setAdapter(Subcategorydataadapter);

                    try {
                        // Same rule as for the category: the saved subcategory index applies only
                        // when it is below the size of the newly filtered list, otherwise 0.
                        if (AllUserData.estimateSubCatSelected != -1) {
                            if (CommonValues.Filtered_SubCategory.size() > AllUserData.estimateSubCatSelected) {
                                sp_Subcategory.setSelection(AllUserData.estimateSubCatSelected);
                            } else {
                                sp_Subcategory.setSelection(0);
                            }
                        } else {
                            sp_Subcategory.setSelection(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        sp_Subcategory.setSelection(0);
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                    Log.e("Selected Category: ", " " + arg0);
                }
            });

            // Service Spinner By Subcategory
            sp_Subcategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int position, long id) {

                    // hide the keyboard when click spinner
                    try {
                        Utility.hideKeyboard(EstimateActivity.this, sp_Subcategory);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    String selectedSubcatergory = sp_Subcategory.getSelectedItem().toString();


                    // The name is taken from Filtered_SubCategory, the list the adapter was just
                    // built on, so position maps to the same entry.
                    String SelectedSubCatergory = CommonValues.Filtered_SubCategory.get(position).getSubcatname();

                    CommonValues.Filtered_servicePojo = new ArrayList<>();
                    CommonValues.LastRendered_servicePojo = new ArrayList<>();

                    CommonValues.Filtered_servicePojo = CommonValues.Filtered_SubCategory.get(position).getServicePojos();

                    // The full service list is shown only when the entry at position 0 is named
                    // "All subcategories" (case-insensitive). A position-0 entry with any other
                    // name shows its own services.
                    estimationAdapter = (!"All subcategories".equalsIgnoreCase(SelectedSubCatergory) || position != 0) ? new EstimationAdapter(EstimateActivity.this, CommonValues.Filtered_servicePojo, tv_Details, comeFromCart) : new EstimationAdapter(EstimateActivity.this, CommonValues.Estimated_servicePojo, tv_Details, comeFromCart);
                    // Saves the list just shown so that clearing the search box can return to it.
                    CommonValues.LastRendered_servicePojo = (!"All subcategories".equalsIgnoreCase(SelectedSubCatergory) || position != 0) ? CommonValues.Filtered_servicePojo : CommonValues.Estimated_servicePojo;

                    recyclerView.setAdapter(estimationAdapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    listTitleLayout.setVisibility(View.VISIBLE);
                    estimationAdapter.notifyDataSetChanged();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                    Log.e("Selected Category: ", " " + arg0);
                }
            });


        } else {
            // After a successful load, getEstimatedList calls recreate(), so this branch runs only
            // while the catalogue is still empty.
            getEstimatedList();
        }

    }

}
