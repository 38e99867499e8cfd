/*
 * Back-button activity that adds nothing to BackBnBaseActivity's setup and sets no layout of its
 * own.
 */
package com.miremex.ui.usercenter;

import android.os.Bundle;

import com.miremex.base.BackBnBaseActivity;

public class CustomerMessageActivity extends BackBnBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
