package com.zalnenex.portlet.gridandchart;

import com.zalnenex.blox.BloxContext;
import com.zalnenex.blox.BloxContextFactory;
import com.zalnenex.blox.BookmarksBlox;
import com.zalnenex.blox.DataBlox;
import com.zalnenex.blox.PresentBlox;
import com.zalnenex.blox.ServerBloxException;
import com.zalnenex.blox.ToolbarBlox;
import com.zalnenex.blox.ViewBlox;
import com.zalnenex.blox.data.mdb.MDBMetaData;
import com.zalnenex.blox.event.BookmarkDeleteEvent;
import com.zalnenex.blox.event.BookmarkDeleteListener;
import com.zalnenex.blox.event.BookmarkLoadEvent;
import com.zalnenex.blox.event.BookmarkLoadListener;
import com.zalnenex.blox.event.BookmarkRenameEvent;
import com.zalnenex.blox.event.BookmarkRenameListener;
import com.zalnenex.blox.event.BookmarkSaveEvent;
import com.zalnenex.blox.event.BookmarkSaveListener;
import com.zalnenex.blox.form.CheckBoxFormBlox;
import com.zalnenex.blox.form.DataSourceSelectFormBlox;
import com.zalnenex.blox.form.EditFormBlox;
import com.zalnenex.blox.form.FormEvent;
import com.zalnenex.blox.form.FormEventListener;
import com.zalnenex.blox.form.SelectFormBlox;
import com.zalnenex.blox.repository.Bookmark;
import com.zalnenex.blox.repository.BookmarkMatcher;
import com.zalnenex.blox.repository.BookmarkMatcherUsers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.jetspeed.portlet.Portlet;
import org.apache.jetspeed.portlet.PortletAdapter;
import org.apache.jetspeed.portlet.PortletConfig;
import org.apache.jetspeed.portlet.PortletContext;
import org.apache.jetspeed.portlet.PortletData;
import org.apache.jetspeed.portlet.PortletException;
import org.apache.jetspeed.portlet.PortletRequest;
import org.apache.jetspeed.portlet.PortletResponse;
import org.apache.jetspeed.portlet.PortletSettings;
import org.apache.jetspeed.portlet.PortletTitleListener;
import org.apache.jetspeed.portlet.UnavailableException;
import org.apache.jetspeed.portlet.event.ActionEvent;
import org.apache.jetspeed.portlet.event.ActionListener;

/**
 * Portlet example that shows how to use bookmarks and
 * pull data from an OLAP server.
 * <p>
 * It makes use of form controls to generate the
 * GUI, and to trigger the necessary actions within
 * the Blox.
 */
public class ZalnenexGridAndChart extends PortletAdapter implements ActionListener, PortletTitleListener
{

    static final public String VIEW_JSP = "jsp/html/view.jsp";
    static final public String EDIT_JSP = "jsp/html/edit.jsp";
    static final public String HELP_JSP = "help.jsp";
    static final public String PAGE_PATH = "jsp/html/";
    static final public String GC_BEAN = "gcBean";
    static final public String SAVE_ACTION = "saveEditData";

    static final public String VISIBILITY_TYPE = "visibilityType";
    static final public String BOOKMARK_NAME = "bookmarkName";

    // PortletAdapter methods

    /**
     * init
     */
    public void init(PortletConfig portletConfig) throws UnavailableException {
    	super.init(portletConfig);
    }
     
    /**
     * doView
     * 
     * The GC_BEAN is obtained from the session and put on the
     * request, then the JSP page is invoked.
     * 
     * @param portletRequest  The PortletRequest object
     * @param portletResponse The PortletResponse object
     * @exception PortletException
     * @exception IOException
     */
    public void doView(PortletRequest portletRequest, PortletResponse portletResponse) throws PortletException, IOException {

    	// Every render pulls the session bean and re-applies the persisted bookmark name and
    	// visibility, so edits saved in edit mode show up in view mode on the next request.
    	GCBean gcBean = GCBeanHelper.getGCBean(portletRequest, this);
    	// The view JSP finds the bean under GC_BEAN; renaming this attribute requires the same
    	// change in the JSP.
    	portletRequest.setAttribute(GC_BEAN, gcBean);

        try {
        	PortletContext ctx = getPortletConfig().getContext();
        	ctx.include(VIEW_JSP, portletRequest, portletResponse);
        }
        catch (Throwable ex) {
            Writer out = portletResponse.getWriter();
            out.write("<pre>");
            ex.printStackTrace(new PrintWriter(out));
	        out.write("</pre>");
        }
    }

