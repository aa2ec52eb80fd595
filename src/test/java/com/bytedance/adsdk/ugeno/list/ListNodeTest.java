package com.bytedance.adsdk.ugeno.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import animator.template.TemplateDocument;
import feed.ItemData;
import template.TemplateRenderer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListNodeTest {

    @Test
    public void laysOutOneBoundViewPerItem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject template = new JSONObject("{\"body\":{\"type\":\"List\",\"id\":\"list\",\"layoutType\":\"linear\","
                + "\"children\":[{\"type\":\"Input\",\"id\":\"row\",\"text\":\"${title}\",\"height\":\"40\"}]}}");
        TemplateDocument document = new TemplateDocument(template, new JSONObject());
        ListNode list = (ListNode) new TemplateRenderer(context).buildView(document.buildTree());

        String[] titles = {"first", "second", "third"};
        List<ItemData> items = new ArrayList<>();
        for (String title : titles) {
            items.add(new ItemData("row".hashCode(), new JSONObject().put("title", title)));
        }
        RecyclerView recyclerView = bind(list, items);
        assertEquals(3, recyclerView.getChildCount());
        int spacing = (int) app.util2.DisplayUtils.dpToPx(context, 10f);
        for (int i = 0; i < titles.length; i++) {
            EditText row = (EditText) recyclerView.getChildAt(i);
            assertEquals(titles[i], row.getText().toString());
            assertEquals((int) app.util2.DisplayUtils.dpToPx(context, 40f), row.getHeight());
            // 10 dp of spacing above the first row and below each row
            assertEquals(spacing + i * (row.getHeight() + spacing), row.getTop());
        }
    }

    @Test
    public void rowChildrenKeepTheirHeightAndMargin() throws Exception {
        ViewGroup row = bindOneRow("{\"type\":\"Image\",\"id\":\"a\",\"height\":\"20\"},"
                + "{\"type\":\"Image\",\"id\":\"b\",\"height\":\"30\",\"marginTop\":\"40\"}");

        Context context = RuntimeEnvironment.getApplication();
        assertEquals((int) app.util2.DisplayUtils.dpToPx(context, 20f), row.getChildAt(0).getHeight());
        assertEquals((int) app.util2.DisplayUtils.dpToPx(context, 30f), row.getChildAt(1).getHeight());
        assertEquals((int) app.util2.DisplayUtils.dpToPx(context, 40f), row.getChildAt(1).getTop());
    }

    @Test
    public void localIconsShow() throws Exception {
        String[] names = {"back", "logo", "close", "muted", "unmuted"};
        StringBuilder icons = new StringBuilder();
        for (String name : names) {
            icons.append(icons.length() == 0 ? "" : ",").append("{\"type\":\"Icon\",\"id\":\"").append(name)
                    .append("\",\"src\":\"").append(name).append("\",\"width\":\"24\",\"height\":\"24\"}");
        }
        ViewGroup row = bindOneRow(icons.toString());

        for (int i = 0; i < names.length; i++) {
            assertNotNull(names[i], ((ImageView) row.getChildAt(i)).getDrawable());
        }
    }

    // A list of one item whose row is a FrameLayout holding the given children, bound and laid out
    private static ViewGroup bindOneRow(String children) throws Exception {
        JSONObject template = new JSONObject("{\"body\":{\"type\":\"List\",\"id\":\"list\",\"layoutType\":\"linear\","
                + "\"children\":[{\"type\":\"FrameLayout\",\"id\":\"row\",\"height\":\"100\",\"children\":[" + children + "]}]}}");
        ListNode list = (ListNode) new TemplateRenderer(RuntimeEnvironment.getApplication())
                .buildView(new TemplateDocument(template, new JSONObject()).buildTree());
        List<ItemData> items = new ArrayList<>();
        items.add(new ItemData("row".hashCode(), new JSONObject()));
        return (ViewGroup) bind(list, items).getChildAt(0);
    }

    // The list bound to the items and laid out in 400x800 px
    private static RecyclerView bind(ListNode list, List<ItemData> items) {
        list.setItems(items);
        list.release();
        View view = list.getView();
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 800);
        return (RecyclerView) view;
    }
}
