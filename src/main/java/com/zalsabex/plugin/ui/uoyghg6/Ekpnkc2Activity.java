package com.zalsabex.plugin.ui.uoyghg6;

import android.app.Activity;
import android.os.Bundle;

import com.oh.app.R;

public class Ekpnkc2Activity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.o_clean_com_zalsabex_plugin_ui_uoyghg6_activity_ekpnkc2);
    }
}
