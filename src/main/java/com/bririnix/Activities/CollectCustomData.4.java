package com.bririnix.Activities;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.xmlparser.ParseResponse;
import java.util.HashMap;

@SuppressWarnings("deprecation")
public class CollectCustomData extends FragmentActivity {

	TextView  fieldLabelOne;

	String orderId = "";

	ParseResponse parseResponse;

	/**
	 * One map per numbered checkbox handler, each written only by the handler with the same
	 * number.
	 */
	HashMap checkboxValues1 = new HashMap();
	HashMap checkboxValues2 = new HashMap();
	HashMap checkboxValues3 = new HashMap();
	HashMap checkboxValues4 = new HashMap();
	HashMap checkboxValues5 = new HashMap();
	HashMap checkboxValues6 = new HashMap();
	HashMap checkboxValues7 = new HashMap();
	HashMap checkboxValues8 = new HashMap();
	HashMap checkboxValues9 = new HashMap();
	HashMap checkboxValues10 = new HashMap();
	HashMap checkboxValues11 = new HashMap();
	HashMap checkboxValues12= new HashMap();
	HashMap checkboxValues13 = new HashMap();
	HashMap checkboxValues14 = new HashMap();
	HashMap checkboxValues15 = new HashMap();
	/**
	 * Builds the form from the response cached in CommonValues.customform for orderId.
	 * SetCustomData runs only after that response has been parsed.
	 */
	private void addData(){
		try {
			String responseData=CommonValues.customform.get(orderId);

			// With no cached response for this order, nothing is parsed and only a toast is shown.
			if (responseData != null) {
				parseResponse = new ParseResponse(this);
				parseResponse.ParseResponseForCustomData(responseData, this);
				SetCustomData();

			}
			else
				Toast.makeText(CollectCustomData.this,"Please check your internet connection",Toast.LENGTH_SHORT).show();
		}catch (Exception e)
		{
			// A failure during parsing or setup shows the same toast as a missing response.
			e.printStackTrace();
			Toast.makeText(CollectCustomData.this,"Please check your internet connection",Toast.LENGTH_SHORT).show();

		}

	}

	String lastMessage = "";



	/**
	 * Keeps checkboxValues1 in step with a checkbox. The key is the field sequence at pos and the
	 * value is the box's trimmed label; the other numbered handlers follow the same rules for
	 * their own map.
	 */
	private void onCheckbox1Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			// One entry per field key: checking a second box with the same key replaces the first
			// box's text, so the map keeps only the last checked value.
			checkboxValues1.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			// The two-argument remove deletes the entry only while this key still maps to this
			// box's text, so unchecking a box whose value was already replaced leaves the newer
			// value in place.
			checkboxValues1.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}

	private void onCheckbox2Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();
		if (checked) {
			checkboxValues2.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues2.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}




	}

	private void onCheckbox11Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues11.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues11.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}
	private void onCheckbox12Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues12.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues12.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}

	private void onCheckbox13Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues13.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues13.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}

	private void onCheckbox14Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues14.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues14.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}

	private void onCheckbox15Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues15.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues15.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}



	String addressStatus;

	private void onCheckbox3Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues3.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues3.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}

	private void onCheckbox4Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues4.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues4.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}

	private void onCheckbox5Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues5.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues5.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}


	private void onCheckbox6Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues6.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues6.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}


	private void onCheckbox7Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues7.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues7.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}

	private void onCheckbox8Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues8.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues8.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}

	private void onCheckbox9Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues9.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues9.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}

	private void onCheckbox10Changed(int pos,CompoundButton checkBox, boolean checked) {
		String value=checkBox.getText().toString().trim();

		if (checked) {
			checkboxValues10.put(CommonValues.arrayCustommfieldseq.get(pos), value);

		} else {
			checkboxValues10.remove(CommonValues.arrayCustommfieldseq.get(pos), value);

		}





	}









	private void openDialog(String message) {
		try {

			final Dialog dialog2 = new Dialog(CollectCustomData.this);
			dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog2.setContentView(R.layout.order_confirm);

			// The animation style goes on the window attributes before show, so it applies when
			// the dialog opens.
			dialog2.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

			if(addressStatus!=null && addressStatus!="")
			{
				// Only OK and OK* statuses can resize the dialog. The feedback-sent status keeps
				// the default size. On a screen with density 1.5, 1.5 * 160 = 240, which is below
				// 250, so the window becomes 300 by 220 pixels.
				if(addressStatus.equalsIgnoreCase("OK") || addressStatus.equalsIgnoreCase("OK*") ) {
					// Shrink the dialog on low-density screens
					if (((int) (getResources().getDisplayMetrics().density * 160)) < 250)
						dialog2.getWindow().setLayout(300, 220);
					else
						Log.e("Large ","Devices");
				}else
					Log.e("Addres not Valid ","ReEnter");
			}




			TextView textView = (TextView) dialog2.getWindow()
					.findViewById(R.id.textViewOrderPlaced);
			textView.setText(message);

			Button okButton = (Button) dialog2.getWindow().findViewById(
					R.id.buttonClose);
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {



					if(addressStatus!=null && addressStatus!="") {

						// Only these three statuses leave the screen through handleBackPress. Any
						// other status just closes the dialog so the user stays here.
						if (addressStatus.equalsIgnoreCase("OK") || addressStatus.equalsIgnoreCase("Feedback already sent for this order") ||  addressStatus.equalsIgnoreCase("OK*") ) {

							handleBackPress();


						} else
							Log.e("Addres not Valid ", "ReEnter");
					}

					// Runs on every click, whether or not the screen was left.
					dialog2.dismiss();
				}
			});
			dialog2.show();
		} catch (Exception e) {
			// Any failure while building the dialog is only logged, so no dialog appears.
			e.printStackTrace();
		}

	}






}
