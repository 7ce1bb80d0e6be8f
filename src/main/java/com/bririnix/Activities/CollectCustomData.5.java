package com.bririnix.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.bririnix.util.RoundedTransformation;
import com.bririnix.util.Utility;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import java.util.HashMap;

/**
 * Screen that builds a custom data form from the CommonValues field lists and, on submit,
 * serialises the answers into one "label=value|label=value" string in data before calling
 * PostFeedback().
 */
public class CollectCustomData extends FragmentActivity {


    LinearLayout ll_inflatlayout;
    Button Btn_collectData;
    String str_orderId = "";

     String str_headerTitle;

    ImageView iv_vendorLogo
            ;

    TextView header;
    SharedPreferences prefs;
    Gson gson;
    /**
     * Static, so it is shared by every instance of this screen; onCreate overwrites it from the
     * "index" extra, defaulting to 0.
     */
    static int index;
    int formType = 0;
    /**
     * Holds the result of the last field processed on submit. A failed field sets it false and
     * ends the loop, so it is true afterwards only if that loop ended without a failure. Label
     * rows leave it unchanged.
     */
    Boolean flag = false;
    /**
     * data is cleared at the start of each submit; the other strings are per-field scratch values
     * reused across fields.
     */
    String data = "", last_msg = "", radioValue = "", dateValue = "";
    /**
     * Text inputs keyed by field seq. Every "Text" row needs an entry under its seq, because
     * submit calls getText() on the lookup result without a null check.
     */
    HashMap<String, EditText> arrayTexts = new HashMap<String, EditText>();
    // radio selections keyed by field sequence
    HashMap radioValues = new HashMap<>();

    /**
     * Fifteen maps keyed by field seq. On submit, the values found under a Checkbox field's seq
     * are joined in map order 1 to 15, so at most fifteen values can be collected per field.
     */
    HashMap<String, String> checkboxValues1 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues2 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues3 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues4 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues5 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues6 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues7 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues8 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues9 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues10 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues11 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues12 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues13 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues14 = new HashMap<String, String>();
    HashMap<String, String> checkboxValues15 = new HashMap<String, String>();

    /**
     * Selected dropdown text keyed by field seq. "Select" is treated as no selection for mandatory
     * fields.
     */
    HashMap<String, String> dropdownValues = new HashMap<String, String>();
    // selected dates in milliseconds keyed by field sequence
    HashMap<String, Long> dateValues = new HashMap<String, Long>();

    ImageView customDataImag;

