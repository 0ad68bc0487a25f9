package nc.renaelcrepus.tna.cleaner;

public interface SelectionListener {
  void onSelected(PageLabels model);
  void onDeselected(PageLabels model);
  void onReset(PageLabels model);
}
