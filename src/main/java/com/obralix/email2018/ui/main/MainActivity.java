package com.obralix.email2018.ui.main;

import com.obralix.email2018.ui.base.BaseActivity;

public class MainActivity extends BaseActivity {
}
