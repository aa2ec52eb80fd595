/*
 * For text starting with a letter, takes the run of letters, digits and . [ ] _ -, and returns the
 * index after the word. It pushes a KeywordNode when the im.b lookup is non-null, otherwise a
 * VariableNode.
 */
package expression.parser;

import expr.builder.CharClass;

import expression.KeywordNode;
import expression.VariableNode;

import com.bytedance.adsdk.c.c.g.b;

import java.util.Deque;

/**
 * @Description 字符解析
 */
public class WordParser extends TokenParser {
    @Override
    public int parse(String expression, int o, Deque stack, b next) {
        if (!CharClass.isLetter(charAt(o, expression)))
            return next.b(expression, o, stack);
        return parseWord(expression, o, stack);
    }

    public final int parseWord(String expression, int o, Deque stack) {
        int i = 0;
        char ch = charAt(i + o, expression);
        while (CharClass.isLetter(ch) || CharClass.isDigit(ch) || '.' == ch || '[' == ch || ']' == ch || '_' == ch || '-' == ch) {
            ch = charAt(++i + o, expression);
        }
        // o += i leaves o at the word's end, e.g. "a.b[0] >" gives "a.b[0]" and 6, and "a-b" is
        // read as one word.
        String word = expression.substring(o, o += i);
        // 判断是关键字还是变量
        if (com.bytedance.adsdk.c.c.im.b.b(word) != null) {
            stack.push(new KeywordNode(word));
        } else {
            stack.push(new VariableNode(word));
        }
        return o;
    }

}
