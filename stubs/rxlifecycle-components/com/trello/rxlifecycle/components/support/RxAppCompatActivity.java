// Stand-in for rxlifecycle-components' RxAppCompatActivity, on AndroidX's AppCompatActivity (the
// served 0.6.1 extends the support library's). The app binds no activity lifecycle, so it adds nothing.
package com.trello.rxlifecycle.components.support;

import androidx.appcompat.app.AppCompatActivity;

public class RxAppCompatActivity extends AppCompatActivity {
}