    /**
     * doEdit
     * 
     * Provide a way to edit the Portlet's instance data.
     * 
     * The GC_BEAN is obtained from the session and put on the
     * request, then the JSP page is invoked.
     * 
     * @param portletRequest  The PortletRequest object
     * @param portletResponse The PortletResponse object
     * @exception PortletException
     * @exception IOException
     */
    public void doEdit(PortletRequest portletRequest, PortletResponse portletResponse) throws PortletException, IOException {

        // Same bean lookup as doView; the edit JSP reads it from the request under GC_BEAN.
        GCBean gcBean = GCBeanHelper.getGCBean(portletRequest, this);
        portletRequest.setAttribute(GC_BEAN, gcBean);
        
        try {
        	PortletContext ctx = getPortletConfig().getContext();
        	ctx.include(EDIT_JSP, portletRequest, portletResponse);
        }
        catch (Throwable ex) {
            Writer out = portletResponse.getWriter();
            out.write("<pre>");
        	ex.printStackTrace(new PrintWriter(out));
	        out.write("</pre>");
        }    	
    }

    /**
     * doHelp
     */
    public void doHelp(PortletRequest portletRequest, PortletResponse portletResponse) throws PortletException, IOException {

    	BloxContext ctx = BloxContextFactory.getBloxContext(portletRequest, portletResponse);
        PortletContext context = getPortletConfig().getContext();
    	// The help page path is built from the Blox context locale, e.g. locale en gives
    	// "jsp/html/en/help.jsp". If no resource exists for that locale, the English page is shown.
    	InputStream is = context.getResourceAsStream(PAGE_PATH+ctx.getLocale()+"/"+HELP_JSP, portletRequest.getClient(), ctx.getLocale());
    	if (is == null) {
    		is = context.getResourceAsStream(PAGE_PATH+Locale.ENGLISH+"/"+HELP_JSP, portletRequest.getClient(), Locale.ENGLISH);
    	}
        InputStreamReader inputStreamReader = new InputStreamReader(is, "UTF-8");
        Writer out = portletResponse.getWriter();
        BufferedReader bufReader = new BufferedReader(inputStreamReader);
        try {
            String line;
            // readLine strips line terminators and none are written back, so the help page reaches
            // the client as one joined line; markup must not depend on line breaks.
            while ((line=bufReader.readLine()) != null) {
                out.write(line);
            }
        }
        finally {
            // Closing the buffered reader also closes the wrapped stream, even when writing fails.
            bufReader.close();    	
        }
    }

    /**
     * actionPerformed
     */
    public void actionPerformed(ActionEvent actionEvent) throws PortletException {
	
        String actionString = actionEvent.getActionString();
        PortletRequest portletRequest = actionEvent.getRequest();
        // Fetching the bean also re-applies the stored name and visibility, which the save branch
        // then overwrites with the form selections.
        GCBean gcBean = GCBeanHelper.getGCBean(portletRequest, this);

        if (getPortletLog().isDebugEnabled()) {
        	getPortletLog().debug("actionPerformed: actionString=" + actionString);
        }
        
        // Only the save action is handled; any other action string is ignored.
        if (actionString.equals(SAVE_ACTION)) {
            
        	String bookmarkName = gcBean.getBookmarkSelect().getSelectedItem();
        	// The visibility select stores its value as the selected object, so the cast assumes a
        	// String was registered there.
        	String visibilityType = (String) gcBean.getVisibilitySelect().getSelectedObject();

			PortletData portletData = portletRequest.getData();
        	try	{
            	gcBean.setBookmarkName(bookmarkName);
            	gcBean.setVisibility(visibilityType);
            	portletData.setAttribute(BOOKMARK_NAME, bookmarkName);
            	portletData.setAttribute(VISIBILITY_TYPE, visibilityType);
        		// Both values are persisted together. The mode change only runs after a successful
        		// store, so a failed store leaves the user in edit mode.
        		portletData.store();
        		portletRequest.setModeModifier(Portlet.ModeModifier.PREVIOUS);
	    	} catch (IOException e)	{
	    		e.printStackTrace(System.out);
	    		throw new PortletException(e);
	    	} 

        }
    }

