package com.app.ruilanshop;

import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.app.ruilanshop.ui.main.MainActivity;
import com.app.ruilanshop.util.AccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithShopTab() {
        AccountHelper.getInstance().setcompanyId("1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        assertTrue(activity.findViewById(R.id.tv_yhj_ss) instanceof EditText);
        assertTrue(activity.findViewById(R.id.caidan) instanceof RecyclerView);
        assertTrue(activity.findViewById(R.id.recycler_view) instanceof RecyclerView);
    }
}
