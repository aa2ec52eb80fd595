package numeric.comparison;

/**
 * Remainder of the left number by the right, with the sign of the left; a whole zero divisor throws ArithmeticException.
 * The result takes the wider operand type: Double, then Float, then Long, else Integer
 * (Short and Byte count as Integer). Other Number types throw.
 */
public abstract class NumberModulo {

    public static Number modulo(Number left, Number right) {
        int kind = Math.max(NumberAdder.kind(left), NumberAdder.kind(right));
        switch (kind) {
            case 3:
                return left.doubleValue() % right.doubleValue();
            case 2:
                return left.floatValue() % right.floatValue();
            case 1:
                return left.longValue() % right.longValue();
            default:
                return left.intValue() % right.intValue();
        }
    }
}
