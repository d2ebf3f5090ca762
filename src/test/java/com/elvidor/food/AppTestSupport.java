/*
 * Shared test plumbing. server() starts one StubServer the first time it is called and reuses it
 * afterwards, and on every call it points the app's SERVER_SERVICE at that server. waitFor drains
 * the Robolectric main looper in a loop until a condition holds, so that results posted back to
 * the main thread get delivered.
 */
package com.elvidor.food;

import android.os.Looper;

import com.elvidor.food.app.Arguments;
import com.elvidor.food.stub.StubServer;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试辅助：进程内启动替身后台并把应用指向它；等待 RxJava 回到主线程的结果。
 */
public final class AppTestSupport {
    private static StubServer sServer;

    private AppTestSupport() {
    }

    public static synchronized StubServer server() {
        try {
            if (sServer == null) {
                sServer = StubServer.start(0);
            }
        } catch (Exception e) {
            // Start-up failures are rethrown unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
        // Assigned on every call, not just the first one, so a test that redirects the app
        // elsewhere can call server() again to switch back.
        Arguments.SERVER_SERVICE = sServer.baseUrl();
        return sServer;
    }

    /** 反复执行主线程队列，直到条件成立（最多 10 秒） */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Runs everything queued on the main thread, which is where the observed results
                // arrive.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                // Gives work on background threads time to finish before the condition is checked
                // again.
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // Lets a timeout surface as a test failure instead of being wrapped along with other
            // exceptions.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
