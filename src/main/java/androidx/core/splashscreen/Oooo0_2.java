package androidx.core.splashscreen;

public abstract class Oooo0_2 {
    // no instance creation
}
