<%@ include file="bloxes.jspf" %>
<form method="post">
	Bookmark <%= bloxContext.getBlox("bookmarkSelect").render() %> <%= bloxContext.getBlox("visibilitySelect").render() %>
	<button name="action" value="<%= ZalnenexGridAndChart.SAVE_ACTION %>">Save</button>
</form>
