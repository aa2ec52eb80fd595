package androidx.core.view;

public abstract class o000OOo0 {
    // no instance creation
}
