/*
 * Runs one of many unrelated small tasks, chosen by an integer kind, with two untyped slots, owner
 * and target, that each branch casts to the types it needs. The tasks cover worker constraint
 * callbacks, deferred provider delivery, audio routing, DRM session loading, a contact import
 * sheet, form scrolling and debounced search filtering. Some branches pass work on to a new
 * instance of another kind on a different thread: kind 6 posts kind 7 to a handler, and kind 11
 * reads contacts and then posts kind 12 to the UI thread. Kind 23 runs the private cache update,
 * and any kind without its own case falls through to the DRM session branch.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.location.Location;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.text.Editable;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ListenableWorker;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.inject.Provider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.eltatro.R;
import com.eltatro.activities.AuthActivity;
import com.eltatro.activities.CategoryProductsActivity;
import com.eltatro.activities.ChatActivity;
import com.eltatro.activities.DashboardSectionProductsActivity;
import com.eltatro.activities.SectionProductsActivity;
import com.eltatro.activities.SellerProductsActivity;
import com.eltatro.models.Contact;
import com.eltatro.utils.DataManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.function.Consumer;

public final class FileDeleter implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 31 have their own cases, and any other value,
     * negative ones included, reaches the default branch.
     */
    public final int kind;
    /**
     * The meaning and type of this slot depend on kind. A mismatch between kind and the object
     * passed here shows up as a ClassCastException only when run executes.
     */
    public final Object owner;
    public final Object target;

    /**
     * The parameters come in the order owner, kind, target, which is not the order of the fields.
     */
    public FileDeleter(Object owner, int kind, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    /**
     * Reached only through kind 23. The string is trimmed and capped at 1024 characters, then
     * compared with the current reference while the reference's monitor is held. If the two are
     * equal, or both are null, nothing changes and no task is submitted. Otherwise the new value
     * is stored with the mark set to true. The follow-up task is submitted after the lock is
     * released. For example, "  id7 " becomes "id7", and if "id7" is already stored the method
     * returns early.
     */
    private final void updateCachedValue() {
        WorkSpecDao workSpecDao = (WorkSpecDao) this.owner;
        String value = (String) this.target;
        AttributeFieldManager attributeFieldManager = ((AttributeHolder) workSpecDao.attributes).fieldManager;
        // getClass is used only as a null check, so a null field manager throws
        // NullPointerException here.
        attributeFieldManager.getClass();
        // Trimmed and cut to 1024 characters, as stored user ids are.
        String truncated = value == null ? null : (value.trim().length() > 1024 ? value.trim().substring(0, 1024) : value.trim());
        synchronized (((AtomicMarkableReference) attributeFieldManager.valueRef)) {
            String current = (String) ((AtomicMarkableReference) attributeFieldManager.valueRef).getReference();
            if (truncated == null ? current == null : truncated.equals(current)) {
                return;
            }
            ((AtomicMarkableReference) attributeFieldManager.valueRef).set(truncated, true);
        }
        ((ExecutorService) ((LoginCallback) attributeFieldManager.worker).subject).submit(new PostOnCompletion(9, attributeFieldManager));
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ProcessorState) this.owner).process((LongSparseArray) this.target);
                return;
            case 1:
                // Kind 1 runs the task and always releases one permit. The finally block also runs
                // after the return and when the task throws, so waiters on the semaphore are not
                // left blocked by a failed task.
                Runnable task = (Runnable) this.target;
                Semaphore guard = (Semaphore) this.owner;
                guard.getClass();
                try {
                    task.run();
                    return;
                } finally {
                    guard.release();
                }
            case 2:
                QueueOwner queueOwner = (QueueOwner) this.owner;
                // Kind 2 drains the worker before it takes the queue lock. prepare and the queued
                // task then run together under that lock, so no other thread holding it can step
                // in between them.
                queueOwner.worker.drain();
                QueueState queueState = queueOwner.queue;
                Runnable queuedTask = (Runnable) this.target;
                synchronized (queueState.lock) {
                    queueState.prepare();
                    queuedTask.run();
                }
                return;
            case 3:
                // Kind 3 stores the system audio service ("audio" is the AUDIO_SERVICE name) in a
                // static field before the session's activate call.
                MathUtils.audioManager = (AudioManager) ((Context) this.owner).getSystemService("audio");
                ((AudioSession) this.target).activate();
                return;
            case 4:
                ServiceCallback serviceCallback = (ServiceCallback) this.owner;
                serviceCallback.getClass();
                String tag = StringConstants.TAG;
                Dispatcher dispatcher = ((ServiceHolder) serviceCallback.service).state.dispatcher;
                // Kind 4 creates a request from the service's dispatcher and dispatches it with
                // code 1012, together with a factory built from that same request and the target
                // string.
                EventSource request = dispatcher.createRequest();
                dispatcher.dispatch(request, 1012, new ComponentFactory(request, (String) this.target, 16));
                return;
            case 5:
                ServiceCallback serviceCallback2 = (ServiceCallback) this.owner;
                serviceCallback2.getClass();
                String tag2 = StringConstants.TAG;
                // The listener joins the service's listeners, which hear its later events.
                ((ServiceHolder) serviceCallback2.service).state.listeners.add((Listener) this.target);
                return;
            case 6:
                ObjectHolder routeMonitor = (ObjectHolder) this.owner;
                routeMonitor.getClass();
                // Kind 6 reads the current routed device. A null device ends the task. Otherwise
                // the device is posted as kind 7 to the handler kept in the monitor's third slot,
                // so the receiver is updated on that handler's thread and not on the routing
                // callback's thread.
                AudioDeviceInfo routedDevice = ((AudioRouting) this.target).getRoutedDevice();
                if (routedDevice != null) {
                    ((Handler) routeMonitor.third).post(new FileDeleter(routeMonitor, 7, routedDevice));
                    return;
                }
                return;
            case 7:
                ObjectHolder routeMonitor2 = (ObjectHolder) this.owner;
                // Kind 7 does nothing unless the monitor's fourth slot is set and the receiver is
                // present.
                if (routeMonitor2.fourth != null) {
                    AudioCapabilitiesReceiver routeInfo = (AudioCapabilitiesReceiver) ((MultiTypeDelegate) routeMonitor2.second).target;
                    if (routeInfo != null) {
                        // The receiver compares the device with the one it knows and, on a real
                        // change, recomputes the capabilities (including the sticky HDMI plug
                        // state) for the new route.
                        routeInfo.setRoutedDevice((AudioDeviceInfo) this.target);
                        return;
                    }
                    return;
                }
                return;
            case 8:
                AuthActivity authActivity = (AuthActivity) this.owner;
                NestedScrollView nestedScrollView = authActivity.scrollView;
                View child = (TextInputLayout) this.target;
                int offset = 0;
                // Kind 8 adds up getTop of the field and of each ancestor until it reaches the
                // scroll view or null, which gives the field's top in the scroll content. For
                // example, a field at 30 inside a container at 500 gives 530, so the view scrolls
                // to 482. An offset of 20 would give -28, which is clamped to 0.
                while (child != null && child != authActivity.scrollView) {
                    offset += child.getTop();
                    child = (View) child.getParent();
                }
                nestedScrollView.smoothScrollTo(0, Math.max(0, offset - 48));
                return;
            case 9:
                int mode = AuthActivity.INITIAL_STATE;
                ((View) this.owner).setVisibility(View.GONE);
                TextInputLayout errorLayout = (TextInputLayout) this.target;
                if (errorLayout.getError() != null) {
                    errorLayout.setError(null);
                    return;
                }
                return;
            case 10:
                ValueCell valueHolder = (ValueCell) this.owner;
                // Kind 10 applies the transform to the current value and stores the result at
                // once. The ValueUpdate is posted only while the dispatcher's looper thread is
                // alive. If that thread has ended, the value still changes but no update is
                // posted.
                Object newValue = ((ValueTransform) this.target).apply(valueHolder.value);
                valueHolder.value = newValue;
                ValueUpdate valueUpdate = new ValueUpdate(valueHolder, newValue, 1);
                UpdateDispatcher updateDispatcher = (UpdateDispatcher) valueHolder.dispatcher;
                if (updateDispatcher.handler.getLooper().getThread().isAlive()) {
                    updateDispatcher.post(valueUpdate);
                    return;
                }
                return;
            case 11:
                LocationHelper locationHelper = (LocationHelper) this.owner;
                locationHelper.getClass();
                // Kind 11 keys contacts by the digits of the number alone, so "+1 (23) 45" and
                // "12345" both become "12345" and only the first is kept. The query sorts by
                // display name, and a LinkedHashMap keeps insertion order, so the list stays in
                // name order.
                LinkedHashMap contactsByNumber = new LinkedHashMap();
                Cursor cursor = ((Context) this.target).getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"display_name", "data1"}, null, null, "display_name ASC");
                if (cursor != null) {
                    try {
                        int nameIndex = cursor.getColumnIndex("display_name");
                        int numberIndex = cursor.getColumnIndex("data1");
                        while (cursor.moveToNext()) {
                            // getColumnIndex gives -1 for a missing column, so that value stays
                            // null and the row is skipped.
                            String name = nameIndex >= 0 ? cursor.getString(nameIndex) : null;
                            String number = numberIndex >= 0 ? cursor.getString(numberIndex) : null;
                            if (name != null && number != null) {
                                String digits = number.replaceAll("[^0-9]", "");
                                // Rows whose number holds no digits are skipped, and repeated
                                // digit keys keep the earlier contact.
                                if (!digits.isEmpty() && !contactsByNumber.containsKey(digits)) {
                                    // The id is the first 8 characters of a random UUID, so the
                                    // same contact gets a new id on each import.
                                    String contactId = UUID.randomUUID().toString().substring(0, 8);
                                    // The stored mobile keeps its original formatting, trimmed,
                                    // not the digit-only key.
                                    String mobile = number.trim();
                                    contactsByNumber.put(digits, new Contact(contactId, name, mobile));
                                }
                            }
                        }
                    } finally {
                        // The cursor is closed in finally, so it is released even if reading a row
                        // throws.
                        cursor.close();
                    }
                }
                List contacts = new ArrayList(contactsByNumber.values());
                BaseFragment baseFragment = (BaseFragment) locationHelper.fragment;
                // The results go to the UI thread as kind 12 only while the fragment has a host
                // and is ready. Otherwise the list read here is dropped.
                if (baseFragment.getHostOrNull() != null && baseFragment.isReady()) {
                    baseFragment.requireActivity().runOnUiThread(new FileDeleter(locationHelper, 12, contacts));
                    return;
                }
                return;
            case 12:
                LocationHelper locationHelper2 = (LocationHelper) this.owner;
                BaseFragment baseFragment2 = (BaseFragment) locationHelper2.fragment;
                // Kind 12 checks readiness again, because the fragment's state can change between
                // the post and this run.
                if (baseFragment2.isReady()) {
                    List importList = (List) this.target;
                    // An empty list shows a short toast instead of the sheet.
                    if (importList.isEmpty()) {
                        AppUtils.showToast(baseFragment2.getContextOrThrow(), R.string.msg_no_device_contacts, 0);
                        return;
                    }
                    Context context = baseFragment2.getContextOrThrow();
                    CategorySheet categorySheet = new CategorySheet(context);
                    View dialogView = baseFragment2.getLayoutInflater().inflate(R.layout.dialog_import_contacts, (ViewGroup) null, false);
                    // The sheet content uses match-parent width (-1) and 92% of the screen height.
                    // For example, 2000 pixels gives 1840.
                    categorySheet.setContentView(dialogView, new ViewGroup.LayoutParams(-1, (int) (context.getResources().getDisplayMetrics().heightPixels * 0.92f)));
                    InsetsHelper.applyInsets(baseFragment2.requireActivity(), dialogView);
                    TextView phoneCountView = (TextView) dialogView.findViewById(R.id.tvImportStatPhone);
                    TextView savedCountView = (TextView) dialogView.findViewById(R.id.tvImportStatSaved);
                    TextView newCountView = (TextView) dialogView.findViewById(R.id.tvImportStatNew);
                    EditText searchField = (EditText) dialogView.findViewById(R.id.etImportSearch);
                    ImageView clearButton = (ImageView) dialogView.findViewById(R.id.ivClearImportSearch);
                    ChipGroup filterGroup = (ChipGroup) dialogView.findViewById(R.id.chipGroupImportFilter);
                    RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recyclerImportContacts);
                    TextView emptyView = (TextView) dialogView.findViewById(R.id.tvImportEmpty);
                    TextView selectionStatusView = (TextView) dialogView.findViewById(R.id.tvImportSelectionStatus);
                    TextView selectAllView = (TextView) dialogView.findViewById(R.id.tvImportSelectAll);
                    Button confirmButton = (Button) dialogView.findViewById(R.id.btnImportConfirm);
                    // The mobiles of the already saved broadcast contacts are collected as exact
                    // strings and given to the adapter with the import list.
                    HashSet savedMobiles = new HashSet();
                    for (Contact contact : (List<Contact>) DataManager.getInstance().loadBroadcastContacts()) {
                        savedMobiles.add(contact.getMobile());
                    }
                    // Single-slot holder so callbacks created before the refresh action can still run it
                    Runnable[] refreshActions = new Runnable[1];
                    // The trigger holds the array, not the action, so it sees the refresh action
                    // that is set later, at the refreshActions[0] assignment.
                    ResultLauncherFactory refreshTrigger = new ResultLauncherFactory(1, refreshActions);
                    ContactAdapter contactAdapter = new ContactAdapter((ArrayList) importList, savedMobiles, refreshTrigger);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    recyclerView.setAdapter(contactAdapter);
                    ArrayList adapterContacts = contactAdapter.visibleContacts;
                    // The three counts are taken from the adapter's visible list before any filter
                    // is changed: all, saved, and all minus saved as new.
                    phoneCountView.setText(String.valueOf(adapterContacts.size()));
                    savedCountView.setText(String.valueOf(contactAdapter.savedCount()));
                    newCountView.setText(String.valueOf(adapterContacts.size() - contactAdapter.savedCount()));
                    // When every contact is already saved, the filter is switched to mode 3, which
                    // the chips label as all, before any chip is built.
                    if (adapterContacts.size() - contactAdapter.savedCount() == 0) {
                        contactAdapter.filterMode = 3;
                        contactAdapter.applyFilter();
                    }
                    int[] counts = new int[3];
                    // The refresh action is filled in only now, after the adapter and trigger that
                    // depend on it exist.
                    refreshActions[0] = new UiUpdater(contactAdapter, selectionStatusView, context, confirmButton, selectAllView, recyclerView, emptyView, searchField);
                    int[] modes = {1, 2, 3};
                    int[] labels = {R.string.imp_filter_new, R.string.imp_filter_saved, R.string.imp_filter_all};
                    counts[0] = adapterContacts.size() - contactAdapter.savedCount();
                    counts[1] = contactAdapter.savedCount();
                    counts[2] = adapterContacts.size();
                    for (int index = 0; index < 3; index++) {
                        int filterMode = modes[index];
                        // A chip is skipped for mode 1 (new) or mode 2 (saved) when its count is
                        // zero, and the all chip is always added. For example, 10 contacts with 10
                        // saved give counts {0, 10, 10}, so only the saved and all chips appear.
                        if ((filterMode != 2 || counts[index] != 0) && (filterMode != 1 || counts[index] != 0)) {
                            Chip chip = (Chip) baseFragment2.getLayoutInflater().inflate(R.layout.item_mp_filter_chip, (ViewGroup) filterGroup, false);
                            chip.setId(View.generateViewId());
                            Object[] formatArgs = new Object[2];
                            formatArgs[0] = context.getString(labels[index]);
                            formatArgs[1] = Integer.valueOf(counts[index]);
                            chip.setText(context.getString(R.string.ph_filter_count, formatArgs));
                            // The checked chip matches the adapter's filter mode at this point,
                            // which may already be mode 3.
                            chip.setChecked(filterMode == contactAdapter.filterMode);
                            chip.setOnClickListener(new TipClickHandler(filterMode, 0, contactAdapter));
                            filterGroup.addView(chip);
                        }
                    }
                    searchField.addTextChangedListener(new TextWatcherAdapter(1, clearButton, contactAdapter, false));
                    clearButton.setOnClickListener(new ClearSearchListener(searchField, 1));
                    selectAllView.setOnClickListener(new ClickDispatcher(0, contactAdapter));
                    confirmButton.setOnClickListener(new ConfirmClickListener(locationHelper2, contactAdapter, context, categorySheet));
                    dialogView.findViewById(R.id.btnCloseImport).setOnClickListener(new DismissClickListener(categorySheet, 0));
                    categorySheet.setOnShowListener(new SheetShowListener(categorySheet, 0));
                    // The adapter's listener wraps the same single-slot holder, so adapter events
                    // reach the refresh action set above.
                    contactAdapter.listener = new TaskCallback(13, refreshActions);
                    // The refresh action runs once before the sheet is shown.
                    refreshActions[0].run();
                    categorySheet.show();
                    return;
                }
                return;
            case 13:
                ((Consumer) this.owner).accept((Location) this.target);
                return;
            case 14:
                int chatMode = ChatActivity.DEFAULT_MODE;
                ChatActivity chatActivity = (ChatActivity) this.owner;
                chatActivity.getClass();
                File file = (File) this.target;
                // Kind 14 checks the file before it reads its length. The file and its length then
                // go to the UI thread together.
                ColorMathUtils.requireReadable(file);
                long length = file.length();
                chatActivity.runOnUiThread(new AttachmentRunnable(chatActivity, file, length, 0));
                return;
            case 15:
                ObjectHolder uploadTask = (ObjectHolder) this.owner;
                BaseFragment productsFragment = (MyProductsFragment) uploadTask.fourth;
                // Kind 15 starts the upload only while the fragment still has a root view. The
                // callback carries the fragment's two lists and the progress dialog.
                if (productsFragment.getRootView() != null) {
                    EltatroRepository.getInstance().uploadMedia((File) this.target, "image/jpeg", new AnimationStateHolder(productsFragment, (ArrayList) (List) uploadTask.first, (List) uploadTask.second, (AppDialog) uploadTask.third, 9));
                    return;
                }
                return;
            case 16:
                ObjectHolder uploadTask2 = (ObjectHolder) this.owner;
                ((AppDialog) uploadTask2.third).dismiss();
                MyProductsFragment productsFragment2 = (MyProductsFragment) uploadTask2.fourth;
                productsFragment2.setSendingState(false);
                if (productsFragment2.getRootView() != null) {
                    MyProductsFragment.showNotifyError(productsFragment2, productsFragment2.getString(R.string.msg_collage_failed, (String) this.target));
                    return;
                }
                return;
            case 17:
                ComponentActivity dispatchOwner = (ComponentActivity) this.owner;
                // Kind 17 adds a lifecycle observer. Its connection to the window's back
                // dispatcher happens only on ON_CREATE and only on API level 33 or higher. On
                // lower levels the observer does nothing.
                AppUtils.checkNotNull(dispatchOwner, "this$0");
                OnBackPressedDispatcher backDispatcher = (OnBackPressedDispatcher) this.target;
                AppUtils.checkNotNull(backDispatcher, "$dispatcher");
                ComponentActivity baseActivity = (BaseActivity) dispatchOwner;
                // Once the activity is created, system back gestures reach the dispatcher through
                // the window's back-invoked dispatcher.
                LifecycleEventObserver onBackPressedCallback = (source, event) -> {
                    if (event == Lifecycle.Event.ON_CREATE && android.os.Build.VERSION.SDK_INT >= 33) {
                        backDispatcher.setOnBackInvokedDispatcher(((ComponentActivity) source).getOnBackInvokedDispatcher());
                    }
                };
                baseActivity.getLifecycle().addObserver(onBackPressedCallback);
                return;
            case 18:
                DeferredValue provider = (DeferredValue) this.owner;
                Provider output = (Provider) this.target;
                // Kind 18 can deliver a value only once, and a second call throws. The pending
                // emitter is swapped out and the value stored under the provider's lock, and the
                // emit happens after the lock is released.
                if (provider.value != DeferredValue.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                DeferredValue.Emitter emitter;
                synchronized (provider) {
                    emitter = provider.pending;
                    provider.pending = null;
                    provider.value = output;
                }
                emitter.emit(output);
                return;
            case 19:
                LazyCollector collector = (LazyCollector) this.owner;
                Provider output2 = (Provider) this.target;
                synchronized (collector) {
                    // Kind 19 queues the provider while values is still null. Once values exists,
                    // the provider's get runs at once under the collector's lock and its result is
                    // added.
                    if (collector.values == null) {
                        collector.pending.add(output2);
                    } else {
                        collector.values.add(output2.get());
                    }
                }
                return;
            case 20:
                List listenersList = (List) this.owner;
                AppUtils.checkNotNull(listenersList, "$listenersList");
                ConstraintTracker trackerGroup = (ConstraintTracker) this.target;
                AppUtils.checkNotNull(trackerGroup, "this$0");
                // Kind 20 calls getState again for each listener, so every listener gets the
                // tracker's state at the moment it is called.
                for (ConstraintListener listener : (List<ConstraintListener>) listenersList) {
                    listener.onConstraintChanged(trackerGroup.getState());
                }
                return;
            case 21:
                ConstraintWork constraintTrackingWorker = (ConstraintWork) this.owner;
                ListenableFuture innerFuture = (ListenableFuture) this.target;
                AppUtils.checkNotNull(constraintTrackingWorker, "this$0");
                AppUtils.checkNotNull(innerFuture, "$innerFuture");
                // The unmet check and the completion of the future happen under the lock, so they
                // cannot interleave with another thread holding it.
                synchronized (constraintTrackingWorker.lock) {
                    // When the constraints are unmet, the future completes with a retry result
                    // instead of the inner work's result. Otherwise it mirrors the inner future.
                    if (constraintTrackingWorker.constraintsUnmet) {
                        ResultFuture resultFuture = constraintTrackingWorker.future;
                        AppUtils.checkNotNullExpressionValue(resultFuture, "future");
                        resultFuture.completeWith(ListenableWorker.Result.retry());
                    } else {
                        constraintTrackingWorker.future.setFrom(innerFuture);
                    }
                }
                return;
            case 22:
                ((AttributeHolder) this.owner).put((String) this.target, Boolean.FALSE);
                return;
            case 23:
                updateCachedValue();
                return;
            case 24:
                ThreadConfig threadConfig = (ThreadConfig) this.owner;
                // Kind 24 sets the priority and the optional StrictMode policy on the thread that
                // runs this task, before the wrapped task runs. A null policy leaves the thread's
                // current policy in place.
                android.os.Process.setThreadPriority(threadConfig.priority);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.policy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) this.target).run();
                return;
            case 25:
                MultiTextWatcher multiTextWatcher = (MultiTextWatcher) this.owner;
                multiTextWatcher.getClass();
                // Kind 25 trims and lower-cases the query with the default locale, so "  Shoes "
                // becomes "shoes". The query is stored, and then the filter and sort are applied
                // again.
                String query = ((Editable) this.target).toString().trim().toLowerCase(Locale.getDefault());
                DashboardSectionProductsActivity dashboardSectionProductsActivity = (DashboardSectionProductsActivity) multiTextWatcher.target;
                dashboardSectionProductsActivity.searchQuery = query;
                dashboardSectionProductsActivity.applyFilterAndSort();
                return;
            case 29:
                // The debounced search of a category's products: the list is filtered again by the
                // search field's current text.
                ((CategoryProductsActivity) ((MultiTextWatcher) this.owner).target).applyFilters();
                return;
            case 30:
                // The debounced search of the "see all" screen.
                ((SectionProductsActivity) ((MultiTextWatcher) this.owner).target).updateList();
                return;
            case 31:
                // The debounced search of a seller's products.
                ((SellerProductsActivity) ((MultiTextWatcher) this.owner).target).updateList();
                return;
            case 26:
                // Kind 26 shows the target text as a toast with duration 1, the long duration.
                Toast.makeText(((DataManager) this.owner).context, (String) this.target, 1).show();
                return;
            case 27:
                RequestCallback requestCallback = (RequestCallback) this.owner;
                // Kind 27 does nothing if the callback is null.
                if (requestCallback != null) {
                    requestCallback.onResult((String) this.target);
                    return;
                }
                return;
            case 28:
                Object[] exampleArgs = new Object[1];
                DatePickerHelper datePickerHelper = (DatePickerHelper) this.owner;
                TextInputLayout errorField = datePickerHelper.layout;
                Context pickerContext = errorField.getContext();
                String invalidFormat = pickerContext.getString(R.string.mtrl_picker_invalid_format);
                // Kind 28 builds a three-line error: the invalid-format message, the expected
                // pattern, and today's date as an example. Spaces in the pattern and the date
                // become U+00A0, the non-breaking space, so the text cannot wrap at those points.
                String useFormat = String.format(pickerContext.getString(R.string.mtrl_picker_invalid_format_use), ((String) this.target).replace(' ', (char) 160));
                String exampleFormat = pickerContext.getString(R.string.mtrl_picker_invalid_format_example);
                Date date = new Date(CalendarUtils.today().getTimeInMillis());
                exampleArgs[0] = datePickerHelper.dateFormat.format(date).replace(' ', (char) 160);
                errorField.setError(invalidFormat + "\n" + useFormat + "\n" + String.format(exampleFormat, exampleArgs));
                // The listener is notified only after the error text has been set on the field.
                datePickerHelper.notifyInvalid();
                return;
            default:
                // The default branch ends without a session when no session is active or the
                // loader was cancelled.
                SessionLoader sessionLoader = (SessionLoader) this.owner;
                DrmConfig drmConfig = sessionLoader.config;
                if (drmConfig.activeCount == 0 || sessionLoader.cancelled) {
                    return;
                }
                Looper looper = drmConfig.looper;
                looper.getClass();
                // The session is created on the config's looper with the loader's kind and the
                // target format, and the loader is added to the pending list only after it has its
                // session.
                sessionLoader.session = drmConfig.createSession(looper, sessionLoader.kind, (Format) this.target, false);
                drmConfig.pendingSessions.add(sessionLoader);
                return;
        }
    }
}
