package expr.builder;

/**
 * Character classes of the expression tokenizer. The end-of-text substitute '\u001a' is in none.
 */
public abstract class CharClass {

    public static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\t' || ch == '\n' || ch == '\r';
    }

    public static boolean isLetter(char ch) {
        return Character.isLetter(ch);
    }

    public static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    // The first characters of the operators: + - * / % == != > < >= <= && || ? :
    public static boolean isOperator(char ch) {
        return "+-*/%=!<>&|?:".indexOf(ch) >= 0;
    }
}
