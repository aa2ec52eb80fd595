/*
 * Turns a flat list of parsed elements into one expression tree. build rejects elements that im.b
 * accepts, then applyPrecedence folds binary operators into BinaryNode subclasses, one level per
 * pass from 5 down to 1. foldTernary then folds each g.QUESTION/g.COLON sequence into a
 * TernaryNode. text and offset are used only for exception messages, which show text up to offset.
 */
package expr.builder;

import expression.AddNode;
import expression.AndNode;
import expression.BinaryNode;
import expression.DivNode;
import expression.EqNode;
import expression.GtEqNode;
import expression.GtNode;
import expression.LtEqNode;
import expression.LtNode;
import expression.MinusNode;
import expression.ModNode;
import expression.MultiNode;
import expression.NotEqNode;
import expression.OrNode;
import expression.TernaryNode;

import com.bytedance.adsdk.c.c.c.b;
import com.bytedance.adsdk.c.c.c.c;
import com.bytedance.adsdk.c.c.im.g;
import com.bytedance.adsdk.c.c.im.im;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

public abstract class ExpressionBuilder {

    public static b build(List elements, String text, int offset) {
        checkValid(elements, text, offset);
        Deque fullySplit = applyPrecedence(elements, text, offset);
        Deque op = foldTernary(fullySplit);
        // Anything but exactly one element left fails. This includes an empty list, or two
        // operands with no operator between them.
        if (op.size() != 1) {
            throw new IllegalStateException();
        }
        b expression = (b) op.getFirst();
        return expression;
    }

    /**
     * Scans left to right, keeping results on a stack. When the kept top is g.COLON, the current
     * element closes a ternary. For x ? y : z, arrival of z pops the colon, y, the g.QUESTION
     * element and x, and one TernaryNode replaces them. A missing question mark throws
     * IllegalStateException.
     */
    public static Deque foldTernary(Deque fullySplit) {
        Deque opRet = new LinkedList();
        for (Object o : fullySplit) {
            com.bytedance.adsdk.c.c.c.b operator = (com.bytedance.adsdk.c.c.c.b) o;
            if (opRet.isEmpty()) {
                opRet.addLast(operator);
            } else {
                com.bytedance.adsdk.c.c.c.b prev = (com.bytedance.adsdk.c.c.c.b) opRet.peekLast();
                if (prev.b() == g.COLON) {
                    opRet.pollLast();
                    com.bytedance.adsdk.c.c.c.b val2 = (com.bytedance.adsdk.c.c.c.b) opRet.pollLast();
                    com.bytedance.adsdk.c.c.c.b tern = (com.bytedance.adsdk.c.c.c.b) opRet.pollLast();

                    if (tern.b() != g.QUESTION) {
                        throw new IllegalStateException();
                    }
                    com.bytedance.adsdk.c.c.c.b val1 = (com.bytedance.adsdk.c.c.c.b) opRet.pollLast();
                    // The element before the question mark goes to b, the one between the marks
                    // goes to c, and the current element goes to g.
                    c op = new TernaryNode();
                    op.b(val1);
                    op.c(val2);
                    op.g(operator);
                    opRet.addLast(op);
                } else {
                    opRet.addLast(operator);
                }
            }
        }
        return opRet;
    }

    /**
     * null is false and a Boolean gives its own value. A Number is true unless its float value is
     * below zero, so 0 and 0.5 are true while -1 is false. Any other object is true.
     */
    public static boolean isTruthy(Object result) {
        if (result == null) {
            return false;
        }

        if (result instanceof Boolean) {
            Boolean booleanValue = (Boolean) result;
            return booleanValue.booleanValue();
        }
        if (result instanceof Number) {
            Number number = (Number) result;
            return !(number.floatValue() < 0.0F);
        }

        return true;
    }

    public static void checkValid(List elements, String text, int offset) {
        for (Object o : elements) {
            b operator = (b) o;
            if (im.b(operator.b())) {
                throw new IllegalArgumentException(text.substring(0, offset));
            }
        }
    }

    /**
     * When g.b accepts the last copied element's b() value and its c() equals the pass level, that
     * element is popped with the operand before it and combined with the current one. The new node
     * goes back on the stack, so a - b - c at one level folds as (a - b) - c. Higher levels fold
     * first and become operands of lower ones.
     */
    public static Deque applyPrecedence(List elements, String text, int offset) {
        Deque opRet = new LinkedList(elements);
        for (int level = 5; level >= 1; --level) {
            Deque ret = new LinkedList();
            for (Object o : opRet) {
                com.bytedance.adsdk.c.c.c.b operator = (com.bytedance.adsdk.c.c.c.b) o;
                if (ret.isEmpty())
                    ret.addLast(operator);
                else {
                    if ((g.b(((com.bytedance.adsdk.c.c.c.b) ret.peekLast()).b())) && (((g) ((com.bytedance.adsdk.c.c.c.b) ret.peekLast()).b()).c() == level)) {
                        com.bytedance.adsdk.c.c.c.b op = (com.bytedance.adsdk.c.c.c.b) ret.pollLast();
                        com.bytedance.adsdk.c.c.c.b val1 = (com.bytedance.adsdk.c.c.c.b) ret.pollLast();
                        // If the element on either side of the operator is itself accepted by g.b,
                        // the sequence is malformed.
                        if ((g.b(val1.b())) || (g.b(operator.b()))) {
                            throw new IllegalArgumentException(text.substring(0, offset));
                        }
                        ret.addLast(createOperator(val1, op, operator));
                    } else {
                        ret.addLast(operator);
                    }
                }
            }
            opRet = ret;
        }

        return opRet;
    }

    /**
     * Maps the g constant from op.b() to a node with element1 on the left and element2 on the
     * right. A constant without a case, such as g.QUESTION, throws with that constant's text.
     */
    public static b createOperator(b element1, b op, b element2) {
        BinaryNode operator;
        switch ((g) op.b()) {
            case MINUS:
                operator = new MinusNode();
                break;
            case PLUS:
                operator = new AddNode();
                break;
            case DIVISION:
                operator = new DivNode();
                break;
            case MULTI:
                operator = new MultiNode();
                break;
            case MOD:
                operator = new ModNode();
                break;
            case EQ:
                operator = new EqNode();
                break;
            case NOT_EQ:
                operator = new NotEqNode();
                break;
            case GT:
                operator = new GtNode();
                break;
            case LT:
                operator = new LtNode();
                break;
            case GT_EQ:
                operator = new GtEqNode();
                break;
            case LT_EQ:
                operator = new LtEqNode();
                break;
            case DOUBLE_AMP:
                operator = new AndNode();
                break;
            case DOUBLE_BAR:
                operator = new OrNode();
                break;
            default:
                throw new UnsupportedOperationException(op.b().toString());
        }

        operator.setLeft(element1);
        operator.setRight(element2);
        return operator;
    }
}
