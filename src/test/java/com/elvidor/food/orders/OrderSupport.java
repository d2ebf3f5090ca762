/*
 * Shared setup for the order tests: it makes loader requests finish on the calling thread and
 * blocks until an Observable delivers. It also creates a signed-in restaurant user and purchase
 * orders through AppTestSupport's StubServer. signIn and order both go through await. Tests call
 * syncRequests in setUp before using them and call RxJavaHooks.reset in tearDown.
 */
package com.elvidor.food.orders;

import com.elvidor.food.AppTestSupport;
import com.elvidor.food.app.http.business.loan.LoanLoader;
import com.elvidor.food.app.http.business.user.UserLoader;
import com.elvidor.food.mvp.model.api.database.DatabaseImpl;
import com.elvidor.food.mvp.model.entity.User;
import com.elvidor.food.stub.StubServer;

import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * 测试辅助：等 Loader 的结果，登录新用户，经替身后台下单
 */
public final class OrderSupport {
    private OrderSupport() {
    }

    /** 请求在调用线程上做完，主线程队列一空结果就已送到：不会有还在路上的加载（测试后 RxJavaHooks.reset） */
    public static void syncRequests() {
        AppTestSupport.server();
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                // Every lookup of Schedulers.io() now returns the immediate scheduler, so work
                // subscribed on io runs on the subscribing thread.
                return Schedulers.immediate();
            }
        });
    }

    /** 新的手机号，各测试互不相干 */
    public static String freshMobile() {
        // Pads to nine digits after "13", giving an 11-digit number. For example, nextInt 42 gives
        // "13000000042". Two tests drawing the same number is unlikely but not excluded.
        return String.format("13%09d", new Random().nextInt(1000000000));
    }

    /** 等 observable 的结果；出错时抛出它的错误 */
    public static <T> T await(Observable<T> observable) {
        final AtomicReference<Object> result = new AtomicReference<>();
        observable.subscribe(new Action1<T>() {
            @Override
            public void call(T t) {
                // Null in the reference means nothing has arrived yet, so a null item is stored as
                // "". A caller awaiting a null item gets "" back. Each later item overwrites the
                // earlier one.
                result.set(t == null ? "" : t);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                result.set(e);
            }
        });
        // Polls until an item or an error has been stored.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.get() != null;
            }
        });
        if (result.get() instanceof Throwable) {
            // Wraps the error so a failed request fails the test with the original cause attached.
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked") T t = (T) result.get();
        return t;
    }

    /** 像 LoginActivity 一样登录新的餐厅用户并存入本地库 */
    public static User signIn() {
        StubServer server = AppTestSupport.server();
        String mobile = freshMobile();
        UserLoader loader = new UserLoader();
        await(loader.getCode(mobile));
        // The verification code is read back from the server, which recorded it for this mobile
        // during getCode, so getCode must run first.
        User user = await(loader.login(mobile, server.lastCode(mobile), 1));
        // Saves the user through DatabaseImpl, the same local store that PlaceActivityTest later
        // reads with queryUser.
        new DatabaseImpl().insertUser(user);
        return user;
    }

    /**
     * 经 LoanLoader.createLoan 在店铺 10 下一张采购单：蔬菜（土豆2斤、白菜3颗）、肉类（猪肉1公斤）、
     * 水果（苹果5斤），都给同一个供应商
     */
    public static void order(User user, String supplierMobile, String supplierName) {
        // Picks a random supplier id in 700..899 on each call; for example, nextInt 5 gives 705.
        // The same fragment is spliced into all three categories. It ends with a comma so the
        // "detail" key can follow it.
        String supplier = "\"supplier_id\":" + (700 + new Random().nextInt(200)) + ",\"supplier_name\":\""
                + supplierName + "\",\"supplier_mobile\":\"" + supplierMobile + "\",";
        String detail = "[{\"type_name\":\"蔬菜\",\"type_id\":1," + supplier + "\"detail\":["
                + "{\"food_name\":\"土豆\",\"food_value\":\"2\",\"unit_name\":\"斤\"},"
                + "{\"food_name\":\"白菜\",\"food_value\":\"3\",\"unit_name\":\"颗\"}]},"
                + "{\"type_name\":\"肉类\",\"type_id\":2," + supplier + "\"detail\":["
                + "{\"food_name\":\"猪肉\",\"food_value\":\"1\",\"unit_name\":\"公斤\"}]},"
                + "{\"type_name\":\"水果\",\"type_id\":3," + supplier + "\"detail\":["
                + "{\"food_name\":\"苹果\",\"food_value\":\"5\",\"unit_name\":\"斤\"}]}]";
        // Shop id 10 is fixed, so every order goes to that shop whatever the user.
        await(new LoanLoader().createLoan(user.getId(), detail, 10));
    }
}
