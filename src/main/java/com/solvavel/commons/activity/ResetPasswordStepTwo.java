/*
 * Runs the second step of a password reset, or the OTP step of a login, reading the e-mail, an
 * optional fromWhere flag, a password and coordinates from the launching intent. When fromWhere is
 * null, the entered code and e-mail are passed on to ResetPasswordStepFour. Otherwise the code
 * goes to authenticateUser, and every server reply comes back through onTaskCompleted, which
 * branches on the URL. Each successful reply starts the next request in a chain: login token, then
 * settings, features and logo, then the profile, then attendance and the FCM token, and finally
 * Home. The fields token, agentObj, userEmail, password and code are shared state across that
 * chain, so the branches depend on the order in which replies arrive.
 */
package com.solvavel.commons.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.solvavel.commons.constants.CommonECollectURLs;
import com.solvavel.commons.dao.CommonDAO;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.helper.CustomTextView;
import com.solvavel.commons.interfaces.OnFileRequestCompleted;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.commons.pojo.ProfileDetails;
import com.solvavel.commons.pojo.ResponsibilityInfos;
import com.solvavel.commons.pojo.Subscription;
import com.solvavel.commons.pojo.User;
import com.solvavel.e2e.activity.HomeFragment;
import com.solvavel.e2e.activity.converts.Home;
import com.solvavel.e2e.activity.converts.Login;
import com.solvavel.e2e.dao.EcollectDAO;
import com.solvavel.e2e.utils.AppUtils;
import com.solvavel.ecollectCF.connection.ServerAPIWrapper;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.ApplicationHelper;
import com.solvavel.encollect_CreditAccess.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordStepTwo extends Activity implements OnTaskCompleted, OnFileRequestCompleted {
    /**
     * Set to this in onCreate so that alert calls in later callbacks have an Activity to use as
     * their context.
     */
    public Activity activity;
    private static final String FEATURE_NAME = "Forgot Password";
    private final String TAG = "ResetPasswordStepTwo";
    private TextView userNameForgotPassword;
    /**
     * back comes from a different R class than the other views; myBankLogo is hidden in
     * initializeView.
     */
    private ImageView myBankLogo,back;
    private Button resetPasswordOtpbtn;
    private TextView enterOtpForgotPass, resendOtp;
    private EditText otpForgotPass;
    private String userEmail;
    /**
     * A non-null fromWhere selects login-OTP mode: the button label changes, resend becomes
     * visible and the code is sent to the server. A null fromWhere keeps the reset-password flow.
     * password is used only by the resend request and when the agent is stored after the profile
     * loads.
     */
    private String fromWhere = null, password;
    /**
     * These default to 0 when the intent has no lat or long extras, and they are sent as strings
     * in the attendance JSON.
     */
    private double latitude,longitude;
    /**
     * Holds the last OTP typed; the final branch of onTaskCompleted forwards it to
     * ResetPasswordStepFour.
     */
    private String code;
    private User agentObj;
    /**
     * Null until the login reply has been parsed; every later request in the chain is sent with
     * it.
     */
    private String token;
    private CustomTextView toolbarText;

    /**
     * Turns both coordinates into strings by concatenation, for example 12.5 becomes "12.5".
     * Calling accumulate on a fresh object just sets each key once.
     */
    private String createGeoLocationAttendenceJson() {
        JSONObject jsonObj = new JSONObject();
        try {

            jsonObj.accumulate("logInLongitude", "" + this.longitude);
            jsonObj.accumulate("logInLatitude", "" + this.latitude);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return jsonObj.toString();
    }

    /**
     * Keys are emailId and Code. The text is built before the mode check but is sent only in login
     * mode.
     */
    private String createURLParameter(String endUserId, String otp) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("emailId", endUserId);
            jsonObj.put("Code", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();

    }

    /**
     * Builds the attendance JSON from the current location, date and session token.
     */
    private String getAttendanceJSON() {

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.accumulate("LogInLatitude", "" + latitude);
            jsonObj.accumulate("LogInLongitude", "" + longitude);
            // LogInTime holds only the calendar day in the device's default locale and time zone,
            // with no time of day.
            jsonObj.accumulate("LogInTime", "" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            // This runs after the login branch has set token; concatenating a null token would
            // send the text null.
            jsonObj.accumulate("SessionId", "" + token);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return jsonObj.toString();
    }

    /**
     * Used only by the resend button; it sends the e-mail and password from the intent, or empty
     * strings when those extras were absent.
     */
    private String getJsonForOtp() {
        JSONObject jsonObj = new JSONObject();
        try {

            jsonObj.accumulate("emailid", userEmail);
            jsonObj.accumulate("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObj.toString();

    }

    /**
     * Depends on userEmail and fromWhere already being read, which is why onCreate calls it after
     * parsing the extras.
     */
    private void initializeView() {
        resetPasswordOtpbtn = findViewById(R.id.resetPasswordOtpbtn);
        enterOtpForgotPass = findViewById(R.id.enterOtpForgotPass);
        otpForgotPass = findViewById(R.id.otpForgotPass);
        userNameForgotPassword = findViewById(R.id.userNameForgotPassword);
        userNameForgotPassword.setText("UserName : " + userEmail);
        enterOtpForgotPass.setTextColor(Color.BLACK);
        myBankLogo = findViewById(R.id.mybanklogo);
        // Pressing the toolbar back arrow acts the same as the system back button, returning to
        // the previous step.
        back = findViewById(com.solvavel.crop.R.id.back);
        toolbarText = findViewById(R.id.toolbarText);
        resendOtp = findViewById(R.id.resendotp);
        myBankLogo.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetPasswordStepTwo.this.onBackPressed();

            }
        });
        toolbarText.setText(getResources().getString(R.string.resetPassword));
        // Overrides the line above, so the toolbar label always ends up as LOGIN.
        toolbarText.setText("LOGIN");
        // Chooses the screen mode. It also sets the shared static analytics instance, which the
        // response handlers in onTaskCompleted use later to log events.
        if (null != fromWhere) {
            resetPasswordOtpbtn.setText("Submit & Login");
            resendOtp.setVisibility(View.VISIBLE);
            ApplicationHelper.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            ApplicationHelper.mFirebaseAnalytics.setCurrentScreen(this, "Login OTP Screen", null);
        } else {
            ApplicationHelper.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            ApplicationHelper.mFirebaseAnalytics.setCurrentScreen(this, "Reset Password", null);
        }
    }

    /**
     * Registers listeners only; nothing is sent until the user acts. It must run after
     * initializeView, because it uses the views found there.
     */
    private void onClickListners() {
        myBankLogo.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // Returning true on press is what lets the same listener receive the matching
                // release event.
                case MotionEvent.ACTION_DOWN: {
                    myBankLogo.setAlpha((float) 0.6);

                    return true;
                }

                case MotionEvent.ACTION_UP: {
                    myBankLogo.setAlpha((float) 1.0);
                    // The browser intent is started only when a connection exists; otherwise an
                    // alert is shown instead.
                    if (CommonHelper.isOnline(getApplicationContext())) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/"));
                        startActivity(browserIntent);
                    } else {
                        CommonHelper.showCustomAlert(ResetPasswordStepTwo.this.getApplicationContext(), getLayoutInflater(), TAG, "Need internet connection to complete this action.");
                    }
                    return true;
                }

                default: {
                    break;
                }
            }
            return false;
        }
    });
    resendOtp.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The reply to the resend request comes back through the LOGIN_OTP branch of
            // onTaskCompleted.
            String urlParameters = getJsonForOtp();
            ServerAPIWrapper.authenticateLoginOtp(null, urlParameters, ResetPasswordStepTwo.this);
        }
    });
    resetPasswordOtpbtn.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard before any alert appears so the alert is not covered.
            inputManager.hideSoftInputFromWindow(otpForgotPass.getWindowToken(), 0);
            code = otpForgotPass.getText().toString();
            // Only a completely empty field is rejected; whitespace is not trimmed, so a code of
            // spaces passes. The label turns red and focus moves back to the field.
            if (code.equals("")) {
                enterOtpForgotPass.setTextColor(Color.RED);
                CommonHelper.focusEditText(otpForgotPass);
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, "Enter OTP");
                return;
            } else {
                enterOtpForgotPass.setTextColor(Color.BLACK);
            }
            String urlParameters = createURLParameter(userEmail, code);
            if (CommonHelper.isOnline(getApplicationContext())) {
                // In login mode the reply arrives in the LOGINPOSTURL branch. In reset mode no
                // request is made here and the code is forwarded unchecked.
                if (null != fromWhere) {
                    com.solvavel.commons.connection.ServerAPIWrapper.authenticateUser(ResetPasswordStepTwo.this, urlParameters, null);
                } else {
                    Intent intent = new Intent(ResetPasswordStepTwo.this, ResetPasswordStepFour.class);
                    Bundle b = new Bundle();
                    b.putString("userEmail", userEmail);
                    b.putString("code", code);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            } else {
                // Being offline blocks both modes, even though reset mode makes no request at this
                // point.
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, "Need internet connection to complete this action.");
            }

        }

    });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the inflated views
        // pick it up.
        setTheme(AppUtils.getTheme(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password_step_two);
        Bundle b = getIntent().getExtras();
        activity = this;
        // If the intent has no extras, b is null and the first getString throws. The catch then
        // leaves fromWhere null, so the screen opens in reset-password mode with an empty
        // userEmail.
        try {
            this.userEmail = b.getString("userEmail", "");
            this.fromWhere = b.getString("fromWhere");
            this.password = b.getString("password", "");
            this.latitude = b.getDouble("lat", 0);
            this.longitude = b.getDouble("long", 0);

        } catch (Exception e) {
            e.printStackTrace();
            this.fromWhere = null;
        }
        // Views must be looked up before listeners are attached to them.
        initializeView();
        onClickListners();

    }

    /**
     * Callback for every request this screen starts. It branches on URL and status code; 0 means
     * no connection, and unknown codes show the code in an alert.
     */
    @Override
    public void onTaskCompleted(String url, String result, int statusCode) {
        // A success event is logged for any 200 reply, whatever its URL, including settings and
        // profile replies.
        if(statusCode == 200){
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "10011");

            if(null != fromWhere){
                bundle.putString("content_type", userEmail);
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Successful Login OTP Screen");
                ApplicationHelper.mFirebaseAnalytics.logEvent("Login_OTP_Screen", bundle);

            }else{
                bundle.putString("content_type", userEmail);
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Reset Password");
                ApplicationHelper.mFirebaseAnalytics.logEvent("Reset_Password", bundle);

            }
        }

        // This is the login reply. Success stores the token and starts the settings, features and
        // logo requests, each answered by its own branch.
        if (url.equalsIgnoreCase(CommonECollectURLs.LOGINPOSTURL)) {

            if (statusCode == 200) {
                try {
                    JSONObject obj = new JSONObject(result);
                    token = obj.getString("access_token");
                    // agentObj is taken from User.getInstance here; the profile branch later fills
                    // in more of its fields, so it relies on this branch having run first.
                    agentObj = User.getInstance();
                    agentObj.setAccess_token(obj.getString("access_token"));
                    agentObj.setUser_name(userEmail.toLowerCase());
                    SharedPreferences tokenDetails = getSharedPreferences("TokenDetails", MODE_PRIVATE);
                    SharedPreferences.Editor tokenPreferences = tokenDetails.edit();
                    tokenPreferences.putString("token", token);
                    tokenPreferences.commit();
                    // expires_in is read in seconds and converted to milliseconds. For example,
                    // 3600 becomes 3,600,000 ms, which sets the expiry one hour from now.
                    long expiresIn = Long.parseLong(obj.getString("expires_in"));
                    expiresIn = expiresIn * 1000;
                    agentObj.setToken_expiry(new Date(System.currentTimeMillis() + expiresIn));

                    com.solvavel.commons.connection.ServerAPIWrapper.getSystemSetting(ResetPasswordStepTwo.this, null, token);
                    ServerAPIWrapper.getFeatures(ResetPasswordStepTwo.this, token);
                    try {
                        // The logo result is delivered to onFileRequestCompleted rather than to
                        // this method.
                        ServerAPIWrapper.getBankLLogo(this, token, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (statusCode == 400 || statusCode == 401) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray jsonArray = json.getJSONArray("Error");
                    String errorMessage = jsonArray.get(0).toString();
                    CommonHelper.showCustomAlert(activity, getLayoutInflater(), FEATURE_NAME, errorMessage);
                } catch (Exception e) {
                    CommonHelper.showCustomAlert(ResetPasswordStepTwo.this, getLayoutInflater(), FEATURE_NAME, "Access Denied. Un-Authorized user.");
                    e.printStackTrace();
                }

                // Logs a failure event containing the raw response body for both modes.
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "10011");
                if(null != fromWhere){
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Successful_Login_OTP_Screen");
                }else{
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Reset_Password");
                }
                bundle.putString("content_type", "error_in_loginotp/resetpassword screen" + result);
                ApplicationHelper.mFirebaseAnalytics.logEvent("ResetPasswordStepTwo", bundle);
            }  else if (statusCode == 0) {
                CommonHelper.showCustomAlert(ResetPasswordStepTwo.this, getLayoutInflater(), FEATURE_NAME, "Couldn't establish internet connection.");

            }else {

                CommonHelper.showCustomAlert(ResetPasswordStepTwo.this, getLayoutInflater(), FEATURE_NAME, "Error Code : " + statusCode + "  Unknown Error. Contact Administrator. ");
            }
        }else if(url.equalsIgnoreCase(EcollectConstants.GET_FEATURES)){
            try{

                if(statusCode == 200 && null != result && !result.equalsIgnoreCase("")) {

                    final JSONArray features = new JSONArray(result);
                    final JSONObject currObj = features.getJSONObject(0);
                    final JSONObject Cobj = features.getJSONObject(1);
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                    prefs.edit().putString("currency", "" + currObj.getString("value")).commit();
                    prefs.edit().putString("countryCode", "" + Cobj.getString("value")).commit();

                }
            }catch (Exception e){
                e.printStackTrace();
            }



        } else if (url.equalsIgnoreCase(EcollectConstants.GET_CONFIG_SETTINGS)) {
            if (statusCode == 200 || statusCode == 201) {
                //subscrption
                Subscription subscription = new Gson().fromJson(result, Subscription.class);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                prefs.edit().putString("Subscription",result).commit();
                if (null != subscription.getCurrencySettings()) {
                    prefs.edit().putString("language_key",subscription.getCurrencySettings().getPrimaryLanguage()).commit();
                    prefs.edit().putString("CURRENCY", subscription.getCurrencySettings().getPrimaryCurrency()).commit();
                    prefs.edit().putString("COUNTRY_CODE", subscription.getCurrencySettings().getCountryCode()).commit();
                    prefs.edit().putString("secondaryLanguage", subscription.getCurrencySettings().getSecondaryLanguage()).commit();
                    // Login.map converts the primary language into the locale key; this overwrites
                    // the value stored two lines above and is applied as the new locale.
                    String language = Login.map.get(subscription.getCurrencySettings().getPrimaryLanguage());
                    prefs.edit().putString("language_key",language).commit();
                    ApplicationHelper.localeManager.setNewLocale(this, language);
                }
                if (null != subscription.getThemeSettings()) {
                    prefs.edit().putString("APP_THEME",subscription.getThemeSettings().getThemeName()).commit();
                }
                // logo
                if (null != subscription.getUiSettings()) {
                    prefs.edit().putString("Applogo", subscription.getUiSettings().getCompanylogo()).commit();

                }
                com.solvavel.commons.connection.ServerAPIWrapper.getMyProfile(ResetPasswordStepTwo.this, token, null);
            } else if (statusCode == 404) {
                com.solvavel.commons.connection.ServerAPIWrapper.getMyProfile(ResetPasswordStepTwo.this, token, null);
            }

        } else if (url.endsWith(CommonECollectURLs.GET_MY_PROFILE)) {
            if (statusCode == 200) {
                String attendanceDetails = getAttendanceJSON();
                com.solvavel.commons.connection.ServerAPIWrapper.addAttendance(ResetPasswordStepTwo.this, token, attendanceDetails, null);
                String geo = createGeoLocationAttendenceJson();
                try {
                    JSONArray detailsArray = null;
                    Gson gson = new Gson();
                    try {
                        detailsArray = new JSONArray(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    agentObj.setPassword(password.trim());
                    // If the body did not parse, detailsArray is still null here. The resulting
                    // exception reaches the outer catch, which shows the profile alert, and Home
                    // is never opened.
                    JSONObject json = new JSONObject(detailsArray.get(0).toString());
                    agentObj.setCustomId(json.getString("customId"));
                    SharedPreferences tokenDetails = getSharedPreferences("TokenDetails", MODE_PRIVATE);
                    SharedPreferences.Editor tokenPreferences = tokenDetails.edit();

                    // The agent, now holding the token, user name, password and customId, is saved
                    // as JSON under TokenDetails.
                    tokenPreferences.putString("tokenDetails", gson.toJson(agentObj));
                    tokenPreferences.commit();
                    ProfileDetails profile = gson.fromJson(detailsArray.get(0).toString(), ProfileDetails.class);

                    if (profile != null) {

                        SharedPreferences profileDetails = getSharedPreferences("ProfileDetails", MODE_PRIVATE);
                        SharedPreferences.Editor profilePreferences = profileDetails.edit();

                        profilePreferences.putString("profileDetails", gson.toJson(profile));
                        profilePreferences.commit();
                        List<ResponsibilityInfos> responsibilityInfos = profile.getResponsibilityInfos();
                        // Only the first responsibility entry is used, and its description becomes
                        // the agent's role.
                        if (responsibilityInfos != null && !responsibilityInfos.isEmpty()) {
                            ResponsibilityInfos role = responsibilityInfos.get(0);
                            if (role != null) {
                                agentObj.setRole(role.getDescription());
                            }
                        }

                        agentObj.setFullName(profile.getFullName());

                        // The same agent record is written to both DAOs, and only when the profile
                        // parsed to a non-null object.
                        CommonDAO.getInstance(this).insertTokenDetails(agentObj);
                        EcollectDAO.getInstance(this).insertTokenDetails(agentObj);


                    }
                    try {

                        JSONObject jsonObject = new JSONObject();
                        try {
                            // Sends the FCM token saved earlier under FCMTOKEN, or an empty string
                            // if none has been saved.
                            jsonObject.accumulate("fcmToken", getSharedPreferences("FCMTOKEN", MODE_PRIVATE).getString("FCMtokenDetials", ""));

                            jsonObject.accumulate("userId", userEmail);
                            com.solvavel.commons.connection.ServerAPIWrapper.FCMTokenToServer(null, jsonObject.toString(), activity, token);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonHelper.showCustomAlert(ResetPasswordStepTwo.this, getLayoutInflater(), FEATURE_NAME, "Failed to fetch profile details from server.");
                    return;
                }

                // Reached only when no exception was thrown above, so a failed profile parse never
                // opens Home.
                Intent intent = new Intent(this, Home.class);
                intent.putExtra("page", 0);
                startActivity(intent);

            } else if (statusCode == 400) {
                try {
                    JSONObject json = new JSONObject(result);
                    String errorMessage = json.getString("message");
                    // Only this exact server message leads to OTPConfirmationActivity, with the
                    // token passed along; any other message is shown as an alert.
                    if (errorMessage.equals("Unauthorized : The user is not verified.")) {
                        Intent intent = new Intent(this, OTPConfirmationActivity.class);
                        intent.putExtra("token", token);
                        startActivity(intent);
                    } else {
                        CommonHelper.showCustomAlert(ResetPasswordStepTwo.this, getLayoutInflater(), FEATURE_NAME, errorMessage);
                    }
                } catch (Exception e) {
                    CommonHelper.showCustomAlert(ResetPasswordStepTwo.this, getLayoutInflater(), FEATURE_NAME, "Access Denied. Un-Authorized user.");
                }
            } else if (statusCode == 401) {


            } else if (statusCode == 0) {
                CommonHelper.showCustomAlert(ResetPasswordStepTwo.this, getLayoutInflater(), FEATURE_NAME, "Couldn't establish internet connection.");

            } else {

                CommonHelper.showCustomAlert(ResetPasswordStepTwo.this, getLayoutInflater(), FEATURE_NAME, "Error Code : " + statusCode + "  Unknown Error. Contact Administrator. ");
            }
        } else if (url.endsWith(CommonECollectURLs.ADD_ATTENDANCE)) {

        } else if (url.equals(EcollectConstants.LOGIN_OTP)) {
            if (statusCode == 200) {

            } else if (statusCode == 400 || statusCode == 401) {
                try {
                    // Any body containing refresh gets a fixed retry message and skips JSON
                    // parsing entirely.
                    if (result.contains("refresh")) {
                        CommonHelper.showCustomAlert(activity, activity.getLayoutInflater(), FEATURE_NAME, "Error Code : Please refresh and try again ");
                    } else {
                        JSONObject json = new JSONObject(result);
                        String errorDescription = json.getString("error_description");
                        // Replaces the server's error code with a readable sentence; the branches
                        // that follow show the same alert either way.
                        if (errorDescription.equalsIgnoreCase("invalid_username_or_password")) {
                            errorDescription = "Invalid user name and password combination.";
                        }
                        if (errorDescription.equals("The user is awaiting approval.")) {
                            CommonHelper.showCustomAlert(activity, activity.getLayoutInflater(), FEATURE_NAME, errorDescription);
                        } else {
                            CommonHelper.showCustomAlert(activity, activity.getLayoutInflater(), FEATURE_NAME, errorDescription);
                        }
                    }

                } catch (Exception e) {
                    CommonHelper.showCustomAlert(activity, activity.getLayoutInflater(), FEATURE_NAME, "Access Denied. Un-Authorized user.");

                    e.printStackTrace();
                }
            } else if (statusCode == 0) {
                CommonHelper.showCustomAlert(activity, activity.getLayoutInflater(), FEATURE_NAME, "Couldn't establish internet connection.");
            } else {
                CommonHelper.showCustomAlert(activity, activity.getLayoutInflater(), FEATURE_NAME, "Error Code : " + statusCode + "  Unknown Error. Contact Administrator. ");
            }
        } else if (url.equals(EcollectConstants.POST_FCM_TOKEN_BROADCASTDEVICE)) {
            if (statusCode == 200) {

            } else if (statusCode == 400 || statusCode == 401) {

            } else if (statusCode == 0) {
                CommonHelper.showCustomAlert(activity, activity.getLayoutInflater(), FEATURE_NAME, "Couldn't establish internet connection.");
            } else {

                CommonHelper.showCustomAlert(activity, activity.getLayoutInflater(), FEATURE_NAME, "Error Code : " + statusCode + "  Unknown Error. Contact Administrator. ");
            }
        } else {
            if (statusCode == 200) {
                if(!result.equalsIgnoreCase("false")) {
                    otpForgotPass.setText("");
                    Intent intent = new Intent(this, ResetPasswordStepFour.class);
                    Bundle b = new Bundle();
                    b.putString("userEmail", userEmail);
                    b.putString("code", code);
                    intent.putExtras(b);
                    startActivity(intent);
                }else{
                    otpForgotPass.setText("");
                    Toast.makeText( this , "Please Enter valid OTP", Toast.LENGTH_LONG ).show();

                }

            } else if (statusCode == 400 || statusCode == 401) {
                // Shows the message field of the error body, or a generic access-denied alert when
                // the body is not JSON.
                try {
                    JSONObject json = new JSONObject(result);
                    String errorMessage = json.getString("message");
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, errorMessage);

                } catch (JSONException e) {
                    CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, "Access Denied. Un-Authorized user.");
                }
            } else if (statusCode == 0) {
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, "Couldn't establish internet connection.");
            } else {
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, "Error Code : " + statusCode + "  Unknown Error. Contact Administrator. ");
            }
        }
    }

    /**
     * Receives the bank logo requested in the login branch. A non-null bitmap is stored as a
     * base64 string under BANK_ICON in the bankLogo preferences; any code other than 200 or 201
     * shows an alert.
     */
    @Override
    public void onFileRequestCompleted(String resourceUrl, Bitmap bitmap, int statusCode) {
        if(statusCode == 200 || statusCode == 201){
            SharedPreferences prefs =getSharedPreferences("bankLogo",MODE_PRIVATE);
            if(bitmap!=null){
                prefs.edit().putString("BANK_ICON", HomeFragment.encodeTobase64(bitmap)).commit();
            }
        }  else {
            CommonHelper.showCustomAlert(activity, getLayoutInflater(), TAG, "Failed to fetch profile image from server.");

        }
    }

    /**
     * File responses need no handling on this screen.
     */
    @Override
    public void onFileRequestCompleted(String resourceUrl, File file, int statusCode) {

    }
}
