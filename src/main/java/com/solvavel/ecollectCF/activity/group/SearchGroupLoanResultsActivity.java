/*
 * Lists group loan search results and lets the user choose one group to open its second-level
 * list. onCreate reads isFromUpdateFeedback and loads the results. In update-feedback mode while
 * offline they come from the intent; otherwise they come from ApplicationHelper. It then wires the
 * views and binds the list through displayListHelper, which onResume repeats. Tapping a row while
 * online highlights it and starts SearchGroupLoanResultsSecondList with the chosen
 * GroupLoanSearchData and the same mode flag. The shared EcollectHelper session timer starts on
 * pause and on resume and is cancelled by any user interaction.
 */
package com.solvavel.ecollectCF.activity.group;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.helper.CustomTextView;
import com.solvavel.e2e.activity.converts.Home;
import com.solvavel.e2e.utils.AppUtils;
import com.solvavel.ecollectCF.activity.SearchAccountActivity;
import com.solvavel.ecollectCF.adapter.grouploan.SearchGroupLoanListAdapter;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.ApplicationHelper;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.pojo.grouploantrail.GroupLoanSearchData;
import com.solvavel.encollect_CreditAccess.R;

import java.util.ArrayList;

public class SearchGroupLoanResultsActivity extends Activity {

    public static final String RESULT_LIST = "resultList";

    /**
     * Holds the most recently tapped row. Each item click overwrites it and then reads it to build
     * the next screen's intent.
     */
    public GroupLoanSearchData accountDetails;
    private final String TAG_FEACHER = "Search Account";
    private Button back;
    private Button dashboard;
    /**
     * Stays false unless onCreate reads a true value from the intent extra of the same name.
     */
    private boolean isFromUpdateFeedback;
    private ToggleButton logOut;
    private ImageView myBankLogo;
    private Button next;
    private Button reset;

    /**
     * Rows behind the list view; null if the extras could not be read in onCreate.
     */
    private ArrayList<GroupLoanSearchData> resultList;
    private Button save;
    private ListView searchResultsListView;

    /**
     * Confirmation dialog whose Yes button opens Home and finishes this activity, removing it from
     * the back stack.
     */
    private void callHomePage() {
        AlertDialog.Builder alertDialogBuilder = IssueReceiptHelper
                .defaultDialog(this,
                        "Are you sure you want to go to the previous page ?");

        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(SearchGroupLoanResultsActivity.this,
                                Home.class));
                        finish();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Creates a new adapter on each call, so the ListView is rebuilt from resultList. Exceptions
     * are not caught here and propagate to onCreate or onResume.
     */
    private void displayListHelper(ArrayList<GroupLoanSearchData> searchList) {
        SearchGroupLoanListAdapter sa = new SearchGroupLoanListAdapter(SearchGroupLoanResultsActivity.this,
                searchList);
        searchResultsListView.setAdapter(sa);
    }

