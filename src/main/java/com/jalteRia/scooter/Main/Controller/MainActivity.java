package com.jalteRia.scooter.Main.Controller;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    /**
     * The debug log (callers also know it as appendDebugText and updateStatus).
     */
    public void appendDebugLog(String text) {
        Log.d("MainActivity", text);
    }
}
