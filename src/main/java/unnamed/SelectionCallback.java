/*
 * Callbacks for selection changes, attach and detach; item changes default to onSelected.
 */
package unnamed;

public interface SelectionCallback
{
	void onSelected(SelectionItem item);
	
	void onDeselected(SelectionItem item);
	
	void onReset();
	
	void onAttach(SelectionItem recyclerView);

	void onDetach();

	default void onItemChanged(SelectionItem item)
	{
		onSelected(item);
	}
}
