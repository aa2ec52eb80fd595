/*
 * Declares an empty abstract class with no fields or methods.
 */
package app.image2;

public abstract class ImageBase {
}