	/**
	 * doTitle
	 */
	public void doTitle(PortletRequest request, PortletResponse response) throws PortletException, IOException {
		GCBean gcBean = GCBeanHelper.getGCBean(request, this);
		request.setAttribute(GC_BEAN, gcBean);
		Writer out = response.getWriter();
		BloxContext ctx = BloxContextFactory.getBloxContext(request, response);
		
		PortletSettings portletSettings = request.getPortletSettings();		
		out.write(portletSettings.getTitle(ctx.getLocale(), request.getClient()));
	}
	
    /**
     * MenubarBloxEventListener
     */
    public class MenubarBloxEventListener implements FormEventListener {

        private PresentBlox presentBlox;

        public MenubarBloxEventListener(PresentBlox thePresentBlox) {
            presentBlox = thePresentBlox;
        }

        public void valueChanged(FormEvent formEvent) throws Exception {
            // Checkbox form values arrive as strings; only the exact value "true" counts as
            // checked, anything else hides the menubar.
            boolean visible = formEvent.getFormBlox().getFormValue().equals("true");
            presentBlox.setMenubarVisible(visible);
        }

    }
 

    /**
     * ToolbarBloxEventListener
     */
    public class ToolbarBloxEventListener implements FormEventListener {

        private ToolbarBlox toolbarBlox;

        public ToolbarBloxEventListener(ToolbarBlox theToolbarBlox) throws Exception  {
            toolbarBlox = theToolbarBlox;
        }

        public void valueChanged(FormEvent formEvent) throws Exception {
            // Same string comparison as the menubar listener: only "true" shows the toolbar.
            boolean visible = formEvent.getFormBlox().getFormValue().equals("true");
            toolbarBlox.setVisible(visible);
        }

    }
 

    /**
     * DataSourceBloxEventListener
     */
    public class DataSourceBloxEventListener implements FormEventListener {

        private DataBlox dataBlox;
        private String [] cubeList;
        /**
         * Name of the resource bundle holding default queries and console messages, looked up with
         * the locale passed to the constructor.
         */
        private String bundleName = "ZalnenexGridAndChart.ZalnenexGridAndChartBundle";
        private ResourceBundle objectsBundle = null;
        private MessageFormat formatter;
        
        // data source names
        private static final String DS_HYPERION = "Hyperion Essbase";
        private static final String DS_DB2FOROLAP = "IBM DB2 OLAP Server";
        private static final String DS_DB2FOROLAP_DS = "IBM DB2 OLAP Server Deployment Services";
        private static final String DS_MSAS = "MSOLAP.2";
        private static final String DS_SSAS = "MSOLAP.3";
        private static final String DS_SAP_BW = "MDrmSap.2";
        private static final String DS_ALPHABLOXCUBE = "Zalnenex cube database";
        private static final String DS_SQLSERVER = "Microsoft SQL Server";
        private static final String DS_ORACLE = "Oracle";
        private static final String DS_DB2_TYPE3 = "DB2/6000";
        private static final String DS_DB2_TYPE4 = "DB2/NT";
        private static final String DS_SYBASE_1 = "Sybase SQL Server";
        private static final String DS_SYBASE_2 = "Adaptive Server Enterprise";
        private static final String DS_INFORMIX = "Informix";
        private static final String DS_REDBRICK = "red brick";
        private static final String DS_DERBY = "Apache Derby";
        private static final String DS_DB2_AS400 = "AS/400";
        private static final String DS_DB2_ZOS = "DB2";
        

        public DataSourceBloxEventListener(ViewBlox mainBlox, Locale loc) throws Exception {
            // The main view blox must be a PresentBlox, otherwise this cast throws during
            // GCBean.init.
            dataBlox = ((PresentBlox)mainBlox).getDataBlox();
            formatter = new MessageFormat("", loc);
            objectsBundle = ResourceBundle.getBundle(bundleName, loc);
        }

