// Stand-in for the ad SDK's list item (not served): only the members this tree calls.
package feed;

import org.json.JSONObject;

public class ItemData {
    private final int viewType;
    private final JSONObject data;

    public ItemData(int viewType, JSONObject data) {
        this.viewType = viewType;
        this.data = data;
    }

    public int getViewType() {
        return viewType;
    }

    public JSONObject getData() {
        return data;
    }
}
