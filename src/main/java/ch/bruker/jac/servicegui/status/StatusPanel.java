package ch.bruker.jac.servicegui.status;

import ch.bruker.jac.config.JacPublicDefinitions;
import ch.bruker.jac.servicegui.GuiMode;
import ch.bruker.jac.servicegui.data.CacheUpdate;
import ch.bruker.jac.servicegui.data.Header;
import ch.bruker.jac.servicegui.status.ui.UIView;

import com.google.common.eventbus.Subscribe;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.joda.time.DateTime;

/**
 * The UIView fields are the views.  Initially they are unpopulated
 * but later init'd to user, service, or developer views.
 */
public class StatusPanel extends JPanel
{	

	final StatusTab statusTab;
	
	/**
	 * variables controlling the selection between a 'regular' 
	 * and a variation ('alternate') view of the data
	 */
	private boolean usingAlternate = false;
	
	/**
	 * view pointers of the regular user level views.
	 */
	UIView userView;
	UIView serviceView;
	UIView developerView;
	
	/**
	 * view pointers of the alternate user level views.
	 */
	UIView userView_;
	UIView serviceView_;
	UIView developerView_;
	
	/**
	 * modifiable pointer to select currently showed view 
	 */
	private volatile UIView view;
	
	/**
	 * held while a view is bound and populated (not the view itself, whose monitor AWT takes)
	 */
	private final Object populating = new Object();
	
	public StatusPanel(StatusTab statusTab)
	{
		this.statusTab = statusTab;
	}

	
	
	/**
	 * Select new view according to <code>useAlternate()</code> and user level,
	 * {@code bind()} and {@code populate()} it if still unpopulated and rebuild the panel.
	 */
	public void reload()
	{	     
		selectView();
		final UIView selected = view;
    	// The clear is queued before the asynchronous population, so the old content is removed
    	// before the new view is added.
    	SwingUtilities.invokeLater
    	(
    		new Runnable()
    		{
    			public void run()
    			{    				
    				StatusPanel.this.setLayout(new GridBagLayout());
    				removeAll();
    				repaint();
    			}
    	    }
    	);
    	statusTab.state.doAsync
    	(
    		new Runnable()
    		{       						
				public void run()
				{
					try
	    			{
			    		// Bind and populate run once per view, off the event thread, and a
			    		// populated view is reused on later reloads. A reload that comes while
			    		// the view is being populated waits for that before it adds the view.
			    		synchronized (populating)
			    		{
			    			if (selected.isUnPopulated())
							{
		    					selected.bind(statusTab.source, statusTab.state);		    					
								selected.populate();
							}
			    		}
	    			}
	    			catch (Exception e)
	    			{
	    				e.printStackTrace();
	    			}	
    				// The rebuild is queued after bind and populate, so the view is never added to
    				// the panel before it is populated.
    				SwingUtilities.invokeLater
    				(
    					new Runnable()
    	            	{
    	                    public void run()
    	                    {
    	                    	// A later reload that selected another view adds that one instead.
    	                    	if (selected != StatusPanel.this.view) return;
    	                    	try
			        			{
    	                    		JPanel panel = new JPanel(new GridBagLayout());
    	                    		// The glue in cell 1,1 takes all spare weight, which keeps the
    	                    		// view pinned to the top left corner.
    	                    		panel.add(selected, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    	                    		panel.add(Box.createGlue(),      new GridBagConstraints(1, 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    	                    		JScrollPane scrollPane = new JScrollPane(panel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    	                    		scrollPane.getVerticalScrollBar().setUnitIncrement(30);
    	                    		scrollPane.getHorizontalScrollBar().setUnitIncrement(30);
    	                    		StatusPanel.this.add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));    	                        	
			        				
    	                    		// Labels, active state and values are refreshed once the view
    	                    		// has been added, because update events were skipped while it
    	                    		// was unpopulated.
    	                    		selected.updateLabels();    	                        	
    	                    		selected.updateActive();
    	                    		selected.updateValues();
    		        				
				        			StatusPanel.this.revalidate();
				        			StatusPanel.this.repaint();
			        			}
			        			catch (Exception e)
			        			{
			        				e.printStackTrace();
			        			}
							}
    				    }
    	    		);
				}
    		}
    	);
	}	
	
	/**
	 * If the user level matches no case, the previous view stays selected. A view field that was
	 * never assigned leaves the view null.
	 */
	private void selectView()
	{
		usingAlternate = useAlternate();
        if (!usingAlternate)
        {
		    switch (statusTab.state.getUserLevel())
		    {
				case USER:
	            	view = userView;
	            	break;
	            case SERVICE:
	            	view = serviceView;
	            	break;
	            case DEVELOPER:
	            	view = developerView;
	            	break;
			    default:
			    break;
            }
        }
        else
        {
        	switch (statusTab.state.getUserLevel())
		    {
				case USER:
	            	view = userView_;
	            	break;
	            case SERVICE:
	            	view = serviceView_;
	            	break;
	            case DEVELOPER:
	            	view = developerView_;
	            	break;
			    default:
			    break;
            }
        }        
	}
	
	/**
	 * Every handler returns early while the tab is inactive. The tab reloads when it becomes
	 * visible again, which picks up any changes missed.
	 */
	@Subscribe 
	public void handleUserLevelUpdate(JacPublicDefinitions.UserLevel userLevel) 
	{ 
		if (lazy())
			return;
		reload();
	}
	

	@Subscribe 
    public void handleCursorUpdate(DateTime instant)
    {
		if (lazy())
			return;
	    // Cursor moves before population is finished are ignored.
	    if (view.isUnPopulated())
	    	return;
	    // A cursor move can switch between the regular and alternate view, so it triggers a full
	    // reload.
	    if (usingAlternate != useAlternate())
	    {
	    	reload();
	    }
        view.updateActive();
    }
	
	@Subscribe 
	public void handleHeaderUpdate(Header header) 
	{
		if (lazy())
			return;
		view.updateLabels();
	}
	
	@Subscribe 
    public void handleCacheUpdate(CacheUpdate cacheUpdate)
    {
		if (lazy())
			return;
		// Value updates from the cache are skipped in tracking mode. In other modes they are
		// skipped unless the updated span contains the cursor.
		if (statusTab.state.isMode(GuiMode.TRACKING))
	    	return;
		if (!cacheUpdate.span.contains(statusTab.state.getCursor()))
			return;
		view.updateValues();
    }
	
	private boolean lazy()
	{
		return !statusTab.isActive();
	}
	
	@Subscribe 
    public void handleModeUpdate(GuiMode mode)
    {
		if (lazy())
			return;
		view.updateActive();
    } 
	
	/**
	 * Override this to provide a convenient switch to alternate view behavior<br/>
	 * 
	 * @return true to select the 'alternate' view, false for the 'regular' view [default]
	 */
	boolean useAlternate()		
	{
		return false;
	}

}
