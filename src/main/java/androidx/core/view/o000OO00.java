package androidx.core.view;

public abstract class o000OO00 {
    // no instance creation
}
