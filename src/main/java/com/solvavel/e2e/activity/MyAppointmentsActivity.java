package com.solvavel.e2e.activity;

import android.app.Activity;

/**
 * Opened by the screens of this code; its own content is not part of it.
 */
public class MyAppointmentsActivity extends Activity {
}
