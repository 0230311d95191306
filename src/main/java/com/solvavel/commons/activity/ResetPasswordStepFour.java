package com.solvavel.commons.activity;

import android.app.Activity;

/**
 * Opened by the screens of this code; its own content is not part of it.
 */
public class ResetPasswordStepFour extends Activity {
}
