/*
 * Holds edit-field attributes that arrive as string key/value pairs through b, turning some of
 * them into Android constants on the way in. g creates a UGEditText linked back to this widget. im
 * then copies the stored fields onto the inherited dj_3 view, cast to EditText. Values set through
 * b only reach the view when im runs afterwards.
 */
package app.input;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.bytedance.adsdk.ugeno.view.OooO0OO_2;
import com.bytedance.adsdk.ugeno.widget.input.UGEditText;

import app.util2.ColorParser;

/**
 * InputWidget 表示一个输入框控件，支持设置输入类型、文本、字体样式、提示、最大行数等属性。
 * 用于表现可编辑文本输入区域。
 */
public class InputWidget extends OooO0OO_2 {

    // 输入类型，如文本、数字、邮箱等
    public int inputType = InputType.TYPE_CLASS_TEXT;

    // 输入框显示的文本
    public String text;

    // 输入框字体颜色
    public int textColor;

    // 字号，单位为 sp
    public float textSize;

    // 字体样式
    public String textStyle;

    // 显示行数
    public int lines;

    // 最大行数，默认无限制
    public int maxLines = Integer.MAX_VALUE;

    // 对齐方式
    public int gravity = 2;

    // 溢出显示方式
    public String ellipsize;

    // 输入框提示文字
    public String hint;

    /**
     * 构造函数
     * @param context 上下文
     */
    public InputWidget(Context context) {
        // The context is passed straight to the base class; this widget stores no context of its
        // own.
        super(context);
    }

    /**
     * 将字符串类型的对齐方式转换为 Gravity 常量。
     * @param gravity 对齐方式，left、center、right
     */
    private int parseGravity(String gravity) {
        // Switching on a null string throws NullPointerException, so callers must pass a non-null
        // value.
        switch (gravity) {
            case "left":
                return Gravity.LEFT;
            case "center":
                return Gravity.CENTER;
            case "right":
                return Gravity.RIGHT;
        }
        // Unknown names such as "justify" fall back to 2, which is the same as the field's
        // default.
        return 2;
    }

    /**
     * 将字符串类型的输入类型转换为 InputType 常量。
     * @param inputTypeName 输入类型名称，如 text、number、email 等
     */
    private int parseInputType(String inputTypeName) {
        // Unrecognised names fall back to plain text, and a null name throws NullPointerException
        // from the switch.
        switch (inputTypeName) {
            case "text":
                return InputType.TYPE_CLASS_TEXT;
            case "number":
                return InputType.TYPE_CLASS_NUMBER;
            case "email":
                // Variation flags are OR-ed onto the text class, because a variation alone carries
                // no input class.
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            case "phone":
                return InputType.TYPE_CLASS_PHONE;
            case "password":
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
        return InputType.TYPE_CLASS_TEXT;
    }

    /**
     * 创建实际的 EditText 控件
     */
    public EditText createEditText() {
        // The inherited c_3 is used as the editor's context, and OooO00o links the editor back to
        // this widget.
        UGEditText editText = new UGEditText(c_3);
        editText.OooO00o(this);
        return editText;
    }

    /**
     * 设置属性值
     * @param key 属性名称
     * @param value 属性值
     */
    @Override
    public void b(String key, String value) {
        // A null or empty key is dropped before the base class sees it.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The base class receives every non-empty key first, so attributes it shares are handled
        // there too.
        super.b(key, value);
        // Keys not listed here leave this widget's fields unchanged.
        switch (key) {
            case "text":
                this.text = value;
                break;
            case "textColor":
                this.textColor = ColorParser.parseColor(value);
                break;
            case "textSize":
                // Non-numeric input throws NumberFormatException to the caller, while "14" becomes
                // 14.0f and is later applied in sp.
                this.textSize = Float.parseFloat(value);
                break;
            case "textStyle":
                this.textStyle = value;
                break;
            case "hint":
                this.hint = value;
                break;
            case "lines":
                // Both line counts use Integer.parseInt, so "3" becomes 3 and text such as "two"
                // throws.
                this.lines = Integer.parseInt(value);
                break;
            case "maxLines":
                this.maxLines = Integer.parseInt(value);
                break;
            case "inputType":
                this.inputType = parseInputType(value);
                break;
            case "ellipsize":
                this.ellipsize = value;
                break;
            case "textAlign":
                this.gravity = parseGravity(value);
                break;
        }
    }

    @Override
    public View g() {
        // Each call builds a new editor; no view is cached here.
        return createEditText();
    }

    /**
     * 应用属性到控件中
     */
    @Override
    public void im() {
        // Base attributes are applied first. setLines then fixes both the minimum and maximum line
        // count, and setMaxLines overrides only the maximum. For example, lines=3 with the default
        // maxLines gives at least 3 lines and no upper limit.
        super.im();
        ((EditText) dj_3).setInputType(inputType);
        ((EditText) dj_3).setText(text);
        ((EditText) dj_3).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        ((EditText) dj_3).setTextColor(textColor);
        ((EditText) dj_3).setLines(this.lines);
        ((EditText) dj_3).setMaxLines(maxLines);
        ((EditText) dj_3).setGravity(gravity);
        ((EditText) dj_3).setHint(hint);
    }
}
