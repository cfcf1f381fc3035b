package com.app.ruilanshop;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.ruilanshop.ui.main.MainActivity;
import com.app.ruilanshop.ui.outlet.OutletActivity;
import com.app.ruilanshop.util.AccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: launches the app on a first start against the stand-in server, chooses the outlet
 * (-Doutlet=N, the first by default), waits for the shop list, then prints the screen's texts and
 * writes it to target/start.png. Not part of the test run: see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp extends AppTestSupport {
    @Test
    public void start() throws Exception {
        AccountHelper.getInstance().setcompanyId("");
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        final OutletActivity outlets = next(app.get(), OutletActivity.class);
        final RecyclerView list = outlets.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        int index = Integer.getInteger("outlet", 1) - 1;
        System.out.println("outlets: " + texts(list));
        list.getChildAt(index).performClick();
        assertTrue(outlets.isFinishing());
        app.pause().resume();
        final MainActivity shown = app.get();
        final RecyclerView goods = shown.findViewById(R.id.recycler_view);
        final RecyclerView bar = shown.findViewById(R.id.caidan);
        waitFor(() -> goods.getChildCount() > 0 && bar.getChildCount() > 1);
        Thread.sleep(1000); // the covers, which set each row's height
        waitFor(() -> true);
        View root = shown.getWindow().getDecorView();
        System.out.println("screen: " + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/start.png");
    }
}
