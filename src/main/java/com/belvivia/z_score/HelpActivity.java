/*
 * Shows the help screen from activity_help; MainActivity's help menu item starts it.
 */
package com.belvivia.z_score;

import android.app.Activity;
import android.os.Bundle;

public class HelpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
