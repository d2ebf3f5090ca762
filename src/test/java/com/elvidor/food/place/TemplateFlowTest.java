/*
 * Drives the purchase-template screens in order under Robolectric after a fixture sign-in. It
 * opens the template list from the purchase screen, previews the first template and uses it, then
 * returns to the same template list and creates a blank order. Each later screen is obtained by
 * passing the screen that was clicked, with the expected activity class, to next. The order of
 * steps matters: the last part clicks create on the templates activity captured earlier, not on a
 * newly built one.
 */
package com.elvidor.food.place;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.elvidor.food.R;
import com.elvidor.food.app.http.business.loan.Loan;
import com.elvidor.food.app.utils.ACache;
import com.elvidor.food.mvp.ui.activity.PlaceActivity;
import com.elvidor.food.mvp.ui.activity.PreviewActivity;
import com.elvidor.food.mvp.ui.activity.PurchaseActivity;
import com.elvidor.food.mvp.ui.activity.TemplateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.elvidor.food.AppTestSupport.waitFor;
import static com.elvidor.food.place.PlaceFixture.click;
import static com.elvidor.food.place.PlaceFixture.find;
import static com.elvidor.food.place.PlaceFixture.next;
import static com.elvidor.food.place.PlaceFixture.row;
import static com.elvidor.food.place.PlaceFixture.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TemplateFlowTest {

    /** 采购单 → 模板列表 → 预览 → 使用；模板列表的新建打开只有默认分类的空白采购单 */
    @Test
    public void templateIsPreviewedAndUsed_createStartsWithDefaultCategory() {
        PlaceFixture.signIn();
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        click(find(purchase, R.id.tv_create));
        TemplateActivity templates = next(purchase, TemplateActivity.class);
        RecyclerView list = find(templates, R.id.rv_content);
        // The row count is polled rather than read at once, because exactly two templates are
        // expected before anything is checked. Row 1 is the second template, so row 0 is the one
        // clicked below.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("火锅店采购单", text(find(row(list, 1), R.id.tv_name)));

        click(row(list, 0));
        // Clicking a template row is expected to leave that template in ACache under cache_loan.
        // This checks it there before checking the preview screen.
        assertEquals("中餐馆采购单", ((Loan) ACache.get(templates).getAsObject("cache_loan")).getDemo_name());
        PreviewActivity preview = next(templates, PreviewActivity.class);
        assertEquals("中餐馆采购单", text(find(preview, R.id.tv_name)));
        RecyclerView categories = find(preview, R.id.rv_content);
        assertEquals("蔬菜", text(find(row(categories, 0), R.id.tv_name)));
        // A category's content line lists its food names joined by the full-width comma.
        assertEquals("土豆，白菜，西红柿", text(find(row(categories, 0), R.id.tv_content)));
        assertEquals("猪肉，鸡蛋", text(find(row(categories, 1), R.id.tv_content)));

        click(find(preview, R.id.tv_use));
        PlaceActivity place = next(preview, PlaceActivity.class);
        // The intent_type extra is what separates the two ways into PlaceActivity: TYPE_TEMPLATE
        // here, and TYPE_NEW for the blank order below.
        assertEquals(PlaceActivity.TYPE_TEMPLATE, place.getIntent().getStringExtra("intent_type"));
        assertEquals("中餐馆采购单", text(find(place, R.id.tv_title)));
        TabLayout tabs = find(place, R.id.tl_category);
        // There is one tab per category of the used template: 蔬菜 at index 0 and 肉类 at index 1.
        assertEquals(2, tabs.getTabCount());
        assertEquals("肉类", tabs.getTabAt(1).getText().toString());

        // The create click goes to the templates screen kept from earlier, so this also checks
        // that the screen still works after another activity was opened from it.
        click(find(templates, R.id.tv_create));
        PlaceActivity blank = next(templates, PlaceActivity.class);
        assertEquals(PlaceActivity.TYPE_NEW, blank.getIntent().getStringExtra("intent_type"));
        assertEquals(blank.getString(R.string.create_purchase), text(find(blank, R.id.tv_title)));
        TabLayout blankTabs = find(blank, R.id.tl_category);
        // A blank order starts with exactly one tab, titled with the default category string.
        assertEquals(1, blankTabs.getTabCount());
        assertEquals(blank.getString(R.string.defalut_category), blankTabs.getTabAt(0).getText().toString());
        // 分类头、添加格、补位格
        assertEquals(3, ((RecyclerView) find(blank, R.id.rv_content)).getAdapter().getItemCount());
    }
}
