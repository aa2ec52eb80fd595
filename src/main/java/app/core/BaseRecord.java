/*
 * Abstract base type with no members; it declares nothing to implement.
 */
package app.core;

public abstract class BaseRecord {

}
