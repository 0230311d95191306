package com.solvavel.e2e.activity.converts;

import android.app.Activity;

/**
 * Opened by the screens of this code; its own content is not part of it.
 */
public class AddLead extends Activity {
}
