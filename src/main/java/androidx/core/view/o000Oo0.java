package androidx.core.view;

public abstract class o000Oo0 {
    // no instance creation
}
