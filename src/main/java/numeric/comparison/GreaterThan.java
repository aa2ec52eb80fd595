/*
 * Compares a left value with a Number right using Java's > on primitives. The Object overload
 * unboxes the left to its own primitive type, or parses a String as float, and calls the matching
 * primitive overload. That overload unboxes the right the same way, so Java's numeric promotion
 * picks the comparison type: int with long compares as long, int or long with float as float, and
 * anything with double as double. The result is a boxed Boolean returned as Object.
 */
package numeric.comparison;

public abstract class GreaterThan {

    public static Object greaterThan(double left, Number right) {

        // Short and Byte widen exactly through intValue, so they share the int branch.
        if (right instanceof Integer
                || right instanceof Short
                || right instanceof Byte) {
            return left > right.intValue();
        } else if (right instanceof Long) {
            return left > right.longValue();
        } else if (right instanceof Float) {
            return left > right.floatValue();
        } else if (right instanceof Double) {
            return left > right.doubleValue();
        }
        // Other Number types, such as BigDecimal or AtomicLong, end here with the right's class
        // name in the message.
        throw new UnsupportedOperationException(
                right.getClass().getName() + "This type of addition operation is not supported");
    }

    public static Object greaterThan(float left, Number right) {
        if (right instanceof Integer
                || right instanceof Short
                || right instanceof Byte) {
            return left > right.intValue();
        } else if (right instanceof Long) {
            return left > right.longValue();
        } else if (right instanceof Float) {
            return left > right.floatValue();
        } else if (right instanceof Double) {
            return left > right.doubleValue();
        }
        throw new UnsupportedOperationException(
                right.getClass().getName() + "This type of addition operation is not supported");
    }

    public static Object greaterThan(int left, Number right) {
        if (right instanceof Integer
                || right instanceof Short
                || right instanceof Byte) {
            return left > right.intValue();
        } else if (right instanceof Long) {
            return left > right.longValue();
        } else if (right instanceof Float) {
            return left > right.floatValue();
        } else if (right instanceof Double) {
            return left > right.doubleValue();
        }
        throw new UnsupportedOperationException(
                right.getClass().getName() + "This type of addition operation is not supported");
    }

    public static Object greaterThan(long left, Number right) {
        if (right instanceof Integer
                || right instanceof Short
                || right instanceof Byte) {
            return left > right.intValue();
        } else if (right instanceof Long) {
            return left > right.longValue();
        } else if (right instanceof Float) {
            // Here the long is converted to float, which can round: 16777217L > 16777216f is false
            // because 16777217 becomes 16777216f.
            return left > right.floatValue();
        } else if (right instanceof Double) {
            return left > right.doubleValue();
        }
        throw new UnsupportedOperationException(
                right.getClass().getName() + "This type of addition operation is not supported");
    }

    /**
     * E.g. left Long 5L and right Integer 3 go to greaterThan(long, Number), which computes 5L > 3
     * and returns true.
     */
    public static Object greaterThan(Object left, Number right) {
        if (left instanceof Number) {
            if (left instanceof Integer
                    || left instanceof Short
                    || left instanceof Byte) {
                return greaterThan(((Number) left).intValue(), right);
            } else if (left instanceof Long) {
                return greaterThan(((Number) left).longValue(), right);
            } else if (left instanceof Float) {
                return greaterThan(((Number) left).floatValue(), right);
            } else if (left instanceof Double) {
                return greaterThan(((Number) left).doubleValue(), right);
            }
        } else if (left instanceof String) {
            try {
                // A numeric String is compared as float: "2.5" against Integer 2 gives true, and
                // Float.parseFloat also reads forms like "1e3".
                float f = Float.parseFloat((String) left);
                return greaterThan(f, right);
            } catch (NumberFormatException e) {
                throw new UnsupportedOperationException(
                        left.getClass().getName() + "This type of addition operation is not supported");
            }
        }
        // Non-String, non-Number lefts and unlisted Number types reach this. A null left fails
        // every instanceof test and then throws NullPointerException from getClass.
        throw new UnsupportedOperationException(
                left.getClass().getName() + "This type of addition operation is not supported");
    }

}
