package com.zalsabex.plugin.ui.ulobycb28;

import android.app.Activity;
import android.os.Bundle;

import com.oh.app.R;

public class Kvkhvc2Activity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.o_clean_com_zalsabex_plugin_ui_ulobycb28_activity_kvkhvc2);
    }
}
