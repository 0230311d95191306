/*
 * Shows the groups of one loan centre and opens the accounts of the group the user taps. onCreate
 * reads a GroupLoanSearchData extra and posts its centre ID and name. onTaskCompleted turns the
 * group reply into resultList and puts it in the list view. Tapping a row posts that group's ID
 * with the centre ID, and a non-empty member list is stored on the ApplicationHelper application
 * object before GroupAccountsActivitySecond starts. An inactivity counter shared through
 * EcollectHelper.COUNTER_CLASS is started on pause and on resume and cancelled on every user
 * interaction.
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
import com.google.gson.Gson;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.helper.CustomTextView;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.e2e.activity.converts.Home;
import com.solvavel.e2e.constants.E2EConstants;
import com.solvavel.e2e.helper.WriteFile;
import com.solvavel.e2e.utils.AppUtils;
import com.solvavel.ecollectCF.activity.SearchAccountActivity;
import com.solvavel.ecollectCF.adapter.grouploan.SearchGroupLoanSecondListAdapter;
import com.solvavel.ecollectCF.connection.ServerAPIWrapper;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.ApplicationHelper;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.pojo.grouploantrail.AccountGroupDetails;
import com.solvavel.ecollectCF.pojo.grouploantrail.AccountGroupListDetails;
import com.solvavel.ecollectCF.pojo.grouploantrail.GroupLoanSearchData;
import com.solvavel.encollect_CreditAccess.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchGroupLoanResultsSecondList extends Activity implements OnTaskCompleted {

    /**
     * Used as the title of the "No data found" alerts.
     */
    private final String TAG_FEACHER = "Search Account";
    public static final String RESULT_LIST = "resultList";
    /**
     * Centre read from the intent extra; both requests and every row tap dereference it, so it
     * must be set before they run.
     */
    private GroupLoanSearchData accountDetails;
    private AccountGroupDetails selectedaccountDetails;
    /**
     * Groups from the first request. It is created once per onCreate, so each successful group
     * reply appends to it rather than replacing it.
     */
    private List<AccountGroupDetails> resultList;
    /**
     * Members of the tapped group, rebuilt from scratch for each reply of the second request.
     */
    private List<AccountGroupListDetails> groupaccountLoanList;
    private ListView searchResultsListView;
    private ImageView myBankLogo;
    private Button save, dashboard, next, back, reset;
    private ToggleButton logOut;
    private static String TAG = "Group Loan Activity";
    /**
     * Picks the toolbar title and is passed on unchanged to GroupAccountsActivitySecond.
     */
    private boolean isFromUpdateFeedback;


    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming both start the shared counter; nothing in this class stops it
        // except onUserInteraction.
        EcollectHelper.COUNTER_CLASS.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        EcollectHelper.COUNTER_CLASS.start();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onUserInteraction() {
        // Cancels without restarting; within this class the counter starts again only on the next
        // pause or resume.
        EcollectHelper.COUNTER_CLASS.cancel();
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(AppUtils.getTheme(this));
        super.onCreate(savedInstanceState);

        setContentView(R.layout.account_group_loan_result_second);

        // Installs a VM policy built with no checks enabled, which replaces any process-wide
        // StrictMode VM policy set earlier.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Disable screenshots
        if (EcollectConstants.SCREENSHOT_DISABLE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }


        try {
            Bundle bundleIntent = getIntent().getExtras();
            // If the extras or this key are missing, the cast throws and the catch leaves
            // accountDetails null. The request below then throws inside its own try, so no groups
            // are loaded.
            isFromUpdateFeedback = (boolean) bundleIntent.getSerializable("isFromUpdateFeedback");
            // All three branches read the same key, so the flag does not change which centre is
            // loaded here.
            if (isFromUpdateFeedback) {

                if (!CommonHelper.isOnline(this)) {
                    accountDetails = (GroupLoanSearchData) bundleIntent.getSerializable("selectedgrouplist");
                } else {
                    accountDetails = (GroupLoanSearchData) bundleIntent.getSerializable("selectedgrouplist");
                }
            } else {
                accountDetails = (GroupLoanSearchData) bundleIntent.getSerializable("selectedgrouplist");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must run after isFromUpdateFeedback is set, because it picks the toolbar title from it,
        // and before setActionToViews, which uses the views it finds.
        initializeDisplayElements();
        setActionToViews();
        // Stores the analytics instance in a static field on ApplicationHelper, where any other
        // code can reach it.
        ApplicationHelper.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ApplicationHelper.mFirebaseAnalytics.setCurrentScreen(this, "Search Account Result", null);

        try {
            // Created before the request so the reply branch has a list to add to.
            resultList = new ArrayList<>();
            // The body is built by createJsonObject; the GET_GROUP_DETAILS_1API branch of
            // onTaskCompleted parses a group array into resultList.
            ServerAPIWrapper.postGetGroupDetails(this, createJsonObject(accountDetails.getCentreName(), accountDetails.getCentreID()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to initialize and instantiate our global Data members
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

        CustomTextView toolbarText = findViewById(R.id.toolbarText);
        if (isFromUpdateFeedback) {
            toolbarText.setText(getString(R.string.UpdateTrail));
        } else {
            toolbarText.setText(getString(R.string.SearchAccount));
        }
        // The arrow's id comes from another module's R class. It goes through a confirmation
        // dialog, while the back button does not.
        ImageView toolbarBack = findViewById(com.solvavel.crop.R.id.back);
        toolbarBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callHomePage();
            }
        });

    }

    /**
     * Only a positive button is set: "Yes" starts Home and finishes this activity, and dismissing
     * the dialog leaves the user here.
     */
    private void callHomePage() {

        AlertDialog.Builder alertDialog = IssueReceiptHelper.defaultDialog(SearchGroupLoanResultsSecondList.this, "Are you sure you want to go to the previous page ?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(SearchGroupLoanResultsSecondList.this, Home.class);
                startActivity(intent);
                finish();
            }
        });
        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    /**
     * Sends the same request as a row tap, but without the online check or the row highlight. A
     * null group, or one without an ID, shows "No data found" instead.
     */
    public void callListView(AccountGroupDetails selectedaccountDetails) {
        if (selectedaccountDetails != null && selectedaccountDetails.getGroupID() != null) {
            String groupListJSON = createJson(selectedaccountDetails.getGroupID(), accountDetails.getCentreID());
            ServerAPIWrapper.getGroupAccountDetailsID(this, groupListJSON);
        } else {
            CommonHelper.showCustomAlert(getApplicationContext(), SearchGroupLoanResultsSecondList.this.getLayoutInflater(), TAG_FEACHER, "No data found");
        }
    }

    /**
     * A new adapter is built on each call. Because resultList is reused, a second group reply
     * shows the old and new groups together.
     */
    private void displayListHelper(List<AccountGroupDetails> searchList) {
        SearchGroupLoanSecondListAdapter adapter = new SearchGroupLoanSecondListAdapter(this, searchList);
        searchResultsListView.setAdapter(adapter);
    }
    /**
     * Builds the JSON request body for the group account list API.
     *
     * @return String ecollect JSON in String format.
     */
    private String createJson(String groupId, String centreId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("groupId", groupId);
            jsonObject.accumulate("centreId", centreId);
            jsonObject.accumulate("centreName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * The keys here are "centreID" and "CentreName", while createJson uses "centreId". JSON keys
     * are case-sensitive, so each spelling must match what its own endpoint reads.
     */
    public String createJsonObject(String centerName, String centerID) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("centreID", centerID);
            jsonObject.accumulate("CentreName", centerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Attaches the touch and click handlers to the views and dims the inactive buttons.
     */
    private void setActionToViews() {

        // Returning true on ACTION_DOWN is what makes the view receive the matching ACTION_UP. The
        // logo dims while pressed, and on release it opens MYBANK_URL in a browser if a connection
        // exists.
        myBankLogo.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        myBankLogo.setAlpha(0.60f);
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        myBankLogo.setAlpha(1.0f);
                        if (CommonHelper.isOnline(getApplicationContext())) {
                            Intent myBankSite = new Intent(Intent.ACTION_VIEW, Uri.parse(EcollectConstants.MYBANK_URL));
                            startActivity(myBankSite);
                        } else {
                            CommonHelper.showCustomAlert(getApplicationContext(), SearchGroupLoanResultsSecondList.this.getLayoutInflater(), "", "Need internet connection to complete this action.");
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        searchResultsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes the adapter holds AccountGroupDetails items, as
                // displayListHelper sets up.
                selectedaccountDetails = (AccountGroupDetails) searchResultsListView.getItemAtPosition(position);

                if (CommonHelper.isOnline(SearchGroupLoanResultsSecondList.this)) {
                    // The orange highlight is set on the row view and never cleared in this class.
                    view.setBackgroundColor(Color.parseColor("#FFA500"));
                    // A group without an ID sends nothing and shows no message, unlike
                    // callListView.
                    if (selectedaccountDetails != null && selectedaccountDetails.getGroupID() != null) {

                        String groupListJSON = createJson(selectedaccountDetails.getGroupID(), accountDetails.getCentreID());
                        ServerAPIWrapper.getGroupAccountDetailsID(SearchGroupLoanResultsSecondList.this, groupListJSON);
                    }
                } else {
                    // When offline, the message shown is "No data found" rather than a connection
                    // error.
                    CommonHelper.showCustomAlert(getApplicationContext(), SearchGroupLoanResultsSecondList.this.getLayoutInflater(), TAG_FEACHER, "No data found");
                }

            }
        });

        // onBackPressed is not overridden here, so the platform default finishes the activity
        // without the confirmation the toolbar arrow asks for.
        back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        back.setAlpha(0.60f);
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        back.setAlpha(1.0f);
                        onBackPressed();
                        return true;
                    }
                }
                return false;
            }
        });

        logOut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonHelper.logout(SearchGroupLoanResultsSecondList.this);
            }
        });

        // These four buttons are dimmed and get no listeners in this class.
        save.setAlpha(0.6f);
        dashboard.setAlpha(0.6f);
        next.setAlpha(0.6f);
        reset.setAlpha(0.6f);


    }

    /**
     * Replaces this screen with SearchAccountActivity; finish() keeps it off the back stack.
     */
    public void redirectToSearchAccountActivity() {

        Intent intent = new Intent(this, SearchAccountActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Picks a branch by substring match on resultFor, testing the group constant first, so a tag
     * that contains both constants is handled as a group reply. In each branch, 200 is parsed,
     * 500, 502 and 503 show a server error, 401 shows access denied, 0 shows a connection failure,
     * and any other code shows a generic error.
     */
    @Override
    public void onTaskCompleted(String resultFor, String result, int resultCode) {

        if (resultFor.contains(EcollectConstants.GET_GROUP_DETAILS_1API)) {
            if (resultCode == 200) {
                try {

                    Gson gson = new Gson();
                    // If the reply is not a JSON array this throws before anything is added. If a
                    // later element is not an object, the groups added before it stay in
                    // resultList, but the list view is not refreshed.
                    JSONArray resultArray = new JSONArray(result);
                    for (int i = 0; i < resultArray.length(); i++) {
                        resultList.add(gson.fromJson(resultArray.getJSONObject(i).toString(), AccountGroupDetails.class));
                    }
                    displayListHelper(resultList);

                    // Runs only after the list is shown, so a logging failure leaves the list
                    // already displayed.
                    WriteFile.appendLog(result, "grouptext.txt");


                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 500 || resultCode == 503 || resultCode == 502) {
                CommonHelper.showCustomAlert(getApplicationContext(), SearchGroupLoanResultsSecondList.this.getLayoutInflater(), "Search Account", "Error Code:" + resultCode + " Unknown Error. Contact Administrator. ");
            } else if (resultCode == 401) {
                CommonHelper.showCustomAlert(getApplicationContext(), SearchGroupLoanResultsSecondList.this.getLayoutInflater(), "Search Account", "Error Code:" + resultCode + "Access Denied. Un-Authorized user.");
            } else if (resultCode == 0) {
                CommonHelper.showCustomAlert(getApplicationContext(), SearchGroupLoanResultsSecondList.this.getLayoutInflater(), "Search Account", "Couldn't establish internet connection.");
            } else {
                CommonHelper.showCustomAlert(getApplicationContext(), SearchGroupLoanResultsSecondList.this.getLayoutInflater(), "Search Account", "Error Code: " + resultCode + " Unknown Error. Contact Administrator. ");
            }

        }
        /*API CALL for group 2nd api*/
        else if (resultFor.contains(E2EConstants.GET_GROUP_DETAILS_LIST_GROUPID)) {


            // Reset before the status check, so even a failed reply leaves an empty list rather
            // than the previous group's members.
            groupaccountLoanList = new ArrayList<>();
            if (resultCode == 200) {
                try {
                    Gson gson = new Gson();
                    JSONArray resultArray = new JSONArray(result);
                    for (int i = 0; i < resultArray.length(); i++) {
                        groupaccountLoanList.add(gson.fromJson(resultArray.getJSONObject(i).toString(), AccountGroupListDetails.class));
                    }
                    WriteFile.appendLog(result, "grouptext.txt");
                    // The member list reaches the next screen through the application object, not
                    // the intent. The cast requires the app's Application class to be
                    // ApplicationHelper. This activity is not finished, so going back returns to
                    // the group list.
                    if (groupaccountLoanList.size() > 0) {
                        ((ApplicationHelper) getApplicationContext()).setMySearchGroupAccountLoanList(groupaccountLoanList);
                        Intent intent = new Intent().setClass(getBaseContext(), GroupAccountsActivitySecond.class);
                        intent.putExtra("isFromUpdateFeedback", isFromUpdateFeedback);
                        startActivity(intent);
                    } else if (groupaccountLoanList.size() == 0) {
                        CommonHelper.showCustomAlert(getApplicationContext(), SearchGroupLoanResultsSecondList.this.getLayoutInflater(), "Search Account", "No results to display");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 500 || resultCode == 503 || resultCode == 502) {
                CommonHelper.showCustomAlert(getApplicationContext(), SearchGroupLoanResultsSecondList.this.getLayoutInflater(), "Search Account", "Error Code:" + resultCode + " Unknown Error. Contact Administrator. ");
            } else if (resultCode == 401) {
                CommonHelper.showCustomAlert(getApplicationContext(), SearchGroupLoanResultsSecondList.this.getLayoutInflater(), "Search Account", "Error Code:" + resultCode + "Access Denied. Un-Authorized user.");
            } else if (resultCode == 0) {
                CommonHelper.showCustomAlert(getApplicationContext(), SearchGroupLoanResultsSecondList.this.getLayoutInflater(), "Search Account", "Couldn't establish internet connection.");
            } else {
                CommonHelper.showCustomAlert(getApplicationContext(), SearchGroupLoanResultsSecondList.this.getLayoutInflater(), "Search Account", "Error Code: " + resultCode + " Unknown Error. Contact Administrator. ");
            }

        }

    }
}