        public void valueChanged(FormEvent formEvent) throws Exception {
            String selectedDataSource = formEvent.getFormBlox().getFormValue();

            // Check if the selected data source is the same as the current one.
            if (selectedDataSource != null && selectedDataSource.equals(dataBlox.getDataSourceName())) {
                return;
            }
            if ( dataBlox.isConnected() ) {
                // An existing connection is closed before the data source name changes, so the
                // blox never queries the old source under the new name.
                dataBlox.disconnect( true );
            }
            
            dataBlox.setDataSourceName(selectedDataSource);

            if (selectedDataSource != null) {
                // Order matters: connect first so metadata is readable, then build the cube list,
                // which getDefaultQuery formats into the MSAS, cube and SAP BW queries.
                dataBlox.connect();
                setCubeList();
                dataBlox.setQuery(getDefaultQuery());
                dataBlox.updateResultSet();
                
            } else {    // Selected data source name is null
                dataBlox.disconnect( true );
            }
        }

    private String getDefaultQuery() throws Exception {
            String productName = null;
            String query = null;

            // Returns null without a connection; the caller then passes null to setQuery.
            if (dataBlox.isConnected()) {
                productName = dataBlox.getMetaData().getDatabaseProductName();
            } else {
                System.out.println(objectsBundle.getString("CannotSetQueryNotConnected"));
                return query;
            }

            // Product names are matched in order. Exact case-insensitive checks cover most
            // products, while Informix, Red Brick, Derby and AS/400 match as substrings and the
            // DB2 z/OS check is exact and case-sensitive. Keep the more specific tests ahead of
            // looser ones.
            if (DS_SQLSERVER.equalsIgnoreCase(productName)) {
                query = objectsBundle.getString("SQLSERVER_DEFAULT_QUERY");
            } else if (DS_ORACLE.equalsIgnoreCase(productName)) {
                query = objectsBundle.getString("ORACLE_DEFAULT_QUERY");
            } else if (productName.indexOf(DS_INFORMIX) != -1) {
                query = objectsBundle.getString("INFORMIX_DEFAULT_QUERY");
            } else if (productName.indexOf(DS_REDBRICK) != -1) {
                query = objectsBundle.getString("REDBRICK_DEFAULT_QUERY");
            } else if (productName.indexOf(DS_DERBY) != -1) {
                query = objectsBundle.getString("DERBY_DEFAULT_QUERY");
            } else if (productName.indexOf(DS_DB2_AS400) != -1) {
                query = objectsBundle.getString("DB2_AS400_DEFAULT_QUERY");
            } else if (productName.equals(DS_DB2_ZOS)) {
                query = objectsBundle.getString("DB2_ZOS_DEFAULT_QUERY");
            } else if (DS_DB2_TYPE3.equalsIgnoreCase(productName) || DS_DB2_TYPE4.equalsIgnoreCase(productName)) {
                query = objectsBundle.getString("DB2_DEFAULT_QUERY");
            } else if (DS_SYBASE_1.equalsIgnoreCase(productName) || DS_SYBASE_2.equalsIgnoreCase(productName)) {
                query = objectsBundle.getString("SYBASE_DEFAULT_QUERY");
            } else if (DS_MSAS.equalsIgnoreCase(productName) || DS_SSAS.equalsIgnoreCase(productName)) {
                // The MSAS query pattern is filled from the cube list, e.g. cubes
                // {"Sales","Budget"} put "Sales" into {0} and "Budget" into {1}. With no cubes an
                // empty query is used.
                if (cubeList == null || cubeList.length <= 0) {
                    query = "";
                    System.out.println(objectsBundle.getString("WarningEmptyCubeList"));
                } else {
                    query = MessageFormat.format(objectsBundle.getString("MSAS_DEFAULT_QUERY"), cubeList);
            }
            } else if (DS_ALPHABLOXCUBE.equalsIgnoreCase(productName)) {
                if (cubeList == null || cubeList.length <= 0) {
                    // No cubes known: use a placeholder cube name
                    cubeList = new String[] { "<cubeName>" };
                    query = MessageFormat.format(objectsBundle.getString("ALPHABLOXCUBE_DEFAULT_QUERY"), cubeList);
                } else {
                    query = MessageFormat.format(objectsBundle.getString("ALPHABLOXCUBE_DEFAULT_QUERY"), cubeList);
                }
            } else if (DS_HYPERION.equalsIgnoreCase(productName)) {
                query = objectsBundle.getString("HYPERION_DEFAULT_QUERY");
            } else if (DS_DB2FOROLAP.equalsIgnoreCase(productName) || productName.startsWith(DS_DB2FOROLAP) || productName.startsWith(DS_DB2FOROLAP_DS)) {
                query = objectsBundle.getString("HYPERION_DEFAULT_QUERY");
            } else if (DS_SAP_BW.equalsIgnoreCase(productName)) {
                // No empty check here: the SAP BW pattern is formatted with whatever cube list
                // setCubeList produced.
                query = MessageFormat.format(objectsBundle.getString("SAP_BW_DEFAULT_QUERY"), cubeList);
            } else {
                // An unknown product yields an empty query and a console warning naming the
                // product.
                query = "";
                System.out.println(MessageFormat.format(objectsBundle.getString("WarningUnrecognizedDataSource"), productName));
            }

            return query;
        }

