/*
 * Loads the signed-in user's conversation rows from DataManager into userMessages.
 * showConversations derives the visible rows from them by the unread filter and a lowercase name
 * search, and binds them to a new ConversationAdapter each time. Rows reload on start, when the
 * tab is shown again, and on every DataManager change between onStart and onStop. Tapping a row
 * opens ChatActivity with the other user's id and name, plus the product of the last message when
 * it has one.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;
import com.eltatro.activities.ChatActivity;
import com.eltatro.models.Message;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The Talk Now tab: the signed-in user's conversations, newest first, searchable by name and
 * filtered (1 all, 2 unread only). A row opens the chat; the button opens the people directory to
 * start a new one, and the support row opens the support thread. The list follows DataManager's
 * changes while the tab is shown.
 */
public final class ConversationsFragment extends BaseFragment implements ConversationListener, ChangeListener {
    public static final int FILTER_ALL = 1;
    public static final int FILTER_UNREAD = 2;

    /**
     * The unfiltered rows. Each load replaces this list whole, and showConversations copies from
     * it without changing it.
     */
    public ArrayList<Conversation> userMessages = new ArrayList<>();
    public RecyclerView conversationsList;
    public TextView emptyView;
    public EditText searchField;
    public View clearSearchButton;
    public FloatingActionButton newChatButton;
    public Chip filterAllChip;
    public Chip filterUnreadChip;
    public int filter = FILTER_ALL;
    /**
     * Replaced by a fresh adapter on every showConversations call.
     */
    public ConversationAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_talk_now, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        conversationsList = view.findViewById(R.id.recyclerTalkNow);
        emptyView = view.findViewById(R.id.tvTalkNowEmpty);
        searchField = view.findViewById(R.id.etTalkNowSearch);
        clearSearchButton = view.findViewById(R.id.btnTalkNowClearSearch);
        newChatButton = view.findViewById(R.id.fabTalkNowNewChat);
        filterAllChip = view.findViewById(R.id.chipTalkNowAll);
        filterUnreadChip = view.findViewById(R.id.chipTalkNowUnread);

        conversationsList.setLayoutManager(new LinearLayoutManager(requireContext()));
        conversationsList.addOnScrollListener(new ListScrollListener(0, this));
        // One listener class serves the support row, the new-chat button and the clear button,
        // told apart by kind 0, 1 or 2.
        view.findViewById(R.id.btnTalkNowSupport).setOnClickListener(new SupportClickListener(this, 0));
        newChatButton.setOnClickListener(new SupportClickListener(this, 1));
        clearSearchButton.setOnClickListener(new SupportClickListener(this, 2));
        filterAllChip.setOnClickListener(v -> selectFilter(FILTER_ALL));
        filterUnreadChip.setOnClickListener(v -> selectFilter(FILTER_UNREAD));
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the field holds text.
                clearSearchButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Each edit refilters the rows already loaded, without asking DataManager again.
                showConversations();
            }
        });
        // Must run after every view is found, because showConversations reads searchField and
        // emptyView. It also checks the chip that matches the current filter.
        selectFilter(filter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with removal in onStop, so data changes reload the list only
        // while the fragment is started.
        DataManager.getInstance().addListener(this);
        loadConversations();
    }

    @Override
    public void onStop() {
        super.onStop();
        DataManager.getInstance().removeListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged can arrive when no view exists, so reloading is skipped then.
        if (!hidden && getView() != null) {
            loadConversations();
        }
    }

    @Override
    public void onDataChanged() {
        if (getView() != null) {
            loadConversations();
        }
    }

    /** New messages arrived for the list: it is rebuilt from DataManager. */
    @Override
    public void onMessages(List messages) {
        // Goes through onDataChanged so the same view check applies; the messages argument itself
        // is not used.
        onDataChanged();
    }

    /** Rebuilds the conversations of the signed-in user (none for a guest) and shows them. */
    public void loadConversations() {
        User user = DataManager.getInstance().getLoggedInUser();
        // With no signed-in user the list is empty, so the empty view shows.
        userMessages = user != null
                ? DataManager.getInstance().buildConversations(user.getUserId())
                : new ArrayList<>();
        showConversations();
    }

    public void selectFilter(int filter) {
        this.filter = filter;
        filterAllChip.setChecked(filter == FILTER_ALL);
        filterUnreadChip.setChecked(filter == FILTER_UNREAD);
        showConversations();
    }

    /** A row was tapped: its chat opens. */
    public void onEvent(Conversation row) {
        // requireContext throws if the fragment is no longer attached.
        Intent intent = new Intent(requireContext(), ChatActivity.class);
        intent.putExtra("other_user_id", row.userId);
        intent.putExtra("other_user_name", row.name);
        Message last = row.lastMessage;
        // Product extras are added only when the last message has a non-empty product id;
        // otherwise the chat opens without a product.
        if (last != null && !TextUtils.isEmpty(last.getProductId())) {
            intent.putExtra("product_id", last.getProductId());
            intent.putExtra("product_name", last.getProductName());
            intent.putExtra("product_image", last.getProductImage());
        }
        startActivity(intent);
    }

    private void showConversations() {
        if (conversationsList == null) return;
        // The query is trimmed and lowercased in the default locale: "  Ana " becomes "ana", which
        // matches the name "Anabel".
        String query = searchField.getText() == null ? ""
                : searchField.getText().toString().trim().toLowerCase(Locale.getDefault());
        ArrayList<Conversation> shown = new ArrayList<>();
        for (Conversation row : userMessages) {
            // In unread mode, rows whose unreadCount is zero or negative are left out.
            if (filter == FILTER_UNREAD && row.unreadCount <= 0) continue;
            // While a query is set, rows with a null name are always hidden.
            if (!query.isEmpty() && (row.name == null
                    || !row.name.toLowerCase(Locale.getDefault()).contains(query))) continue;
            shown.add(row);
        }
        User user = DataManager.getInstance().getLoggedInUser();
        // A guest gets a null user id in the adapter.
        adapter = new ConversationAdapter(shown, user != null ? user.getUserId() : null, this);
        adapter.header = new AdapterCallback(this);
        conversationsList.setAdapter(adapter);
        // The empty view and the list swap visibility, so exactly one of them shows.
        boolean empty = shown.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        conversationsList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
