/*
 * Shows a read-only list of group loan account details taken from the ApplicationHelper
 * application object, with a button that passes the same list on to UpdateFeedbackActivity.
 * onCreate reads the isFromUpdateFeedback extra and loads the list. It then binds the views and
 * their handlers and fills the ListView through displayListHelper, which onResume calls again to
 * rebuild the adapter. The isFromUpdateFeedback flag chooses the toolbar title and is forwarded to
 * the next screen. The shared session timer in EcollectHelper starts on pause and on resume and is
 * cancelled by any user interaction.
 */
package com.solvavel.ecollectCF.activity.group;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solvavel.commons.constants.CommonConstants;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.helper.CustomTextView;
import com.solvavel.e2e.activity.converts.Home;
import com.solvavel.e2e.utils.AppUtils;
import com.solvavel.ecollectCF.activity.SearchAccountActivity;
import com.solvavel.ecollectCF.activity.UpdateFeedbackActivity;
import com.solvavel.ecollectCF.adapter.grouploan.SearchGroupLoanAccountDetailsLastAdapter;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.ApplicationHelper;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.pojo.grouploantrail.AccountGroupListDetails;
import com.solvavel.ecollectCF.pojo.grouploantrail.GroupAccountDetails;
import com.solvavel.encollect_CreditAccess.R;

import java.util.List;

public class GroupAccountsActivitySecond extends Activity {

    public static final String RESULT_LIST = "resultList";
    private static String TAG = "Group Loan Activity";

    private final String TAG_FEACHER = "Search Account";
    private List<GroupAccountDetails> accountDetails;
    private Button back;
    private Button dashboard;
    private List<AccountGroupListDetails> groupaccountLoanList;
    /**
     * Defaults to false and is only changed in onCreate, from the intent extra of the same name.
     */
    private boolean isFromUpdateFeedback;
    private Button issuereceipt;
    private ToggleButton logOut;
    private ImageView myBankLogo;
    private Button next;
    private Button reset;

    /**
     * Rows shown in the ListView and handed to the update-trail screen; filled in onCreate from
     * ApplicationHelper.
     */
    private List<AccountGroupListDetails> resultList;
    private Button save;
    private ListView searchResultsListView;
    private AccountGroupListDetails selectedaccountDetails;

    private Button updatetrail;

