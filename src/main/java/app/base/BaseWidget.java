/*
 * Abstract base type with no members; it declares nothing to implement.
 */
package app.base;

public abstract class BaseWidget {
}
