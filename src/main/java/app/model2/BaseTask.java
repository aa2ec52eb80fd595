/*
 * Abstract base type with no members; it declares nothing to implement.
 */
package app.model2;

public abstract class BaseTask {

}
