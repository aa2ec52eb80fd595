package androidx.core.view;

public abstract class o0oOO {
    // no instance creation
}
