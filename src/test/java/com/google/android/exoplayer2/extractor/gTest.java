/*
 * Exercises the static helpers of g, and one instance method, under Robolectric. They cover
 * coroutine launching and resuming, protobuf timestamps, span replacement, main-thread posting,
 * failure results, class mapping, hashing, elapsed time and the mapping between mediation network
 * enums. Launch tests run their block off the test thread and poll the returned object through
 * awaitDone. The adapter test puts a stub into the shared adapters map of
 * MediationAdaptersManager.INSTANCE and removes it again in a finally block.
 */
package com.google.android.exoplayer2.extractor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.google.protobuf.Timestamp;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.AdapterSummary;
import com.unity3d.mediation.mediationadapter.IMediationAdapter;
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.mediationadapter.ad.IMediationInterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.internal.c;
import kotlinx.coroutines.n0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class gTest {

   /**
    * Polls a() up to 500 times, 10 ms apart, which is about five seconds, and fails if a() still
    * returns true. Returning the same object lets a launch call be wrapped inline.
    */
   private static n0 awaitDone(n0 job) throws InterruptedException {
      for (int i = 0; i < 500 && job.a(); i++) {
         Thread.sleep(10);
      }
      assertFalse("coroutine did not complete", job.a());
      return job;
   }

   @Test
   public void launchRunsTheBlockOnTheDefaultDispatcherAndCompletesItsJob() throws Exception {
      Thread test = Thread.currentThread();
      List<Object> seen = Collections.synchronizedList(new ArrayList<>());
      // The block records whether it runs off the test thread and which receiver it gets. The
      // checks below show that the receiver is the returned object itself and that a normal return
      // leaves the cause from f() null.
      n0 job = g.launch(g.createScope(EmptyCoroutineContext.INSTANCE), (receiver, cont) -> {
         seen.add(Thread.currentThread() != test);
         seen.add(receiver);
         return "done";
      });
      awaitDone(job);
      assertEquals(2, seen.size());
      assertEquals(true, seen.get(0));
      assertSame(job, seen.get(1));
      assertNull(job.f().getCause());

      IllegalStateException boom = new IllegalStateException("boom");
      // A block that throws ends with that same exception instance as the cause, not with a
      // wrapper.
      n0 failed = awaitDone(g.launch(g.createScope(EmptyCoroutineContext.INSTANCE), (receiver, cont) -> { throw boom; }));
      assertSame(boom, failed.f().getCause());

      // createScope adds a job only where the context has none.
      CoroutineContext existing = com.bumptech.glide.g.a();
      // The element stored under n0.b.a in the given context comes back unchanged. For an empty
      // context a new element is added, and a() on it returns true at once.
      assertSame(existing, ((c) g.createScope(existing)).a.get(n0.b.a));
      assertTrue(((c) g.createScope(EmptyCoroutineContext.INSTANCE)).a.get(n0.b.a).a());
   }

   @Test
   public void resumeCancellableResumesAnyOtherContinuationAtOnce() {
      List<Object> resumed = new ArrayList<>();
      // A plain Continuation is resumed on the calling thread before resumeCancellable returns.
      // The recorded result is Unit.INSTANCE, not the null second argument.
      g.resumeCancellable(new Continuation<Unit>() {
         @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
         @Override public void resumeWith(Object result) { resumed.add(result); }
      }, null);
      assertEquals(List.of(Unit.INSTANCE), resumed);
   }

   @Test
   public void timestampSpansAndMainThreadPosting() {
      long before = System.currentTimeMillis();
      Timestamp now = g.currentTimestamp();
      long after = System.currentTimeMillis();
      // Converts back to milliseconds. Any nanos below a whole millisecond would be dropped here,
      // but the next assertion requires that there are none.
      long millis = now.getSeconds() * 1000L + now.getNanos() / 1000000;
      assertTrue(millis >= before && millis <= after);
      // A zero remainder means the timestamp carries only millisecond precision, as a value from
      // currentTimeMillis does.
      assertEquals(0, now.getNanos() % 1000000);

      Spannable text = new SpannableString("hello world");
      Object same = new StyleSpan(1), otherFlags = new StyleSpan(1), otherBounds = new StyleSpan(1);
      Object otherKind = new UnderlineSpan(), replacement = new StyleSpan(2);
      // Only same matches the replacement in class, bounds and flags. otherFlags differs only in
      // its flags, otherBounds only in its end and otherKind only in its class. The assertions
      // show that replaceSpan removes only same and sets the replacement over 0 to 5 as
      // exclusive-exclusive.
      text.setSpan(same, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      text.setSpan(otherFlags, 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      text.setSpan(otherBounds, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      text.setSpan(otherKind, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      g.replaceSpan(text, replacement, 0, 5);
      List<Object> left = List.of(text.getSpans(0, text.length(), Object.class));
      assertFalse(left.contains(same));
      assertTrue(left.containsAll(List.of(otherFlags, otherBounds, otherKind, replacement)));
      assertEquals(Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, text.getSpanFlags(replacement));
      assertEquals(5, text.getSpanEnd(replacement));

      List<String> ran = new ArrayList<>();
      g.postOnMainThread(() -> ran.add("ran"));
      // The task has not run yet: posting queues it on the main looper, which Robolectric runs
      // only when the test idles it.
      assertTrue(ran.isEmpty());
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(List.of("ran"), ran);
   }

   @Test
   public void resultsClassesHashesAndElapsedTime() {
      IllegalArgumentException e = new IllegalArgumentException();
      try {
         // The failure result holds e, and throwOnFailure rethrows that very instance.
         g.throwOnFailure(g.toFailureResult(e));
         fail();
      } catch (IllegalArgumentException thrown) {
         assertSame(e, thrown);
      }

      // Primitive classes map to their wrapper types, void maps to Void and other classes map to
      // themselves.
      assertEquals(Integer.class, g.toObjectClass(JvmClassMappingKt.getKotlinClass(int.class)));
      assertEquals(Void.class, g.toObjectClass(JvmClassMappingKt.getKotlinClass(void.class)));
      assertEquals(String.class, g.toObjectClass(JvmClassMappingKt.getKotlinClass(String.class)));

      // The input has 1 in both of its 32-bit halves; the expected 0 is what XOR-folding the two
      // halves gives, as Long.hashCode does.
      assertEquals(0, g.hashLong(0x100000001L));

      // A start of zero gives 0 rather than the time since boot. Any other start gives the clock
      // minus that start, which holds because Robolectric's clock does not move between the two
      // reads.
      assertEquals(0, g.elapsedSince(0));
      assertEquals(SystemClock.elapsedRealtime() - 1, g.elapsedSince(1));
   }

   @Test
   public void adNetworkLookups() {
      for (Enums.AdNetworkName name : Enums.AdNetworkName.values()) {
         // The names with ordinals 0 to 7 map to the AdNetwork at the same ordinal; every later
         // name maps to UNKNOWN, and so does null.
         AdNetwork expected = name.ordinal() <= 7 ? AdNetwork.values()[name.ordinal()] : AdNetwork.UNKNOWN;
         assertEquals(expected, g.toAdNetwork(name));
      }
      assertEquals(AdNetwork.UNKNOWN, g.toAdNetwork(null));
      assertEquals("FACEBOOK", g.getNetworkName(AdNetwork.FACEBOOK));
      assertEquals("UNKNOWN", g.getNetworkName(null));

      AdapterSummary summary = new AdapterSummary(AdNetwork.VUNGLE, "adapter-1", "network-2");
      // Registers a stub adapter whose summary carries both version strings; the getters below
      // read them back by network name.
      MediationAdaptersManager.INSTANCE.adapters.put(AdNetwork.VUNGLE, new IMediationAdapter() {
         @Override public AdapterSummary getAdapterSummary() { return summary; }
         @Override public IMediationInitializationAdapter getInitializationAdapter() { return null; }
         @Override public IMediationInterstitialAd createInterstitialAd() { return null; }
      });
      try {
         assertEquals("adapter-1", g.getAdapterSdkVersion(Enums.AdNetworkName.VUNGLE));
         assertEquals("network-2", g.getAdNetworkSdkVersion(Enums.AdNetworkName.VUNGLE));
      } finally {
         MediationAdaptersManager.INSTANCE.adapters.remove(AdNetwork.VUNGLE);
      }
      // With no network name, both getters fall back to "N/A".
      assertEquals("N/A", g.getAdapterSdkVersion(null));
      assertEquals("N/A", g.getAdNetworkSdkVersion(null));
   }

   @Test
   public void extractorOutputGivesANewTrackOutputForEveryCall() {
      // The playlist is built from empty lists and one null field, which the constructor accepts.
      g output = new g(new com.google.android.exoplayer2.source.hls.playlist.f("uri", List.of(), List.of(), List.of(),
            List.of(), List.of(), List.of(), null, List.of(), false, Collections.emptyMap(), List.of()));
      y first = output.s(1, 2);
      assertTrue(first instanceof h);
      // Two calls with the same arguments give distinct objects, so the result is not reused
      // between calls.
      assertNotSame(first, output.s(1, 2));
   }
}
