/*
 * Runs the app's main four-page screen: a ViewPager fed by HomeAdapter, switched by four tab
 * layouts and by two header images. onCreate builds the views through init, may show a
 * notification dialog from the intent extras, wires the pager, starts the in-app review and update
 * checks and fills the offline receipt counter. Most taps and page selections go straight to
 * setPage. The Contacts page instead first requests the product list through ServerAPIWrapper, and
 * the reply arrives in onTaskCompleted, which caches the JSON and then picks the page. Click
 * listeners and the network receiver are attached in onResume and released in onPause, onStop or
 * onDestroy.
 */
package com.solvavel.e2e.activity.converts;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.helper.CustomTextView;
import com.solvavel.commons.helper.EcollectHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.e2e.activity.HomeFragment;
import com.solvavel.e2e.activity.MyAppointmentsActivity;
import com.solvavel.e2e.activity.converts.adapters.HomeAdapter;
import com.solvavel.e2e.connection.ServerAPIWrapper;
import com.solvavel.e2e.constants.E2EConstants;
import com.solvavel.e2e.pojo.Product;
import com.solvavel.e2e.utils.AppUtils;
import com.solvavel.ecollectCF.autosync.BroadcastNetwork;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.dao.EcollectDAO;
import com.solvavel.ecollectCF.enums.ReceiptStatus;
import com.solvavel.ecollectCF.helper.ApplicationHelper;
import com.solvavel.ecollectCF.pojo.Receipt;
import com.solvavel.encollect_CreditAccess.R;

import java.util.List;

/**
 * Acts as the click listener for its own tabs and header images, and as the OnTaskCompleted
 * callback for the product-list request.
 */
