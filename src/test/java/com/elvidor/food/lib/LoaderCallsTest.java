/*
 * Robolectric tests that call ShopLoader and UserLoader methods directly against the stub server.
 * Each test signs in and waits for results through OrderSupport. A server refusal surfaces as an
 * AssertionError whose cause is a Fault carrying the server's message.
 */
package com.elvidor.food.lib;

import com.elvidor.food.app.http.Fault;
import com.elvidor.food.app.http.business.shop.Shop;
import com.elvidor.food.app.http.business.shop.ShopLoader;
import com.elvidor.food.app.http.business.user.UserLoader;
import com.elvidor.food.mvp.model.entity.Contact;
import com.elvidor.food.mvp.model.entity.User;
import com.elvidor.food.orders.OrderSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 没有页面调用的接口也要到达替身后台并带回它的答复
 */
@RunWith(RobolectricTestRunner.class)
public class LoaderCallsTest {

    @Test
    public void departmentsAndStaffReachTheServer() {
        User user = OrderSupport.signIn();
        ShopLoader loader = new ShopLoader();
        Shop shop = OrderSupport.await(loader.shopCreate("新店" + user.getId(), user.getId(), 0));
        assertNotNull(OrderSupport.await(loader.depCreate(shop.store_id, "凉菜")));
        // The new shop starts with no departments, so after one create the list holds exactly one.
        assertEquals(1, OrderSupport.await(loader.depList(shop.store_id)).size());
        // 种子数据：店铺 10 的部门 20 只有王老板一人
        assertEquals(1, OrderSupport.await(loader.staffList(10, 20)).size());
        Throwable error = null;
        try {
            // This store id is unknown to the server, so depCreate fails.
            OrderSupport.await(loader.depCreate(99999, "凉菜"));
        } catch (AssertionError e) {
            // If no error is thrown, error stays null and the instanceof check below fails.
            error = e.getCause();
        }
        assertTrue(error instanceof Fault);
        assertEquals("店铺不存在", error.getMessage());
    }

    @Test
    public void updateInfoRenamesTheUser() {
        User user = OrderSupport.signIn();
        user.setName("新名字");
        UserLoader loader = new UserLoader();
        assertEquals("修改成功", OrderSupport.await(loader.updateInfo(user)));
        // The supplier search by this user's own mobile returns the renamed user first, which
        // shows the update reached the server.
        ArrayList<Contact> found = OrderSupport.await(loader.getSearchSuppliers(user.getMobile(), "0"));
        assertEquals("新名字", found.get(0).name);
    }
}
