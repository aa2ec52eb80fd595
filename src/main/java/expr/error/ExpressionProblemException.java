/*
 * Runtime exception appending the problem text after a ",problem area:" label.
 */
package expr.error;

public class ExpressionProblemException extends RuntimeException {
    public ExpressionProblemException(String message, String problem) {

        super(message + ",problem area:" + problem);
    }
}
