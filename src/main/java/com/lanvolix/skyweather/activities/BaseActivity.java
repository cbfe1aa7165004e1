package com.lanvolix.skyweather.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of every activity of the app; it gives them the support action bar and fragment manager.
 */
public class BaseActivity extends AppCompatActivity {

}
