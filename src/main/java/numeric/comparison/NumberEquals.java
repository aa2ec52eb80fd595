/*
 * Tests numeric equality with primitive ==. equalTo(Number, Number) unboxes the left to its own
 * primitive type and calls the matching overload, which unboxes the right likewise, so Java's
 * numeric promotion sets the type in which the two are compared. It returns a primitive boolean
 * and, unlike the ordering helpers, has no String path.
 */
package numeric.comparison;

public abstract class NumberEquals {
    /**
     * Integer 1 equals both Long 1L and Double 1.0, since the int is widened before ==.
     */
    public static boolean equalTo(Number left, Number right) {
        if (left instanceof Integer
                || left instanceof Short
                || left instanceof Byte) {
            return equalTo(left.intValue(), right);
        } else if (left instanceof Long) {
            return equalTo(left.longValue(), right);
        } else if (left instanceof Float) {
            return equalTo(left.floatValue(), right);
        } else if (left instanceof Double) {
            return equalTo(left.doubleValue(), right);
        }
        // Other Number subclasses throw here; a null left throws NullPointerException from
        // getClass instead.
        throw new UnsupportedOperationException(
                left.getClass().getName() + "This type of addition operation is not supported");
    }

    public static boolean equalTo(double left, Number right) {
        if (right instanceof Integer
                || right instanceof Short
                || right instanceof Byte) {
            return left == right.intValue();
        } else if (right instanceof Long) {
            // The long converts to double, so equalTo(9007199254740992.0, Long 9007199254740993L)
            // is true after rounding.
            return left == right.longValue();
        } else if (right instanceof Float) {
            return left == right.floatValue();
        } else if (right instanceof Double) {
            // Double.NaN never equals itself, because == with NaN is false.
            return left == right.doubleValue();
        }
        throw new UnsupportedOperationException(
                right.getClass().getName() + "This type of addition operation is not supported");
    }

    public static boolean equalTo(float left, Number right) {
        if (right instanceof Integer
                || right instanceof Short
                || right instanceof Byte) {
            return left == right.intValue();
        } else if (right instanceof Long) {
            return left == right.longValue();
        } else if (right instanceof Float) {
            return left == right.floatValue();
        } else if (right instanceof Double) {
            // The float widens to double, so Float 0.1f and Double 0.1 differ: 0.1f becomes
            // 0.10000000149011612.
            return left == right.doubleValue();
        }
        throw new UnsupportedOperationException(
                right.getClass().getName() + "This type of addition operation is not supported");
    }

    public static boolean equalTo(int left, Number right) {
        if (right instanceof Integer
                || right instanceof Short
                || right instanceof Byte) {
            return left == right.intValue();
        } else if (right instanceof Long) {
            return left == right.longValue();
        } else if (right instanceof Float) {
            return left == right.floatValue();
        } else if (right instanceof Double) {
            return left == right.doubleValue();
        }
        throw new UnsupportedOperationException(
                right.getClass().getName() + "This type of addition operation is not supported");
    }

    public static boolean equalTo(long left, Number right) {
        if (right instanceof Integer
                || right instanceof Short
                || right instanceof Byte) {
            return left == right.intValue();
        } else if (right instanceof Long) {
            return left == right.longValue();
        } else if (right instanceof Float) {
            // The long rounds to float first, so 16777217L equals Float 16777216f.
            return left == right.floatValue();
        } else if (right instanceof Double) {
            return left == right.doubleValue();
        }
        throw new UnsupportedOperationException(
                right.getClass().getName() + "This type of addition operation is not supported");
    }
}