    /**
     * Asks for confirmation before leaving. The Yes button set here opens Home and finishes this
     * activity, so it is dropped from the back stack.
     */
    private void callHomePage() {
        AlertDialog.Builder alertDialogBuilder = IssueReceiptHelper
                .defaultDialog(this, "Are you sure you want to go to the previous page ?");

        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(GroupAccountsActivitySecond.this,
                        Home.class));
                finish();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Builds a new adapter over searchList and attaches it, replacing any adapter already set. Any
     * exception, such as a null list view, is printed and swallowed, and the previous adapter
     * stays in place.
     */
    private void displayListHelper(List<AccountGroupListDetails> searchList) {
        try {
            SearchGroupLoanAccountDetailsLastAdapter sa = new SearchGroupLoanAccountDetailsLastAdapter(
                    GroupAccountsActivitySecond.this, searchList);
            searchResultsListView.setAdapter(sa);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView, because every lookup reads the inflated layout.
     * isFromUpdateFeedback must already be set so the toolbar title matches the mode.
     */
    private void initializeDisplayElements() {
        searchResultsListView = findViewById(R.id.grouploanlist);
        back = findViewById(R.id.backbutton);
        save = findViewById(R.id.savebtn);
        dashboard = findViewById(R.id.homebutton);
        reset = findViewById(R.id.resetbtn);
        next = findViewById(R.id.nextbtn);
        issuereceipt = findViewById(R.id.issuereceipt);
        updatetrail = findViewById(R.id.updatetrail);
        logOut = findViewById(R.id.issuereceiptlogout);
        myBankLogo = findViewById(R.id.mybanklogo);
        AppUtils.loadBankLogo(myBankLogo, this);
        CustomTextView toolbarTextView = findViewById(R.id.toolbarText);
        if (isFromUpdateFeedback)
            toolbarTextView.setText(getString(R.string.UpdateTrail));
        else
            toolbarTextView.setText(getString(R.string.SearchAccount));
        // The toolbar back icon comes from the com.solvavel.crop resource class. It goes through
        // the confirmation dialog to Home, while the back button calls onBackPressed directly.
        ImageView backBtn = findViewById(com.solvavel.crop.R.id.back);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callHomePage();
            }
        });
        updatetrail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent toUpdateTrailFeedbackActivity = new Intent(
                            GroupAccountsActivitySecond.this,
                            UpdateFeedbackActivity.class);
                    // The list reaches the next screen through the Application object rather than
                    // as an intent extra.
                    ApplicationHelper applicationHelper = ((ApplicationHelper) getApplicationContext());
                    applicationHelper
                            .setAccountDetailsListforUpdateTrail(resultList);
                    // This is a static flag shared across the app. It is set here and never reset
                    // in this class, so it stays true after the user comes back.
                    CommonConstants.IS_GROUP_TRAIL = true;
                    toUpdateTrailFeedbackActivity.putExtra("isFromUpdateFeedback", isFromUpdateFeedback);
                    startActivity(toUpdateTrailFeedbackActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requires initializeDisplayElements to have run first, since every view used here is assigned
     * there.
     */
    private void setActionToViews() {
        myBankLogo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning true on ACTION_DOWN is what lets the listener receive the matching
                    // ACTION_UP. The logo is dimmed to 0.6 while pressed and restored on release.
                    case MotionEvent.ACTION_DOWN:
                        myBankLogo.setAlpha((float) 0.6);
                        return true;
                    case MotionEvent.ACTION_UP: {
                        myBankLogo.setAlpha((float) 1.0);

                        // The bank URL opens in an external viewer only when a connection exists;
                        // otherwise an alert explains why nothing happened.
                        if (CommonHelper.isOnline(getApplicationContext())) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(EcollectConstants.MYBANK_URL));
                            startActivity(intent);
                        } else {
                            CommonHelper.showCustomAlert(
                                    getApplicationContext(), getLayoutInflater(), "",
                                    "Need internet connection to complete this action.");
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        back.setAlpha((float) 0.6);
                        return true;
                    case MotionEvent.ACTION_UP:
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
                CommonHelper.logout(GroupAccountsActivitySecond.this);
            }
        });

        // These four buttons get no listeners in this class. They are drawn at 0.6 alpha, the same
        // value used for the pressed state.
        save.setAlpha((float) 0.6);
        dashboard.setAlpha((float) 0.6);
        next.setAlpha((float) 0.6);
        reset.setAlpha((float) 0.6);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(AppUtils.getTheme(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_group_loan_result_fourth);

        // Builds a VM policy with no checks enabled and installs it, replacing any VM policy set
        // earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        // When the constant is on, FLAG_SECURE blocks screenshots and screen recording of this
        // window.
        if (EcollectConstants.SCREENSHOT_DISABLE)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);


        try {

            // A missing bundle or key throws here, and the catch leaves resultList null. Unboxing
            // a null Boolean throws before the assignment, so the flag keeps false.
            isFromUpdateFeedback = (Boolean) getIntent().getExtras().getSerializable("isFromUpdateFeedback");

            if (isFromUpdateFeedback) {
                // In update-feedback mode the list is loaded only when online; offline, resultList
                // keeps its null default.
                if (CommonHelper.isOnline(this)) {
                    ApplicationHelper applicationHelper = ((ApplicationHelper) getApplicationContext());
                    resultList = applicationHelper.getMySearchGroupAccountList();
                }
            } else {
                ApplicationHelper applicationHelper = ((ApplicationHelper) getApplicationContext());
                resultList = applicationHelper.getMySearchGroupAccountList();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        initializeDisplayElements();
        setActionToViews();
        // Replaces the static analytics instance and records this screen as Search Account Result.
        ApplicationHelper.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ApplicationHelper.mFirebaseAnalytics.setCurrentScreen(this, "Search Account Result", null /* class override */);

        try {
            displayListHelper(resultList);
        } catch (Exception e) {
            e.printStackTrace();
        }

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
        // Rebuilds the adapter on every resume, including the first, which comes right after the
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
     * Each touch or key press cancels the timer, and it is started again only at the next pause or
     * resume.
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
        Intent intent = new Intent(GroupAccountsActivitySecond.this,
                SearchAccountActivity.class);
        startActivity(intent);
        finish();

    }

}
