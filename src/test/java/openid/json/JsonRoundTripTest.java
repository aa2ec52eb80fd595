package openid.json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.Test;

public class JsonRoundTripTest {
    enum Level { LOW, HIGH }

    public static class Item {
        public String name;
        public int count;

        public Item() {
        }

        Item(String name, int count) {
            this.name = name;
            this.count = count;
        }
    }

    public static class Order {
        public String id;
        public Date created;
        public Level level;
        public List<Item> items;
        public Set<String> tags;
        public String[] notes;
        public int[] sizes;
        public Map<String, Item> byCode;
        public Item main;
    }

    public static class Tagged {
        public static final String KIND = "item";
        public String name;
    }

    @Test
    public void objectGraphSurvivesSerializeAndParse() throws Exception {
        Order order = new Order();
        order.id = "o-1";
        order.created = new Date(1700000000000L);
        order.level = Level.HIGH;
        order.items = Arrays.asList(new Item("pen", 2), new Item("ink", 5));
        order.tags = new HashSet<>(Arrays.asList("gift", "fast"));
        order.notes = new String[] {"a", "b"};
        order.sizes = new int[] {3, 4};
        order.byCode = new TreeMap<>();
        order.byCode.put("x", new Item("box", 1));
        order.main = new Item("pen", 2);

        String json = JsonSerializer.toJsonString(order);
        Order back = (Order) JsonParser.parseJson(json, Order.class);

        assertEquals("o-1", back.id);
        assertEquals(order.created, back.created);
        assertEquals(Level.HIGH, back.level);
        assertEquals(2, back.items.size());
        assertEquals("ink", back.items.get(1).name);
        assertEquals(5, back.items.get(1).count);
        assertEquals(order.tags, back.tags);
        assertArrayEquals(order.notes, back.notes);
        assertArrayEquals(order.sizes, back.sizes);
        assertEquals("box", back.byCode.get("x").name);
        assertEquals(2, back.main.count);
    }

    @Test
    public void staticFieldsStayOutOfTheJson() throws Exception {
        Tagged tagged = new Tagged();
        tagged.name = "pen";

        String json = JsonSerializer.toJsonString(tagged);
        Tagged back = (Tagged) JsonParser.parseJson(json, Tagged.class);

        assertFalse(json, json.contains("KIND"));
        assertEquals("pen", back.name);
    }

    @Test
    public void listAtTopLevelParsesToTheDeclaredElementType() throws Exception {
        Field field = Order.class.getField("items");
        String json = JsonSerializer.toJsonString(Arrays.asList(new Item("cap", 3)));

        List<?> back = (List<?>) JsonParser.parseJson(json, field.getGenericType());

        assertEquals(3, ((Item) back.get(0)).count);
    }

    @Test(expected = IllegalArgumentException.class)
    public void genericArraysAreRefused() throws Exception {
        class Holder<T> {
            public T[] values;
        }
        new ArrayConverter().a(new org.json.alipay.a("[1]"), Holder.class.getField("values").getGenericType());
    }
}
