/*
 * Caches the shapes rendered for a panel in four lists (stroke, knockout stroke, light fill, dark
 * fill), together with a hash of the app scope and panel size taken at creation. isValid tells
 * callers whether the cache can still be drawn. It fails after invalidate, or when the hash of the
 * current scope, width and height differs. The no-argument constructor makes an empty buffer that
 * is never valid.
 */
package ch.bruker.jac.servicegui.graphical;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.SGUtils;

import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;

import java.awt.Shape;
import java.awt.geom.Area;
import java.io.IOException;
import java.util.LinkedList;

import javax.swing.JPanel;

import org.joda.time.Interval;

class ShapeBuffer {
	final long hash;
	final long ts;
	final Interval scope;
	private boolean invalid;
	final LinkedList<Shape> stroke = new LinkedList<Shape>();
	final LinkedList<Shape> knockoutStroke = new LinkedList<Shape>();
	final LinkedList<Shape> fillLight = new LinkedList<Shape>();
	final LinkedList<Shape> fillDark = new LinkedList<Shape>();
	Area collision=null;

	ShapeBuffer(JPanel target, AppState state) {
		hash = calculateHash(target, state);
		ts = System.currentTimeMillis();
		scope = state.getScope();
		invalid = false;
	}
	
	ShapeBuffer() {
		hash = 0;
		ts = 0;
		scope = null;
		invalid = true;
	}
	
	void invalidate() {
		invalid = true;
	}
	
	private long calculateHash(JPanel target, AppState state) {
		return Objects.hashCode(state.getScope(), target.getHeight(), target.getWidth());
	}
	
	/**
	 * Sums SGUtils.sizeOf over the shapes of all four lists; a shape whose sizing throws
	 * IOException is printed and adds nothing.
	 */
	public double getComplexity() {
		double score = 0;
		ImmutableList<Shape> all = 
				ImmutableList.<Shape>builder()
				.addAll(stroke)
				.addAll(knockoutStroke)
				.addAll(fillLight)
				.addAll(fillDark).build();
		for(Shape shape:all) {
			try {
				score+= SGUtils.sizeOf(shape);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return score;
	}
	
	boolean isValid(JPanel target, AppState state) {
		return !invalid && calculateHash(target, state) == hash;
	}
}
