package androidx.core.splashscreen;

public abstract class Oooo000_2 {
    // no instance creation
}
