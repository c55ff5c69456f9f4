package app.ui.helpers

/** What AppUiUtils.getTagHolder keeps on a view under its view_tag_holder tag: one per view. */
class ViewTagHolder
