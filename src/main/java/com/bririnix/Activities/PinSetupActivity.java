/*
 * Checks the user's identity and then records a new eight-field quick access PIN on the server.
 * The screen first shows only the mobile number and user ID fields; a first valid press of the
 * Next button checks both against AllUserData and reveals the PIN fields, and a second press
 * checks the PIN and calls savePinOnServer. A non-empty server reply is parsed for a status that
 * SigDialog shows, and closing that dialog restarts the app from its launch screen. The PIN fields
 * move focus forward on their own as each digit is typed.
 */
package com.bririnix.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.util.Utility;
import com.bririnix.xmlparser.ParseResponse;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.nio.charset.StandardCharsets;

import org.apache.http.Header;

public class PinSetupActivity extends Activity {
	
	LinearLayout mobileLayout, userIdLayout, quickPinLayout, enterPinLayout, reEnterPinLayout, confirmPinLayout;
	
	/**
	 * Eight one-character PIN fields: the first four hold the new PIN and the last four hold its
	 * re-entry for confirmation.
	 */
	EditText mobileNumberField, userIdField, pinDigit1, pinDigit2, pinDigit3, pinDigit4, pinDigit5, pinDigit6, pinDigit7, 
	pinDigit8;
	
	Button nextButton;
	
	ParseResponse responseParser;
	
	/**
	 * openedFrom holds the "intentfrom" extra; pinValue is set only after both halves of the PIN
	 * match, and responseStatus holds the first value parsed from the server reply.
	 */
	String openedFrom, responseStatus, pinValue;
	
	ProgressDialog progressDialog;
	
