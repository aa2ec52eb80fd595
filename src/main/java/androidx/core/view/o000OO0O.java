package androidx.core.view;

public abstract class o000OO0O {
    // no instance creation
}
