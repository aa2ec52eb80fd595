package androidx.core.view;

public abstract class o000O000 {
    // no instance creation
}
