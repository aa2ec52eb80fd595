/*
 * Mutable holder for a function name and argument array returned by evaluation and consumed by
 * FunctionRegistry.invokeMethod. setArgs stores the given array itself.
 */
package expr.result;

import java.util.Arrays;

public class MethodResult {
    public String methodName;
    public Object[] args;

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setArgs(Object[] args) {
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return "MethodResult{" +
                "methodName='" + methodName + '\'' +
                ", args=" + Arrays.toString(args) +
                '}';
    }
}
