/*
 * Turns the "name" field of a JSON object into a list of bridge actions, and carries out the tid
 * action among them. parseActions splits the name on semicolons. It keeps each piece whose type
 * a.a resolves to something other than the None constant, and fills its args from the quoted list
 * inside the piece's parentheses. executeTidAction reads those args and hands a tid pair to
 * TidManager, which is obtained with the context held by SessionHolder.
 */
package bridge.action;

import session.SessionHolder;

import tid.TidManager;

import android.text.TextUtils;

import com.alipay.sdk.m.v.a;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BridgeAction {
    /**
     * Set by parseActions after construction, not by the constructor; null when the action text
     * has no parentheses in the right order.
     */
    public String[] args;
    public String name;
    public a actionType;

    public BridgeAction(String str, a aVar) {
        this.name = str;
        this.actionType = aVar;
    }

    public a getActionType() {
        return this.actionType;
    }

    public String[] getArgs() {
        return this.args;
    }

    /**
     * Acts only when there are exactly three args and the first is "tid"; for example
     * "tid('tid','k','v')" saves "k" and "v". The args array must be non-null because its length
     * is read directly.
     */
    public static void executeTidAction(BridgeAction bridgeAction) {
        String[] args = bridgeAction.getArgs();
        if (args.length == 3 && TextUtils.equals("tid", args[0])) {
            TidManager tidManager = TidManager.getInstance(SessionHolder.getInstance().getContext());
            // A blank second or third argument stops the save, so nothing is written.
            if (TextUtils.isEmpty(args[1]) || TextUtils.isEmpty(args[2])) {
                return;
            }
            tidManager.saveTid(args[1], args[2]);
        }
    }

    /**
     * Returns an empty list, never null, for a null object, a missing or empty name, or no
     * recognized pieces. For example, the name "foo('x');bar('y')" gives two candidates, and each
     * is kept only if its type is not None.
     */
    public static List<BridgeAction> parseActions(JSONObject jSONObject) {
        ArrayList arrayList = new ArrayList();
        if (jSONObject == null) {
            return arrayList;
        }
        String[] splitActions = splitActions(jSONObject.optString("name", ""));
        if (splitActions == null) {
            return arrayList;
        }
        for (int i = 0; i < splitActions.length; i++) {
            a aVar = a.a(splitActions[i]);
            // Unrecognized pieces are dropped silently rather than kept with the None type.
            if (aVar != a.valueOf("None")) {
                BridgeAction bridgeAction = new BridgeAction(splitActions[i], aVar);
                bridgeAction.args = parseArgs(splitActions[i]);
                arrayList.add(bridgeAction);
            }
        }
        return arrayList;
    }

    /**
     * Null signals empty input; a string without ';' yields a one-element array.
     */
    public static String[] splitActions(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return str.split(";");
    }

    // Extracts the quoted, comma-separated arguments between the outer parentheses.
    public static String[] parseArgs(String str) {
        ArrayList arrayList = new ArrayList();
        int indexOf = str.indexOf('(');
        int lastIndexOf = str.lastIndexOf(')');
        if (indexOf != -1 && lastIndexOf != -1 && lastIndexOf > indexOf) {
            // Splitting on quote, comma, quote (with optional spaces) keeps plain commas inside a
            // value intact, and the -1 limit keeps trailing empty pieces. For example, "tid('tid',
            // 'k', 'v')" gives the inner text "'tid', 'k', 'v'", which splits into "'tid", "k" and
            // "v'".
            for (String str2 : str.substring(indexOf + 1, lastIndexOf).split("' *, *'", -1)) {
                // Strips every single and double quote, including any inside a value.
                arrayList.add(str2.trim().replaceAll("'", "").replaceAll("\"", ""));
            }
            return (String[]) arrayList.toArray(new String[0]);
        }
        return null;
    }
}
