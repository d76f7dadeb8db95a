/*
 * Gathers unrelated helpers behind one class whose instances differ only by kind; each interface
 * method with more than one behaviour switches on kind. The static parts keep a timeout queue
 * sorted by time remaining, where schedule inserts and takeNext waits and removes. They also build
 * process records for the app's uid, convert hex and text to ByteStrings and compare package
 * signatures. The instance parts handle a catalog download, window insets, DNS lookup,
 * length-prefixing NAL units, and creating executors, transforms and default values. The thirteen
 * static instances carry kinds 1 to 13, and the options constructor gives kind 15.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.common.GoogleSignatureVerifier;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.internal.ViewUtils;
import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.annotations.concurrent.UiThread;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.ExecutorsKt;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.ByteString;

public final class AppHelper implements ObjectFactory, ViewUtils.OnApplyWindowInsetsListener, Callback, ComponentFactory, ItemConverter, SuccessContinuation, ResultCallbacks, Dns, BufferProcessor, MessageSink, TransformProvider, Converter, ContextKey {
   public static final AppHelper KIND_1;
   public static final AppHelper KIND_2;
   public static final AppHelper KIND_3;
   public static final AppHelper KIND_4;
   public static final AppHelper KIND_5;
   public static final AppHelper KIND_6;
   public static final AppHelper KIND_7;
   public static final AppHelper KIND_8;
   public static final AppHelper KIND_9;
   public static final AppHelper KIND_10;
   public static final AppHelper KIND_11;
   public static final AppHelper KIND_12;
   public static final AppHelper KIND_13;
   public final int kind;
   public static AppHelper current;

   static {
      KIND_1 = new AppHelper(1);
      KIND_2 = new AppHelper(2);
      KIND_3 = new AppHelper(3);
      KIND_4 = new AppHelper(4);
      KIND_5 = new AppHelper(5);
      KIND_6 = new AppHelper(6);
      KIND_7 = new AppHelper(7);
      KIND_8 = new AppHelper(8);
      KIND_9 = new AppHelper(9);
      KIND_10 = new AppHelper(10);
      KIND_11 = new AppHelper(11);
      KIND_12 = new AppHelper(12);
      KIND_13 = new AppHelper(13);
   }

   public AppHelper(int kind) {
      this.kind = kind;
   }

   public AppHelper(HelperOptions options) {
      kind = 15;
   }

   public static final void schedule(AsyncTimeout node, long timeoutNanos, boolean hasDeadline) {
      ReentrantLock lock = AsyncTimeout.lock;
      // The first call creates the sentinel head and starts the daemon watchdog thread, which
      // cannot keep the process alive on its own.
      if(AsyncTimeout.head == null) {
         AsyncTimeout.head = new AsyncTimeout();
         Thread watchdog = new WatchdogThread("Okio Watchdog");
         watchdog.setDaemon(true);
         watchdog.start();
      }

      long now = System.nanoTime();
      // With both a timeout and a deadline, the sooner one wins: now = 1000, timeout = 500 and a
      // deadline at 1300 give min(500, 300) + 1000 = 1300.
      if(timeoutNanos != 0L && hasDeadline) {
         node.timeoutAt = Math.min(timeoutNanos, node.deadlineNanoTime() - now) + now;
      } else if(timeoutNanos != 0L) {
         node.timeoutAt = timeoutNanos + now;
      } else {
         // Having neither a timeout nor a deadline leaves nothing to schedule, and this is treated
         // as a broken precondition.
         if(!hasDeadline) {
            throw new AssertionError();
         }

         node.timeoutAt = node.deadlineNanoTime();
      }

      long remaining = node.timeoutAt - now;
      AsyncTimeout prev = AsyncTimeout.head;
      Intrinsics.checkNotNull(prev);

      // keep the queue ordered by time remaining
      AsyncTimeout next;
      // Walks past every node due no later than this one, so equal timeouts keep their insertion
      // order; a node with 200 remaining, inserted into 100 and 300, lands between them.
      while(true) {
         next = prev.next;
         if(next == null || remaining < next.timeoutAt - now) {
            break;
         }

         Intrinsics.checkNotNull(next);
         prev = next;
      }

      node.next = next;
      prev.next = node;
      // Only a new front node moves the earliest wake-up forward, so a thread waiting in takeNext
      // is woken only in that case.
      if(prev == AsyncTimeout.head) {
         AsyncTimeout.condition.signal();
      }

   }

   // Removes the first node once it has timed out; returns the head itself when the queue stayed idle.
   public static AsyncTimeout takeNext() throws InterruptedException {
      AsyncTimeout head = AsyncTimeout.head;
      Intrinsics.checkNotNull(head);
      AsyncTimeout first = head.next;
      // Empty queue: wait up to the idle timeout. The head is returned only if the queue is still
      // empty and the full idle time has passed; otherwise null tells the caller to look again.
      if(first == null) {
         long start = System.nanoTime();
         AsyncTimeout.condition.await(AsyncTimeout.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
         first = AsyncTimeout.head;
         Intrinsics.checkNotNull(first);
         if(first.next == null && System.nanoTime() - start >= AsyncTimeout.IDLE_TIMEOUT_NANOS) {
            return AsyncTimeout.head;
         }

         first = null;
      } else {
         long remaining = first.timeoutAt - System.nanoTime();
         // Front node not yet due: sleep until its timeoutAt, or until schedule signals an earlier
         // node, then return null so the caller checks again.
         if(remaining > 0L) {
            AsyncTimeout.condition.await(remaining, TimeUnit.NANOSECONDS);
            first = null;
         } else {
            head = AsyncTimeout.head;
            Intrinsics.checkNotNull(head);
            // The due node is fully detached, both the link from head and its own next, before it
            // is returned with state 2.
            head.next = first.next;
            first.next = null;
            first.state = 2;
         }
      }

      return first;
   }

   public static ProcessDetailsImpl createProcessInfo(AppHelper helper, String processName, int pid, int importance, int defaults) {
      // Bit 4 of defaults replaces the given importance with 0. getCurrentProcessInfo passes 12,
      // which has bit 4 set, so its fallback record always has importance 0.
      int resolvedImportance = (defaults & 4) != 0 ? 0 : importance;
      helper.getClass();
      Intrinsics.checkNotNullParameter(processName, "processName");
      ProcessDetailsBuilder builder = new ProcessDetailsBuilder();
      builder.processName = processName;
      builder.pid = pid;
      byte flags = (byte)(builder.setFlags | 1);
      builder.importance = resolvedImportance;
      builder.defaultProcess = false;
      // Bits 1, 2 and 4 mark pid, importance and the default-process flag as set, in the same
      // order findProcessesForUid uses.
      builder.setFlags = (byte)((byte)(flags | 2) | 4);
      return builder.build();
   }

   public static ByteString hexToBytes(String hex) {
      // Each byte needs two digits, so odd lengths are rejected; an empty string yields an empty
      // ByteString.
      if(hex.length() % 2 != 0) {
         throw new IllegalArgumentException("Unexpected hex string: " + hex);
      } else {
         int size = hex.length() / 2;
         byte[] result = new byte[size];

         for(int index = 0; index < size; ++index) {
            int offset = index * 2;
            // The high digit is shifted into the upper four bits and the low digit is added: "1f"
            // gives 1 * 16 + 15 = 31.
            result[index] = (byte)((hexDigit(hex.charAt(offset)) << 4) + hexDigit(hex.charAt(offset + 1)));
         }

         return ByteString.of(result);
      }
   }

   public static ByteString encodeUtf8(String text) {
      Intrinsics.checkNotNullParameter(text, "<this>");
      byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
      Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
      return ByteString.of(bytes);
   }

   public static ArrayList findProcessesForUid(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      int uid = context.getApplicationInfo().uid;
      String processName = context.getApplicationInfo().processName;
      Object service = context.getSystemService("activity");
      ActivityManager manager;
      // A missing or unexpected activity service, or a null process list, ends as an empty result
      // rather than an error.
      if(service instanceof ActivityManager) {
         manager = (ActivityManager)service;
      } else {
         manager = null;
      }

      List running;
      if(manager == null) {
         running = null;
      } else {
         running = manager.getRunningAppProcesses();
      }

      ArrayList all = new ArrayList(running == null ? Collections.EMPTY_LIST : running);
      ArrayList sameUid = new ArrayList();
      Iterator iterator = all.iterator();

      while(iterator.hasNext()) {
         Object process = iterator.next();
         if(((android.app.ActivityManager.RunningAppProcessInfo)process).uid == uid) {
            sameUid.add(process);
         }
      }

      ArrayList result = new ArrayList(sameUid.size());
      Iterator processes = sameUid.iterator();

      while(processes.hasNext()) {
         android.app.ActivityManager.RunningAppProcessInfo info = (android.app.ActivityManager.RunningAppProcessInfo)processes.next();
         ProcessDetailsBuilder builder = new ProcessDetailsBuilder();
         String name = info.processName;
         // A running process without a name aborts the whole listing with NullPointerException.
         if(name == null) {
            throw new NullPointerException("Null processName");
         }

         builder.processName = name;
         builder.pid = info.pid;
         byte flags = (byte)(builder.setFlags | 1);
         builder.importance = info.importance;
         builder.setFlags = (byte)(flags | 2);
         // Marks the record whose name equals the application's main process name.
         builder.defaultProcess = Intrinsics.areEqual(name, processName);
         builder.setFlags |= 4;
         result.add(builder.build());
      }

      return result;
   }

   public static ByteString byteStringOf(byte[] data) {
      int length = data.length;
      // Copies the whole array before wrapping it; a zero-length array gives an empty ByteString.
      return ByteString.of(Arrays.copyOfRange(data, 0, length));
   }

   public static final CertificateData matchSignature(PackageInfo info, CertificateData... candidates) {
      Signature[] signatures = info.signatures;
      CertificateData candidate;
      // Null signatures, or more than one signature, give null. A single certificate is compared
      // with the candidates in order, and the first equal one is returned.
      if(signatures != null) {
         if(signatures.length != 1) {
            Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            return null;
         }

         ByteCertificate certificate = new ByteCertificate(info.signatures[0].toByteArray());

         for(int index = 0; index < candidates.length; ++index) {
            candidate = candidates[index];
            if(candidate.equals(certificate)) {
               return candidate;
            }
         }
      }

      candidate = null;
      return candidate;
   }

   // Play Store and Play services are matched against every known certificate only when installed as system apps.
   public static final boolean isGoogleSignedPackage(PackageInfo info) {
      PackageInfo checked;
      boolean matchAll;
      if(info != null) {
         if("com.android.vending".equals(info.packageName) || "com.google.android.gms".equals(info.packageName)) {
            ApplicationInfo applicationInfo = info.applicationInfo;
            // 129 is FLAG_SYSTEM | FLAG_UPDATED_SYSTEM_APP, so a preinstalled copy and an update
            // of one both count.
            if(applicationInfo != null && (applicationInfo.flags & 129) != 0) {
               matchAll = true;
            } else {
               matchAll = false;
            }

            checked = info;
         } else {
            checked = info;
            matchAll = true;
         }
      } else {
         checked = null;
         matchAll = true;
      }

      // A null package, or one without signatures, is never accepted.
      if(info != null && checked.signatures != null) {
         if(matchAll) {
            return GoogleSignatureVerifier.zzb(checked, true);
         } else {
            // Play services' own check against its first known certificate only.
            return GoogleSignatureVerifier.zzb(checked, false);
         }
      } else {
         return false;
      }
   }

   @Override
   public Object createDefault() {
      // Kind 24 yields a new empty list on each call; every other kind yields a fresh
      // ToggleState(true).
      switch(this.kind) {
      case 24:
         return new ArrayList();
      default:
         return new ToggleState(true);
      }
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
      int bottom = padding.bottom;
      // System bar insets are added on top of the stored relative padding, so the view keeps its
      // own padding plus room for the bars.
      padding.bottom = insets.getSystemWindowInsetBottom() + bottom;
      boolean rtl = true;
      // Layout direction 1 is right-to-left, where start takes the right inset and end the left.
      // In left-to-right with a left inset of 24 and start padding of 16, start becomes 40.
      if(view.getLayoutDirection() != 1) {
         rtl = false;
      }

      int left = insets.getSystemWindowInsetLeft();
      int right = insets.getSystemWindowInsetRight();
      int start = padding.start += rtl ? right : left;
      int end = padding.end += rtl ? left : right;
      view.setPaddingRelative(start, padding.top, end, padding.bottom);
      return insets;
   }

   @Override
   public void onResponse(Call call, Response response) {
      try {
         ResponseBody body = response.body();
         try {
            if(response.code() == 200 && body != null) {
               String json = body.string();
               LocalizedNameRegistry fetched = LocalizedNameRegistry.parse(json);
               LocalizedNameRegistry stored = CatalogManager.getCatalog();
               // The fetched catalog replaces the stored one only when its revision is not older
               // and its version string differs, so a copy sent again is not rewritten.
               if(fetched.revision >= stored.revision && !fetched.version.equals(stored.version)) {
                  CatalogManager.writeCatalog(json);
                  CatalogManager.catalog = fetched;
                  Handler handler;
                  synchronized(CatalogManager.class) {
                     // The main-looper handler is created lazily under the class lock, so
                     // concurrent responses share one instance.
                     if(CatalogManager.handler == null) {
                        CatalogManager.handler = new Handler(Looper.getMainLooper());
                     }

                     handler = CatalogManager.handler;
                  }

                  handler.post(new MainThreadTask(1));
                  Log.i("CatalogManager", "catalog updated to version " + fetched.version);
               }
            }
         } catch (Throwable e) {
            // The body is closed on both paths, and a failure while closing is attached as
            // suppressed to the original error.
            if(body != null) {
               try {
                  body.close();
               } catch (Throwable closeError) {
                  e.addSuppressed(closeError);
               }
            }

            throw e;
         }

         if(body != null) {
            body.close();
         }
      } catch (Exception e) {
         // Read, parse or storage failures are only logged; an Error still propagates, after the
         // finally block has run.
         Log.w("CatalogManager", "bad catalog from server", e);
      } finally {
         // Runs on every outcome, so the dirty flag is reset after any response, just as onFailure
         // does.
         CatalogManager.resetDirtyFlag();
      }
   }

   public ProcessDetails getCurrentProcessInfo(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      int pid = android.os.Process.myPid();
      // Picks the record whose pid matches this process; when none matches, a record is built from
      // the process name the platform reports.
      Iterator iterator = findProcessesForUid(context).iterator();

      ProcessDetails match;
      while(true) {
         if(!iterator.hasNext()) {
            match = null;
            break;
         }

         match = (ProcessDetails)iterator.next();
         if(((ProcessDetailsImpl)match).pid == pid) {
            break;
         }
      }

      ProcessDetails result = match;
      if(match == null) {
         // API 33 and up ask the process directly, 28 to 32 use Application.getProcessName, and
         // older releases or a null name fall back to an empty name.
         int sdk = Build.VERSION.SDK_INT;
         String name;
         if(sdk >= 33) {
            name = android.os.Process.myProcessName();
            Intrinsics.checkNotNullExpressionValue(name, "{\n      Process.myProcessName()\n    }");
         } else if(sdk >= 28) {
            name = Application.getProcessName();
            if(name == null) {
               name = "";
            }
         } else {
            name = "";
         }

         result = createProcessInfo(this, name, pid, 0, 12);
      }

      return result;
   }

   public int mapKind(int code) {
      byte mapped;
      // Code 7 maps to 6, and every other code, including unknown ones, maps to 3.
      if(code == 7) {
         mapped = 6;
      } else {
         mapped = 3;
      }

      return mapped;
   }

   @Override
   public void onResponse(ApiCall call, MessageListResult result) {
   }

   @Override
   public List lookup(String hostname) {
      try {
         Intrinsics.checkNotNullParameter(hostname, "hostname");
         try {
            InetAddress[] addresses = InetAddress.getAllByName(hostname);
            Intrinsics.checkNotNullExpressionValue(addresses, "getAllByName(hostname)");
            return Arrays.asList(addresses);
         } catch (NullPointerException e) {
            Throwable failure = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
            failure.initCause(e);
            throw failure;
         }
      } catch (Throwable thrown) {
         // Passes the checked exception on unchanged, even though lookup declares none.
         throw sneakyThrow(thrown);
      }
   }

   // Each frame is written as a 4-byte length followed by its bytes.
   public ByteBuffer packLengthPrefixed(ByteBuffer input, BufferAllocator allocator) {
      // Empty input is returned as it is, without allocating.
      if(!input.hasRemaining()) {
         return input;
      } else {
         List frames = findNalUnits(input);
         int frameIndex = 0;
         int totalSize = 0;

         for(int sizeIndex = 0; sizeIndex < frames.size(); ++sizeIndex) {
            // Each unit adds its size plus four prefix bytes: units of 5 and 3 bytes need 5 + 4 +
            // 3 + 4 = 16.
            totalSize += ((ByteBuffer)frames.get(sizeIndex)).remaining() + 4;
         }

         ByteBuffer output = allocator.allocate(totalSize);

         for(; frameIndex < frames.size(); ++frameIndex) {
            ByteBuffer frame = (ByteBuffer)frames.get(frameIndex);
            output.putInt(frame.remaining());
            output.put(frame);
         }

         ((Buffer)output).rewind();
         ((Buffer)input).position(input.limit());
         // The output has been rewound for reading, and the input's position has been moved to its
         // limit to mark it fully consumed.
         return output;
      }
   }

   @Override
   public Object create(ComponentContainer container) {
      // Kind 5 wraps the Background-qualified executor as a coroutine dispatcher; every other kind
      // wraps the UiThread-qualified one.
      switch(this.kind) {
      case 5:
         Object background = container.get(Qualified.qualified(Background.class, Executor.class));
         Intrinsics.checkNotNullExpressionValue(background, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
         return ExecutorsKt.from((Executor)background);
      default:
         Object ui = container.get(Qualified.qualified(UiThread.class, Executor.class));
         Intrinsics.checkNotNullExpressionValue(ui, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
         return ExecutorsKt.from((Executor)ui);
      }
   }

   @Override
   public void onFailure(ApiCall call, Throwable error) {
   }

   /** Kind 2: the converter of RequestBody parameters, which are sent as they are. */
   @Override
   public Object convert(Object value) {
      return value;
   }

   @Override
   public Object cast(Object value) {
      // Any value that is not a ResultItem fails here with ClassCastException.
      return (ResultItem)((ResultItem)value);
   }

   @Override
   public void onFailure(Call call, IOException error) {
      // Network failures reset the dirty flag just as the finally block of onResponse does.
      CatalogManager.resetDirtyFlag();
      String message = error.getMessage();
   }

   @Override
   public ValueTransform createTransform(TransformContext context) {
      // Kind 12 returns one shared transform; every other kind builds a new IndexedTransform on
      // each call.
      switch(this.kind) {
      case 12:
         return ValueTransforms.SHARED;
      default:
         return new IndexedTransform(0, new SignatureLookup(20));
      }
   }

   @Override
   public Task then(Object value) {
      // The input is ignored, and the task is already complete with true.
      Void unused = (Void)value;
      return Tasks.forResult(Boolean.valueOf(true));
   }

   @Override
   public String toString() {
      // Kind 23 prints as "Empty"; other kinds use the default identity string.
      switch(this.kind) {
      case 23:
         return "Empty";
      default:
         return super.toString();
      }
   }

   // The value of one hex digit, either case; anything else is rejected.
   private static int hexDigit(char c) {
      int value = Character.digit(c, 16);
      if(value < 0) {
         throw new IllegalArgumentException("Unexpected hex digit: " + c);
      }
      return value;
   }

   // Splits Annex-B data at its start codes (00 00 01, or 00 00 00 01) into the NAL units between
   // them; data without a start code is one unit.
   private static List findNalUnits(ByteBuffer input) {
      ArrayList units = new ArrayList();
      int limit = input.limit();
      int start = -1;
      int index = input.position();
      // Reads by absolute index, so the input's position is left untouched. Tracing 00 00 01 AA 00
      // 00 00 01 BB yields the units [AA] and [BB].
      while(index + 2 < limit) {
         if(input.get(index) == 0 && input.get(index + 1) == 0 && input.get(index + 2) == 1) {
            if(start >= 0) {
               // The leading zero of a four-byte start code is not part of the unit before it.
               int end = index > start && input.get(index - 1) == 0 ? index - 1 : index;
               units.add(slice(input, start, end));
            }
            index += 3;
            start = index;
         } else {
            ++index;
         }
      }
      // Bytes before the first start code are dropped, and a trailing unit is added only if bytes
      // follow the last start code.
      if(start < 0) {
         units.add(slice(input, input.position(), limit));
      } else if(start < limit) {
         units.add(slice(input, start, limit));
      }
      return units;
   }

   private static ByteBuffer slice(ByteBuffer input, int start, int end) {
      // A duplicate shares the bytes but has its own position and limit, so the input's markers
      // stay as they were.
      ByteBuffer copy = input.duplicate();
      ((Buffer)copy).position(start);
      ((Buffer)copy).limit(end);
      return copy.slice();
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