	/**
	 * Lets the same Next button serve two steps: false means the PIN fields have not yet been
	 * shown, so the first valid press only reveals them.
	 */
	boolean quickPinRevealed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setup_pin);
		// ADJUST_PAN keeps the layout from resizing when the keyboard opens, and STATE_HIDDEN
		// keeps the keyboard closed until a field is tapped.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		
		mobileLayout = findViewById(R.id.LL_mobile);
		userIdLayout = findViewById(R.id.LL_UserID);
		quickPinLayout = findViewById(R.id.LL_quickpin);
		enterPinLayout = findViewById(R.id.LL_enterPin);
		reEnterPinLayout = findViewById(R.id.LL_reEnterquick);
		confirmPinLayout = findViewById(R.id.LL_confirmPin);
		
		mobileNumberField = findViewById(R.id.et_mobileNumber);
		userIdField = findViewById(R.id.et_userID);
		pinDigit1 = findViewById(R.id.et_1);
		pinDigit2 = findViewById(R.id.et_2);
		pinDigit3 = findViewById(R.id.et_3);
		pinDigit4 = findViewById(R.id.et_4);
		pinDigit5 = findViewById(R.id.et_5);
		pinDigit6 = findViewById(R.id.et_6);
		pinDigit7 = findViewById(R.id.et_7);
		pinDigit8 = findViewById(R.id.et_8);
		
		nextButton = findViewById(R.id.btn_Next);

		Intent newIntent = getIntent();
		openedFrom = newIntent.getStringExtra("intentfrom");

		// Starts on the identity step: only the mobile number and user ID sections are visible
		// until Next passes its checks.
		mobileLayout.setVisibility(View.VISIBLE);
		userIdLayout.setVisibility(View.VISIBLE);
		quickPinLayout.setVisibility(View.GONE);
		enterPinLayout.setVisibility(View.GONE);
		reEnterPinLayout.setVisibility(View.GONE);
		confirmPinLayout.setVisibility(View.GONE);
		
		// Each field hands focus to the next one once it holds one character, so the eight digits
		// can be typed without tapping each field.
		pinDigit1.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 1) {
					pinDigit2.requestFocus();
				}
			}
		});
		
		pinDigit2.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 1) {
					pinDigit3.requestFocus();
				}
			}
		});
		
		pinDigit3.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 1) {
					pinDigit4.requestFocus();
				}
			}
		});
		
		pinDigit4.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 1) {
					pinDigit5.requestFocus();
				}
			}
		});
		
		pinDigit5.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 1) {
					pinDigit6.requestFocus();
				}
			}
		});
		
		pinDigit6.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 1) {
					pinDigit7.requestFocus();
				}
			}
		});
		
		pinDigit7.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 1) {
					pinDigit8.requestFocus();
				}
			}
		});
		
		// The last field has no next field, so a typed digit closes the keyboard instead.
		pinDigit8.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 1) {
					Utility.hideKeyboard(PinSetupActivity.this, pinDigit8);
				}
			}
		});
		
		nextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				try {
					
					Utility.hideKeyboard(PinSetupActivity.this, nextButton);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				Toast msg;
				
				// Stops a repeat setup only when the stored PIN is four characters, is not "-1",
				// and the screen was opened with "Setup"; opened any other way, the flow goes on.
				if (AllUserData.loginPIN.length() == 4 && !AllUserData.loginPIN.equalsIgnoreCase("-1") && openedFrom.equalsIgnoreCase
						("Setup")) {
					
					msg = Toast.makeText(PinSetupActivity.this, "You have already setup pin.", Toast.LENGTH_SHORT);
					msg.show();
					
					return;
				}
				
				if (mobileNumberField.getText().toString().equals("") || userIdField.getText().toString().equals("")) {
					msg = Toast.makeText(PinSetupActivity.this, "Please fill all the fields", Toast.LENGTH_SHORT);
					msg.show();
					return;
				}

				// The stored number carries the "91" country prefix, so the typed number is
				// trimmed and prefixed before the comparison; typing "12345" is compared as
				// "9112345".
				if (!("91" + mobileNumberField.getText().toString().trim()).equalsIgnoreCase(AllUserData
						.mobileno)) {
					msg = Toast.makeText(PinSetupActivity.this, "Please Enter valid mobile number.", Toast
							.LENGTH_SHORT);

					msg.show();
					return;
				}

				// The user ID check is also trimmed and ignores case, so "Abc " matches a stored
				// "abc".
				if (!userIdField.getText().toString().trim().equalsIgnoreCase(AllUserData.userID)) {
					msg = Toast.makeText(PinSetupActivity.this, "Please Enter valid userID.", Toast.LENGTH_SHORT);

					msg.show();
					return;
				}
				
				// Runs on every press that passes the identity checks, so the PIN sections stay
				// visible on later presses as well.
				mobileLayout.setVisibility(View.GONE);
				userIdLayout.setVisibility(View.GONE);
				quickPinLayout.setVisibility(View.VISIBLE);
				enterPinLayout.setVisibility(View.VISIBLE);
				reEnterPinLayout.setVisibility(View.VISIBLE);
				confirmPinLayout.setVisibility(View.VISIBLE);
				
				nextButton.setText("Create PIN");
				
				// The first press only reveals the PIN fields and returns; each later press goes
				// on to check the PIN.
				if (!quickPinRevealed) {
					quickPinRevealed = true;
					return;
				}
				
				// All eight fields must be filled; a single empty field stops the flow here,
				// before the two halves are compared.
				if (pinDigit1.getText().toString().equals("") || pinDigit2.getText().toString().equals("") || pinDigit3
						.getText().toString().equals("") || pinDigit4.getText().toString().equals("") || pinDigit5.getText()
						.toString().equals("") || pinDigit6.getText().toString().equals("") || pinDigit7.getText().toString
						().equals("") || pinDigit8.getText().toString().equals("")) {
					
					msg = Toast.makeText(PinSetupActivity.this, "Please enter quick access pin.", Toast.LENGTH_SHORT);
					msg.show();
					return;
				}
				
				// Joins the trimmed single digits in field order, so fields 1 to 4 holding 1, 2,
				// 3, 4 give "1234"; pin2 is built the same way from fields 5 to 8.
				String pin1 = pinDigit1.getText().toString().trim() + pinDigit2.getText().toString().trim() + pinDigit3
						.getText().toString().trim() + pinDigit4.getText().toString().trim();
				
				String pin2 = pinDigit5.getText().toString().trim() + pinDigit6.getText().toString().trim() + pinDigit7
						.getText().toString().trim() + pinDigit8.getText().toString().trim();
				
				// The entry and its re-entry must match, ignoring case; "1234" against "1243"
				// shows "Pin does not match" and nothing is sent.
				if (!pin1.equalsIgnoreCase(pin2)) {
					msg = Toast.makeText(PinSetupActivity.this, "Pin does not match", Toast.LENGTH_SHORT);
					msg.show();
					return;
				}

				// Only the first half is kept, because the check above has just shown both halves
				// to be equal.
				pinValue = pin1;

				savePinOnServer();
			}
		});
		
	}
	
	/**
	 * Sends the PIN as a POST request with a blocking, non-cancelable progress dialog. The dialog
	 * is dismissed on success, on an empty body and on failure.
	 */
	private void savePinOnServer() {
		
		try {
			
			progressDialog = new ProgressDialog(PinSetupActivity.this);
			progressDialog.setMessage("Please Wait ...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
			
			RequestParams requestParams = new RequestParams();
			requestParams.put("mobileorimeino", AllUserData.deviceImeNo);
			requestParams.put("loginpin", pinValue);
			requestParams.put("token", AllUserData.token);
			
			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			// Two minutes (120000 ms), matching the blocking dialog that the user cannot cancel
			// while waiting.
			asyncHttpClient.setTimeout(2 * 60000);
			
			// The PIN and token go in the request body, not the URL.
			asyncHttpClient.post(ApiConfig.BASE_API + "rest/user/updateloginpin", requestParams, new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String response = "";
					try {
						response = new String(responseBody, StandardCharsets.UTF_8);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// An empty reply, including one whose bytes could not be decoded, only closes
					// the dialog and shows nothing to the user.
					if (!response.equals("")) {
						
						try {
							progressDialog.dismiss();
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
						
						System.out.println("Get My Orders: " + response);

						responseParser = new ParseResponse(PinSetupActivity.this);

						// Only the first element of the parsed array is used, as the status; it is
						// kept in the field so SigDialog can read it.
						String returnedResponse[] = responseParser.ParseResponseForCustAddress(response);
						responseStatus = returnedResponse[0];
						SigDialog(responseStatus);
					} else {
						try {
							progressDialog.dismiss();
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
					}
				}
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					progressDialog.dismiss();
					Toast.makeText(PinSetupActivity.this, "Unable to save PIN. Please try again.", Toast.LENGTH_SHORT).show();
				}
			});
		} catch (NullPointerException e) {
			e.printStackTrace();
			progressDialog.dismiss();
		}
		
	}
	
	/**
	 * Shows the server status in a dialog without a title. For an "OK" status on a low-density
	 * screen it also gives the window a fixed size; any other status leaves the layout's own size.
	 * The dialog's close button is the only way on from here, and it restarts the app.
	 */
	private void SigDialog(String Status1) {
		try {
			
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.order_confirm);
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			
			if (responseStatus != null && responseStatus != "") {
				if (responseStatus.equalsIgnoreCase("OK")) {
					DisplayMetrics metrics = getResources().getDisplayMetrics();
					// density is a multiple of the 160 dpi baseline, so density 1.5 gives 240,
					// which is below 250 and takes the fixed size; density 2.0 gives 320 and keeps
					// the default size.
					int densityDpi = (int) (metrics.density * 160f);
					if (densityDpi < 250) {
						
						// Fixed window size in pixels, used only for low-density screens.
						dialog.getWindow().setLayout(300, 220);
						
					} else {
						Log.e("Large ", "Devices");
					}
				} else {
					Log.e("Addres not Valid ", "ReEnter");
				}
			}
			
			TextView textViewOrderPlaced = (TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced);
			
			textViewOrderPlaced.setText(Status1);
			Button buttonClose = (Button) dialog.getWindow().findViewById(R.id.buttonClose);
			
			buttonClose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Ends this screen before restarting, so it is not left in the new task.
					PinSetupActivity.this.finish();
					dialog.dismiss();
					
					Intent mStartActivity = PinSetupActivity.this.getPackageManager().getLaunchIntentForPackage
							(PinSetupActivity.this.getPackageName());
					ComponentName mComponentName = mStartActivity.getComponent();
					startActivity(Intent.makeRestartActivityTask(mComponentName));
					// Ends the whole process after the restart intent has been sent, so the app
					// starts fresh from its launch screen in the new task.
					System.exit(0);
					
				}
			});
			dialog.show();
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}
}
