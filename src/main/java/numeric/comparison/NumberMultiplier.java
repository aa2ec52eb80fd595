package numeric.comparison;

/**
 * Multiplies two boxed numbers.
 * The result takes the wider operand type: Double, then Float, then Long, else Integer
 * (Short and Byte count as Integer). Other Number types throw.
 */
public abstract class NumberMultiplier {

    public static Number multiply(Number left, Number right) {
        int kind = Math.max(NumberAdder.kind(left), NumberAdder.kind(right));
        switch (kind) {
            case 3:
                return left.doubleValue() * right.doubleValue();
            case 2:
                return left.floatValue() * right.floatValue();
            case 1:
                return left.longValue() * right.longValue();
            default:
                return left.intValue() * right.intValue();
        }
    }
}
