/*
 * Refreshes one of three screens when run, chosen by the constructor used and stored in mode. Mode
 * 0 updates a contact list's selection summary, import button, select-all toggle and empty state
 * from a ContactAdapter; mode 1 filters and orders category groups for a search in HomeFragment;
 * mode 2 reflects a distance slider on a map screen and debounces a count update. The constructors
 * store their arguments in shared fields whose meaning differs per mode, and run casts them back,
 * so each field must hold the type its mode expects. It changes views, so it must run on the main
 * thread.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.eltatro.R;
import com.eltatro.activities.NearbyMapActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Consolidated {@link Runnable} implementing ui refresh logic.
 */
public final class UiUpdater implements Runnable {
    /**
     * Branch of run: 0, 1, or any other value, which the third constructor sets to 2.
     */
    public final int mode;
    /**
     * The ContactAdapter, HomeFragment or NearbyMapActivity whose state is shown, by mode.
     */
    public final Object target;
    /**
     * The search EditText in modes 0 and 1; the delayed count Runnable in mode 2.
     */
    public final Object input;
    public final Object auxView;
    /**
     * Empty-state text in mode 0, a one-element int array holding the sort mode in mode 1, the
     * slider in mode 2.
     */
    public final Object extra;
    /**
     * Context used for strings in mode 0, the view shown when nothing is visible in mode 1, the
     * apply button in mode 2.
     */
    public final Object actionView;
    public final View listView;
    public final View container;
    public final TextView summaryView;

    /**
     * Mode 0: the first TextView gets the selection summary, button is the import button, the
     * second TextView the select-all toggle, the third the empty-state message, and editText the
     * search field whose text picks that message.
     */
    public UiUpdater(ContactAdapter st, TextView somethingDeleted, Context ctx, Button button, TextView mapIconVector, RecyclerView contactList, TextView translate, EditText editText) {
        this.mode = 0;
        this.target = st;
        this.summaryView = somethingDeleted;
        this.actionView = ctx;
        this.container = button;
        this.auxView = mapIconVector;
        this.listView = contactList;
        this.extra = translate;
        this.input = editText;
    }

    /**
     * Mode 1: menuItem is shown only when no group is visible, title gets the empty-state title,
     * and the last View is shown only while the search text is non-empty.
     */
    public UiUpdater(HomeFragment settingsFragment, EditText category, CategoryModel model, int[] l, View menuItem, RecyclerView recyclerView, TextView title, View noResultsText) {
        this.mode = 1;
        this.target = settingsFragment;
        this.input = category;
        this.auxView = model;
        this.extra = l;
        this.actionView = menuItem;
        this.listView = recyclerView;
        this.summaryView = title;
        this.container = noResultsText;
    }

