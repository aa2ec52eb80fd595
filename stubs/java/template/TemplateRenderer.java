// Stand-in for the ad SDK's template renderer (not served): only the members this tree calls.
// It builds a node tree into the tree's own components, chosen by the node's type.
package template;

import android.content.Context;

import com.bytedance.adsdk.ugeno.list.ListNode;
import com.bytedance.adsdk.ugeno.view.BaseView;
import com.bytedance.adsdk.ugeno.view.ContainerView;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import animator.template.TemplateDocument;
import app.dislike.DislikeComponent;
import app.image2.ImageWidget;
import app.input.InputWidget;
import app.progress.ProgressWidget;
import app.rating.RatingWidget;
import ui.frame.layout.FrameLayoutView;
import ui.image.icon.LocalIconView;

public class TemplateRenderer {
    private final Context context;
    private BaseView rootView;

    public TemplateRenderer(Context context) {
        this.context = context;
    }

    public void setRootView(BaseView rootView) {
        this.rootView = rootView;
    }

    private BaseView create(String type) {
        if (type == null) return null;
        switch (type) {
            case "List":
                return new ListNode(context);
            case "FrameLayout":
                return new FrameLayoutView(context);
            case "Image":
                return new ImageWidget(context);
            case "Icon":
                return new LocalIconView(context);
            case "Input":
                return new InputWidget(context);
            case "ProgressBar":
                return new ProgressWidget(context);
            case "RatingBar":
                return new RatingWidget(context);
            case "Dislike":
                return new DislikeComponent(context);
            default:
                return null;
        }
    }

    // Unknown types give null. Attributes are kept raw and set as written; children are added in order, each with
    // the layout params its container makes from the child's attributes (a container's view converts them to its type).
    public BaseView buildView(TemplateDocument.TemplateNode node) {
        if (node == null) return null;
        BaseView view = create(node.getType());
        if (view == null) return null;
        view.setTemplate(node.getId(), node);
        view.getView();
        JSONObject props = node.getProps();
        if (props != null) {
            Iterator<String> keys = props.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if ("type".equals(key) || "name".equals(key) && props.has("type")) continue;
                Object value = props.opt(key);
                if (value instanceof JSONObject || value instanceof org.json.JSONArray) continue;
                view.setRawAttribute(key, value);
                view.setAttribute(key, String.valueOf(value));
            }
        }
        List children = node.getChildren();
        if (view instanceof ContainerView && children != null) {
            for (Object child : children) {
                BaseView childView = buildView((TemplateDocument.TemplateNode) child);
                if (childView == null) continue;
                ContainerView.LayoutParams params = ((ContainerView) view).createLayoutParams();
                if (params == null) {
                    ((ContainerView) view).addChild(childView);
                    continue;
                }
                JSONObject attributes = childView.getRawAttributes();
                for (Iterator<String> keys = attributes.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.applyAttribute(context, key, attributes.optString(key));
                }
                ((ContainerView) view).addChild(childView, params.toLayoutParams());
            }
        }
        return view;
    }
}