    /**
     * Reads the launch extras, loads the vendor logo, fills the form (online or offline), wires
     * the submit button and, if any entries are queued, calls PostFeedback_offline().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Hides the keyboard on entry and pans the window instead of resizing it when an input
        // gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        // requesting to turn the title OFF

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // requestWindowFeature(FEATURE_NO_TITLE) must run before setContentView; Android rejects
        // feature requests once content has been added.
        setContentView(R.layout.activity_collectdata);
        ll_inflatlayout = (LinearLayout) findViewById(R.id.LL_inflatlayout);
        Btn_collectData = (Button) findViewById(R.id.Btn_collectData);

        customDataImag = (ImageView) findViewById(R.id.Img_CustomData);
        iv_vendorLogo = (ImageView) findViewById(R.id.imageViewPrefsInMainCatExpList);
        // Private preferences file "offlineData", opened here for use elsewhere in the class.
        prefs = getSharedPreferences("offlineData", Context.MODE_PRIVATE);
        gson = new Gson();

        // With no vendor URL, the bundled logo is loaded directly instead of going through a
        // remote load.
        if (AllUserData.vendorLogoUrl == null || AllUserData.vendorLogoUrl == "") {
            Picasso.with(CollectCustomData.this).load(R.drawable.tomologo).transform(new RoundedTransformation(200, 0)).resizeDimen(R.dimen.list_detail_image_size, R.dimen.list_detail_image_size).centerCrop().into(iv_vendorLogo);
        } else {
            // Picasso rejects a blank path with IllegalArgumentException; the catch then falls
            // back to the bundled logo. error() covers a load that fails later, after the request
            // has started.
            try {
                Picasso.with(CollectCustomData.this).load(AllUserData.vendorLogoUrl).error(R.drawable.tomologo).transform(new RoundedTransformation(200, 0)).resizeDimen(R.dimen.list_detail_image_size, R.dimen.list_detail_image_size).centerCrop().into(iv_vendorLogo);

            } catch (IllegalArgumentException | NullPointerException e) {
                e.printStackTrace();
                Picasso.with(CollectCustomData.this).load(R.drawable.tomologo).transform(new RoundedTransformation(200, 0)).resizeDimen(R.dimen.list_detail_image_size, R.dimen.list_detail_image_size).centerCrop().into(iv_vendorLogo);
            }
        }

        // str_orderId is null when the "OrderID" extra is absent.
        str_orderId = getIntent().getStringExtra("OrderID");
        index = getIntent().getIntExtra("index", 0);
        // Precondition: the "formtype" extra must be a decimal integer string. A missing or
        // non-numeric value throws NumberFormatException here, outside the try below, and ends
        // onCreate.
        formType = Integer.parseInt(getIntent().getStringExtra("formtype"));

        str_headerTitle = getIntent().getStringExtra("textViewheader");
        // Publishes the index and origin through AllUserData for other screens to read.
        AllUserData.Index = index;
        AllUserData.CameFrom = "FeedDist";
        header = findViewById(R.id.textViewHeader);
        header.setText(str_headerTitle);
        // Errors while building the form are only logged, so the screen still opens with whatever
        // rows were added.
        try {



            if (Utility.isNetworkAvailable(CollectCustomData.this)) {
                GetCustomData();
            } else {
                addData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Submit validates the rows top to bottom and stops at the first mandatory field that
        // fails. Only when every processed field passes is data posted.
        Btn_collectData.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String validationMsg = "";
                // Cleared on each click so a resubmit after a failed validation does not append to
                // the earlier partial string.
                data = "";

                int childCount = ll_inflatlayout.getChildCount();
                // Row k of the layout is read through position k of every
                // CommonValues.arrayCustom* list, so child order must match list order. Each list
                // needs at least as many entries as there are children.
                for (int k = 0; k < ll_inflatlayout.getChildCount(); k++) {
                    View vi = ll_inflatlayout.getChildAt(k);
                    // Field type strings are matched case-sensitively by the switch. A type not
                    // listed here is skipped without touching data or flag.
                    String row = CommonValues.arrayCustomfieldtype.get(k);

                    switch (row) {
                        case "Text":
                            // mandatory and not empty
                            if (!CommonValues.arrayCustomfieldlabel.get(k).isEmpty() && !String.valueOf(arrayTexts.get(  CommonValues.arrayCustommfieldseq.get(k)).getText()).isEmpty() && CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("false")) {

                                // Mandatory text passes only when both the label and the entered
                                // text are non-empty. Optional text is appended even when empty,
                                // giving "label=".
                                flag = true;
                                // The separator depends on seq, not on position: only the field
                                // whose seq is "1" is written without a leading "|". With seq 1
                                // Qty=3 and seq 2 Colour=Red, data becomes "Qty=3|Colour=Red".
                                if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                    data = data + CommonValues.arrayCustomfieldlabel.get(k) + "=" + String.valueOf(arrayTexts.get(  CommonValues.arrayCustommfieldseq.get(k)).getText());
                                } else {
                                    data = data + "|" + CommonValues.arrayCustomfieldlabel.get(k) + "=" + String.valueOf(arrayTexts.get(  CommonValues.arrayCustommfieldseq.get(k)).getText());
                                }

                            }
                            //not mandatory
                            else if (CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("true")) {
                                flag = true;
                                if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                    data = data + CommonValues.arrayCustomfieldlabel.get(k) + "=" + String.valueOf(arrayTexts.get(  CommonValues.arrayCustommfieldseq.get(k)).getText());
                                } else {
                                    data = data + "|" + CommonValues.arrayCustomfieldlabel.get(k) + "=" + String.valueOf(arrayTexts.get(  CommonValues.arrayCustommfieldseq.get(k)).getText());
                                }

                            } else {
                                // The Toast names the first failing field only.
                                flag = false;
                                validationMsg = "Please enter " + CommonValues.arrayCustomfieldlabel.get(k);
                                Toast.makeText(CollectCustomData.this, validationMsg, Toast.LENGTH_SHORT).show();
                                // Setting k to the child count makes the loop condition false
                                // after this pass, so no further rows are checked or appended.
                                k = ll_inflatlayout.getChildCount();
                            }
                            break;

                        // Display-only rows add nothing to data and do not change flag.
                        case "Label":
                            Log.e("Textview", "");
                            break;
                        case "Date":
                            // dateValues.get returns null for a date never picked, and
                            // String.valueOf of that null gives the text "null"; the check below
                            // relies on this to detect a missing date.
                            String customDate = CommonValues.arrayCustomfieldlabel.get(k);

                            //mandatory and not empty
                            if (!String.valueOf(dateValues.get(  CommonValues.arrayCustommfieldseq.get(k))).equalsIgnoreCase("null")) {

                                Long dateMilli = dateValues.get(  CommonValues.arrayCustommfieldseq.get(k));
                                // Only a positive millisecond value is formatted through
                                // Utility.PostDate. Zero or negative values fall to the else
                                // branch, where only optional fields pass.
                                if (dateMilli > 0) {

                                    dateValue=Utility.PostDate(dateMilli);
                                    // Once a positive date exists, this branch accepts any field
                                    // with a non-empty label, mandatory or optional.
                                    if (!customDate.isEmpty() && !String.valueOf(dateValues.get(  CommonValues.arrayCustommfieldseq.get(k))).isEmpty() && !String.valueOf(dateValues.get(  CommonValues.arrayCustommfieldseq.get(k))).equalsIgnoreCase("null")) {


                                        flag = true;
                                        if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                            data = data + customDate + "=" + dateValue;
                                        } else {
                                            data = data + "|" + customDate + "=" + dateValue;
                                        }

                                    }
                                    //not mandatory
                                    else if (CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("true")) {
                                        flag = true;
                                        if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                            data = data + customDate + "=" + dateValue;
                                        } else {
                                            data = data + "|" + customDate + "=" + dateValue;
                                        }

                                    } else {
                                        flag = false;
                                        validationMsg = "Please select " + customDate;
                                        Toast.makeText(CollectCustomData.this, validationMsg, Toast.LENGTH_SHORT).show();
                                        k = ll_inflatlayout.getChildCount();
                                        // This break leaves the switch directly, so the
                                        // DateSelected log below runs only for fields that passed.
                                        break;
                                    }


                                } else {

                                    if (CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("true")) {
                                        flag = true;
                                        if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                            data = data + customDate + "=" + dateValue;
                                        } else {
                                            data = data + "|" + customDate + "=" + dateValue;
                                        }
                                        Log.e("Date is null", "");
                                    } else {
                                        flag = false;
                                        validationMsg = "Please select " + customDate;
                                        Toast.makeText(CollectCustomData.this, validationMsg, Toast.LENGTH_SHORT).show();
                                        k = ll_inflatlayout.getChildCount();
                                        break;
                                    }

                                }


                            } else {

                                // An optional date with no entry is sent with an empty value, e.g.
                                // "|Delivery=".
                                if (CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("true")) {
                                    flag = true;
                                    dateValue = "";
                                    if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                        data = data + customDate + "=" + dateValue;
                                    } else {
                                        data = data + "|" + customDate + "=" + dateValue;
                                    }
                                } else {
                                    flag = false;
                                    validationMsg = "Please select " + customDate;
                                    Toast.makeText(CollectCustomData.this, validationMsg, Toast.LENGTH_SHORT).show();
                                    k = ll_inflatlayout.getChildCount();
                                    break;
                                }

                            }
                            // Logs the formatted date together with the accumulated data after
                            // each accepted date field.
                            Log.e("DateSelected", "Responce: " + dateValue + "  " + data);

                            break;

                        case "Dropdown":

                            String fieldLabelSpinner = CommonValues.arrayCustomfieldlabel.get(k);
                            String dropdownValue = "";

                            // null here means no entry was ever stored for this seq. That is
                            // distinct from an empty string or the "Select" placeholder, which are
                            // handled inside the non-null branch.
                            dropdownValue = dropdownValues.get(CommonValues.arrayCustommfieldseq.get(k));
                            if (dropdownValue != null) {

                                // mandatory and not empty
                                if (!dropdownValue.isEmpty() && CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("false") && !dropdownValue.equalsIgnoreCase("Select")) {
                                    // Mandatory dropdowns need a value that is non-empty and not
                                    // "Select" (compared ignoring case). Optional ones are
                                    // appended with whatever value is stored.
                                    flag = true;
                                    if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                        data = data + fieldLabelSpinner + "=" + dropdownValue;
                                    } else {
                                        data = data + "|" + fieldLabelSpinner + "=" + dropdownValue;
                                    }

                                }
                                //not mandatory
                                else if (CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("true")) {
                                    flag = true;
                                    if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                        data = data + fieldLabelSpinner + "=" + dropdownValue;
                                    } else {
                                        data = data + "|" + fieldLabelSpinner + "=" + dropdownValue;
                                    }

                                } else {
                                    flag = false;
                                    validationMsg = "Please select " + fieldLabelSpinner;
                                    Toast.makeText(CollectCustomData.this, validationMsg, Toast.LENGTH_SHORT).show();
                                    k = ll_inflatlayout.getChildCount();
                                }
                            } else {

                                if (CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("true")) {
                                    flag = true;
                                    if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                        data = data + fieldLabelSpinner + "=" + dropdownValue;
                                    } else {
                                        data = data + "|" + fieldLabelSpinner + "=" + dropdownValue;
                                    }
                                } else {
                                    flag = false;
                                    validationMsg = "Please select " + fieldLabelSpinner;
                                    Toast.makeText(CollectCustomData.this, validationMsg, Toast.LENGTH_SHORT).show();
                                    k = ll_inflatlayout.getChildCount();
                                }
                            }
                            break;

                        case "Radio":
                            String customRadio = CommonValues.arrayCustomfieldlabel.get(k);
                            // radioValues is a raw map, so its value is turned into text with
                            // String.valueOf; an absent key becomes "null", which the check below
                            // treats as no selection.
                            radioValue = String.valueOf(radioValues.get(  CommonValues.arrayCustommfieldseq.get(k)));

                            // Mandatory and not empty

                            if (!radioValue.equalsIgnoreCase("null") && customRadio != null) {

                                // Mandatory radio fields need both a non-empty label and a
                                // non-empty selection. Otherwise only fields whose optional flag
                                // is "true" pass.
                                if (!customRadio.isEmpty() && !radioValue.isEmpty() && CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("false")) {
                                    flag = true;
                                    if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                        data = data + customRadio + "=" + radioValue;
                                    } else {
                                        data = data + "|" + customRadio + "=" + radioValue;
                                    }

                                }
                                //not mandatory
                                else {
                                    if (CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("true")) {
                                        flag = true;

                                        if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {

                                            data = data + customRadio + "=" + radioValue;

                                        } else {
                                            data = data + "|" + customRadio + "=" + radioValue;
                                        }

                                    } else {
                                        flag = false;
                                        validationMsg = "Please select " + customRadio;
                                        Toast.makeText(CollectCustomData.this, validationMsg, Toast.LENGTH_SHORT).show();
                                        k = ll_inflatlayout.getChildCount();
                                    }

                                }


                            } else {

                                if (CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("true")) {
                                    flag = true;
                                    if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                        data = data + customRadio + "=" + radioValue;
                                    } else {
                                        data = data + "|" + customRadio + "=" + radioValue;
                                    }
                                } else {
                                    flag = false;
                                    validationMsg = "Please select " + customRadio;
                                    Toast.makeText(CollectCustomData.this, validationMsg, Toast.LENGTH_SHORT).show();
                                    k = ll_inflatlayout.getChildCount();
                                }

                            }

                            break;

                        case "Checkbox":

                            String customCheck = CommonValues.arrayCustomfieldlabel.get(k);
                            // Reset for each Checkbox field so values from an earlier checkbox row
                            // are not carried into this one.
                            last_msg = "";
                            // Each map that holds an entry for this seq adds its value. The first
                            // value starts the list and later ones are comma-joined in map order,
                            // so values in maps 2 and 5 of "A" and "B" give "A,B".
                            if (checkboxValues1.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues1.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues1.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }

                            if (checkboxValues2.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues2.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues2.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues3.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues3.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues3.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues4.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues4.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues4.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues5.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues5.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues5.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues6.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues6.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues6.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues7.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues7.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues7.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues8.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues8.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues8.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues9.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues9.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues9.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues10.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues10.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues10.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues11.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues11.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues11.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues12.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues12.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues12.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues13.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues13.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues13.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues14.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues14.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues14.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            if (checkboxValues15.get(CommonValues.arrayCustommfieldseq.get(k)) != null) {
                                if (last_msg.isEmpty()) {
                                     String checked = String.valueOf(checkboxValues15.get(CommonValues.arrayCustommfieldseq.get(k)));
                                    last_msg = checked;
                                } else {
                                     String checked = checkboxValues15.get(CommonValues.arrayCustommfieldseq.get(k));
                                    last_msg = last_msg + "," + checked;
                                }
                            }
                            // mandatory and not empty

                            if (customCheck != null) {
                                // Mandatory checkboxes need at least one collected value. An
                                // optional one with none is sent as "label=".
                                if (!customCheck.isEmpty() && !last_msg.isEmpty() && CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("false"))
                                {
                                    flag = true;
                                    if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                        data = data + customCheck + "=" + last_msg;
                                    } else {
                                        data = data + "|" + customCheck + "=" + last_msg;
                                    }
                                }

                                //not mandatory
                                else if (CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("true"))
                                {
                                    flag = true;
                                    if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1")) {
                                        data = data + customCheck + "=" + last_msg;
                                    } else {
                                        data = data + "|" + customCheck + "=" + last_msg;
                                    }

                                }

                                else {
                                    flag = false;
                                    validationMsg = "Please select " + customCheck;
                                    Toast.makeText(CollectCustomData.this, validationMsg, Toast.LENGTH_SHORT).show();
                                    k = ll_inflatlayout.getChildCount();
                                }
                            }

                            else
                            {
                                if (CommonValues.arrayCustomOptional.get(k).equalsIgnoreCase("true"))
                                {
                                    flag = true;
                                    if (CommonValues.arrayCustommfieldseq.get(k).equalsIgnoreCase("1"))
                                    {
                                        data = data + customCheck + "=" + last_msg;
                                    }
                                    else
                                    {
                                        data = data + "|" + customCheck + "=" + last_msg;
                                    }
                                }
                                else
                                {
                                    flag = false;
                                    validationMsg = "Please select " + customCheck;
                                    Toast.makeText(CollectCustomData.this, validationMsg, Toast.LENGTH_SHORT).show();
                                    k = ll_inflatlayout.getChildCount();
                                }

                            }
                            break;
                    }
                }

                // flag reflects the last field processed. A validation failure sets it false and
                // ends the loop, so PostFeedback() runs only when the loop completed without a
                // failure.
                if (flag == true) {
                    PostFeedback();

                } else {
                    Log.e("Validation ", "Failed");
                }


            }

        });

        // Runs once per onCreate, after the submit listener is set, and only when
        // CommonValues.Array_customformresponse holds entries.
        if (CommonValues.Array_customformresponse.size() > 0) {
            PostFeedback_offline();
        }
    }


}
