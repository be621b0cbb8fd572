package com.jalteRia.scooter.Main.Controller;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
}
