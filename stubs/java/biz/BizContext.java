// Stand-in for the payment SDK's per-call business context (trace record); jaldenia/DynamicConfig only passes it on.
package biz;

public final class BizContext {
    public static BizContext createDefault() {
        return new BizContext();
    }
}
