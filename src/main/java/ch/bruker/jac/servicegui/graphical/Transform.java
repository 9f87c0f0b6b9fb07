/*
 * Declares a mapping between a source and a target interval of doubles, whose subclasses supply
 * map, unmap and mapX, the last for Shapes.
 */
package ch.bruker.jac.servicegui.graphical;

import java.awt.Shape;

abstract class Transform {
	private final double fromMin;
	private final double toMin;
	private final double fromMax;
	private final double toMax;
	
	Transform(double fromMin, double toMin, double fromMax, double toMax) {
		this.fromMin = fromMin;
		this.toMin = toMin;
		this.fromMax = fromMax;
		this.toMax = toMax;
	}
	
	public abstract double map(double value);
	public abstract double unmap(double value);
	public abstract Shape mapX(Shape shape);

}
