package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.data.cache.Container;
import ch.bruker.jac.servicegui.data.cache.Descriptor;

import com.google.common.collect.Range;

import java.util.Collection;
import java.util.Map;

/**
 * A tile backed by a file whose sample spacing is only known after parsing; index and length
 * access before that throws.
 */
public class FileTimeTile extends TimeTile
{
	private static final long serialVersionUID = 1L;

	/** Constructor accepting clock range
	 * @param clkRange	Span covered by the tile
	 */
	FileTimeTile(Range<HwClock> clkRange)
	{
		// A 0 is passed for the first argument because the spacing is not known before parsing.
		super(0, clkRange);
	}

	/**Return the index within the tile of a given date
	 * @param hwClock : Must fall within tile
	 */
	@Override
	public int indexOf(HwClock hwClock)
	{
		if (isDtMissing()) throw new IllegalStateException("FileTimeTile needs parsing to access entries");
		return super.indexOf(hwClock);
	}
	
	/**
	 * @return the number of Samples in the tile
	 */
	@Override
	public int length()
	{
		if (isDtMissing()) throw new IllegalStateException("FileTimeTile needs parsing to access entries");
		return super.length();
	}

	/**
	 * ContainerFactory requests container with descriptor of this par
	 * @return the descriptor appropriate for the parameter par and time
	 */
	@Override
	public Descriptor mergedDescriptor(ContainerFactory factory, String par)
	{
		// The descriptor comes from the header that the factory assigns to this tile, so it may
		// differ between tiles.
		return factory.getHeaderFor(this).descriptors.get(par);
	}

	
	@Override
	public Range<HwClock> backedSpan()
	{
		return span;
	}
	
	@Override
	public Map<String, Container> dispatchLoad(ContainerFactory loader, Collection<String> pars)
	{
		// Double dispatch: lets the factory choose the file-based load path for this tile type.
		return loader.load(this, pars);
	}
}