        private void setCubeList() {
            String productName = null;
            try {
                productName = dataBlox.getMetaData().getDatabaseProductName();

                // Only multidimensional sources that getDefaultQuery formats with cube names get a
                // cube list; every other source resets it to null.
                if (DS_MSAS.equalsIgnoreCase(productName) ||
                    DS_SSAS.equalsIgnoreCase(productName) ||
                    DS_SAP_BW.equalsIgnoreCase(productName) ||
                    DS_ALPHABLOXCUBE.equalsIgnoreCase(productName)) {

                    MDBMetaData metaData = (MDBMetaData)dataBlox.getMetaData();
                    // getCubes() is called on every pass through the loop; the array is sized from
                    // its first result.
                    cubeList =  new String[metaData.getCubes().length];
                    for (int i = 0; i < metaData.getCubes().length; i++) {
                        cubeList[i] = metaData.getCube(i).getName();
                    }
                } else {
                    cubeList = null;
                }
            } catch (Exception e) {
                // On failure the error message goes into slot 0 of a new or existing list for the
                // console message; the list is then dropped, so no query is built with it.
                if (cubeList == null || cubeList.length == 0) {
                    cubeList = new String[1];
                }
                cubeList[0] = e.getMessage();
                System.out.println(MessageFormat.format(objectsBundle.getString("ErrorBuildingCubeList"), cubeList));
                cubeList = null;
            }
        }
    }

	/**
	 * GCBean
	 * <p>
	 * Session bean holding the form controls and the bookmark
	 * state of this portlet.
	 * <p>
	 * Look at doView() in this class to see how the bean gets incorporated
	 * into the portlet request.
	 */
	public class GCBean implements FormEventListener, BookmarkLoadListener, BookmarkSaveListener, BookmarkDeleteListener, BookmarkRenameListener {

		/**
		 * Must be a PresentBlox at runtime; init and valueChanged cast it to reach the data blox,
		 * menubar and toolbar.
		 */
		private ViewBlox blox; 
		private SelectFormBlox bookmarkSelect;
		private EditFormBlox bookmarkDescription;
		private SelectFormBlox visibilitySelect;
		private BookmarksBlox bookmarksBlox;
		private DataSourceSelectFormBlox dataSourceSelect;
		private CheckBoxFormBlox menubarCheckBox;
		private CheckBoxFormBlox toolbarCheckBox;
		private String visibility;
		private String bookmarkName;
		private String applicationName = "ZalnenexGridAndChart";
		/**
		 * User id passed to UserBookmarkMatcher when private bookmarks are listed.
		 */
		private String user;
    
