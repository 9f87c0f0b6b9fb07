/*
 * Maps values linearly so that srcA goes to dstA and srcZ goes to dstZ, with an inverse mapping
 * and a path form that changes only y coordinates.
 */
package ch.bruker.jac.servicegui.graphical;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;

class LinearTransform extends Transform {

		private final double scale;
		private final double off;

		LinearTransform(double srcA, double dstA, double srcZ, double dstZ) {
			super(srcA, dstA, srcZ, dstZ);
			// For src 0..10 onto dst 100..0, scale = (100 - 0) / (0 - 10) = -10 and off = 100, so
			// map(5) = 50. srcA and srcZ must differ.
			scale = (dstA - dstZ) / (srcA - srcZ);
			off = dstA - srcA * scale;
		}

		@Override
		public double map(double val) {
			return val * scale + off;
		}

		@Override
		public double unmap(double val) {
			return (val - off) / scale;
		}
		
		@Override
		public Shape mapX(Shape path) {
			AffineTransform at = new AffineTransform();
			at.translate(0, off);
			// Translating and then scaling means each point is scaled first, so y becomes y *
			// scale + off, as in map, while x is unchanged.
			at.scale(1, scale);
			return new Path2D.Float(path, at);
				
		}
	}
