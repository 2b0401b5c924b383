package com.jalvilio.elibrary;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvilio.elibrary.bean.RSPLogin;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.BookModel;
import com.jalvilio.elibrary.model.ClassifyModel;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.stubserver.StubServer;
import com.loopj.android.http.AsyncHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub server in-process on a free port for each test, points the app at it, and
 * drops the app's singletons afterwards so the next test's Application starts them afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;

    /** Requests handed to the HTTP client's threads and not yet answered. */
    private final AtomicInteger requestsUnderWay = new AtomicInteger();

    /** Until it is counted down, the requests given to the HTTP client wait: the test acts before their answers. */
    protected volatile CountDownLatch answersHeld = new CountDownLatch(0);

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        server.start();
        AppEnvironment.host = "http://127.0.0.1:" + server.getPort();
        Field client = HttpModel.class.getDeclaredField("mClient");
        client.setAccessible(true);
        ((AsyncHttpClient) client.get(HttpModel.getInstance())).setThreadPool(
                new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
                    @Override
                    public void execute(final Runnable request) {
                        requestsUnderWay.incrementAndGet();
                        super.execute(() -> {
                            try {
                                answersHeld.await();
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                            }
                            request.run();
                        });
                    }

                    @Override
                    protected void afterExecute(Runnable request, Throwable thrown) {
                        requestsUnderWay.decrementAndGet();
                    }
                });
    }

    @After
    public void stopServer() throws Exception {
        answersHeld.countDown();
        answerRequestsUnderWay();
        server.stop();
        // A fresh client for the next test: connections cut by the stop are not handed to it.
        reset(HttpModel.class, "mInstance", null);
        reset(UserData.class, "mInstance", null);
        reset(BookModel.class, "mInstance", null);
        reset(ClassifyModel.class, "mInstance", null);
        reset(EventBus.class, "defaultInstance", null);
        // A click's re-enabling is posted to this test's looper, which the next test no longer runs.
        reset(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Lets the requests still under way answer in this test: an answer handled in the next one meets its objects gone. */
    protected void answerRequestsUnderWay() throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (requestsUnderWay.get() == 0) {
                // An answer handled in this idle may send a request of its own: that one answers too.
                shadowOf(Looper.getMainLooper()).idle();
                if (requestsUnderWay.get() == 0) {
                    return;
                }
            }
            Thread.sleep(25);
        }
    }

    private static void reset(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Logs in as a member of the data file, storing what LoginActivity stores from the server's answer. */
    protected static void logIn(int mid, String mobile) {
        RSPLogin login = new RSPLogin();
        login.setMid(mid);
        login.setMobile(mobile);
        UserData.getInstance().setUserData(login);
    }

    /** Runs the main looper until the condition holds (the server's answer has been handled). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("condition not met in time");
    }

    /** Whether a shown TextView under root has exactly this text. */
    protected static boolean showsText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