		public void init(PortletResponse portletResponse,
			BloxContext bloxCtx, 
			String userID,
			ViewBlox theBlox,
			SelectFormBlox theBookmarkSelect,
			EditFormBlox theBookmarkDescription,
	          
			DataSourceSelectFormBlox theDataSourceSelect,
			SelectFormBlox theVisibilitySelect, 
			CheckBoxFormBlox theMenuCheckBox, 
			CheckBoxFormBlox theToolbarCheckBox) throws Exception {

			bookmarkSelect = theBookmarkSelect;
			bookmarkDescription = theBookmarkDescription;
			dataSourceSelect = theDataSourceSelect;
			menubarCheckBox = theMenuCheckBox;
			toolbarCheckBox = theToolbarCheckBox;
			visibilitySelect = theVisibilitySelect;
			blox = theBlox;
			user = userID;
        
			bookmarksBlox = new BookmarksBlox(); 
			// The bookmarks blox name comes from the view blox name, e.g. "grid" gives
			// "grid_bookmarksBlox".
			bookmarksBlox.init(bloxCtx, blox.getBloxName()+"_bookmarksBlox");

            // Hook up the listeners
	    	bookmarkSelect.addFormEventListener(this);
	    	// The bookmark select, the description field and the visibility select all report to
	    	// valueChanged, which reads the current state of all three.
	    	bookmarkDescription.addFormEventListener(this);
            dataSourceSelect.addFormEventListener(new DataSourceBloxEventListener(blox, portletResponse.getLocale()));
            blox.addEventListener(this);
            PresentBlox presentBlox = (PresentBlox)blox;
	    	menubarCheckBox.addFormEventListener(new MenubarBloxEventListener(presentBlox));
	    	toolbarCheckBox.addFormEventListener(new ToolbarBloxEventListener(presentBlox.getToolbarBlox()));
	    	visibilitySelect.addFormEventListener(this);
       
			// Obtain bookmarks for the user in this application, and
			// store the bookmark objects in the SelectFormBlox
			// selectedData.
           	if( bookmarkSelect != null ) {
           		// bookmarkSelect is dereferenced when listeners are added above, so a null
           		// bookmark select fails before this check is reached.
           		displayBookmarks();
           	}
		}
		
		/**
		 * valueChanged
		 * 
		 * When the form's changed, see if a new bookmark has
		 * been selected.  If it has, set the name and rationale
		 * forms to reflect that.
		 */
		public void valueChanged( FormEvent formEvent ) throws Exception {
			if(bookmarkSelect == null){ //No bookmarks to select.  Just clear them.
				bookmarkDescription.setValue(null);
				bookmarkDescription.changed();
				return;
			}	
			// The select holds Bookmark objects as item data, added in displayBookmarks and
			// updateBookmarkList.
			Bookmark bookmark = (Bookmark)bookmarkSelect.getSelectedObject();
			String theVisibility = (String)visibilitySelect.getSelectedObject();
	        
			// A visibility switch is detected by comparing the selected bookmark's visibility with
			// the selector, case-insensitively, and triggers a reload of the list.
			if( bookmark == null || ! bookmark.getVisibility().equalsIgnoreCase(theVisibility) ) {
				// No bookmark selected, or the private / public selector
				// changed.  We must reset the bookmark list 
				setVisibility(theVisibility);
				bookmarkDescription.setValue(null);
	        	displayBookmarks();
			} else if( !bookmark.bookmarkExists() ) {
				// The selected bookmark no longer exists.
				// Clear the rationale text field. Set the menu
				// to show nothing selected.
				bookmarkDescription.setValue(null);
				dataSourceSelect.setSelectedDataSourceName(null);
				menubarCheckBox.setChecked(false);
				toolbarCheckBox.setChecked(false);
				// Each form must be marked changed before its new value is re-rendered.
				dataSourceSelect.changed();
				bookmarkDescription.changed();
				visibilitySelect.changed();
				menubarCheckBox.changed();
				toolbarCheckBox.changed();
			} else {
				// Update display with newly selected bookmark's contents,
				// as well as its rationale text.
				bookmarkDescription.setValue(bookmark.getDescription());
				// The bookmark is loaded before the controls are read, so they show the restored
				// data source, menubar and toolbar state.
				blox.loadBookmark(bookmark);
				PresentBlox presentBlox = (PresentBlox)blox;
				dataSourceSelect.setSelectedDataSourceName(presentBlox.getDataBlox().getDataSourceName());
				menubarCheckBox.setChecked(presentBlox.isMenubarVisible());
				toolbarCheckBox.setChecked(presentBlox.getToolbarBlox().isVisible());
				dataSourceSelect.changed();
				bookmarkDescription.changed();
				visibilitySelect.changed();
				menubarCheckBox.changed();
				toolbarCheckBox.changed();
			}
		}
    
