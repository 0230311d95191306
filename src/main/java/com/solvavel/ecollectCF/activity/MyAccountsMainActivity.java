/*
 * Shows the My Accounts menu, whose buttons each open an account list screen after checking that
 * the device is online. On creation it clears the application-wide receipt list, finds its views
 * and attaches the touch and click listeners. Each account button first writes a code into the
 * static apiNumber: 1 to 4 for MyAccountActivity with bucket "1", and 5 for MyAccountSupervisor
 * with an empty bucket. The bank logo opens EcollectConstants.MYBANK_URL in a browser. The back
 * arrow asks for confirmation before returning to Home, while the system back key returns to Home
 * straight away.
 */
package com.solvavel.ecollectCF.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.e2e.activity.converts.Home;
import com.solvavel.e2e.utils.AppUtils;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.ApplicationHelper;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.encollect_CreditAccess.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountsMainActivity extends Activity implements OnTaskCompleted {
	@SuppressWarnings("unused")
	private final String TAG = "My Accounts";
	/**
	 * Title used for the alerts raised from onTaskCompleted; TAG is the title for the offline
	 * alerts.
	 */
	private final String FEATURENAME = "My Accounts";
	@SuppressWarnings("unused")
	private final String ERROR_MESS = "Error Code: ";
	private ImageView myBankLogo;
	private Button myacounts;
	private Button attemptedAccounts;
	private Button unattemptedAccounts;
	private Button paidAccounts;
	private Button supervisor;
	public String date;
	/**
	 * Static, so the value stays readable by class name after this screen has started the next
	 * activity; each button overwrites it before starting one.
	 */
	public static int apiNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_main_select);
		// Registers this instance as the current activity in shared EcollectHelper state.
		EcollectHelper.currentActivityName = MyAccountsMainActivity.this;
		// Any exception from the cast or the clear is swallowed so the screen still builds its
		// views.
		try {
			ApplicationHelper applicationHelper = (ApplicationHelper) getApplicationContext();
			applicationHelper.getMyReceiptList().clear();
		} catch (Exception e) {
		}

		// Views must be found before clickListener runs, since it attaches listeners to these
		// fields.
		inialisationAllView();
		clickListener();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {

		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the foreground, including the first show after onCreate.
		EcollectHelper.COUNTER_CLASS.start();
	}

	@SuppressWarnings("unused")
	private void changeTextColor() {
	}

	@SuppressWarnings("unused")
	private String createJsonObject() {
		JSONObject object = new JSONObject();
		try {
			object.accumulate("month", "");
			object.accumulate("year", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	private void inialisationAllView() {
		myBankLogo = findViewById(R.id.mybanklogo);
		myacounts = findViewById(R.id.myaccount);
		attemptedAccounts = findViewById(R.id.attemptedaccounts);
		unattemptedAccounts = findViewById(R.id.unattemptedaccounts);
		paidAccounts = findViewById(R.id.paidaccount);

		// The logo view must be found before it is handed to AppUtils.loadBankLogo.
		AppUtils.loadBankLogo(myBankLogo, this);
		supervisor = findViewById(R.id.supervisor);
		ImageView back = findViewById(com.solvavel.crop.R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				callHomePage();
			}
		});
	}

	@SuppressLint("SimpleDateFormat")
	private void clickListener() {
		myBankLogo.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// Returning true on ACTION_DOWN claims the gesture so that the matching ACTION_UP
				// is delivered here; other actions return false and are left to default handling.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						myBankLogo.setAlpha((float) 0.6);

						return true;

					case MotionEvent.ACTION_UP:
						myBankLogo.setAlpha((float) 1);
						// Online is checked only on release, so the dim-and-restore feedback
						// happens even when offline.
						if (CommonHelper.isOnline(getApplicationContext())) {
							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(EcollectConstants.MYBANK_URL));
							startActivity(i);
						} else
							CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG, "Need internet connection to complete this action.");

						return true;
				}
				return false;
			}
		});


		myacounts.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				myacounts.setAlpha((float) 0.6);
				// validateData always returns true, so the online check decides whether the screen
				// opens.
				if (validateData()) {
					// Code 1 for all accounts; the attempted, unattempted and paid buttons below
					// differ from this one only in the code they write (2, 3 and 4).
					apiNumber = 1;
					if (CommonHelper.isOnline(MyAccountsMainActivity.this)) {

						Intent inent = new Intent(MyAccountsMainActivity.this, MyAccountActivity.class);
						Bundle b = new Bundle();
						b.putString("bucket", "1");
						inent.putExtras(b);
						startActivity(inent);
					} else {
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG, "Need internet connection to complete this action.");
					}
				}
			}
		});

		attemptedAccounts.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				attemptedAccounts.setAlpha((float) 0.6);
				if (validateData()) {
					apiNumber = 2;
					if (CommonHelper.isOnline(MyAccountsMainActivity.this)) {
						Intent inent = new Intent(MyAccountsMainActivity.this, MyAccountActivity.class);
						Bundle b = new Bundle();
						b.putString("bucket", "1");
						inent.putExtras(b);
						startActivity(inent);
					} else
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG, "Need internet connection to complete this action.");
				}
			}
		});
		unattemptedAccounts.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				unattemptedAccounts.setAlpha((float) 0.6);
				if (validateData()) {
					apiNumber = 3;
					if (CommonHelper.isOnline(MyAccountsMainActivity.this)) {
						Intent inent = new Intent(MyAccountsMainActivity.this, MyAccountActivity.class);
						Bundle b = new Bundle();
						b.putString("bucket", "1");
						inent.putExtras(b);
						startActivity(inent);
					} else
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG, "Need internet connection to complete this action.");
				}
			}
		});
		paidAccounts.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				paidAccounts.setAlpha((float) 0.6);
				if (validateData()) {
					apiNumber = 4;
					if (CommonHelper.isOnline(MyAccountsMainActivity.this)) {
						Intent inent = new Intent(MyAccountsMainActivity.this, MyAccountActivity.class);
						Bundle b = new Bundle();
						b.putString("bucket", "1");
						inent.putExtras(b);
						startActivity(inent);
					} else
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG, "Need internet connection to complete this action.");
				}
			}
		});
		supervisor.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				supervisor.setAlpha((float) 0.6);
				if (validateData()) {
					// Code 5 pairs with the supervisor screen, which gets an empty bucket instead
					// of "1".
					apiNumber = 5;
					if (CommonHelper.isOnline(MyAccountsMainActivity.this)) {
						Intent inent = new Intent(MyAccountsMainActivity.this, MyAccountSupervisor.class);
						Bundle b = new Bundle();
						b.putString("bucket", "");
						inent.putExtras(b);
						startActivity(inent);
					} else
						CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG, "Need internet connection to complete this action.");
				}
			}
		});
	}

	/**
	 * Gate for every button handler; it returns true with no checks.
	 */
	private boolean validateData() {

		return true;

	}

	@Override
	public void onTaskCompleted(String apiName, String result, int statusCode) {
		// Only results whose API name contains MY_RECEIPT_SEARCH_RESULT are reported; every other
		// result is ignored.
		if(apiName.contains(EcollectConstants.MY_RECEIPT_SEARCH_RESULT)) {
			// Status 0 is treated as no connection; 200 and 201 show nothing; any other code shows
			// it in the message, e.g. 500 gives "Error Code: 500 Unknown Error. Contact
			// Administrator. ".
			if(statusCode == 0){
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Couldn't establish internet connection.");
			} else if (statusCode == 200
					|| statusCode == 201) {
				// success: nothing to report
			} else {
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, ERROR_MESS + statusCode + " Unknown Error. Contact Administrator. ");
			}
		}
	}

	@Override
	public void onUserInteraction() {
	}

	private void callHomePage() {
		// Only a "Yes" button is set here, so closing the dialog any other way leaves the user on
		// this screen.
		AlertDialog.Builder alertDialogBuilder = IssueReceiptHelper.defaultDialog(MyAccountsMainActivity.this, "Are you sure you want to go to the previous page ?");
		alertDialogBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
										final int id) {
						// Home is started before this activity finishes, so the user lands there
						// instead of on whatever lies beneath.
						startActivity(new Intent(MyAccountsMainActivity.this, Home.class));
						MyAccountsMainActivity.this.finish();
					}

				});
		AlertDialog alert = alertDialogBuilder.create();
		alert.show();
	}

	@Override
	public void onBackPressed() {
		// Unlike the back arrow, the back key skips the confirmation dialog.
		startActivity(new Intent(MyAccountsMainActivity.this, Home.class));

		// With false, the task moves to the back only if this activity is the task's root; the
		// activity is then finished either way.
		moveTaskToBack(false);
		finish();

	}
}