@SuppressWarnings("ALL")
public class Home extends FragmentActivity implements View.OnClickListener,
        OnTaskCompleted {

    /**
     * The four tab layouts map to pager pages 0 to 3 in the order they are declared.
     */
    private LinearLayout linearLayoutDashboard, linearLayoutContacts, linearLayoutLeads,
            linearLayoutMore;

    private ViewPager viewPager;
    private HomeAdapter adapter;
    private ImageView imgEn;
    private CustomTextView imgBankName;
    private Product[] productList;

    /**
     * Route flags read by onTaskCompleted when a product-list reply succeeds; they are checked in
     * declaration order, so the first one that is true wins.
     */
    private boolean isFromAddLead = false, isFromMyAppointments = false, isFromContacts = false;

    private View view_1, view_2, view_3, view_4;

    /**
     * Pages opened by the two header images, and only when the pager already shows page 0.
     */
    private String URL_EN = "http://www.vendor.example/",
            URL_BANK_NAME = "https://www.vendor.example/";


    private EcollectDAO eDao;
    /**
     * Static, so these values outlive any single Home instance. isUgro is recomputed in each
     * onCreate, and offlineCount and syncButton hold what the most recently created Home set.
     */
    public static boolean isUgro;
    public static int offlineCount;
    public static String userWelcomeRole;
    public static Button syncButton;
    private ImageView imgLead, imgContacts, imgMore;
    public BroadcastNetwork broadcastNetwork;

    private void init() {

        linearLayoutDashboard = findViewById(R.id.linearLayoutDashboard);
        linearLayoutContacts = findViewById(R.id.linearLayoutContacts);
        linearLayoutLeads = findViewById(R.id.linearLayoutLeads);
        linearLayoutMore = findViewById(R.id.linearLayoutMore);
        viewPager = findViewById(R.id.viewpager);
        imgEn = findViewById(R.id.img_en);
        imgBankName = findViewById(R.id.img_bank_name);
        imgBankName.setTypeface(imgBankName.getTypeface(), Typeface.BOLD);

        view_1 = findViewById(R.id.view_1);
        view_2 = findViewById(R.id.view_2);
        view_3 = findViewById(R.id.view_3);
        view_4 = findViewById(R.id.view_4);

        imgLead = findViewById(R.id.imgLead);
        imgContacts = findViewById(R.id.imgContact);
        imgMore = findViewById(R.id.imgMore);

        syncButton = findViewById(R.id.notif_count);

        try {

            // Clears any layout background so that only the decoded logo bitmap shows.
            if (imgEn != null) imgEn.setBackgroundResource(0);

            // The bank logo is stored as a Base64 encoded image
            SharedPreferences prefs = getSharedPreferences("bankLogo", MODE_PRIVATE);
            String encodedString = prefs.getString("BANK_ICON", "");
            // An empty or missing preference skips decoding and leaves the image as it is. A
            // malformed string makes Base64.decode throw, which the catch below absorbs.
            if (!encodedString.isEmpty()) {
                byte[] decoded = Base64.decode(encodedString, Base64.DEFAULT);
                // BitmapFactory returns null for bytes it cannot decode, so a corrupt logo clears
                // the image rather than failing.
                Bitmap bmp = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                imgEn.setImageBitmap(bmp);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openWebPage(String url) {

        // When the device is offline the tap does nothing at all; no message is shown.
        if (CommonHelper.isOnline(this)) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
        }

    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the locale chosen by ApplicationHelper, so every resource
        // this activity loads uses that language.
        super.attachBaseContext(ApplicationHelper.localeManager.setLocale(newBase));
    }

    private static final int MY_REQUEST_CODE_UPDATE_APP = 0x41;
    private AppUpdateManager appUpdateManager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-OK result for the update request code triggers a second update check; any
        // other request code, or a successful result, is ignored here.
        if (requestCode == MY_REQUEST_CODE_UPDATE_APP && resultCode != RESULT_OK) {
            try {
                EcollectHelper.checkForAvailableUpdate(appUpdateManager, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back from pages 1 to 3 returns to page 0. On page 0 it does nothing, and super is never
        // called, so the back key never closes this screen.
        int viewPagerPosition = viewPager.getCurrentItem();
        switch (viewPagerPosition) {

            case 1: {
                setPage(0);
                break;
            }

            case 2: {
                setPage(0);
                break;
            }

            case 3: {
                setPage(0);
                break;
            }

            case 0: {
                break;
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.linearLayoutDashboard: {
                setPage(0);
                break;
            }

            case R.id.linearLayoutContacts: {

                // The page does not change yet; onTaskCompleted moves to page 1 once the product
                // list arrives successfully.
                isFromContacts = true;
                ServerAPIWrapper.getProductList(this, "1", null);
                break;
            }

            case R.id.linearLayoutLeads: {
                setPage(2);
                break;
            }

            case R.id.linearLayoutMore: {
                setPage(3);
                break;
            }

            case R.id.img_en: {
                // The same image both acts as a home shortcut and opens a web page, depending on
                // the current page.
                if (viewPager.getCurrentItem() != 0)
                    setPage(0);
                else {
                    openWebPage(URL_EN);
                }
                break;
            }

            case R.id.img_bank_name: {
                if (viewPager.getCurrentItem() != 0)
                    setPage(0);
                else {
                    openWebPage(URL_BANK_NAME);
                }
                break;
            }

        }

    }

    @Override
    public void onCreate
            (@Nullable Bundle
                     savedInstanceState) {

        // The theme must be set before super.onCreate and setContentView, otherwise the inflated
        // views would use the manifest theme.
        setTheme(AppUtils.getTheme(this));

        super.onCreate
                (savedInstanceState);
        setContentView
                (R.layout.home_new);


        // init must run before anything below, since the dialog, pager and counter code all use
        // the fields it fills.
        init();

        try {
            // Without extras, getExtras() returns null and this throws; the empty catch then skips
            // the dialog entirely.
            String msg = getIntent().getExtras().getString("notificationmsg");
            String msgtitle = getIntent().getExtras().getString("notificationmsgtitle");
            final Dialog dialog = new Dialog(this, R.style.cust_dialog);
            // The dialog cannot be dismissed by back or outside taps, so its close button is the
            // only way out.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.home_dialog);
            dialog.setCancelable(false);

            TextView notificationMessage = dialog.findViewById(R.id.notificationMessage);
            TextView notificationheader = dialog.findViewById(R.id.notificationheader);
            Button home_close = dialog.findViewById(R.id.home_close);

            notificationMessage.setText(msg);
            notificationheader.setText(msgtitle);
            home_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    try {
                        // Emptying the intent's extras, action, data and flags means later reads
                        // of getIntent() in this activity no longer find the notification message.
                        getIntent().replaceExtras(new Bundle());
                        getIntent().setAction("");
                        getIntent().setData(null);
                        getIntent().setFlags(0);
                    } catch (Exception e) {

                    }
                }
            });
            // The dialog is built even when there is no message but is shown only if one exists; a
            // missing title alone still shows it.
            if (msg != null)
                dialog.show();
        } catch (Exception e) {

        }

        eDao = EcollectDAO.getInstance(this);

        broadcastNetwork = new BroadcastNetwork();

        adapter = new HomeAdapter(getSupportFragmentManager(),
                Home.this);
        viewPager.setAdapter(adapter);

        // isUgro is true only when the first API key matches this exact address, ignoring case.
        if (EcollectConstants.getAPIKey1().equalsIgnoreCase("http://203.0.113.10:9112/webapi/")) {
            isUgro = true;
        } else {
            isUgro = false;
        }

        // Asks Play for a review request. When it succeeds the review flow is launched at once,
        // and when it fails nothing is shown.
        ReviewManager manager = ReviewManagerFactory.create(Home.this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    // We got the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(Home.this, reviewInfo);
                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // Nothing to do once the review flow has finished
                        }
                    });
                }
            }
        });

        // setPage(0) runs before the page-change listener below is attached, so this first move
        // does not trigger that listener.
        if (getIntent() != null) {
            setPage(0);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {


            }

            @Override
            public void onPageSelected(int i) {

                switch (i) {

                    // Selecting page 1 by swiping starts the same product fetch as tapping
                    // Contacts; the page is set again only after a successful reply.
                    case 1: {
                        isFromContacts = true;
                        ServerAPIWrapper.getProductList(Home.this, "1", null);
                        break;
                    }

                    case 2: {
                        setPage(i);
                        break;
                    }

                    case 3: {
                        setPage(i);
                        break;
                    }

                    case 0: {
                        setPage(i);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        appUpdateManager = AppUpdateManagerFactory.create(this);
        // The update check runs on every creation; onActivityResult repeats it when the update
        // flow returns without success.
        EcollectHelper.checkForAvailableUpdate(appUpdateManager, this);

        try {
            // Counts receipts in USED status allocated to the logged-in agent's lower-cased user
            // name, and shows that count on the sync button. If the agent object or the query
            // fails, the exception is printed and the counter keeps its old text.
            List<Receipt> receiptList = eDao.getReceiptNumbersAllocated(ReceiptStatus.USED, HomeFragment.agentObj.getUser_name().toLowerCase());
            syncButton.setText(String.valueOf(receiptList.size()));
            syncButton.setTextColor(Color.BLACK);
            offlineCount = receiptList.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // onStop may already have unregistered the receiver; the empty catch absorbs the exception
        // unregisterReceiver throws for a receiver that is not registered.
        try {
            if (broadcastNetwork != null) {
                unregisterReceiver(broadcastNetwork);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Listeners are removed while the activity is paused so that taps on a paused screen start
        // nothing; onResume attaches them again.
        linearLayoutDashboard.setOnClickListener(null);
        linearLayoutContacts.setOnClickListener(null);
        linearLayoutLeads.setOnClickListener(null);
        linearLayoutMore.setOnClickListener(null);
        imgEn.setOnClickListener(null);
        imgBankName.setOnClickListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        linearLayoutDashboard.setOnClickListener(this);
        linearLayoutContacts.setOnClickListener(this);
        linearLayoutLeads.setOnClickListener(this);
        linearLayoutMore.setOnClickListener(this);
        imgEn.setOnClickListener(this);
        imgBankName.setOnClickListener(this);
        try {
            // Registered on every resume and paired with the unregister in onStop. Any failure to
            // register is ignored.
            registerReceiver(broadcastNetwork, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if (broadcastNetwork != null) {
                unregisterReceiver(broadcastNetwork);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onTaskCompleted(String url, String result, int status) {

        // Only replies to the product-list request are handled; every other URL is ignored.
        if (url.contains(E2EConstants.GET_PRODUCTS)) {
            switch (status) {
                case 0: {
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), "",
                            "Couldn't establish internet connection.");
                    break;
                }

                case 200:
                case 201: {
                    // The JSON array is kept both in memory and as a raw string in the productList
                    // preferences, under productArray.
                    productList = new Gson().fromJson(result, Product[].class);

                    SharedPreferences productListPrefs = getSharedPreferences("productList", MODE_PRIVATE);
                    SharedPreferences.Editor editor = productListPrefs.edit();
                    editor.putString("productArray", result);
                    // commit() writes synchronously, so the cached list is on disk before any
                    // activity started below reads it.
                    editor.commit();

                    if (isFromAddLead) {
                        Intent intent = new Intent(this, AddLead.class);
                        intent.putExtra("title", "myleads");
                        startActivity(intent);
                    } else if (isFromMyAppointments) {
                        startActivity(new Intent(this, MyAppointmentsActivity.class));
                    } else if (isFromContacts) {
                        // Returning here skips the setPage(3) below. For example, tapping Contacts
                        // with a 201 reply ends on page 1, while a 0 (no connection) or 500 reply
                        // shows an alert and ends on page 3.
                        setPage(1);
                        return;
                    }
                    break;
                }
                case 401: {
                    // A 401 logs the user out through HomeFragment and then still falls through to
                    // setPage(3).
                    HomeFragment.logout401error(this);
                    break;
                }

                default: {
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), "", status + " Unknown Error. Contact Administrator. ");
                }
            }
            // Reached for every status except a successful contacts reply, including a successful
            // add-lead or appointments route.
            setPage(3);
        }
    }

    public void setPage(int pageNumber) {

        // The true argument animates the move. A page selected this way fires onPageSelected, so
        // moving to page 1 here does not start a new fetch only when page 1 is already shown.
        viewPager.setCurrentItem(pageNumber, true);
    }

    public void setPageAndOpenAddLead() {
        setPage(3);
        // The flag is set after the page change is requested; HomeFragment is expected to read it.
        HomeFragment.openAddLead = true;
    }
}