	    /**
	     * displayBookmarks
	     * 
	     * Invoked when the existing bookmarks should be displayed:
	     * 
	     *   - user is displaying for the first time
	     *   - user has changed to a different view 
	     *     (private bookmarks; public bookmarks)
	     * 
	     * Queries the Blox Repository to get bookmarks using a
	     * BookmarkMatcher and loads the menu forms appropriately.
	     */
	    public void displayBookmarks( ) throws Exception {
	        
	        // First, select the current visibility
	        visibilitySelect.setSelectedData(new String[] { visibility });
	        
	        // The list is rebuilt from scratch, so stale entries from the other visibility never
	        // remain.
	        bookmarkSelect.clearItems();
	        
	        // Now update the list matching selected visibility criteria.
	        Bookmark[] bookmarks = getBookmarks(visibility);
	    	Bookmark selectedBookmark = null;
	    	// Set the bookmark name to be selected if it exists in the bookmarks list.
	    	for( int i = 0; i < bookmarks.length; i++ ) {
	   			bookmarkSelect.addItem(bookmarks[i].getName(), bookmarks[i]);
	   			// If names repeat, the last matching bookmark wins.
	   			if( bookmarks[i].getName().equals(bookmarkName)) {
	   				selectedBookmark = bookmarks[i];
	   			}
	    	}  
	    	if( selectedBookmark != null ) { 
	    		setBookmarkName(selectedBookmark.getName());
	    	} else {	
	    		// The selected bookmark does not exist in the current list.
	    		setBookmarkName(null);
	    		bookmarkDescription.setValue(null);
	    	}  
	    	// A null name clears the selection when the remembered bookmark is not in the new
	    	// list.
	    	bookmarkSelect.setSelectedItem(bookmarkName);
	        
	        bookmarkSelect.changed();
	    }
		
    private Bookmark[] getBookmarks(String aVisibility) {
    	BookmarkMatcher bookmarkMatcher;
        // "private" in any case lists only the current user's bookmarks; any other value lists the
        // whole application's. A null visibility throws here.
        if (aVisibility.equalsIgnoreCase("private")) {  
			bookmarkMatcher = new UserBookmarkMatcher(applicationName, user, aVisibility); 
        }
        else {
        	bookmarkMatcher = new ApplicationBookmarkMatcher(applicationName, aVisibility);
        }
       
        Bookmark [] bookmarks;
		try {
			bookmarks = bookmarksBlox.listBookmarks(bookmarkMatcher);
		} catch (ServerBloxException e) {
		  	// A repository failure shows an empty list instead of an error.
		  	bookmarks = new Bookmark[0];
		}
        return bookmarks;
    }
    
	    /**
	     * setBookmarkName
	     */
	    public void setBookmarkName(String bookmarkName) {
	    	this.bookmarkName = bookmarkName;
	    }
	    
	    /**
	     * getBookmarkName
	     */
	    public String getBookmarkName() {
	    	return bookmarkName;
	    }
	    
	    /**
	     * getVisibilitySelect
	     */
	    public SelectFormBlox getVisibilitySelect() {
	    	return visibilitySelect;
	    }
	    
	    /**
	     * getBookmarkSelect
	     */
	    public SelectFormBlox getBookmarkSelect() {
	    	return bookmarkSelect;
	    }
	    
	    /**
	     * setVisibility
	     */
	    public void setVisibility(String visibility) {
	    	this.visibility = visibility;
	    }
	    
	    /**
	     * getVisibility
	     */
	    public String getVisibility() {
	    	return visibility;
	    }
	    
	    //
	    // BookmarkListener implementation
	    //
	    
	    /**
	     *  bookmarkLoad
	     */
	    public void bookmarkLoad( BookmarkLoadEvent loadEvent ) throws Exception {
	    	Bookmark bookmark = loadEvent.getBookmark();
	    	setBookmarkName(bookmark.getName());                   
	    	bookmarkDescription.setValue(bookmark.getDescription());            
	    	updateBookmarkList(bookmark.getVisibility());
	    }
	    
