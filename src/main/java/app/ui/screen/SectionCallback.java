/*
 * Callbacks a section screen calls back into; SectionFragment.populateToolbar invokes onRefresh.
 */
package app.ui.screen;

public interface SectionCallback {
  void onSelected();

  void onRefresh();

  void onHide();

  void onShowConnecting();

  void onUserUpdated();

  void refreshSections();
}