    /**
     * Mode 2: the first TextView shows the distance, the second the counting message, applyButton
     * repeats the distance, distanceMinus is disabled at 1 and the next View at 200, and
     * countUpdater is the Runnable posted after a pause.
     */
    public UiUpdater(NearbyMapActivity mapViewModel, Slider slider, TextView deliveryFeeView, TextView customTitle, MaterialButton applyButton, View distanceMinus, View onHopAIChatDeleteChat, NearbyCountUpdater countUpdater) {
        this.mode = 2;
        this.target = mapViewModel;
        this.extra = slider;
        this.summaryView = deliveryFeeView;
        this.auxView = customTitle;
        this.actionView = applyButton;
        this.container = distanceMinus;
        this.listView = onHopAIChatDeleteChat;
        this.input = countUpdater;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ContactAdapter st = (ContactAdapter) target;
                // Summary, button label and enabling follow the selection count; with 3 selected
                // the plural string gets 3 as quantity and argument and the button is enabled,
                // with 0 the none-selected texts show and it is disabled.
                int sel = st.selected.size();
                summaryView.setText(sel > 0
                        ? ((Context) actionView).getResources().getQuantityString(R.plurals.bc_selected, sel, sel)
                        : ((Context) actionView).getString(R.string.imp_none_selected));
                String btn = sel > 0
                        ? ((Context) actionView).getString(R.string.btn_import_contacts_count, sel)
                        : ((Context) actionView).getString(R.string.imp_button);
                ((Button) container).setText(btn);
                ((Button) container).setEnabled(sel > 0);
                // The toggle is hidden in filter mode 2 or when nothing is visible; its label
                // reads deselect all once allSelected reports true.
                int vis = st.filterMode == 2 || st.visibleContacts.isEmpty() ? View.GONE : View.VISIBLE;
                ((TextView) auxView).setVisibility(vis);
                ((TextView) auxView).setText(st.allSelected() ? R.string.action_deselect_all : R.string.action_select_all);
                // Message choice: a non-blank search gives the no-match text, otherwise filter
                // mode 1 and the other modes each have their own empty text.
                boolean empty = st.visibleContacts.isEmpty();
                ((RecyclerView) listView).setVisibility(empty ? View.GONE : View.VISIBLE);
                ((TextView) extra).setVisibility(empty ? View.VISIBLE : View.GONE);
                ((TextView) extra).setText(!((EditText) input).getText().toString().trim().isEmpty()
                        ? ((Context) actionView).getString(R.string.msg_no_contacts_match)
                        : st.filterMode == 1
                        ? ((Context) actionView).getString(R.string.imp_empty_new)
                        : ((Context) actionView).getString(R.string.imp_empty_saved));
                break;

            case 1:
                HomeFragment fragment = (HomeFragment) target;
                android.text.Editable rawText = ((EditText) input).getText();
                // Null text counts as empty; the query is trimmed and lower-cased with Locale.ROOT
                // so matching does not depend on the device language.
                String raw = rawText == null ? "" : ((EditText) input).getText().toString();
                Context ctx = fragment.requireContext();
                int sortMode = ((int[]) extra)[0];
                CategoryModel model = (CategoryModel) auxView;
                java.util.HashMap<String, java.util.Set<String>> matches = model.matches;
                model.query = raw == null ? "" : raw.trim().toLowerCase(java.util.Locale.ROOT);
                // matches is rebuilt on every run and maps a group key to its matching subcategory
                // keys, or to an empty set when only the group label matched.
                matches.clear();
                // With an empty query nothing is matched and every group stays visible below.
                if (!model.query.isEmpty()) {
                    for (CategoryGroup group : model.groups) {
                        boolean groupMatches = group.label.english.toLowerCase(Locale.ROOT).contains(model.query)
                                || group.label.forCurrentLocale(ctx).toLowerCase(Locale.ROOT).contains(model.query);
                        Set<String> selectedTitles = new LinkedHashSet<>();
                        for (CategoryNode node : group.subcategories) {
                            // Subcategories are checked against their English label and keywords
                            // only, while group labels are also checked in the current locale.
                            if (node.label.english.toLowerCase(Locale.ROOT).contains(model.query)
                                    || node.keywords.contains(model.query)) {
                                selectedTitles.add(node.key);
                            }
                        }
                        // A group with matching subcategories records them even if its label also
                        // matched; a label-only match still gets an entry.
                        if (!selectedTitles.isEmpty()) {
                            matches.put(group.key, selectedTitles);
                        } else if (groupMatches) {
                            matches.put(group.key, new LinkedHashSet<>());
                        }
                    }
                }
                // One row per group with its subcategory keys, plus lookups from group key to
                // localized label and to the group itself, used by the sort and the final mapping.
                ArrayList<CategoryRow> rows = new ArrayList<>();
                java.util.HashMap<String, String> labels = new java.util.HashMap<>();
                java.util.HashMap<String, CategoryGroup> groupsByKey = new java.util.HashMap<>();
                for (CategoryGroup group : model.groups) {
                    ArrayList<String> titles = new ArrayList<>();
                    for (CategoryNode node : group.subcategories) {
                        titles.add(node.key);
                    }
                    rows.add(new CategoryRow(group.key, titles));
                    labels.put(group.key, group.label.forCurrentLocale(ctx));
                    groupsByKey.put(group.key, group);
                }
                // visible is the model's output list and is refilled in place.
                java.util.ArrayList<CategoryGroup> visible = model.visible;
                visible.clear();
                CategoryStats stats = model.stats;
                java.util.ArrayList<CategoryRow> withResults = new java.util.ArrayList<>();
                java.util.ArrayList<CategoryRow> withoutResults = new java.util.ArrayList<>();
                // Groups are split by whether their stats count is positive; sorts 1 and default
                // order only the first part, sort 2 orders both by label.
                for (CategoryRow row : rows) {
                    (stats.statsFor(row.key).count > 0 ? withResults : withoutResults).add(row);
                }
                java.util.Comparator<CategoryRow> labelComparator =
                        Comparator.comparing(row -> labels.get(row.key), String.CASE_INSENSITIVE_ORDER);
                // Sort 1 orders by count ascending with ties broken by stats index; sort 2 by
                // localized label ignoring case; anything else by stats index. Counts 5, 2, 2 with
                // indexes 0, 3, 1 under sort 1 give index order 1, 3, 0.
                switch (StringUtils.parseSort(sortMode)) {
                    case 1:
                        withResults.sort(java.util.Comparator.comparingInt(
                                (CategoryRow row) -> stats.statsFor(row.key).count)
                                .thenComparingInt(row -> stats.statsFor(row.key).index));
                        break;
                    case 2:
                        withResults.sort(labelComparator);
                        withoutResults.sort(labelComparator);
                        break;
                    default:
                        withResults.sort(java.util.Comparator.comparingInt(row -> stats.statsFor(row.key).index));
                        break;
                }
                // Groups with results always come first; from that order a group is kept only if
                // the query is empty or it appears in matches.
                java.util.ArrayList<CategoryRow> ordered = new java.util.ArrayList<>(withResults);
                ordered.addAll(withoutResults);
                for (CategoryRow row : ordered) {
                    if (model.query.isEmpty() || matches.containsKey(row.key)) {
                        visible.add(groupsByKey.get(row.key));
                    }
                }
                model.refresh();
                boolean isEmpty = visible.isEmpty();
                ((View) actionView).setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                ((RecyclerView) listView).setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                // The empty-state title is formatted with the trimmed query.
                summaryView.setText(fragment.formatString(R.string.cat_sheet_empty_title, raw.trim()));
                // raw is untrimmed here, so input of only spaces still shows this view.
                container.setVisibility(raw.isEmpty() ? View.GONE : View.VISIBLE);
                ((RecyclerView) listView).scrollToPosition(0);
                break;

            default:
                NearbyMapActivity m = (NearbyMapActivity) target;
                // The slider value is rounded to an integer, so 12.5 becomes 13 and 12.4 becomes
                // 12.
                int km = Math.round(((Slider) extra).getValue());
                summaryView.setText(m.getString(R.string.map_distance_chip, km));
                ((TextView) auxView).setText(R.string.map_counting);
                ((MaterialButton) actionView).setText(m.getString(R.string.map_custom_apply, km));
                // container is disabled and dimmed to 40% at 1 or below, listView at 200 or above.
                container.setEnabled(km > 1);
                listView.setEnabled(km < 200);
                container.setAlpha(km > 1 ? 1f : 0.4f);
                listView.setAlpha(km < 200 ? 1f : 0.4f);
                // Removing before posting debounces the count: each slider change postpones it, so
                // it runs once, 350 ms after the last change, while the counting text shows
                // meanwhile.
                m.mainHandler.removeCallbacks((Runnable) input);
                m.mainHandler.postDelayed((Runnable) input, 350L);
                break;
        }
    }
}
