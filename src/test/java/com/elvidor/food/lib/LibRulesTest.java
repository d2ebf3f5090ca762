/*
 * Robolectric tests of the app's local rules. They cover how DatabaseImpl keys and updates users
 * and contacts, how Chinese numerals and digits are turned into numbers, how pinyin sort keys are
 * made, and how Gson parses Loan and Order, whose nested lists arrive as JSON strings. The same
 * Loan is then round-tripped through ACache, and one test checks the history value ContactModel
 * writes.
 */
package com.elvidor.food.lib;

import com.elvidor.food.app.http.business.loan.Loan;
import com.elvidor.food.app.http.business.loan.Order;
import com.elvidor.food.app.utils.ACache;
import com.elvidor.food.app.utils.ChineseNumbers;
import com.elvidor.food.app.utils.LDataFormat;
import com.elvidor.food.app.utils.PinYin;
import com.elvidor.food.app.utils.PinyinComparator;
import com.elvidor.food.mvp.model.api.database.DatabaseImpl;
import com.elvidor.food.mvp.model.entity.Contact;
import com.elvidor.food.mvp.model.entity.ContactModel;
import com.elvidor.food.mvp.model.entity.User;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibRulesTest {

    private static User user(int id, String name) {
        // Builds a User with no local key (the first argument is null) and the given server id.
        // All other fields are fixed.
        return new User(null, "138", name, "", "", "1", "", "", "0", "", id);
    }

    @Test
    public void usersAreKeyedByServerId() {
        DatabaseImpl db = new DatabaseImpl();
        // The insert returns the local key. A second insert with the same server id 7 returns that
        // same key and overwrites the name.
        long key = db.insertUser(user(7, "甲"));
        assertEquals(key, db.insertUser(user(7, "乙")));
        assertEquals("乙", db.queryUser(key).getName());
        // Server id 8 gets the next key, key + 1, which the later lookups rely on.
        db.insertUser(user(8, "丙"));

        db.updateUser(user(7, "丁"));                  // 没有本地键：按 id 找到那行
        assertEquals("丁", db.queryUser(key).getName());
        User stored = db.queryUser(key);
        stored.setName("戊");
        db.updateUser(stored);                          // 有本地键：直接改
        assertEquals("戊", db.queryUser(stored).getName());
        // Server id 9 has no row, so this update inserts it at key + 2.
        db.updateUser(user(9, "己"));                   // 没有这一行：插入
        assertEquals("己", db.queryUser(key + 2).getName());

        // Deleting goes by server id: true the first time, false once the row is gone. The row for
        // id 8 is untouched.
        assertTrue(db.delUser(7));
        assertFalse(db.delUser(7));
        assertNull(db.queryUser(key));
        assertEquals("丙", db.queryUser(key + 1).getName());
    }

    @Test
    public void contactsAreKeyedByMobileAndDeletedById() {
        DatabaseImpl db = new DatabaseImpl();
        Contact first = new Contact("张记", "13900000001", "", 1);
        first.id = 2;
        // Inserting again with the same mobile returns the same key and replaces the name.
        long key = db.insertContact(first);
        Contact again = new Contact("张记蔬菜", "13900000001", "", 1);
        again.id = 2;
        assertEquals(key, db.insertContact(again));
        Contact other = new Contact("赵姐", "13700000001", "", 5);
        other.id = 30;
        db.insertContact(other);
        // queryContacts filters by u_id, so u_id 1 has only the first contact.
        assertEquals(1, db.queryContacts(1).size());
        assertEquals("张记蔬菜", db.queryContact((int) key).name);

        // The mobile differs but the server id 2 matches, so the update still finds the existing
        // row.
        Contact renamed = new Contact("张老板", "13900000009", "", 1);
        renamed.id = 2;
        db.updateContact(renamed);                      // 没有本地键：按 id 找到那行
        assertEquals("张老板", db.queryContact((int) key).name);
        Contact stored = db.queryContact((int) key);
        // Moving this contact to u_id 5 puts two contacts under 5.
        stored.u_id = 5;
        db.updateContact(stored);
        assertEquals(2, db.queryContacts(5).size());
        Contact added = new Contact("李氏", "13900000002", "", 5);
        added.id = 3;
        db.updateContact(added);                        // 没有这一行：插入
        assertEquals(3, db.queryContacts(5).size());

        // Deleting goes by server id 2: true once, then false. Two contacts remain under u_id 5.
        assertTrue(db.delContact(2));
        assertFalse(db.delContact(2));
        assertEquals(2, db.queryContacts(5).size());
    }

    @Test
    public void chineseNumbersAndPinyin() {
        // convert reads Chinese numerals into an int: "三百二十五" gives 3×100 + 2×10 + 5 = 325, and an
        // empty string gives 0.
        assertEquals(325, ChineseNumbers.convert("三百二十五"));
        assertEquals(15, ChineseNumbers.convert("十五"));
        assertEquals(0, ChineseNumbers.convert(""));
        // format returns a digit string. It converts numerals, keeps the digits from mixed text
        // ("土豆12斤" gives "12"), multiplies by 万 ("3万" gives 3×10000 = "30000") and gives "0" for
        // an empty string.
        assertEquals("325", LDataFormat.format("三百二十五"));
        assertEquals("15", LDataFormat.format("十五"));
        assertEquals("3500", LDataFormat.format("三千五百"));
        assertEquals("12", LDataFormat.format("土豆12斤"));
        assertEquals("0", LDataFormat.format(""));
        assertEquals("30000", LDataFormat.format("3万"));

        // Latin names give their lowercase first letter. Chinese names give the toned pinyin of
        // their first character, using surname readings: 单 as "shan4" and the compound 万俟 as
        // "mo4", while 万里 stays "wan4". An empty string gives "#".
        assertEquals("a", PinYin.getPinYin("Alice"));
        assertEquals("shan4", PinYin.getPinYin("单雄信"));
        assertEquals("mo4", PinYin.getPinYin("万俟卨"));
        assertEquals("wan4", PinYin.getPinYin("万里"));
        assertEquals("#", PinYin.getPinYin(""));
        List<Contact> contacts = new ArrayList<>(Arrays.asList(
                new Contact("张三", "1"), new Contact("单雄信", "2"), new Contact("Bob", "3")));
        // The Latin name sorts first, then shan before zhang.
        Collections.sort(contacts, new PinyinComparator());
        assertEquals("Bob", contacts.get(0).name);
        assertEquals("单雄信", contacts.get(1).name);
        // Only the key is compared, so two names that both start with 张 compare equal.
        assertEquals(0, new PinyinComparator().compare(new Contact("张三", "1"), new Contact("张飞", "2")));
    }

    @Test
    public void loansAndOrdersParse() {
        // demo_array holds a JSON string rather than an array, and getDemoArray parses it.
        // getDetailName joins the food names with "，".
        Loan loan = new Gson().fromJson("{\"demo_array\":\"[{\\\"type_name\\\":\\\"蔬菜\\\",\\\"detail\\\":["
                + "{\\\"food_name\\\":\\\"土豆\\\",\\\"food_value\\\":\\\"2\\\"},{\\\"food_name\\\":\\\"白菜\\\"}]}]\"}", Loan.class);
        Loan.DemoArrayBean bean = loan.getDemoArray().get(0);
        assertEquals("土豆，白菜", bean.getDetailName());
        Loan.DemoArrayBean.DetailBean cabbage = bean.getDetail().get(1);
        // A food item without a value, unit or position defaults to "0", "" and -1.
        assertEquals("0", cabbage.getFood_value());
        assertEquals("", cabbage.getUnit_name());
        assertEquals(-1, cabbage.addPosition);
        // Empty objects give an empty name and an empty list rather than null.
        assertEquals("", new Loan.DemoArrayBean().getDetailName());
        assertEquals(0, new Loan().getDemoArray().size());
        // toString ends with the counts of demo_array and detail entries; a type with no detail
        // counts as detail.size0.
        assertTrue(new Loan().toString().endsWith("demo_array.size0detail.size0"));
        Loan noDetail = new Gson().fromJson("{\"demo_array\":\"[{\\\"type_name\\\":\\\"蔬菜\\\"}]\"}", Loan.class);
        assertTrue(noDetail.toString().endsWith("demo_array.size1detail.size0"));

        // 解析过的采购单仍能放进缓存，在页面之间传递
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        // ACache stores and returns the parsed loan with its nested list intact.
        cache.put("cache_loan", loan);
        assertEquals("土豆，白菜", ((Loan) cache.getAsObject("cache_loan")).getDemoArray().get(0).getDetailName());

        Order order = new Gson().fromJson("{\"detail\":[{\"product_name\":\"蔬菜\",\"loan_data\":"
                + "\"[{\\\"food_name\\\":\\\"土豆\\\",\\\"food_value\\\":\\\"2\\\",\\\"unit_name\\\":\\\"斤\\\"},"
                + "{\\\"food_name\\\":\\\"白菜\\\",\\\"food_value\\\":\\\"3\\\",\\\"unit_name\\\":\\\"颗\\\"}]\"},"
                + "{\"product_name\":\"肉类\"}]}", Order.class);
        // getContent joins name, value and unit per item with "、". An entry without loan_data, or
        // an index past the end, gives "".
        assertEquals("土豆2斤、白菜3颗", order.getContent(0));
        assertEquals("", order.getContent(1));
        assertEquals("", order.getContent(2));
    }

    @Test
    public void recentContactKeepsTheGivenHistory() {
        ContactModel model = new ContactModel();
        model.mContentString = "旧的";
        // The history string passed in is stored under HISTORY_DISHMODEL, not the model's own
        // mContentString.
        assertEquals("土豆2斤", ContactModel.recentContactToContentValues(model, "土豆2斤")
                .getAsString(ContactModel.HISTORY_DISHMODEL));
    }
}
