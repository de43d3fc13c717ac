<%@ include file="bloxes.jspf" %>
<form method="post">
	Data source <%= bloxContext.getBlox("dataSourceSelect").render() %>
	Bookmark <%= bloxContext.getBlox("bookmarkSelect").render() %> <%= bloxContext.getBlox("visibilitySelect").render() %>
	Description <%= bloxContext.getBlox("bookmarkDescription").render() %>
	<%= bloxContext.getBlox("menubarCheckBox").render() %> Menubar
	<%= bloxContext.getBlox("toolbarCheckBox").render() %> Toolbar
</form>
<%= bloxContext.getBlox("grid").render() %>
