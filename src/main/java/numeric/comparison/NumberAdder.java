package numeric.comparison;

/**
 * Adds two boxed numbers.
 * The result takes the wider operand type: Double, then Float, then Long, else Integer
 * (Short and Byte count as Integer). Other Number types throw.
 */
public abstract class NumberAdder {

    public static Number add(Number left, Number right) {
        int kind = Math.max(NumberAdder.kind(left), NumberAdder.kind(right));
        switch (kind) {
            case 3:
                return left.doubleValue() + right.doubleValue();
            case 2:
                return left.floatValue() + right.floatValue();
            case 1:
                return left.longValue() + right.longValue();
            default:
                return left.intValue() + right.intValue();
        }
    }

    // 0 Integer/Short/Byte, 1 Long, 2 Float, 3 Double.
    static int kind(Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) return 0;
        if (number instanceof Long) return 1;
        if (number instanceof Float) return 2;
        if (number instanceof Double) return 3;
        throw new UnsupportedOperationException(number.getClass().getName() + " is not a supported number type");
    }
}
