/*
 * Handler that ignores its arguments and returns a new random UUID in its 36-character string
 * form.
 */
package ms.bz.bd.c.monitor;

import java.util.UUID;

final class UuidGenerator extends HandlerRegistry.Handler {
    public UuidGenerator() {
    }

    @Override
    public Object process(int size, long arg, String str, Object object) {
        return UUID.randomUUID().toString();
    }
}
