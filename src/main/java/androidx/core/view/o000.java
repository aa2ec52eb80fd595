package androidx.core.view;

public abstract class o000 {
    // no instance creation
}
