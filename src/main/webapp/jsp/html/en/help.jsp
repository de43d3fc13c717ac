<h4>Grid and Chart help</h4>
<p>The view shows the data of the chosen data source as a grid.</p>
<ul>
<li><b>Data source</b>: pick a data source to connect to it and show the result of its default query.</li>
<li><b>Bookmark</b>: pick a bookmark to load it; the Private/Public select lists your own bookmarks or those of everyone in the application.</li>
<li><b>Menubar</b> and <b>Toolbar</b>: show or hide them.</li>
<li>The toolbar saves the present state as a bookmark, with a name, a description and a visibility, and renames or deletes one.</li>
<li><b>Edit</b>: pick the bookmark and visibility that a new session starts from, then Save.</li>
</ul>
