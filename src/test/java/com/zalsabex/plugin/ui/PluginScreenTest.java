package com.zalsabex.plugin.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.zalsabex.plugin.ui.ulobycb28.Cgened3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginScreenTest {

    @Test
    public void pluginScreenOpensWithItsLayout() {
        Activity activity = Robolectric.buildActivity(Cgened3Activity.class).setup().get();
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