    /**
     * Needs the layout inflated and isFromUpdateFeedback set first, because the toolbar title
     * depends on the flag.
     */
    private void initializeDisplayElements() {
        searchResultsListView = findViewById(R.id.grouploanlist);
        back = findViewById(R.id.backbutton);
        save = findViewById(R.id.savebtn);
        dashboard = findViewById(R.id.homebutton);
        reset = findViewById(R.id.resetbtn);
        next = findViewById(R.id.nextbtn);
        logOut = findViewById(R.id.issuereceiptlogout);
        myBankLogo = findViewById(R.id.mybanklogo);
        AppUtils.loadBankLogo(myBankLogo, this);
        CustomTextView toolbarTextView = findViewById(R.id.toolbarText);
        if (isFromUpdateFeedback)
            toolbarTextView.setText(getString(R.string.UpdateTrail));
        else
            toolbarTextView.setText(getString(R.string.SearchAccount));
        // The toolbar back icon from the com.solvavel.crop resources goes through the confirmation
        // dialog to Home. The back button instead calls onBackPressed.
        ImageView backBtn = findViewById(com.solvavel.crop.R.id.back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callHomePage();
            }
        });

    }

    private void setActionToViews() {
        myBankLogo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning true on ACTION_DOWN lets the listener receive ACTION_UP, where
                    // alpha is restored and the bank URL is opened if online.
                    case android.view.MotionEvent.ACTION_DOWN:
                        myBankLogo.setAlpha((float) 0.6);
                        return true;
                    case android.view.MotionEvent.ACTION_UP: {
                        myBankLogo.setAlpha((float) 1.0);

                        if (CommonHelper.isOnline(getApplicationContext())) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(EcollectConstants.MYBANK_URL));
                            startActivity(intent);
                        } else {
                            CommonHelper.showCustomAlert(
                                    getApplicationContext(),
                                    getLayoutInflater(),
                                    "",
                                    "Need internet connection to complete this action.");
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // Each tap reads the item from the list's adapter and checks connectivity before
        // navigating. When offline it shows an alert and leaves the row unhighlighted.
        searchResultsListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        try {
                            accountDetails = (GroupLoanSearchData) searchResultsListView
                                    .getItemAtPosition(position);
                            if (!CommonHelper.isOnline(SearchGroupLoanResultsActivity.this)) {
                                CommonHelper.showCustomAlert(
                                        getApplicationContext(),
                                        getLayoutInflater(),
                                        "Search Account",
                                        "No data found");
                            } else {
                                // The orange highlight is set before the centre-ID check, so a row
                                // without a centre ID is still coloured but opens nothing.
                                view.setBackgroundColor(Color.parseColor("#FFA500"));
                                // A null item or a missing centre ID ends the tap without any
                                // message.
                                if (accountDetails != null
                                        && accountDetails.getCentreID() != null) {
                                    Intent intent = new Intent()
                                            .setClass(getBaseContext(),
                                                    SearchGroupLoanResultsSecondList.class);
                                    // selectedgrouplist carries the chosen group. The mode flag is
                                    // forwarded under the same key this activity reads in
                                    // onCreate.
                                    intent.putExtra("selectedgrouplist",
                                            accountDetails);
                                    intent.putExtra("isFromUpdateFeedback",
                                            isFromUpdateFeedback);
                                    startActivity(intent);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });

        back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case android.view.MotionEvent.ACTION_DOWN:
                        back.setAlpha((float) 0.6);
                        return true;
                    case android.view.MotionEvent.ACTION_UP:
                        back.setAlpha((float) 1.0);
                        onBackPressed();
                        return true;
                }
                return false;
            }
        });

        logOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonHelper.logout(SearchGroupLoanResultsActivity.this);
            }
        });

        // These four buttons get no listeners here and are shown at the 0.6 pressed-state alpha.
        save.setAlpha((float) 0.6);
        dashboard.setAlpha((float) 0.6);
        next.setAlpha((float) 0.6);
        reset.setAlpha((float) 0.6);
    }

    /**
     * Performs the same navigation as a row tap but can be called directly. It skips the
     * connectivity check and shows the No data found alert when the item or its centre ID is null.
     */
    public void callListView(GroupLoanSearchData accountDetails) {
        if (accountDetails != null && accountDetails.getCentreID() != null) {
            Intent intent = new Intent().setClass(getBaseContext(),
                    SearchGroupLoanResultsSecondList.class);
            intent.putExtra("selectedgrouplist", accountDetails);
            intent.putExtra("isFromUpdateFeedback", isFromUpdateFeedback);
            startActivity(intent);
        } else {
            CommonHelper.showCustomAlert(
                    getApplicationContext(),
                    getLayoutInflater(),
                    "Search Account",
                    "No data found");
        }

    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(AppUtils.getTheme(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_group_loan_result);

        // Installs a VM policy with no checks enabled, replacing any VM policy set earlier in the
        // process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // When the constant is on, FLAG_SECURE blocks screenshots and screen recording of this
        // window.
        if (EcollectConstants.SCREENSHOT_DISABLE)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);



        try {

            Bundle bundle = getIntent().getExtras();
            // A missing bundle or key throws into the catch below, leaving resultList null.
            // Unboxing a null Boolean throws before the assignment, so the flag stays false.
            isFromUpdateFeedback = (Boolean) bundle.getSerializable("isFromUpdateFeedback");

            // In update-feedback mode while offline, results come from the RESULT_LIST intent
            // extra; in every other case they come from ApplicationHelper's search group list.
            if (isFromUpdateFeedback) {
                if (!CommonHelper.isOnline(this)) {
                    resultList = (ArrayList<GroupLoanSearchData>) bundle
                            .getSerializable(RESULT_LIST);
                } else {
                    ApplicationHelper applicationHelper = ((ApplicationHelper) getApplicationContext());
                    resultList = applicationHelper.getMySearchGroupList();
                }
            } else {
                ApplicationHelper applicationHelper = ((ApplicationHelper) getApplicationContext());
                resultList = applicationHelper.getMySearchGroupList();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        initializeDisplayElements();
        setActionToViews();
        // Replaces the static analytics instance and records this screen as Search Account Result.
        ApplicationHelper.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ApplicationHelper.mFirebaseAnalytics.setCurrentScreen(this, "Search Account Result", null /* class override */);
        // Binds resultList, which is still null if reading the extras failed above.
        displayListHelper(resultList);

    }

    @Override
    public void onPause() {
        super.onPause();
//		notes: need to start timer on pause
        EcollectHelper.COUNTER_CLASS.start();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the adapter on every resume, including the first, which directly follows the
        // call in onCreate.
        displayListHelper(resultList);
//		 notes: need to start timer on resume
        EcollectHelper.COUNTER_CLASS.start();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Each interaction cancels the timer, and it is restarted only at the next pause or resume.
     */
    @Override
    public void onUserInteraction() {
//		notes : user interaction cancels the session timeout timer
        EcollectHelper.COUNTER_CLASS.cancel();
    }

    /**
     * Opens the account search screen and finishes this one, so pressing back does not return
     * here.
     */
    public void redirectToSearchAccountActivity() {
        Intent intent = new Intent(SearchGroupLoanResultsActivity.this,
                SearchAccountActivity.class);
        startActivity(intent);
        finish();
    }

}
