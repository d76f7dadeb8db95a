/*
 * Runs a chat-style support screen for either the general support thread or, with the "appeal"
 * extra, an appeal thread identified by the static appealOrderId and appealToken set before
 * launch. Each resume loads the thread through the EltatroRepository API, with SupportLoadCallback
 * handling the reply, and schedules pollRunnable 15 s later. onPause and onDestroy remove that
 * poll. updateEmptyState shows or hides the empty text from the adapter's item count.
 */
package com.eltatro.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.utils.DataManager;

import unnamed.ApiCallbackAdapter;
import unnamed.EltatroRepository;
import unnamed.BaseActivity;
import unnamed.DialogHelper;
import unnamed.ScreenSetup;
import unnamed.SupportClickListener;
import unnamed.SupportLoadCallback;
import unnamed.SupportMessageAdapter;
import unnamed.TaggedRunnable;

public class SupportActivity extends BaseActivity {

    /**
     * These static fields outlive any single instance; they are cleared only in onDestroy when an
     * appeal-mode activity is finishing.
     */
    public static String appealOrderId;
    public static String appealToken;

    public final SupportMessageAdapter messagesAdapter = new SupportMessageAdapter();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TaggedRunnable pollRunnable = new TaggedRunnable(18, this);
    public RecyclerView messagesList;
    public TextView emptyView;
    public ProgressBar progressBar;
    public EditText messageInput;
    public ImageView sendButton;
    public boolean appealMode;
    public boolean refreshed = false;
    public boolean initialized = false;

    /**
     * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK for Android to start an
     * activity from it.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SupportActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(DialogHelper.wrapContext(context));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appealMode = getIntent().getBooleanExtra("appeal", false);
        // Appeal mode without both credentials finishes before any view is set, so onResume is not
        // reached and the view fields stay null.
        if (appealMode && (appealOrderId == null || appealToken == null)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_support);
        ScreenSetup.apply(this);

        messagesList = findViewById(R.id.recyclerSupportMessages);
        emptyView = findViewById(R.id.tvSupportEmpty);
        progressBar = findViewById(R.id.progressSupport);
        messageInput = findViewById(R.id.etSupportMessage);
        sendButton = findViewById(R.id.btnSupportSend);

        if (appealMode) {
            ((TextView) findViewById(R.id.tvSupportTitle)).setText(R.string.appeal_title);
            ((TextView) findViewById(R.id.tvSupportSubtitle)).setText(R.string.appeal_subtitle);
            emptyView.setText(R.string.appeal_empty);
            messageInput.setHint(R.string.appeal_hint);
        }

        LinearLayoutManager lm = new LinearLayoutManager(this);
        // stackFromEnd keeps the list anchored at the bottom, where the newest messages are.
        lm.setStackFromEnd(true);
        messagesList.setLayoutManager(lm);
        messagesList.setAdapter(messagesAdapter);

        findViewById(R.id.btnSupportBack).setOnClickListener(v -> finish());
        sendButton.setOnClickListener(new SupportClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Removing the poll before posting keeps repeated resumes from stacking several polls.
        handler.removeCallbacks(pollRunnable);
        // The progress bar shows only while refreshed is still false.
        refreshMessages(!refreshed);
        handler.postDelayed(pollRunnable, 15000L);
    }

    @Override
    public final void onPause() {
        super.onPause();
        handler.removeCallbacks(pollRunnable);
        if (!appealMode) {
            // Leaving the general support thread refreshes the unread count in DataManager; appeal
            // mode skips this.
            DataManager.getInstance().refreshSupportUnread();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(pollRunnable);
        // Clearing only when finishing keeps the credentials across a configuration-change
        // recreation.
        if (appealMode && isFinishing()) {
            appealOrderId = null;
            appealToken = null;
        }
    }

    public final void refreshMessages(boolean loader) {
        if (loader) progressBar.setVisibility(View.VISIBLE);
        SupportLoadCallback loadCallback = new SupportLoadCallback(this);
        if (appealMode) {
            EltatroRepository repository = EltatroRepository.getInstance();
            ApiDtos.AppealRequest request = new ApiDtos.AppealRequest(appealOrderId, appealToken, null);
            repository.api.appealThread(request).enqueue(new ApiCallbackAdapter(repository, loadCallback, 1));
        } else {
            EltatroRepository repository = EltatroRepository.getInstance();
            repository.api.supportThread().enqueue(new ApiCallbackAdapter(repository, loadCallback, 1));
        }
    }

    public static void updateEmptyState(SupportActivity activity) {
        boolean empty = activity.messagesAdapter.getItemCount() == 0;
        activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            activity.emptyView.setText(activity.appealMode ? R.string.appeal_empty : R.string.support_empty);
        }
    }
}
