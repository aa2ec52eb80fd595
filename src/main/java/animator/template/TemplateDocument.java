/*
 * Turns a template JSON into a tree of TemplateNode objects. The constructor picks the layout:
 * with a "body" key the document counts as V3 and its root is "body"; otherwise the root is
 * "main_template". buildTree starts buildNode at that root. buildNode copies each node's keys into
 * props and recurses through "children". It builds sub_templates entries in place of the children
 * of a Template node, and appends a merged target object under a CustomComponent.
 * buildSubTemplates builds every sub-template on its own, as a root.
 */
package animator.template;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.JsonUtils;
import com.bytedance.adsdk.ugeno.expression.ExpressionUtils;

public class TemplateDocument {

    public JSONObject body;
    public JSONObject subTemplates;
    public JSONObject data;
    public JSONObject targets;
    public boolean isV3;
    public String adType;
    public String version;

    /**
     * Passes null targets, so CustomComponent nodes get no target merged in.
     */
    public TemplateDocument(JSONObject template, JSONObject data) {
        this(template, data, null);
    }

    public TemplateDocument(JSONObject template, JSONObject data, JSONObject targets) {
        // For a null template every field, including data and targets, keeps its default, so
        // buildTree returns null and buildSubTemplates returns null.
        if (template != null) {

            if (template.has("body")) {
                this.body = template.optJSONObject("body");
            }else {
                this.body = template.optJSONObject("main_template");
            }

            this.subTemplates = template.optJSONObject("sub_templates");

            // The metadata key is chosen by its own presence, apart from the "body" check, so a
            // "body" template may still take its metadata from "template_info".
            JSONObject metaData = null;
            if (template.has("meta")) {
                metaData = template.optJSONObject("meta");
            }else {
                metaData = template.optJSONObject("template_info");
            }
            if (metaData != null) {
                if (template.has("body")) {
                    isV3 = true;
                    version = metaData.optString("version");
                    if (TextUtils.isEmpty(version)){
                        version = "3.0";
                    }
                }else {
                    // Layout without "body": isV3 stays false and the version comes from
                    // "sdk_version", which is "" when absent.
                    version = metaData.optString("sdk_version");
                }

                // adType stays null unless the metadata has the key.
                if (metaData.has("adType")) {
                    adType = metaData.optString("adType");
                }
            }else {
                // Without metadata, a "body" template still counts as V3 with version "3.0"; any
                // other template leaves version null.
                if (template.has("body")) {
                    version = "3.0";
                    isV3 = true;
                }
            }

            this.data = data;
            this.targets = targets;
        }
    }

    /**
     * Every node made by buildNode gets a props object, so this is false only for null or for
     * nodes built some other way.
     */
    public static boolean hasProps(TemplateNode node) {
        return node != null && TemplateNode.getProps(node) != null;
    }

    public TemplateNode buildTree() {
        return buildNode(body, null);
    }

