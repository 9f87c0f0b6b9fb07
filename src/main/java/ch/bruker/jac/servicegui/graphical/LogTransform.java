/*
 * Applies the inherited linear mapping to base-10 logarithms of source values, so equal ratios map
 * to equal distances. The constructor takes logs of the source ends. map logs a value before the
 * linear step, and unmap raises 10 to the power of the linear result.
 */
package ch.bruker.jac.servicegui.graphical;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;

class LogTransform extends LinearTransform {
		LogTransform(double srcA, double dstA, double srcZ, double dstZ) {
			// For src 1..100 onto dst 0..200, the logs are 0 and 2, giving scale 100 and off 0, so
			// map(10) = 100.
			super(toLog(srcA), dstA, toLog(srcZ), dstZ);
		}

		@Override
		public double unmap(double val) {
			return Math.pow(10,super.unmap(val));
		}
		
		@Override
		public double map(double val) {
			return super.map(toLog(val));
		}
		
		private static double toLog(double val) {
			return Math.log10(val);
		}

		@Override
		public Shape mapX(Shape path) {
			path.getPathIterator(null);
			java.awt.geom.Path2D.Float p = new Path2D.Float();
			float[] coords = new float[6];
			// Every y coordinate is replaced by its log and x is kept, after which the parent
			// applies scale and offset. A y of zero or below yields -Infinity or NaN from
			// Math.log10.
			PathIterator pi = path.getPathIterator(null);
			while (!pi.isDone()) {
				switch (pi.currentSegment(coords)) {
					case PathIterator.SEG_MOVETO:
						p.moveTo(coords[0], toLog(coords[1]));
						break;
					case PathIterator.SEG_LINETO:
						p.lineTo(coords[0], toLog(coords[1]));
						break;
					case PathIterator.SEG_QUADTO:
						p.quadTo(coords[0], toLog(coords[1]), coords[2], toLog(coords[3]));
						break;
					case PathIterator.SEG_CUBICTO:
						p.curveTo(coords[0], toLog(coords[1]), coords[2], toLog(coords[3]), 
								coords[4], toLog(coords[5]));
						break;
				}
				pi.next();
			}
			return super.mapX(p);
		}
		
	}
