/*
 * Lets one final class play many unrelated roles, with the int kind choosing which one a given
 * instance serves. The roles include a Room tag-delete helper, a startup-initializer runner, a DRM
 * session manager factory, a GL overlay compositor, a locale cache, an extractor chooser, a
 * constraint-layout measurer, codec-name recorders, a weak-reference resource registry, a
 * backend-context builder, and auth, order, product and review callbacks. Each constructor fills
 * the three generic slots subject, state and owner with the objects its role needs. Each method
 * then casts those slots to the types it expects, so calling a method meant for another role fails
 * with a ClassCastException or NullPointerException. getInstance keeps one process-wide instance
 * in the startup role.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.metrics.LogSessionId;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Trace;
import android.util.Log;
import android.view.Choreographer;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.work.impl.WorkDatabase;

import com.google.android.material.textfield.TextInputLayout;
import com.eltatro.R;
import com.eltatro.activities.AccountSetupActivity;
import com.eltatro.activities.AuthActivity;
import com.eltatro.models.Order;
import com.eltatro.models.Product;
import com.eltatro.models.Review;
import com.eltatro.models.User;
import com.eltatro.utils.NotificationSyncWorker;

import java.io.EOFException;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Shared implementation behind several callbacks and helpers; kind selects the active role.
public final class LoginCallback implements ProfileCallback, AuthCallback, DecoderProvider, EncoderProvider, FrameInputListener, FrameOutputListener, MessageSink, RequestCallback, OrderCallback {
    /**
     * Process-wide startup-role instance; volatile so the unlocked first read in getInstance sees
     * a fully built object.
     */
    public static volatile LoginCallback instance;
    /**
     * Monitor held by getInstance while it checks again and creates the single instance.
     */
    public static final Object lock = new Object();
    public static final SharedPool sharedPool = new SharedPool(0);
    public static final TaskQueue taskQueue = new TaskQueue(10);
    /**
     * Two preset RetryAction values with the same time argument, differing only in their second
     * argument (2 versus 3).
     */
    public static final RetryAction DONT_RETRY = new RetryAction(-9223372036854775807L, 2);
    public static final RetryAction DONT_RETRY_FATAL = new RetryAction(-9223372036854775807L, 3);
    /**
     * Role selector; onFailure, onResult, onResponse and the ApiCall onFailure branch on it, and
     * the constructors set it.
     */
    public int kind;
    /**
     * subject, state and owner have no fixed meaning: each constructor decides what they hold, and
     * the role's methods cast them back to those types.
     */
    public Object subject;
    public Object state;
    public Object owner;

    /**
     * Stores the role and one subject object; the String constructor uses it with kind 4 and a
     * loader executor.
     */
    public LoginCallback(int i, Object obj) {
        this.kind = i;
        this.subject = obj;
    }

    /**
     * Sets only the role; the boolean argument is not stored, and all three slots start null.
     */
    public LoginCallback(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Argument order differs from the next constructor: the first object goes to owner and the
     * Serializable to subject, so callers must match this overload exactly.
     */
    public LoginCallback(Object obj, Serializable serializable, Object obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.subject = serializable;
        this.state = obj2;
    }

    /**
     * Fills subject, state and owner in argument order, as the order, product and review callbacks
     * expect them.
     */
    public LoginCallback(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.subject = obj;
        this.state = obj2;
        this.owner = obj3;
    }

    /**
     * Kind 3: both null checks run before any slot is set. subject and state get separate
     * SerialWorkers over the same background executor, and owner gets one over the blocking
     * executor.
     */
    public LoginCallback(ExecutorService backgroundExecutor, ExecutorService blockingExecutor) {
        this.kind = 3;
        AppUtils.checkNotNullParameter(backgroundExecutor, "backgroundExecutorService");
        AppUtils.checkNotNullParameter(blockingExecutor, "blockingExecutorService");
        this.subject = new SerialWorker(backgroundExecutor);
        this.state = new SerialWorker(backgroundExecutor);
        Assertions.ignoreValue(null);
        this.owner = new SerialWorker(blockingExecutor);
    }

    /**
     * Kind 0: subject is the database, and state holds the shared statement that deleteByTag
     * acquires and releases.
     */
    public LoginCallback(WorkDatabase workDatabase) {
        this.kind = 0;
        this.subject = workDatabase;
        new SystemIdInfoDao(workDatabase);
        this.state = new WorkQueryDao(workDatabase, 2);
        this.owner = new WorkQueryDao(workDatabase, 3);
    }

    /**
     * Kind 6 keeps a SyncToken in owner as the lock for getLocales; kind 29 keeps a bare Object.
     * Any other kind builds the resource registry: a key map in subject and a ReferenceQueue in
     * state. It also starts a new single-thread executor running RefQueueRunnable over this
     * instance, so each such instance starts its own thread.
     */
    public LoginCallback(int i) {
        this.kind = i;
        switch (i) {
            case 6:
                this.owner = new SyncToken(22);
                return;
            case 29:
                this.subject = new Object();
                return;
            default:
                Executor executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(0));
                this.subject = new HashMap();
                this.state = new ReferenceQueue();
                executor.execute(new RefQueueRunnable(0, this));
                return;
        }
    }

    /**
     * Kind 2: subject holds the attribute field manager; state and owner are explicitly cleared.
     */
    public LoginCallback(AttributeFieldManager attributeFieldManager) {
        this.kind = 2;
        this.state = null;
        this.owner = null;
        this.subject = attributeFieldManager;
    }

    /**
     * Kind 19: a producer equal to the consumer fails with IllegalArgumentException before any
     * slot is set. state's TokenStore mediates frames between the stages, and owner is the GL task
     * executor that enqueueFrame and onFlush submit to.
     */
    public LoginCallback(GlObjectsSource objectsSource, ShaderStage producer, ShaderStage consumer, GlTaskExecutor taskExecutor) {
        this.kind = 19;
        com.google.common.base.Preconditions.checkArgument(producer != consumer, "Creating a self loop in the chain: %s", producer);
        this.subject = producer;
        this.state = new TokenStore(objectsSource, consumer, taskExecutor);
        this.owner = taskExecutor;
    }

    /**
     * Kind 15: owner is the playback state holder whose current snapshot the track, size, color
     * and duration accessors read and write; subject wraps this instance.
     */
    public LoginCallback(PlaybackStateHolder holder) {
        this.kind = 15;
        this.owner = holder;
        this.subject = new MultiRoleWrapper(15, this);
    }

    /**
     * Kind 12: subject collects widgets for collectBarriers, state is the single MeasureSpecs
     * reused by each measureChild call, and owner is the container that layoutChild lays out.
     */
    public LoginCallback(WidgetContainer container) {
        this.kind = 12;
        this.subject = new ArrayList();
        this.state = new MeasureSpecs();
        this.owner = container;
    }

    /**
     * Kind 28 sets up the overlay compositor used by renderFrames. Any other kind, including the
     * kind 1 built by getInstance, sets up startup initialization: the application context, the
     * set of discovered initializer classes and the map of created components.
     */
    public LoginCallback(Context context, int i) {
        this.kind = i;
        switch (i) {
            case 28:
                this.subject = context;
                // The controller's fields serve here only as nine 4x4 float matrices, each
                // starting as identity; renderFrames resets and combines them for each overlay.
                PasswordDialogController controller = new PasswordDialogController();
                controller.dialog = MathUtils.identityMatrix();
                controller.rootView = MathUtils.identityMatrix();
                controller.cancelButton = MathUtils.identityMatrix();
                controller.negativeButton = MathUtils.identityMatrix();
                controller.progressFlag = MathUtils.identityMatrix();
                controller.submitButton = MathUtils.identityMatrix();
                controller.dismissAction = MathUtils.identityMatrix();
                controller.errorLayout = MathUtils.identityMatrix();
                controller.passwordField = MathUtils.identityMatrix();
                this.state = controller;
                return;
            default:
                this.owner = context.getApplicationContext();
                this.state = new HashSet();
                this.subject = new HashMap();
                return;
        }
    }

    /**
     * Kind 27: the chain is the caller's stages followed by a silence trimmer, then a Sonic speed
     * processor. For 3 given stages the array has 5 slots, with the trimmer at index 3 and the
     * speed processor at 4; state and owner keep direct handles to those two.
     */
    public LoginCallback(androidx.media3.common.audio.AudioProcessor[] stages) {
        this.kind = 27;
        androidx.media3.exoplayer.audio.SilenceSkippingAudioProcessor trimmer = new androidx.media3.exoplayer.audio.SilenceSkippingAudioProcessor();
        androidx.media3.common.audio.SonicAudioProcessor speedProcessor = new androidx.media3.common.audio.SonicAudioProcessor();
        // The array holds the same processor objects the caller passed, not copies of them.
        androidx.media3.common.audio.AudioProcessor[] allStages = new androidx.media3.common.audio.AudioProcessor[stages.length + 2];
        this.subject = allStages;
        System.arraycopy(stages, 0, allStages, 0, stages.length);
        this.state = trimmer;
        this.owner = speedProcessor;
        allStages[stages.length] = trimmer;
        allStages[stages.length + 1] = speedProcessor;
    }

    /**
     * Kind 7: Choreographer.getInstance binds to the calling thread's Looper and throws on a
     * thread without one, so this must be built on a looper thread.
     */
    public LoginCallback(MultiRoleWrapper wrapper) {
        this.kind = 7;
        this.subject = wrapper;
        this.state = Choreographer.getInstance();
        this.owner = new FrameCallbackAdapter(this);
    }

    /**
     * Kind 4: the loader runs on its own single thread named with the given suffix, for example
     * "ExoPlayer:Loader:abc" for "abc".
     */
    public LoginCallback(String str) {
        this(4, new LoaderExecutor(androidx.media3.common.util.Util.newSingleThreadExecutor("ExoPlayer:Loader:".concat(str)), new ExecutorReleaser(26)));
    }

    /**
     * Kind 8: stream events from the audio track reach the relay through an executor that posts to
     * this handler, so they arrive on the creating thread's looper, or the main looper when that
     * thread has none.
     */
    public LoginCallback(TrackHolder trackHolder) {
        this.kind = 8;
        this.owner = trackHolder;
        Handler handler = androidx.media3.common.util.Util.createHandlerForCurrentOrMainLooper();
        this.subject = handler;
        StreamEventRelay relay = new StreamEventRelay(this);
        this.state = relay;
        trackHolder.audioTrack.registerStreamEventCallback(androidx.core.os.ExecutorCompat.create(handler), relay);
    }

    /**
     * Double-checked creation: only the first caller's context is used, and later callers get the
     * same instance whatever context they pass.
     */
    public static LoginCallback getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LoginCallback(context, 1);
                }
            }
        }
        return instance;
    }

    private void ignore(String s) {}

    /**
     * Creates an empty marker file named "aqs." plus the session id. When either argument is null,
     * nothing happens. An I/O failure is logged and not thrown, and a file that already exists is
     * left as it is.
     */
    public static void persistSessionId(AttributeFieldManager manager, String sessionBit, String sessionId) {
        if (sessionBit != null && sessionId != null) {
            try {
                manager.getSessionFile(sessionBit, "aqs." + sessionId).createNewFile();
            } catch (IOException e) {
                Log.w("FirebaseCrashlytics", "Failed to persist App Quality Sessions session id.", e);
            }
        }
    }

    /**
     * Reads the current thread's name and requires it to be non-null; a name without the
     * background prefix does not throw here.
     */
    public static final void assertBackgroundThread() {
        String currentThreadName = Thread.currentThread().getName();
        AppUtils.checkNotNullExpressionValue(currentThreadName, "threadName");
        if (!currentThreadName.startsWith("Firebase Background Thread #")) {
            Thread.currentThread().getName();
        }
    }

    /**
     * Same name check as the background variant, but against the blocking-thread prefix.
     */
    public static final void assertBlockingThread() {
        String currentThreadName = Thread.currentThread().getName();
        AppUtils.checkNotNullExpressionValue(currentThreadName, "threadName");
        if (!currentThreadName.startsWith("Firebase Blocking Thread #")) {
            Thread.currentThread().getName();
        }
    }

    /**
     * Builds a DRM session manager from one media item's DRM settings. A null license URI gives
     * the HTTP callback a null default URL. Each request header is copied onto the callback, and
     * only video (2) or audio (1) track types may force DRM sessions on clear content. Idle
     * sessions are kept alive 300000 ms, five minutes. Playback mode 0 is then set together with a
     * copy of any offline key set id.
     */
    public static androidx.media3.exoplayer.drm.DefaultDrmSessionManager buildRequest(androidx.media3.common.MediaItem.DrmConfiguration c) {
        androidx.media3.datasource.DefaultHttpDataSource.Factory cacheOptions = new androidx.media3.datasource.DefaultHttpDataSource.Factory();
        cacheOptions.setUserAgent(null);
        Uri uri = c.licenseUri;
        // The license URI comes from the config; forceDefaultLicenseUri decides whether the
        // callback always uses it over a URL carried in the key request.
        androidx.media3.exoplayer.drm.HttpMediaDrmCallback builder = new androidx.media3.exoplayer.drm.HttpMediaDrmCallback(uri == null ? null : uri.toString(), c.forceDefaultLicenseUri, cacheOptions);
        Iterator it = c.licenseRequestHeaders.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry next = (Map.Entry) it.next();
            String key = (String) next.getKey();
            String value = (String) next.getValue();
            // Both getClass calls throw NullPointerException on a null header name or value before
            // it is set.
            key.getClass();
            value.getClass();
            // The callback puts each header under its own lock.
            builder.setKeyRequestProperty(key, value);
        }
        HashMap hashMap = new HashMap();
        UUID uuid = androidx.media3.common.C.UUID_NIL;
        UUID uuid2 = c.scheme;
        uuid2.getClass();
        boolean z = c.multiSession;
        boolean z2 = c.playClearContentWithoutKey;
        // Any forced track type other than 1 or 2 fails checkArgument before the manager is built.
        int[] trackTypes = com.google.common.primitives.Ints.toArray(c.forcedSessionTrackTypes);
        for (int i : trackTypes) {
            Assertions.checkArgument(i == 2 || i == 1);
        }
        // The builder receives a clone, so the array checked above is not shared with the manager.
        int[] iArr = (int[]) trackTypes.clone();
        androidx.media3.exoplayer.drm.DefaultDrmSessionManager build = new androidx.media3.exoplayer.drm.DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(uuid2, androidx.media3.exoplayer.drm.FrameworkMediaDrm.DEFAULT_PROVIDER)
                .setKeyRequestParameters(hashMap)
                .setMultiSession(z)
                .setUseDrmSessionsForClearContent(iArr)
                .setPlayClearSamplesWithoutKeys(z2)
                .setSessionKeepaliveMs(300000L)
                .build(builder);
        byte[] bArr = c.getKeySetId();
        // Copying keeps later changes to the config's array from reaching the manager; a null id
        // stays null.
        byte[] copyOf = bArr != null ? Arrays.copyOf(bArr, bArr.length) : null;
        // Mode and offline key set may be set only while no sessions exist; setMode checks it.
        build.setMode(0, copyOf);
        return build;
    }

    /**
     * Deletes the rows matched by the shared delete statement for the given tag, binding a null
     * tag as SQL NULL at parameter 1.
     */
    public void deleteByTag(String str) {
        WorkDatabase workDatabase = (WorkDatabase) this.subject;
        workDatabase.assertNotSuspendingTransaction();
        androidx.room.SharedSQLiteStatement statementHolder = (WorkQueryDao) this.state;
        androidx.sqlite.db.SupportSQLiteStatement statement = statementHolder.acquire();
        // Room's shared statement is reused across calls, so the tag is bound again each time
        // before executing.
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        // The update and the success mark share one transaction; when executeUpdateDelete throws,
        // endTransaction rolls it back.
        workDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
            statementHolder.release(statement);
        }
    }

    /**
     * Only metadata entries whose value equals the androidx_startup string, and whose key names a
     * androidx.startup Initializer class, are collected. A null bundle does nothing. The collected set in
     * state keeps growing across calls.
     */
    public void initializeComponents(Bundle bundle) {
        String string = ((Context) this.owner).getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                // Fresh in-progress set for this pass, used by initializeComponent to detect
                // cycles.
                HashSet hashSet = new HashSet();
                for (String key : bundle.keySet()) {
                    // The class set persists across calls, so keys found in earlier bundles are
                    // still initialized here.
                    HashSet classes = (HashSet) this.state;
                    if (string.equals(bundle.getString(key, null))) {
                        Class<androidx.startup.Initializer> cls = androidx.startup.Initializer.class;
                        // A key whose value matches but names no loadable class ends the whole
                        // call with a StartupException.
                        Class<?> cls2 = Class.forName(key);
                        // Loadable classes that are not Initializer subtypes are skipped silently.
                        if (cls.isAssignableFrom(cls2)) {
                            classes.add(cls2);
                        }
                    }
                }
                // Walks every class collected so far; ones created in earlier calls come back from
                // the cache without being built again.
                Iterator it = ((HashSet) this.state).iterator();
                while (it.hasNext()) {
                    initializeComponent((Class) it.next(), hashSet);
                }
            } catch (ClassNotFoundException e2) {
                throw new androidx.startup.StartupException(e2);
            }
        }
    }

    @Override
    public void enqueueFrame(TextureFrame frame) {
        // Wraps the frame in a queue task and hands it to the GL task executor, so the frame is
        // processed on that executor.
        FrameQueueTask task = new FrameQueueTask(this, 0, frame);
        ((GlTaskExecutor) this.owner).submit(task, true);
    }

    /**
     * Returns the cached component for cls, or creates it depth-first after its dependencies.
     * hashSet holds the classes still being created. For example, if A depends on B and B depends
     * on A, A is marked and then B is marked. B's dependency A is found still marked and triggers
     * the cycle error, which arrives wrapped in StartupException.
     */
    public Object initializeComponent(Class cls, HashSet hashSet) {
        Object obj;
        boolean tracing = androidx.tracing.Trace.isEnabled();
        try {
            if (tracing) {
                Trace.beginSection(cls.getSimpleName());
            }
            // A finished class is never in the in-progress set because it is removed before
            // caching, so this hit always means a real cycle.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            // Created components are kept here for the life of the instance, keyed by initializer
            // class.
            HashMap hashMap = (HashMap) this.subject;
            if (!hashMap.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    // Initializers need a no-argument constructor. Any failure here or in a
                    // dependency is wrapped in StartupException, so a nested failure arrives
                    // wrapped once per level.
                    androidx.startup.Initializer initializer = (androidx.startup.Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class cls2 = (Class) it.next();
                            if (!hashMap.containsKey(cls2)) {
                                initializeComponent(cls2, hashSet);
                            }
                        }
                    }
                    // Runs only after every dependency is cached, and receives the context held in
                    // owner.
                    Object created = initializer.create((Context) this.owner);
                    // The class is unmarked before caching; if create throws, it stays marked and
                    // the failure is wrapped.
                    hashSet.remove(cls);
                    hashMap.put(cls, created);
                    obj = created;
                } catch (Throwable th) {
                    throw new androidx.startup.StartupException(th);
                }
            } else {
                obj = hashMap.get(cls);
            }
            return obj;
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Draws every overlay texture onto the output framebuffer with alpha blending. The shader
     * program is built on the first call and kept in owner; a failure to read the shader sources
     * becomes a RenderException.
     */
    public void renderFrames(FrameList overlays, TextureFrame output) throws GlStateException, RenderException {
        // The program is built once and reused; later calls skip straight to binding the output.
        if (((ShaderProgram) this.owner) == null) {
            try {
                this.owner = new ShaderProgram((Context) this.subject, R.raw.vertex_shader_transformation_es2, R.raw.fragment_shader_alpha_scale_es2);
                ((ShaderProgram) this.owner).setVertices(MathUtils.unitSquareVertices());
                ((ShaderProgram) this.owner).setMatrixUniform("uTexTransformationMatrix", MathUtils.identityMatrix());
            } catch (IOException e2) {
                throw new RenderException(e2);
            }
        }
        // Binds the output FBO and sets the viewport to its size; the output size is also kept in
        // the controller for the scale below.
        MathUtils.bindFramebuffer(output.fboId, output.width, output.height);
        ((PasswordDialogController) this.state).session = new Dimensions(output.width, output.height);
        // Clears the output before drawing, so nothing from an earlier frame remains underneath.
        MathUtils.clearOutputFrame();
        ((ShaderProgram) this.owner).use();
        // 3042 is GL_BLEND; the blend function uses SRC_ALPHA and ONE_MINUS_SRC_ALPHA for color
        // (770, 771), and ONE and ONE_MINUS_SRC_ALPHA for alpha (1, 771).
        GLES20.glEnable(3042);
        GLES20.glBlendFuncSeparate(770, 771, 1, 771);
        MathUtils.checkGlError();
        // Overlays are drawn from the last index down to the first, so the one at index 0 is
        // blended last and ends up on top.
        for (int size = overlays.size - 1; size >= 0; size--) {
            OverlayFrame frame = (OverlayFrame) overlays.get(size);
            TextureFrame texture = frame.texture;
            Dimensions frameSize = new Dimensions(texture.width, texture.height);
            ((ShaderProgram) this.owner).getClass();
            ((ShaderProgram) this.owner).setSamplerUniform(texture.texId, 0, "uTexSampler");
            // Every matrix is reset to identity for each overlay, so no transform carries over
            // from the previous one.
            PasswordDialogController controller = (PasswordDialogController) this.state;
            Matrix.setIdentityM((float[]) controller.dialog, 0);
            Matrix.setIdentityM((float[]) controller.rootView, 0);
            Matrix.setIdentityM((float[]) controller.cancelButton, 0);
            Matrix.setIdentityM((float[]) controller.progressFlag, 0);
            Matrix.setIdentityM((float[]) controller.submitButton, 0);
            Matrix.setIdentityM((float[]) controller.negativeButton, 0);
            Matrix.setIdentityM((float[]) controller.dismissAction, 0);
            Matrix.setIdentityM((float[]) controller.errorLayout, 0);
            Matrix.setIdentityM((float[]) controller.passwordField, 0);
            OverlayLayout layout = frame.layout;
            layout.getClass();
            // Moves to the background anchor; this becomes the outermost factor of the final
            // transform.
            Matrix.translateM((float[]) controller.rootView, 0, ((Float) OverlayLayout.backgroundAnchor.first).floatValue(), ((Float) OverlayLayout.backgroundAnchor.second).floatValue(), 0.0f);
            ((Dimensions) controller.session).getClass();
            // Scales by overlay size over output size, so the quad covers the overlay's share of
            // the output.
            Matrix.scaleM((float[]) controller.dialog, 0, frameSize.width / ((Dimensions) controller.session).width, frameSize.height / ((Dimensions) controller.session).height, 1.0f);
            Matrix.scaleM((float[]) controller.progressFlag, 0, ((Float) OverlayLayout.scale.first).floatValue(), ((Float) OverlayLayout.scale.second).floatValue(), 1.0f);
            Matrix.invertM((float[]) controller.submitButton, 0, (float[]) controller.progressFlag, 0);
            Matrix.translateM((float[]) controller.cancelButton, 0, ((Float) OverlayLayout.overlayAnchor.first).floatValue() * (-1.0f), ((Float) OverlayLayout.overlayAnchor.second).floatValue() * (-1.0f), 0.0f);
            // Rotates by 0 degrees about z, which leaves this factor as identity.
            Matrix.rotateM((float[]) controller.negativeButton, 0, 0.0f, 0.0f, 0.0f, 1.0f);
            // Scales x by height over width, and the inverse built next undoes it, so the rotation
            // between them acts on an aspect-corrected quad.
            Matrix.scaleM((float[]) controller.dismissAction, 0, frameSize.height / frameSize.width, 1.0f, 1.0f);
            Matrix.invertM((float[]) controller.errorLayout, 0, (float[]) controller.dismissAction, 0);
            // The product builds in order: background anchor, size ratio, scale, negated overlay
            // anchor, inverse scale, aspect, rotation, inverse aspect, then the scale again.
            Matrix.multiplyMM((float[]) controller.passwordField, 0, (float[]) controller.passwordField, 0, (float[]) controller.rootView, 0);
            Matrix.multiplyMM((float[]) controller.passwordField, 0, (float[]) controller.passwordField, 0, (float[]) controller.dialog, 0);
            Matrix.multiplyMM((float[]) controller.passwordField, 0, (float[]) controller.passwordField, 0, (float[]) controller.progressFlag, 0);
            Matrix.multiplyMM((float[]) controller.passwordField, 0, (float[]) controller.passwordField, 0, (float[]) controller.cancelButton, 0);
            Matrix.multiplyMM((float[]) controller.passwordField, 0, (float[]) controller.passwordField, 0, (float[]) controller.submitButton, 0);
            Matrix.multiplyMM((float[]) controller.passwordField, 0, (float[]) controller.passwordField, 0, (float[]) controller.dismissAction, 0);
            Matrix.multiplyMM((float[]) controller.passwordField, 0, (float[]) controller.passwordField, 0, (float[]) controller.negativeButton, 0);
            Matrix.multiplyMM((float[]) controller.passwordField, 0, (float[]) controller.passwordField, 0, (float[]) controller.errorLayout, 0);
            // The final product goes to uTransformationMatrix; uAlphaScale is fixed at 1, so the
            // texture's own alpha alone sets the blending.
            Matrix.multiplyMM((float[]) controller.passwordField, 0, (float[]) controller.passwordField, 0, (float[]) controller.progressFlag, 0);
            ((ShaderProgram) this.owner).setMatrixUniform("uTransformationMatrix", (float[]) controller.passwordField);
            layout.getClass();
            ((ShaderProgram) this.owner).setFloatUniform("uAlphaScale", 1.0f);
            ((ShaderProgram) this.owner).bindAttributesAndUniforms();
            // Mode 5 is GL_TRIANGLE_STRIP; four vertices draw the unit-square quad set when the
            // program was built.
            GLES20.glDrawArrays(5, 0, 4);
            MathUtils.checkGlError();
        }
        // Blending is turned off again so later drawing on this context starts without it.
        GLES20.glDisable(3042);
        MathUtils.checkGlError();
    }

    /**
     * This getter and the video size, color and duration accessors read or write the holder's
     * current snapshot, with no null check on it.
     */
    public androidx.media3.common.Tracks getTrackGroups() {
        return ((PlaybackStateHolder) this.owner).current.trackGroups;
    }

    /**
     * Returns a cached locale set, rebuilding it only when none exists or when
     * LocaleList.getDefault returns a different object. The check compares object identity, not
     * equality. The cache and the list it came from are updated together under the SyncToken, so a
     * reader never pairs a set with another list.
     */
    public LocaleSet getLocales() {
        LocaleList localeList = LocaleList.getDefault();
        LocaleSet cached;
        synchronized ((SyncToken) this.owner) {
            cached = (LocaleSet) this.state;
            // A rebuild copies each default locale into a LocaleEntry in order; an empty list
            // gives an empty set.
            if (cached == null || localeList != (LocaleList) this.subject) {
                int size = localeList.size();
                ArrayList arrayList = new ArrayList(size);
                for (int i = 0; i < size; i++) {
                    arrayList.add(new LocaleEntry(localeList.get(i)));
                }
                LocaleSet updated = new LocaleSet(arrayList);
                this.subject = localeList;
                this.state = updated;
                return updated;
            }
        }
        return cached;
    }

    /**
     * Returns the position of the chunk set by the latest openExtractor, or -1 before the first
     * call.
     */
    public long getCurrentPosition() {
        BufferChunk chunk = (BufferChunk) this.owner;
        return chunk != null ? chunk.position : -1L;
    }

    public androidx.media3.common.VideoSize getVideoSize() {
        return ((PlaybackStateHolder) this.owner).current.videoSize;
    }

    /**
     * Returns whatever setSurfaceHolder last stored, or null.
     */
    public androidx.media3.common.SurfaceInfo getSurfaceHolder() {
        return (androidx.media3.common.SurfaceInfo) this.state;
    }

    public androidx.media3.common.ColorInfo getColorInfo() {
        return ((PlaybackStateHolder) this.owner).current.colorInfo;
    }

    /** Draw-context role: the canvas being drawn into (state) and the drawing area's packed size (subject). */
    public androidx.compose.ui.graphics.Canvas getCanvas() {
        return (androidx.compose.ui.graphics.Canvas) this.state;
    }

    /**
     * Unboxes the stored packed size and throws NullPointerException if setSize was never called.
     */
    public long getSize() {
        return (Long) this.subject;
    }

    /**
     * The long is boxed into subject; getSize unboxes it again.
     */
    public void setSize(long size) {
        this.subject = size;
    }

    public long getDuration() {
        return ((PlaybackStateHolder) this.owner).current.duration;
    }

    // Sniffs each candidate extractor in turn until one accepts the stream.
    public void openExtractor(DataReader reader, Uri uri, Map map, long position, long length, ExtractorSink extractorOutput) throws IOException {
        // Each call wraps the reader in a new chunk starting at position, even when an extractor
        // was already chosen.
        BufferChunk chunk = new BufferChunk(reader, position, length);
        this.owner = chunk;
        // Once an extractor is chosen it is kept, and init is not called again on later opens.
        if (((StreamExtractor) this.state) != null) {
            return;
        }
        // When there is a single candidate, it is taken without sniffing.
        StreamExtractor[] candidates = ((ExtractorsList) this.subject).createExtractors(uri, map);
        com.google.common.collect.ImmutableList.Builder failures = com.google.common.collect.ImmutableList.builderWithExpectedSize(candidates.length);
        if (candidates.length == 1) {
            this.state = candidates[0];
        } else {
            StreamExtractor[] extractorArr = candidates;
            int length2 = extractorArr.length;
            int i = 0;
            // Candidates are tried in order. For example, if A rejects, B hits end of input and C
            // accepts, state becomes C and A's sniff failures are kept. Only if none accepts does
            // the loop throw UnsupportedStreamException, naming every candidate joined by ", " and
            // carrying all failures gathered.
            while (true) {
                if (i >= length2) {
                    if (((StreamExtractor) this.state) != null) {
                        break;
                    }
                    com.google.common.base.Joiner joiner = com.google.common.base.Joiner.on(", ");
                    Iterator it = com.google.common.collect.Lists.transform(com.google.common.collect.ImmutableList.copyOf(candidates), new NameFunction(15)).iterator();
                    StringBuilder sb = new StringBuilder();
                    joiner.appendTo(sb, it);
                    String string = "None of the available extractors (" + sb.toString() + ") could read the stream.";
                    uri.getClass();
                    List failureList = failures.build();
                    throw new UnsupportedStreamException(string, failureList);
                }
                StreamExtractor extractor = extractorArr[i];
                try {
                    // An accepting sniff chooses the extractor and rewinds the peek position, so
                    // reading starts at the chunk's start.
                    if (extractor.sniff(chunk)) {
                        this.state = extractor;
                        chunk.peekOffset = 0;
                        break;
                    }
                    failures.addAll(extractor.sniffFailures());
                } catch (EOFException e2) {
                    boolean z = ((StreamExtractor) this.state) != null || chunk.position == position;
                    Assertions.checkState(z);
                    chunk.peekOffset = 0;
                    i++;
                    continue;
                } catch (Throwable th) {
                    // Any other error is rethrown after the same check and rewind, ending the
                    // search.
                    boolean z2 = ((StreamExtractor) this.state) != null || chunk.position == position;
                    Assertions.checkState(z2);
                    chunk.peekOffset = 0;
                    throw th;
                }
                // Sniffing may only peek: the read position must still equal the start unless an
                // extractor was chosen, and the peek offset is reset for the next candidate.
                boolean z3 = ((StreamExtractor) this.state) != null || chunk.position == position;
                Assertions.checkState(z3);
                chunk.peekOffset = 0;
                i++;
            }
        }
        ((StreamExtractor) this.state).init(extractorOutput);
    }

    public boolean hasExtractor() {
        return ((StreamExtractor) this.state) != null;
    }

    /**
     * Copies the widget's behaviors and current size into the one shared MeasureSpecs and lets the
     * measurer fill in results. It then writes the measured width, height and baseline back onto
     * the widget. Because the spec object is reused, calls must not overlap. The return value
     * tells whether the measurer asked for a solver pass.
     */
    public boolean measureChild(int mode, LayoutWidget widget, WidgetMeasurer measure) {
        MeasureSpecs measures = (MeasureSpecs) this.state;
        int orientation = widget.dimensionBehaviors[0];
        measures.horizontalBehavior = orientation;
        measures.verticalBehavior = widget.dimensionBehaviors[1];
        measures.horizontalDimension = widget.getWidth();
        measures.verticalDimension = widget.getHeight();
        measures.needsSolverPass = false;
        measures.strategy = mode;
        // A dimension counts for the ratio case only when its behavior is 3 and the widget's ratio
        // is above zero.
        boolean z = measures.horizontalBehavior == 3;
        boolean z2 = measures.verticalBehavior == 3;
        boolean z3 = z && widget.dimensionRatio > 0.0f;
        boolean z4 = z2 && widget.dimensionRatio > 0.0f;
        int[] iArr = widget.resolvedMatchDefaults;
        // With a ratio set and a resolved match default of 4, that axis's behavior is replaced by
        // 1 before measuring.
        if (z3 && iArr[0] == 4) {
            measures.horizontalBehavior = 1;
        }
        if (z4 && iArr[1] == 4) {
            measures.verticalBehavior = 1;
        }
        measure.measure(widget, measures);
        widget.setWidth(measures.measuredWidth);
        widget.setHeight(measures.measuredHeight);
        widget.hasBaseline = measures.measuredHasBaseline;
        widget.setBaselineDistance(measures.measuredBaseline);
        // The strategy is set back to 0, so the shared spec does not carry this call's mode into
        // the next one.
        measures.strategy = 0;
        return measures.needsSolverPass;
    }

    /**
     * A null name throws at once; build also rejects a missing name, but with the full list of
     * missing fields.
     */
    public void setBackendName(String value) {
        if (value == null) {
            throw new NullPointerException("Null backendName");
        }
        this.subject = value;
    }

    /**
     * Replaces the track groups in the holder's current snapshot; the other setters below do the
     * same for their own fields.
     */
    public void setSomeMetadata(androidx.media3.common.Tracks trackGroups) {
        ((PlaybackStateHolder) this.owner).current.trackGroups = trackGroups;
    }

    public void setVideoSize(androidx.media3.common.VideoSize videoSize) {
        ((PlaybackStateHolder) this.owner).current.videoSize = videoSize;
    }

    public void setSurfaceHolder(androidx.media3.common.SurfaceInfo surfaceHolder) {
        this.state = surfaceHolder;
    }

    public void setColorInfo(androidx.media3.common.ColorInfo colorInfo) {
        ((PlaybackStateHolder) this.owner).current.colorInfo = colorInfo;
    }

    public void setDuration(long j) {
        ((PlaybackStateHolder) this.owner).current.duration = j;
    }

    /**
     * Sets the parent's size with its minimum sizes zeroed, then restores them, turning any
     * negative saved value into 0. It then runs a layout pass on the owner container, which can be
     * a different object from parent.
     */
    public void layoutChild(WidgetContainer parent, int pass, int width, int height) {
        int minWidth = parent.minWidth;
        int minHeight = parent.minHeight;
        // Zeroing the minimums first means the saved values cannot act on the new width and height
        // while they are set.
        parent.minWidth = 0;
        parent.minHeight = 0;
        parent.setWidth(width);
        parent.setHeight(height);
        if (minWidth < 0) {
            parent.minWidth = 0;
        } else {
            parent.minWidth = minWidth;
        }
        if (minHeight < 0) {
            parent.minHeight = 0;
        } else {
            parent.minHeight = minHeight;
        }
        // The pass index is stored on the owner container before layout() runs, so the layout sees
        // it.
        WidgetContainer parent2 = (WidgetContainer) this.owner;
        parent2.pass = pass;
        parent2.layout();
    }

    public void collectBarriers(WidgetContainer parent) {
        ((ArrayList) this.subject).clear();
        // Rebuilds the list from scratch: only children with behavior 3 on either axis are kept.
        int size = parent.children.size();
        for (int i = 0; i < size; i++) {
            LayoutWidget widget = (LayoutWidget) parent.children.get(i);
            if (widget.dimensionBehaviors[0] == 3 || widget.dimensionBehaviors[1] == 3) {
                ((ArrayList) this.subject).add(widget);
            }
        }
        // Marks the dependency graph dirty so it is rebuilt before the next solve.
        parent.dependencyGraph.dirty = true;
    }

    /** As a ProfileCallback: a profile change is a result without a value. */
    @Override
    public void onSuccess() {
        // With kind 22 this posts a null product; with any other kind a null result fails the null
        // check, so nothing changes.
        onResult(null);
    }

    /**
     * Reports a profile error through the same path as any other failure message.
     */
    @Override
    public void onError(String message) {
        onFailure(message);
    }

    /**
     * Login (kind 9) and registration (kind 10) failures stop their button spinner and show the
     * message inserted into the matching string. Kind 22 posts the message to the main thread for
     * the request callback. Every other kind ignores it.
     */
    @Override
    public void onFailure(String s) {
        switch (this.kind) {
            case 9: {
                AuthActivity act = (AuthActivity) this.owner;
                AuthActivity.setLoading(act.loginButton, act.loginProgress, false, R.string.auth_btn_logging_in, R.string.auth_btn_login);
                AuthActivity.showMessage(act, act.getString(R.string.auth_msg_login_failed, s), true);
                return;
            }
            case 10: {
                AuthActivity act = (AuthActivity) this.owner;
                AuthActivity.setLoading(act.registerButton, act.registerProgress, false, R.string.auth_btn_sending_code, R.string.auth_btn_send_code);
                AuthActivity.showMessage(act, act.getString(R.string.msg_registration_failed, s), true);
                return;
            }
            // Posting moves the failure onto the main handler, so the request callback runs on the
            // main thread.
            case 22:
                ((com.eltatro.utils.DataManager) this.owner).mainHandler.post(new CallbackRunnable((RequestCallback) this.state, 27, s));
                return;
            default:
                return;
        }
    }

    /**
     * Delegates creation, then records the codec's name in owner; the video encoder also records
     * into owner, and the audio decoder and encoder record into state.
     */
    @Override
    public MediaCodecHandle createVideoDecoder(androidx.media3.common.Format imageRequest, Surface surface, boolean z, LogSessionId logSessionId) throws CodecInitException {
        MediaCodecHandle codec = ((DecoderProvider) this.subject).createVideoDecoder(imageRequest, surface, z, logSessionId);
        this.owner = codec.getName();
        return codec;
    }

    /**
     * Kind 22 hands the fetched product to the main thread together with the original product and
     * the callback. Any other kind treats the result as a view count. A non-null count that
     * differs from the product's views updates the product and the manager's canonical copy, saves
     * the product list in the background and runs the notifier. For example, views 10 and result
     * 12 update to 12, while a result of 10 changes nothing.
     */
    @Override
    public void onResult(Object result) {
        switch (this.kind) {
            case 22:
                Product product = (Product) result;
                ((com.eltatro.utils.DataManager) this.owner).mainHandler.post(new LinkedFieldWatcher(this, (Product) this.subject, product, (RequestCallback) this.state, 2));
                return;
            default:
                Integer num = (Integer) result;
                if (num != null && num.intValue() != ((Product) this.subject).getViews()) {
                    com.eltatro.utils.DataManager manager = (com.eltatro.utils.DataManager) this.owner;
                    Product vUpdated = (Product) this.subject;
                    int iIntValue = num.intValue();
                    manager.getClass();
                    vUpdated.setViews(iIntValue);
                    // The manager's copy is updated too when it is a different object from the one
                    // this callback holds.
                    Product canonical = manager.getProductById(vUpdated.getId());
                    if (canonical != null && canonical != vUpdated) {
                        canonical.setViews(iIntValue);
                    }
                    List localList = manager.products;
                    if (localList != null) {
                        int expectedVersion = manager.productSyncVersion;
                        // The background save gets a snapshot and the version read before it, so
                        // it writes a stable list tied to that version.
                        ArrayList snapshot = new ArrayList(localList);
                        manager.ioExecutor.execute(new SaveProductsTask(manager, expectedVersion, snapshot, 1));
                    }
                    // The notifier is optional; a null state skips it.
                    Runnable notifier = (Runnable) this.state;
                    if (notifier != null) {
                        notifier.run();
                    }
                }
                return;
        }
    }

    /**
     * Delegates, then keeps the encoder's name in state.
     */
    @Override
    public MediaCodecHandle createAudioEncoder(androidx.media3.common.Format imageRequest, LogSessionId logSessionId) throws CodecInitException {
        MediaCodecHandle codec = ((EncoderProvider) this.subject).createAudioEncoder(imageRequest, logSessionId);
        this.state = codec.getName();
        return codec;
    }

    /**
     * Appends the placed order to the stored orders and saves them, then lowers stock, and only
     * then tells the caller.
     */
    @Override
    public void onOrderPlaced() {
        com.eltatro.utils.DataManager manager = (com.eltatro.utils.DataManager) this.owner;
        List orders = manager.loadOrders();
        orders.add((Order) this.subject);
        manager.saveOrders(orders);
        // Stock is lowered only after the order list is saved.
        com.eltatro.utils.DataManager.decrementStock(manager, (Order) this.subject);
        ((OrderCallback) this.state).onOrderPlaced();
    }

    /**
     * Delegates to the wrapped encoder provider.
     */
    @Override
    public boolean requiresAudioEncoding() {
        return ((EncoderProvider) this.subject).requiresAudioEncoding();
    }

    /**
     * Forwards the failure without touching stored orders or stock.
     */
    @Override
    public void onOrderFailed(String str) {
        ((OrderCallback) this.state).onOrderFailed(str);
    }

    /**
     * Saves the order locally like a placed order, and also enqueues it as an ORDER add in the
     * sync queue with its JSON. It then lowers stock and tells the caller.
     */
    @Override
    public void onOrderQueued() {
        com.eltatro.utils.DataManager manager = (com.eltatro.utils.DataManager) this.owner;
        List orders = manager.loadOrders();
        orders.add((Order) this.subject);
        manager.saveOrders(orders);
        com.eltatro.utils.SyncQueue.getInstance().enqueue(SyncEntity.ORDER, SyncAction.ADD, ((Order) this.subject).getOrderId(), manager.json.toJson(this.subject));
        com.eltatro.utils.DataManager.decrementStock(manager, (Order) this.subject);
        ((OrderCallback) this.state).onOrderQueued();
    }

    /**
     * Delegates, then keeps the decoder's name in state.
     */
    @Override
    public MediaCodecHandle createAudioDecoder(androidx.media3.common.Format imageRequest, LogSessionId logSessionId) throws CodecInitException {
        MediaCodecHandle codec = ((DecoderProvider) this.subject).createAudioDecoder(imageRequest, logSessionId);
        this.state = codec.getName();
        return codec;
    }

    /**
     * This and the other frame listener methods synchronize on this instance, so TokenStore sees
     * one call at a time.
     */
    @Override
    public synchronized void onReadyForInput() {
        ((TokenStore) this.state).readyForInput();
    }

    /**
     * Delegates to the wrapped encoder provider.
     */
    @Override
    public boolean requiresVideoEncoding() {
        return ((EncoderProvider) this.subject).requiresVideoEncoding();
    }

    /**
     * Kind 21 handles a product upload, and any other kind a review upload. A code that
     * isPermanentClientError accepts removes the local item and shows the server's error. A
     * success stores the list held in state. Any other failed response queues the item as an ADD
     * for a later retry.
     */
    @Override
    public void onResponse(ApiCall call, MessageListResult apiResult) {
        switch (this.kind) {
            case 21:
                okhttp3.Response raw = apiResult.rawResponse;
                // Permanent client errors skip the retry queue, because resending the same item is
                // not attempted.
                if (!com.eltatro.utils.DataManager.isPermanentClientError(raw.code())) {
                    if (!raw.isSuccessful()) {
                        com.eltatro.utils.SyncQueue.getInstance().enqueue(SyncEntity.PRODUCT, SyncAction.ADD, ((Product) this.subject).getId(), ((com.eltatro.utils.DataManager) this.owner).json.toJson(this.subject));
                        return;
                    }
                    com.eltatro.utils.DataManager manager = (com.eltatro.utils.DataManager) this.owner;
                    // The list in state becomes the manager's products; the product cache is saved
                    // only if it loaded for the current user.
                    manager.setProducts((List) this.state);
                    com.eltatro.utils.ProductCache cache = com.eltatro.utils.ProductCache.getInstance();
                    cache.loadFor(manager.getCurrentUserId());
                    if (cache.products != null) {
                        cache.save();
                        return;
                    }
                    return;
                }
                EltatroRepository.getInstance().getClass();
                // The error text comes from the API result before any local cleanup.
                String errMsg = EltatroRepository.extractErrorMessage(apiResult);
                String phantomId = ((Product) this.subject).getId();
                com.eltatro.utils.DataManager manager2 = (com.eltatro.utils.DataManager) this.owner;
                manager2.getClass();
                com.eltatro.utils.ProductCache cache2 = com.eltatro.utils.ProductCache.getInstance();
                cache2.loadFor(manager2.getCurrentUserId());
                // The item is removed from the cache only if the cache loaded; listeners hear of
                // it only when something was removed.
                if (cache2.products != null && cache2.removeProduct(phantomId)) {
                    cache2.save();
                    cache2.notifyListeners();
                }
                ArrayList arrayListNew = new ArrayList(manager2.getProducts());
                // The manager's list is replaced and saved only when an entry with the rejected id
                // was found.
                if (arrayListNew.removeIf(new ReviewIdPredicate(1, phantomId))) {
                    manager2.setProducts(arrayListNew);
                    manager2.scheduleSave();
                }
                Context appCtx = manager2.context;
                // Uses the localized template when a context exists, otherwise the bare server
                // message.
                com.eltatro.utils.DataManager.showMessage(manager2, appCtx != null ? appCtx.getString(R.string.msg_listing_not_published, errMsg) : errMsg);
                return;
            default:
                // The review branch follows the same three outcomes as products, but keeps reviews
                // in the manager instead of the product cache.
                okhttp3.Response rawReview = apiResult.rawResponse;
                if (!com.eltatro.utils.DataManager.isPermanentClientError(rawReview.code())) {
                    if (!rawReview.isSuccessful()) {
                        com.eltatro.utils.SyncQueue.getInstance().enqueue(SyncEntity.REVIEW, SyncAction.ADD, ((Review) this.subject).getId(), ((com.eltatro.utils.DataManager) this.owner).json.toJson(this.subject));
                        return;
                    } else {
                        ((com.eltatro.utils.DataManager) this.owner).saveReviews((List) this.state);
                        ((com.eltatro.utils.DataManager) this.owner).notifyListeners();
                        return;
                    }
                }
                EltatroRepository.getInstance().getClass();
                String errMsg2 = EltatroRepository.extractErrorMessage(apiResult);
                com.eltatro.utils.DataManager manager3 = (com.eltatro.utils.DataManager) this.owner;
                ArrayList arrayListNew2 = new ArrayList(manager3.loadReviews());
                // Removes the rejected review by id; the list is saved only when one was removed.
                if (arrayListNew2.removeIf(new ReviewIdPredicate(3, ((Review) this.subject).getId()))) {
                    manager3.saveReviews(arrayListNew2);
                    manager3.scheduleSave();
                }
                com.eltatro.utils.DataManager.showMessage(manager3, errMsg2);
                return;
        }
    }

    /**
     * Delegates, then keeps the encoder's name in owner.
     */
    @Override
    public MediaCodecHandle createVideoEncoder(androidx.media3.common.Format imageRequest, LogSessionId logSessionId) throws CodecInitException {
        MediaCodecHandle codec = ((EncoderProvider) this.subject).createVideoEncoder(imageRequest, logSessionId);
        this.owner = codec.getName();
        return codec;
    }

    /**
     * Registers a weak reference for the key on the shared queue. If the key already had a
     * reference, that one loses its resource and is cleared, so a later removeEntry for it only
     * drops the map entry.
     */
    public synchronized void activate(CacheKey key, EngineHandle handle) {
        ResourceRef ref = new ResourceRef(key, handle, (ReferenceQueue) this.state);
        ResourceRef previous = (ResourceRef) ((HashMap) this.subject).put(key, ref);
        if (previous != null) {
            previous.resource = null;
            previous.clear();
        }
    }

    /**
     * Flushes the token store first, then queues a flush of the producer stage on the GL executor.
     */
    @Override
    public synchronized void onFlush() {
        ((TokenStore) this.state).flush();
        ((GlTaskExecutor) this.owner).submit(new FlushTask((ShaderStage) this.subject, 0), true);
    }

    /**
     * Collects every missing required field before failing. For example, with neither name nor
     * priority the message is "Missing required properties: backendName priority". The extras
     * bytes in state may be null.
     */
    public BackendContext build() {
        String str = (String) this.subject == null ? " backendName" : "";
        if (((com.google.android.datatransport.Priority) this.owner) == null) {
            str = str.concat(" priority");
        }
        if (str.isEmpty()) {
            return new BackendContext((String) this.subject, (byte[]) this.state, (com.google.android.datatransport.Priority) this.owner);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * A transport failure queues the product (kind 21) or the review (other kinds) as an ADD for
     * later sync, without removing anything locally.
     */
    @Override
    public void onFailure(ApiCall call, Throwable th) {
        switch (this.kind) {
            case 21:
                com.eltatro.utils.SyncQueue.getInstance().enqueue(SyncEntity.PRODUCT, SyncAction.ADD, ((Product) this.subject).getId(), ((com.eltatro.utils.DataManager) this.owner).json.toJson(this.subject));
                return;
            default:
                com.eltatro.utils.SyncQueue.getInstance().enqueue(SyncEntity.REVIEW, SyncAction.ADD, ((Review) this.subject).getId(), ((com.eltatro.utils.DataManager) this.owner).json.toJson(this.subject));
                return;
        }
    }

    /**
     * Drops the key's entry under the lock; only a cacheable reference that still holds its
     * resource is reported. The listener call runs outside the lock, so it cannot block activate.
     */
    public void removeEntry(ResourceRef ref) {
        CachedResource resource;
        synchronized (this) {
            ((HashMap) this.subject).remove(ref.key);
            if (!ref.cacheable || (resource = ref.resource) == null) {
                return;
            }
        }
        // Wraps the resource in a new handle with the key and the listener, then tells the engine
        // the resource was released.
        EngineHandle handle = new EngineHandle(resource, true, false, ref.key, (ReleaseListener) this.owner);
        ReleaseListener listener = (ReleaseListener) this.owner;
        CacheKey key = ref.key;
        ((ResourceEngine) listener).onResourceReleased(key, handle);
    }

    /**
     * A blocked account stops the login spinner and shows an appeal dialog. Its support button
     * gets the two strings held in subject and state.
     */
    @Override
    public void onBlocked(String error) {
        AuthActivity act = (AuthActivity) this.owner;
        AuthActivity.setLoading(act.loginButton, act.loginProgress, false, R.string.auth_btn_logging_in, R.string.auth_btn_login);
        DialogBuilder builder = new DialogBuilder(act);
        builder.setTitleRes(R.string.appeal_dialog_title);
        builder.setMessage(R.string.appeal_dialog_message);
        builder.addPositiveButton(R.string.btn_contact_support, new NotifyConfirmHandler(act, (String) this.subject, (String) this.state)).addNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * Stops the registration spinner and opens a non-cancelable verify-code dialog for the user in
     * subject, showing the user's formatted mobile number.
     */
    @Override
    public void onCodeSent() {
        AuthActivity act = (AuthActivity) this.owner;
        AuthActivity.setLoading(act.registerButton, act.registerProgress, false, R.string.auth_btn_sending_code, R.string.auth_btn_send_code);
        View content = act.getLayoutInflater().inflate(R.layout.dialog_verify_code, null);

        TextView message = (TextView) content.findViewById(R.id.tvVerifyMessage);
        TextInputLayout codeLayout = (TextInputLayout) content.findViewById(R.id.tilVerifyCode);
        EditText codeInput = (EditText) content.findViewById(R.id.etVerifyCode);
        View resend = (TextView) content.findViewById(R.id.tvResendCode);
        ProgressBar progress = (ProgressBar) content.findViewById(R.id.progressVerify);
        View cancel = (Button) content.findViewById(R.id.btnCancelVerify);
        View verify = (Button) content.findViewById(R.id.btnConfirmVerify);

        User userObj = (User) this.subject;
        message.setText(act.getString(R.string.verify_number_message, PhoneFormatter.format(userObj.getMobile())));

        DialogBuilder alertBuilder = new DialogBuilder(act).setCustomView(content);
        // Not cancelable, so the dialog closes only through its own buttons.
        alertBuilder.params.cancelable = false;

        // The dialog is created before the listeners are attached, so verify and cancel can be
        // given it to dismiss.
        AppDialog dialog = alertBuilder.create();

        resend.setOnClickListener(new ResendCodeClickListener(act, resend, userObj, 1));
        // The confirm listener also gets the string in state, along with the code field, its
        // layout, the button, the progress bar and the dialog.
        verify.setOnClickListener(new ConfirmCodeClickListener(act, codeInput, codeLayout, verify, progress, userObj, (String) this.state, dialog, 1));
        cancel.setOnClickListener(new DismissClickListener2(dialog, 2));

        DialogHelper.applyStyle(dialog);
        dialog.show();
    }

    /**
     * Queues the frame and its timestamp in the token store under this instance's lock.
     */
    @Override
    public synchronized void onFrameAvailable(TextureFrame frame, long presentationTimeUs) {
        ((TokenStore) this.state).queueFrame(frame, presentationTimeUs);
    }

    /**
     * Completes a login: stores the session, resets per-user state on an account switch, starts
     * user-bound services, refreshes data and opens account setup.
     */
    @Override
    public void onLoggedIn(User user) {
        AuthActivity act = (AuthActivity) this.owner;
        AuthActivity.setLoading(act.loginButton, act.loginProgress, false, R.string.auth_btn_logging_in, R.string.auth_btn_login);
        com.eltatro.utils.DataManager manager = com.eltatro.utils.DataManager.getInstance();
        String newToken = EltatroRepository.getInstance().accessToken;
        manager.getClass();
        String refreshToken = EltatroRepository.getInstance().refreshToken;

        String previousUserId = EltatroRepository.getInstance().sessionUserId;
        String newUserId = user.getUserId();
        // Caches, feed flags, sync times and cursors are reset when there was no earlier session
        // user or it was someone else. The same user logging in again keeps them.
        if (previousUserId == null || !previousUserId.equals(newUserId)) {
            EltatroRepository.getInstance().clearCaches();
            manager.homeFeedLoaded = false;
            manager.sessionSynced = false;
            manager.homeFeedFetchedAt = 0L;
            manager.idsSyncedAt = 0L;
            manager.clearSyncCursors();
        }

        // Saves the user as JSON and the access token, and clears the guest-browsing flag in one
        // edit.
        SharedPreferences.Editor editor = manager.prefs.edit()
            .putString("logged_in_user", manager.json.toJson(user))
            .putString("access_token", newToken)
            .remove("guest_browsing");
        // The refresh token is written only when non-null, so a missing one leaves the stored
        // value as it was.
        if (refreshToken != null) {
            editor.putString("refresh_token", refreshToken);
        }
        editor.apply();

        // The repository gets the same tokens and user id that were just saved to preferences.
        EltatroRepository.getInstance().accessToken = newToken;
        if (refreshToken != null) {
            EltatroRepository.getInstance().refreshToken = refreshToken;
        }
        EltatroRepository.getInstance().sessionUserId = user.getUserId();

        // Without a context, the socket, periodic sync, phone formatter and user context setup are
        // all skipped.
        if (manager.context != null) {
            NotificationSocketManager socketManager = NotificationSocketManager.getInstance(manager.context);
            // The socket connects only if the manager already has one.
            if (socketManager.socket != null) {
                socketManager.connect();
            }
            NotificationSyncWorker.schedulePeriodicSync(manager.context);
            PhoneFormatter.initialize(manager.context);
            CoroutineUtils.setUserContext(manager.context, user.getUserId());
        }

        // Listeners hear of the login before the data refresh starts.
        manager.notifyListeners();
        // The new session's data is fetched now; AccountSetupActivity waits for this sync.
        manager.refreshData();

        Context activity = (AuthActivity) this.owner;
        // Length 0 is a short toast greeting the user by name.
        AppUtils.showToast(activity, activity.getString(R.string.msg_welcome_user, user.getName()), 0);

        Context ctx = (AuthActivity) this.owner;
        Intent intent = new Intent(ctx, AccountSetupActivity.class);

        com.eltatro.utils.DataManager manager2 = com.eltatro.utils.DataManager.getInstance();
        String uid = manager2.getCurrentUserId();
        // returning is true only when a user id and preferences exist and that user's setup-done
        // flag is set.
        boolean returning = (uid != null && manager2.prefs != null)
                && manager2.prefs.getBoolean("account_setup_done_" + uid, false);
        intent.putExtra("returning", returning);

        // 268468224 is FLAG_ACTIVITY_NEW_TASK plus FLAG_ACTIVITY_CLEAR_TASK, so setup starts a
        // fresh task, and this activity is also finished.
        ctx.startActivity(intent.addFlags(268468224));
        ((AuthActivity) this.owner).finish();
    }

    /**
     * Marks end of stream in the token store under this instance's lock.
     */
    @Override
    public synchronized void onEndOfStream() {
        ((TokenStore) this.state).endOfStream();
    }
}
