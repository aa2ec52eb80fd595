/*
 * Applies the same dispatch as the greater-than helpers, but with <. lessThan(Object, Number)
 * picks a primitive overload from the left's boxed type, or parses a String left as float, and
 * that overload picks the branch from the right's boxed type. Each branch relies on Java's numeric
 * promotion, so the comparison runs in the wider type, with float and double ranking above long.
 * Unsupported types on either side raise UnsupportedOperationException naming the offending class.
 */
package numeric.comparison;

public abstract class LessThan {
    public static Object lessThan(double left, Number right) {
        if (right instanceof Integer
                || right instanceof Short
                || right instanceof Byte) {
            // In this double overload int, short and byte values are promoted to double, e.g. 3.5
            // < Integer 4 compares against 4.0 and yields true.
            return left < right.intValue();
        } else if (right instanceof Long) {
            return left < right.longValue();
        } else if (right instanceof Float) {
            return left < right.floatValue();
        } else if (right instanceof Double) {
            return left < right.doubleValue();
        }
        throw new UnsupportedOperationException(
                right.getClass().getName() + "This type of addition operation is not supported");
    }

    public static Object lessThan(float left, Number right) {
        if (right instanceof Integer
                || right instanceof Short
                || right instanceof Byte) {
            return left < right.intValue();
        } else if (right instanceof Long) {
            return left < right.longValue();
        } else if (right instanceof Float) {
            return left < right.floatValue();
        } else if (right instanceof Double) {
            // The float is widened to double, so lessThan(0.1f, Double 0.1) is false: 0.1f becomes
            // 0.10000000149011612.
            return left < right.doubleValue();
        }
        throw new UnsupportedOperationException(
                right.getClass().getName() + "This type of addition operation is not supported");
    }

    public static Object lessThan(int left, Number right) {
        if (right instanceof Integer
                || right instanceof Short
                || right instanceof Byte) {
            return left < right.intValue();
        } else if (right instanceof Long) {
            return left < right.longValue();
        } else if (right instanceof Float) {
            return left < right.floatValue();
        } else if (right instanceof Double) {
            return left < right.doubleValue();
        }
        throw new UnsupportedOperationException(
                right.getClass().getName() + "This type of addition operation is not supported");
    }

    public static Object lessThan(long left, Number right) {
        if (right instanceof Integer
                || right instanceof Short
                || right instanceof Byte) {
            return left < right.intValue();
        } else if (right instanceof Long) {
            return left < right.longValue();
        } else if (right instanceof Float) {
            // long against Float compares as float, so large longs are rounded before the test.
            return left < right.floatValue();
        } else if (right instanceof Double) {
            return left < right.doubleValue();
        }
        throw new UnsupportedOperationException(
                right.getClass().getName() + "This type of addition operation is not supported");
    }

    /**
     * E.g. Integer 2 against Long 3L calls lessThan(int, Number), which compares 2 < 3L as long
     * and returns true.
     */
    public static Object lessThan(Object left, Number right) {
        if (left instanceof Number) {
            if (left instanceof Integer
                    || left instanceof Short
                    || left instanceof Byte) {
                return lessThan(((Number) left).intValue(), right);
            } else if (left instanceof Long) {
                return lessThan(((Number) left).longValue(), right);
            } else if (left instanceof Float) {
                return lessThan(((Number) left).floatValue(), right);
            } else if (left instanceof Double) {
                return lessThan(((Number) left).doubleValue(), right);
            }
        } else if (left instanceof String) {
            try {
                // Numeric text such as "-1.5" is parsed as float; text that does not parse throws
                // with the class name, not the text.
                float f = Float.parseFloat((String) left);
                return lessThan(f, right);
            } catch (NumberFormatException e) {
                throw new UnsupportedOperationException(
                        left.getClass().getName() + "This type of addition operation is not supported");
            }
        }
        // Reached by any left that is neither a listed Number nor a String; a null left throws
        // NullPointerException from getClass here.
        throw new UnsupportedOperationException(
                left.getClass().getName() + "This type of addition operation is not supported");
    }
}
