/*
 * Lists the logged-in user's conversations, built by DataManager, and rebuilds that list on every
 * resume. With no logged-in user or no conversations it shows the empty view instead of the list.
 */
package com.eltatro.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;

import unnamed.FieldValidator;
import unnamed.BaseActivity;
import unnamed.ConversationListHelper;
import unnamed.ClickDispatcher;
import unnamed.DialogHelper;
import unnamed.ScreenSetup;
import unnamed.MatchGroups;
import unnamed.ConversationAdapter;

public class ConversationsActivity extends BaseActivity {

    public RecyclerView conversationsList;
    public View emptyConversationsView;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(DialogHelper.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversations);
        ScreenSetup.apply(this);

        findViewById(R.id.btnConversationsBack).setOnClickListener(new ClickDispatcher(2, this));
        conversationsList = findViewById(R.id.recyclerConversations);
        FieldValidator.applyTo(conversationsList);
        emptyConversationsView = findViewById(R.id.tvEmptyConversations);
        conversationsList.setLayoutManager(new LinearLayoutManager(this));
        conversationsList.addItemDecoration(new ConversationListHelper(this));
    }

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onResume() {
        super.onResume();
        refreshConversations();
    }

    /** Rebuilds the list from the stored messages. */
    public final void refreshConversations() {
        // A missing user leaves the id null and the list empty, so the empty view shows.
        String loggedInUserId = null;
        User loggedIn = DataManager.getInstance().getLoggedInUser();
        if (loggedIn != null) {
            loggedInUserId = loggedIn.getUserId();
        }
        ArrayList conversations = new ArrayList<>();
        if (loggedIn != null) {
            conversations = DataManager.getInstance().buildConversations(loggedInUserId);
        }
        if (conversations.isEmpty()) {
            emptyConversationsView.setVisibility(View.VISIBLE);
            conversationsList.setVisibility(View.GONE);
            return;
        }
        emptyConversationsView.setVisibility(View.GONE);
        conversationsList.setVisibility(View.VISIBLE);
        // The third argument rebuilds the whole list again whenever the adapter calls it.
        ConversationAdapter adapter = new ConversationAdapter(
                conversations,
                loggedInUserId,
                messages -> refreshConversations());
        // Role, product and turn of each conversation, for the status lines.
        adapter.listener = MatchGroups.build(conversations, loggedInUserId);
        conversationsList.setAdapter(adapter);
    }
}
