/*
 * Parses CSS-like color and linear-gradient strings into Android color ints and gradient settings.
 * parseColor wraps parseColorOrDefault with opaque black as the fallback. parseGradient reads the
 * angle through parseOrientation, counts stops with countChar and reads each stop's color through
 * parseColor.
 */
package app.util2;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

public abstract class ColorParser {

    public static int countChar(String text, char searchChar) {
        // 如果字符串为空或为null，直接返回0
        if (TextUtils.isEmpty(text)) return 0;
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == searchChar) {
                count++;
            }
        }
        return count;
    }

    /**
     * Short hex "#abc" is widened to "#aabbcc" by doubling each digit. Seven- and nine-character
     * hex goes straight to Color.parseColor, which throws IllegalArgumentException on bad digits.
     */
    public static int parseColorOrDefault(String colorStr, int defaultColor) {
        if (TextUtils.isEmpty(colorStr)) return defaultColor;
        if (colorStr.equals("transparent")) return Color.TRANSPARENT;
        if (colorStr.charAt(0) == '#' && colorStr.length() == 4) {
            StringBuilder sb = new StringBuilder("#");
            char[] chars = colorStr.toCharArray();
            for (int i = 1; i < chars.length; i++) {
                sb.append(chars[i]);
                sb.append(chars[i]);
            }
            return Color.parseColor(sb.toString());
        } else if (colorStr.charAt(0) == '#' && colorStr.length() == 7) {
            return Color.parseColor(colorStr);
        } else if (colorStr.charAt(0) == '#' && colorStr.length() == 9) {
            return Color.parseColor(colorStr);
        } else if (colorStr.startsWith("rgba")) {
            // Only the text between the first "(" and ")" is split. Alpha is a 0-to-1 fraction
            // scaled to 0-255 and rounded: rgba(255,0,0,0.5) gives 0.5·255+0.5 = 128, which is
            // 0x80FF0000.
            String[] split = colorStr.substring(colorStr.indexOf("(") + 1, colorStr.indexOf(")"))
                    .split(",");
            if (split != null && split.length == 4) {
                float r = Float.parseFloat(split[0]);
                float g = Float.parseFloat(split[1]);
                float b = Float.parseFloat(split[2]);
                float a = Float.parseFloat(split[3]) * 255.0f + 0.5f;
                return ((int) a) << 24 | ((int) r) << 16 | ((int) g) << 8 | ((int) b);
            }
            return defaultColor;
        }
        // Any other non-empty form returns opaque black and ignores defaultColor.
        return 0xFF000000;
    }

    /**
     * Empty or null input therefore yields opaque black, not transparent.
     */
    public static int parseColor(String colorStr) {
        return parseColorOrDefault(colorStr, 0xFF000000);
    }

    public static boolean isGradient(String json) {
        if (TextUtils.isEmpty(json)) return false;
        if (json.startsWith("linear-gradient")) return true;
        return false;
    }

    public static GradientParams parseGradient(String json) {
        if (TextUtils.isEmpty(json)) return null;
        // Example: "linear-gradient(90deg, #ff0000 0%, #0000ff 100%)" keeps the text inside the
        // outer parentheses, counts two stops and reads "90deg" before the first comma as the
        // angle. The text must contain a comma, or substring(0, -1) throws.
        String substring = json.substring(json.indexOf("(") + 1, json.lastIndexOf(")"));
        if (TextUtils.isEmpty(substring)) return null;
        int countChar = countChar(substring, '%');
        int indexOf = substring.indexOf(",");
        String substring2 = substring.substring(0, indexOf);
        GradientParams gradientParams = new GradientParams();
        gradientParams.orientation = parseOrientation(substring2);
        String substring3 = substring.substring(indexOf + 1);
        int[] iArr = new int[countChar];
        float[] fArr = new float[countChar];
        for (int i = 0; i < countChar; i++) {
            int indexOf2 = substring3.indexOf("%");
            // Each pass takes the text up to the next '%'. It splits the color from the percent at
            // an rgba color's ')' or else at the first space, then divides the percent by 100, so
            // "#0000ff 100%" gives blue at 1.0.
            String trim = substring3.substring(0, indexOf2 + 1).trim();
            int indexOf3 = trim.contains("rgba") ? trim.indexOf(")") : trim.indexOf(" ");
            iArr[i] = parseColor(trim.substring(0, indexOf3 + 1).trim());
            fArr[i] = TimeUtils.parseFloat(trim.substring(indexOf3 + 1, trim.indexOf("%")).trim(), 0f) / 100.0f;
            if (substring3.length() <= indexOf2 + 2) break;
            // Skipping two characters drops the '%' and the comma after it, so each stop's comma
            // must follow its '%' directly.
            substring3 = substring3.substring(indexOf2 + 2);
        }
        gradientParams.colors = iArr;
        gradientParams.positions = fArr;
        return gradientParams;
    }

    /**
     * Only 90, 180, 270, 135 and 45 get their own orientation. Any other integer, 0 included,
     * becomes BOTTOM_TOP, while text that fails to parse, or null, becomes LEFT_RIGHT. When "deg"
     * is present the last three characters are cut, so "45deg" reads as 45.
     */
    public static GradientDrawable.Orientation parseOrientation(String orientation) {
        try {
            int i;
            if (orientation.contains("deg")) {
                String trim = orientation.substring(0, orientation.length() - 3).trim();
                i = Integer.parseInt(trim);
            } else {
                i = Integer.parseInt(orientation);
            }
            if (i == 90) {
                return GradientDrawable.Orientation.LEFT_RIGHT;
            } else if (i == 180) {
                return GradientDrawable.Orientation.TOP_BOTTOM;
            } else if (i == 270) {
                return GradientDrawable.Orientation.RIGHT_LEFT;
            } else if (i == 135) {
                return GradientDrawable.Orientation.TL_BR;
            } else if (i == 45) {
                return GradientDrawable.Orientation.BL_TR;
            } else {
                return GradientDrawable.Orientation.BOTTOM_TOP;
            }
        } catch (Exception e) {
            return GradientDrawable.Orientation.LEFT_RIGHT;
        }

    }

    /**
     * colors and positions are parallel arrays sized by the number of '%' signs.
     */
    public static class GradientParams {
        public GradientDrawable.Orientation orientation;
        public int[] colors;
        public float[] positions;
    }

}
