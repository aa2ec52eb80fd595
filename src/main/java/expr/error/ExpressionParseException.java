/*
 * Runtime exception adding a fixed parse-failure prefix and keeping the cause.
 */
package expr.error;

public class ExpressionParseException extends RuntimeException {
    public ExpressionParseException(String message, Throwable cause) {
        super("Unable to parse expression:" + message, cause);
    }
}
