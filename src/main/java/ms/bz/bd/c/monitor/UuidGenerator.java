package ms.bz.bd.c.monitor;

import java.util.UUID;

final class UuidGenerator extends TaskDispatcher.Task {
    public UuidGenerator() {
    }

    @Override
    public Object will(int size, long arg, String str, Object object) {
        return UUID.randomUUID().toString();
    }
}
