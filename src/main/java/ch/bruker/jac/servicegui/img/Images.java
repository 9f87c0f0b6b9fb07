/*
 * Declares an empty class that has no fields or methods.
 */
package ch.bruker.jac.servicegui.img;

@SuppressWarnings("javadoc")
public class Images {
}