	    /**
	     * bookmarkSave
	     */
	    public void bookmarkSave( BookmarkSaveEvent saveEvent ) throws Exception { 
	    	Bookmark bookmark = saveEvent.getBookmark();	    
	    	setBookmarkName(bookmark.getName());  
	    	bookmarkDescription.setValue(bookmark.getDescription());	    	               
	    	updateBookmarkList(bookmark.getVisibility());
	    }
	    
	    /**
	     * bookmarkDelete
	     */
	    public void bookmarkDelete( BookmarkDeleteEvent deleteEvent ) throws Exception { 
	    	Bookmark bookmark = deleteEvent.getBookmark();
	    	
	    	// If the deleted bookmark is the one shown on menu, then cleanup
	        
	    	if( bookmark.getName().equalsIgnoreCase(bookmarkName) ) {
	    		setBookmarkName(null);  
	    		bookmarkDescription.setValue(null);
	    	}
	    	updateBookmarkList(bookmark.getVisibility());
	    }

	    /**
	     * bookmarkRename
	     */
	    public void bookmarkRename( BookmarkRenameEvent renameEvent ) throws Exception { 
	    	Bookmark bookmark = renameEvent.getBookmark();
	    	setBookmarkName(bookmark.getName());  
	    	bookmarkDescription.setValue(bookmark.getDescription());	    	               
	    	updateBookmarkList(bookmark.getVisibility());
	    }
    
	    /**
	     * updateBookmarkList
	     * 
	     * This gets executed during BookmarkSave, BookmarkLoad, etc.
	     * The idea is to possibly cause the Select form to be changed
	     * when there's been an event that means the list of bookmarks
	     * has changed.  No other aspect of the combo box changes, but
	     * rather than duplicate some of the logic from displayBookmarks()
	     * this method has appeared.
	     */
	    public void updateBookmarkList( String aVisibility ) throws Exception {
	       
	    	// The list follows the event bookmark's visibility, so saving a public bookmark
	    	// switches the selector to public.
	    	setVisibility(aVisibility);
	        
	    	visibilitySelect.setSelectedData(new String[] { visibility });
	        
	        // Now update the list matching selected visibility criteria.
	        Bookmark bookmarks[] = getBookmarks(visibility);
	        
	        bookmarkSelect.clearItems();
	           
	        for( int i = 0; i < bookmarks.length; i++ ) {
	   			bookmarkSelect.addItem(bookmarks[i].getName(), bookmarks[i]);
	    	}  

	    	// Unlike displayBookmarks, the remembered name is not checked against the new list
	    	// before it is selected.
	    	bookmarkSelect.setSelectedItem(bookmarkName);
	        
	        bookmarkSelect.changed();
	    }
    
		/**
		 * ApplicationBookmarkMatcher
		 * 
		 * Implement a simple bookmark matcher that accepts
		 * bookmarks belonging to our application.
		 */
	    private class ApplicationBookmarkMatcher extends BookmarkMatcher {
		
			String applicationName;
			String visibility;

			ApplicationBookmarkMatcher( String theApplicationName, String theVisibility) {
				applicationName = theApplicationName;
				visibility = theVisibility;
			}

			public String getVisibility() {
				return visibility;
			}
		
			public boolean accept( Bookmark bookmark ) throws ServerBloxException {
				// Only the application name is compared, case-insensitively; the visibility filter
				// is left to getVisibility.
				return bookmark.getApplicationName().equalsIgnoreCase(applicationName);
			}
		}

		/**
		 *  UserBookmarkMatcher
		 *
		 * Implement a simple bookmark matcher that accepts
		 * bookmarks belonging to the user and from our application.
		 */
	    private class UserBookmarkMatcher extends BookmarkMatcherUsers {
	
			private String applicationName;
			private String visibility;

			public UserBookmarkMatcher( String theApplicationName, String theUser, String theVisibility ) {
				super( theUser );
				applicationName = theApplicationName;
				visibility = theVisibility;
			}

			public String getVisibility() {
				return visibility;
			}
	
			public boolean accept( Bookmark bookmark ) throws ServerBloxException {
				// The user filter comes from the superclass constructor; this only adds the
				// application name check.
				return bookmark.getApplicationName().equalsIgnoreCase(applicationName);
			}
		}
	}

}
