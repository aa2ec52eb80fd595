/*
 * Abstract base class that declares no fields or methods of its own.
 */
package app.image2;

public abstract class BaseTransform {
}
