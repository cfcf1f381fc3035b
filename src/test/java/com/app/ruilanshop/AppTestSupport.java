package com.app.ruilanshop;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.cunw.core.utils.ButCommonUtils;

import com.app.ruilanshop.api.ApiCreator;
import com.app.ruilanshop.api.PlatformService;
import com.app.ruilanshop.util.AccountHelper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Runs the app against the stand-in server, started in this JVM on the ports the app calls
 * (the hosts file given to the JVM points app.example and chat.example here). Each test starts
 * from the seed, signed out, with outlet 1 as the app's outlet.
 */
public abstract class AppTestSupport {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(443, 8088);
        AccountHelper.getInstance().logout();
        AccountHelper.getInstance().setcompanyId("1");
        AccountHelper.getInstance().setMobile("0731-84561234");
        Field last = ButCommonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    protected static PlatformService api() {
        return ApiCreator.getInstance().getPlatformService();
    }

    /** Signs in as the seed's user with this mobile, as LoginActivity does. */
    protected void signIn(String mobile) {
        api().getRegisterVerifyCode(mobile).blockingFirst();
        String token = api().login(mobile, server.codeFor(mobile), "1").blockingFirst().getData();
        AccountHelper.getInstance().setAccessToken(token);
        AccountHelper.getInstance().setData(AccountHelper.userId, api().getUserData().blockingFirst().getData().getId());
    }

    /** Runs the main looper, letting requests answer, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            } catch (Exception e) {
                // not there yet
            }
        }
        fail("timed out waiting");
    }

    /** A tap, later than the double-tap guard's interval after the last one. */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that this one started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the shown TextViews under view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