    /**
     * Returns null for a null node. version and adType come from the document, so every node in
     * one tree shares them.
     */
    public final TemplateNode buildNode(JSONObject node, TemplateNode parent) {

        if (node == null) {
            return null;
        }
        String type = "";
        if (node.has("type")){
            type = node.optString("type");
        }else {
            type = node.optString("name");
        }
        String id = node.optString("id");
        // Holds every key except "children". This is a shallow copy: nested objects and arrays are
        // the same instances as in the template.
        JSONObject props = new JSONObject();

        //属性
        Iterator<String> keys = node.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (TextUtils.equals(key, "children")) {
                continue;
            }
            try {
                props.put(key, node.opt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        TemplateNode newNode = new TemplateNode();
        TemplateNode.setId(newNode, id);

        // Only in V3 documents is "Video" renamed, to "VideoV3"; the CustomComponent check below
        // still compares the original type.
        if (isV3 && TextUtils.equals("Video", type)) {
            TemplateNode.setType(newNode, type + "V3");
        } else {
            TemplateNode.setType(newNode, type);
        }

        TemplateNode.setProps(newNode, props);
        TemplateNode.setParent(newNode, parent);
        TemplateNode.setVersion(newNode,version);
        TemplateNode.setAdType(newNode,adType);

        //解析自定义组件属性
        if (TextUtils.equals(type, "CustomComponent")) {
            //合并target节点
            node = copyForMerge(node);
            // The copy has its own children array, so appending the target changes neither body
            // nor sub_templates, and later builds start clean. Because node is reassigned, the
            // loop below walks the copy and builds the appended target as a child.
            mergeTargetProps(node, TemplateNode.getProps(newNode));
        }

        JSONArray children = node.optJSONArray("children");
        if (children != null && children.length() > 0) {
            for (int i = 0; i < children.length(); i++) {
                JSONObject nodeChild = children.optJSONObject(i);
                String pType = "";
                // This reads the enclosing node's type, not the child's, so the same value applies
                // to every child in the loop.
                if (node.has("type")){
                    pType = node.optString("type");
                }else {
                    pType = node.optString("name");
                }
                String pId = nodeChild.optString("id");
                // The child's id may be an expression; it is resolved against data before being
                // used as a sub_templates key.
                String resolvePId = ExpressionUtils.resolve(pId, data);
                TemplateNode child = null;
                // Under a Template node, the child object itself is not built. The sub-template
                // named by the resolved id is built instead, and nothing is added if subTemplates
                // is null or lacks that key.
                if (TextUtils.equals(pType, "Template")) {
                    if (subTemplates != null) {
                        JSONObject templateNode = subTemplates.optJSONObject(resolvePId);
                        child = buildNode(templateNode, newNode);
                    }
                } else {
                    child = buildNode(nodeChild, newNode);
                }

                // Null results are skipped, so children only ever holds real nodes.
                if (child != null) {
                    newNode.addChild(child);
                }
            }
        }

        return newNode;
    }

    /**
     * Reads targetId and targetProps from the node's props. Nothing is appended when targets is
     * null, the id has no stored string, or targetProps is missing.
     */
    public final void mergeTargetProps(JSONObject node, JSONObject props) {
        if (targets == null || props == null) {
            return;
        }

        String targetId = props.optString("targetId");

        try {
            String targetStr = targets.optString(targetId);
            if (TextUtils.isEmpty(targetStr)) {
                return;
            }

            JSONObject target = null;

            // Targets are stored as JSON text and parsed again on every call, so edits to target
            // never reach the shared targets object.
            target = new JSONObject(targetStr);

            JSONObject targetProps = props.optJSONObject("targetProps");

            if (targetProps != null) {
                Iterator<String> iterator = targetProps.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object object = targetProps.opt(key);
                    // When both sides have "events", the arrays are handed to JsonUtils.合并数组 and
                    // the key is not overwritten. A non-array value under "events" is then
                    // dropped.
                    if (TextUtils.equals(key, "events") && target.has("events")) {

                        if (object instanceof JSONArray) {
                            JsonUtils.合并数组(target.optJSONArray("events"), (JSONArray) object);
                        }

                        continue;
                    }
                    // Every other key overrides the target's own value. For example, a targetProps
                    // width of 100 replaces a target width of 50.
                    target.put(key, object);
                }

                JSONArray children = node.optJSONArray("children");
                if (children == null) {
                    children = new JSONArray();
                }
                // Appended after any existing children, so the target is built last.
                children.put(target);

                // A new array has to be attached to the node; an existing one was changed in
                // place.
                if (!node.has("children")) {
                    node.put("children", children);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Top-level keys are copied by reference, and "children" is replaced with a new array holding
     * the same elements. Adding to the copy's children therefore leaves the source array
     * unchanged, but the child objects themselves are still shared.
     */
    private static JSONObject copyForMerge(JSONObject node) {
        JSONObject copy = new JSONObject();
        try {
            Iterator<String> keys = node.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                copy.put(key, node.opt(key));
            }
            JSONArray children = node.optJSONArray("children");
            if (children != null) {
                JSONArray childrenCopy = new JSONArray();
                for (int i = 0; i < children.length(); i++) {
                    childrenCopy.put(children.opt(i));
                }
                copy.put("children", childrenCopy);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return copy;
    }

    /**
     * Returns null without sub_templates. Each entry is built as a root with no parent, in the key
     * order of the JSONObject; entries that are not objects are skipped.
     */
    public List buildSubTemplates() {
        if (subTemplates == null) {
            return null;
        }

        List subTemplateNodes = new ArrayList();
        Iterator<String> iterator = subTemplates.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            JSONObject tempObj = subTemplates.optJSONObject(key);
            TemplateNode tempNode = buildNode(tempObj, null);
            if (tempNode != null) {
                subTemplateNodes.add(tempNode);
            }
        }

        return subTemplateNodes;
    }

    public String getVersion() {
        return version;
    }

    public boolean isV3() {
        return isV3;
    }

    public static class TemplateNode {
        public String id;
        public String type;
        public JSONObject props;
        /**
         * Stays null until addChild first runs, so a leaf node returns null from getChildren, not
         * an empty list.
         */
        public List children;
        public TemplateNode parent;
        public String version;
        public String adType;

        public List getChildren() {
            return children;
        }

        public String getId() {
            return id;
        }

        public String getVersion() {
            return version;
        }

        public void addChild(TemplateNode node) {
            if (children == null) {
                children = new ArrayList();
            }
            children.add(node);
        }

        public JSONObject getProps() {
            return props;
        }

        public String getType() {
            return type;
        }


        @Override
        public String toString() {
            // Prints type under the label "name".
            return "UGNode{" +
                    "id='" + id + '\'' +
                    ", name='" + type + '\'' +
                    '}';
        }

        /**
         * These static setters, like the others below, store the value and return it, so one call
         * can both assign a field and pass the value on.
         */
        public static String setId(TemplateNode node, String id) {

            node.id = id;
            return id;
        }

        public static TemplateNode setParent(TemplateNode node, TemplateNode parent) {
            node.parent = parent;
            return parent;
        }

        public static JSONObject setProps(TemplateNode node, JSONObject props) {
            node.props = props;
            return props;
        }

        public static String setType(TemplateNode node, String type) {
            node.type = type;
            return type;
        }

        public static JSONObject getProps(TemplateNode node) {
            return node.props;
        }
        public static String setVersion(TemplateNode node, String version) {
            node.version = version;
            return version;
        }

        public static String setAdType(TemplateNode node, String adType) {
            node.adType = adType;
            return adType;
        }
    }
}
