/*
 * Collects unrelated static helpers in the companion of g, an implementation of k. The helpers
 * fall into groups: fixed attribute-id arrays and signal constants; time helpers for protobuf
 * timestamps and elapsed real time; span, boxing-class and hash utilities; and mediation lookups
 * that map the proto network enum to AdNetwork and read version strings. A further group starts
 * coroutines: launch builds a context, creates the coroutine and, in one start branch, passes it
 * to resumeCancellable. The helpers keep no state between calls, and INSTANCE and the arrays are
 * created once with the companion.
 */
package com.google.android.exoplayer2.extractor

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Spannable
import com.google.protobuf.Timestamp
import com.unity3d.mediation.instantiationservice.v1.proto.Enums
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KClass
import kotlinx.coroutines.a1
import kotlinx.coroutines.c1
import kotlinx.coroutines.n0
import kotlinx.coroutines.v
import kotlinx.coroutines.y0

/**
 * Each s call returns a new h whatever the id and type, and f and m have empty bodies, so the seek
 * map and the m call have no effect here.
 */
open class g() : k {

  constructor(playlist: com.google.android.exoplayer2.source.hls.playlist.f) : this() {
    com.google.android.exoplayer2.source.hls.playlist.d(
      playlist.a, playlist.b, playlist.e, playlist.f, playlist.g, playlist.h, playlist.i, playlist.j, playlist.k,
      playlist.c, playlist.l, playlist.m
    )
  }

  override fun f(seekMap: w) {
  }

  override fun m() {
  }

  override fun s(id: Int, type: Int): y {
    return h()
  }

  companion object {
    /**
     * Shared instance created once with the companion; g has no fields, so every use of it behaves
     * the same.
     */
    @JvmField
    val INSTANCE: g = g()

    @JvmField
    val UNDEFINED_SIGNAL: com.unity3d.scar.adapter.v1950.signals.d = com.unity3d.scar.adapter.v1950.signals.d("UNDEFINED")
    @JvmField
    val REUSABLE_CLAIMED_SIGNAL: com.unity3d.scar.adapter.v1950.signals.d = com.unity3d.scar.adapter.v1950.signals.d("REUSABLE_CLAIMED")
    /**
     * Attribute ids in this and the following arrays are listed alphabetically by name. Each
     * entry's position is its index when the array is read as a styled-attribute set, so inserting
     * or reordering entries shifts every later index.
     */
    @JvmField
    val resizeModeAttrs = intArrayOf(com.applovin.sdk.R.attr.resize_mode)
    @JvmField
    val timeBarAttrs = intArrayOf(
      com.applovin.sdk.R.attr.ad_marker_color,
      com.applovin.sdk.R.attr.ad_marker_width,
      com.applovin.sdk.R.attr.bar_gravity,
      com.applovin.sdk.R.attr.bar_height,
      com.applovin.sdk.R.attr.buffered_color,
      com.applovin.sdk.R.attr.played_ad_marker_color,
      com.applovin.sdk.R.attr.played_color,
      com.applovin.sdk.R.attr.scrubber_color,
      com.applovin.sdk.R.attr.scrubber_disabled_size,
      com.applovin.sdk.R.attr.scrubber_dragged_size,
      com.applovin.sdk.R.attr.scrubber_drawable,
      com.applovin.sdk.R.attr.scrubber_enabled_size,
      com.applovin.sdk.R.attr.touch_target_height,
      com.applovin.sdk.R.attr.unplayed_color
    )
    @JvmField
    val playbackControlAttrs = intArrayOf(
      com.applovin.sdk.R.attr.ad_marker_color,
      com.applovin.sdk.R.attr.ad_marker_width,
      com.applovin.sdk.R.attr.bar_gravity,
      com.applovin.sdk.R.attr.bar_height,
      com.applovin.sdk.R.attr.buffered_color,
      com.applovin.sdk.R.attr.controller_layout_id,
      com.applovin.sdk.R.attr.played_ad_marker_color,
      com.applovin.sdk.R.attr.played_color,
      com.applovin.sdk.R.attr.repeat_toggle_modes,
      com.applovin.sdk.R.attr.scrubber_color,
      com.applovin.sdk.R.attr.scrubber_disabled_size,
      com.applovin.sdk.R.attr.scrubber_dragged_size,
      com.applovin.sdk.R.attr.scrubber_drawable,
      com.applovin.sdk.R.attr.scrubber_enabled_size,
      com.applovin.sdk.R.attr.show_fastforward_button,
      com.applovin.sdk.R.attr.show_next_button,
      com.applovin.sdk.R.attr.show_previous_button,
      com.applovin.sdk.R.attr.show_rewind_button,
      com.applovin.sdk.R.attr.show_shuffle_button,
      com.applovin.sdk.R.attr.show_timeout,
      com.applovin.sdk.R.attr.time_bar_min_update_interval,
      com.applovin.sdk.R.attr.touch_target_height,
      com.applovin.sdk.R.attr.unplayed_color
    )
    @JvmField
    val styledPlaybackControlAttrs = intArrayOf(
      com.applovin.sdk.R.attr.ad_marker_color,
      com.applovin.sdk.R.attr.ad_marker_width,
      com.applovin.sdk.R.attr.animation_enabled,
      com.applovin.sdk.R.attr.bar_gravity,
      com.applovin.sdk.R.attr.bar_height,
      com.applovin.sdk.R.attr.buffered_color,
      com.applovin.sdk.R.attr.controller_layout_id,
      com.applovin.sdk.R.attr.played_ad_marker_color,
      com.applovin.sdk.R.attr.played_color,
      com.applovin.sdk.R.attr.repeat_toggle_modes,
      com.applovin.sdk.R.attr.scrubber_color,
      com.applovin.sdk.R.attr.scrubber_disabled_size,
      com.applovin.sdk.R.attr.scrubber_dragged_size,
      com.applovin.sdk.R.attr.scrubber_drawable,
      com.applovin.sdk.R.attr.scrubber_enabled_size,
      com.applovin.sdk.R.attr.show_fastforward_button,
      com.applovin.sdk.R.attr.show_next_button,
      com.applovin.sdk.R.attr.show_previous_button,
      com.applovin.sdk.R.attr.show_rewind_button,
      com.applovin.sdk.R.attr.show_shuffle_button,
      com.applovin.sdk.R.attr.show_subtitle_button,
      com.applovin.sdk.R.attr.show_timeout,
      com.applovin.sdk.R.attr.show_vr_button,
      com.applovin.sdk.R.attr.time_bar_min_update_interval,
      com.applovin.sdk.R.attr.touch_target_height,
      com.applovin.sdk.R.attr.unplayed_color
    )
    @JvmField
    val playerViewAttrs = intArrayOf(
      com.applovin.sdk.R.attr.ad_marker_color,
      com.applovin.sdk.R.attr.ad_marker_width,
      com.applovin.sdk.R.attr.animation_enabled,
      com.applovin.sdk.R.attr.auto_show,
      com.applovin.sdk.R.attr.bar_gravity,
      com.applovin.sdk.R.attr.bar_height,
      com.applovin.sdk.R.attr.buffered_color,
      com.applovin.sdk.R.attr.controller_layout_id,
      com.applovin.sdk.R.attr.default_artwork,
      com.applovin.sdk.R.attr.hide_during_ads,
      com.applovin.sdk.R.attr.hide_on_touch,
      com.applovin.sdk.R.attr.keep_content_on_player_reset,
      com.applovin.sdk.R.attr.played_ad_marker_color,
      com.applovin.sdk.R.attr.played_color,
      com.applovin.sdk.R.attr.player_layout_id,
      com.applovin.sdk.R.attr.repeat_toggle_modes,
      com.applovin.sdk.R.attr.resize_mode,
      com.applovin.sdk.R.attr.scrubber_color,
      com.applovin.sdk.R.attr.scrubber_disabled_size,
      com.applovin.sdk.R.attr.scrubber_dragged_size,
      com.applovin.sdk.R.attr.scrubber_drawable,
      com.applovin.sdk.R.attr.scrubber_enabled_size,
      com.applovin.sdk.R.attr.show_buffering,
      com.applovin.sdk.R.attr.show_shuffle_button,
      com.applovin.sdk.R.attr.show_subtitle_button,
      com.applovin.sdk.R.attr.show_timeout,
      com.applovin.sdk.R.attr.show_vr_button,
      com.applovin.sdk.R.attr.shutter_background_color,
      com.applovin.sdk.R.attr.surface_type,
      com.applovin.sdk.R.attr.time_bar_min_update_interval,
      com.applovin.sdk.R.attr.touch_target_height,
      com.applovin.sdk.R.attr.unplayed_color,
      com.applovin.sdk.R.attr.use_artwork,
      com.applovin.sdk.R.attr.use_controller
    )

    @JvmStatic
    fun currentTimestamp(): Timestamp {
      // Wall-clock milliseconds are split into whole seconds and a leftover in nanoseconds: 5,123
      // ms gives seconds 5 and nanos 123 × 1,000,000 = 123,000,000.
      val currentTimeMillis = System.currentTimeMillis()
      val seconds = currentTimeMillis / 1000L
      // For non-negative times the remainder is below 1000 ms, so nanos stays under one billion
      // and fits the Int conversion.
      val nanos = (currentTimeMillis - 1000L * seconds) * 1000000L
      val timestamp = Timestamp.newBuilder()
      timestamp.setSeconds(seconds)
      timestamp.setNanos(nanos.toInt())
      return timestamp.build()
    }

    @JvmStatic
    fun replaceSpan(spannable: Spannable, span: Any, start: Int, end: Int) {
      // Remove all spans with identical bounds and flags.
      for (otherSpan in spannable.getSpans(start, end, span.javaClass)) {
        if (spannable.getSpanStart(otherSpan) == start && spannable.getSpanEnd(otherSpan) == end && spannable.getSpanFlags(
            otherSpan
          ) == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ) {
          spannable.removeSpan(otherSpan)
        }
      }
      // The new span is always set, whether or not anything was removed.
      spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Starts [block] as a new coroutine in [scope] and returns its job.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun launch(
      scope: v, block: Function2<Any?, Any?, Any?>
    ): n0 {
      val context = EmptyCoroutineContext
      val start = kotlinx.coroutines.w.DEFAULT
      // The scope must be a kotlinx.coroutines.internal.c, or this cast throws ClassCastException.
      // Its field a is combined with an empty context, so combined holds the same elements as that
      // field.
      val combined = (scope as kotlinx.coroutines.internal.c).a.plus(context)
      val dispatcher = kotlinx.coroutines.a0.DEFAULT
      // A context without an interceptor gets the default dispatcher.
      val newContext =
        if (combined !== dispatcher && combined[ContinuationInterceptor] == null) combined.plus(dispatcher) else combined
      // y0 is built over the final context and is passed below as both the receiver and the
      // completion of block.
      val coroutine = y0(newContext, true)
      // The branch follows the ordinal of start. Ordinal 0 goes through resumeCancellable with no
      // cancellation callback, and 1 leaves block unstarted. Ordinal 2 resumes the intercepted
      // coroutine directly, and 3 invokes block on the calling thread.
      when (start.ordinal) {
        0 -> try {
          // An exception thrown while creating or resuming is delivered to the coroutine as a
          // failure instead of escaping launch.
          resumeCancellable((block as suspend Any?.() -> Any?).createCoroutineUnintercepted(coroutine, coroutine).intercepted(), null)
        } catch (e: Throwable) {
          coroutine.resumeWithException(e)
        }
        1 -> {
        }
        2 -> (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(coroutine, coroutine).intercepted().resume(Unit)
        3 -> {
          // Runs the block right here, in the coroutine's thread context.
          val result = try {
            val coroutineContext = coroutine.coroutineContext
            // The value returned by n.c is handed back to n.a in the finally block, so that
            // pairing holds even when block throws.
            val oldValue = kotlinx.coroutines.internal.n.c(coroutineContext, null)
            try {
              block.invoke(coroutine, coroutine)
            } finally {
              kotlinx.coroutines.internal.n.a(coroutineContext, oldValue)
            }
          } catch (e: Throwable) {
            coroutine.resumeWithException(e)
            // Returning here skips the result check below, because the coroutine has already
            // received the failure.
            return coroutine
          }
          // A COROUTINE_SUSPENDED result means block completes later through its continuation, so
          // only a direct result completes the coroutine here.
          if (result !== COROUTINE_SUSPENDED) {
            coroutine.resume(result)
          }
        }
        else -> throw NoWhenBranchMatchedException()
      }
      return coroutine
    }

    @JvmStatic
    fun toFailureResult(exception: Throwable): Any {
      // Wraps exception in kotlin.e.a. throwOnFailure recognises that wrapper and rethrows the
      // same exception, while every other value passes through it without effect.
      return kotlin.e.a(exception)
    }

    @JvmStatic
    fun postOnMainThread(runnable: Runnable) {
      // A new Handler on the main looper queues runnable with zero delay, so it runs on a later
      // pass of the main loop even when called from the main thread, never inline.
      Handler(Looper.getMainLooper()).postDelayed(runnable, 0)
    }

    @JvmStatic
    fun toObjectClass(kClass: KClass<*>): Class<*> {
      // Kotlin's Int::class.java is the primitive int class, so primitives are swapped for their
      // boxed classes by name: Int::class gives java.lang.Integer. Non-primitive classes return
      // unchanged, and the else branch keeps any unlisted primitive name as is.
      val jClass: Class<*> = kClass.java
      if (!jClass.isPrimitive) {
        return jClass
      }
      return when (jClass.name) {
        "boolean" -> java.lang.Boolean::class.java
        "char" -> java.lang.Character::class.java
        "byte" -> java.lang.Byte::class.java
        "short" -> java.lang.Short::class.java
        "int" -> java.lang.Integer::class.java
        "float" -> java.lang.Float::class.java
        "long" -> java.lang.Long::class.java
        "double" -> java.lang.Double::class.java
        "void" -> Void::class.java
        else -> jClass
      }
    }

    @JvmStatic
    fun createScope(context: CoroutineContext): v {
      // The element from com.bumptech.glide.g.a() is added only when the context has nothing under
      // key n0.b.a, so an element already present is never replaced.
      return kotlinx.coroutines.internal.c(if (context[n0.b.a] != null) context else context.plus(com.bumptech.glide.g.a()))
    }

    @JvmStatic
    fun hashLong(l: Long): Int {
      // XORs the high 32 bits into the low 32 and keeps the low half. Example: 0x1_0000_0001
      // shifted gives 1, XOR gives 0x1_0000_0000, and the Int conversion yields 0.
      return (l xor (l ushr 32)).toInt()
    }

    @JvmStatic
    fun elapsedSince(time: Long): Long {
      // Zero is treated as an unset time and yields 0 rather than the whole uptime. Other values
      // must come from SystemClock.elapsedRealtime: a time of 5,000 with the clock at 8,000 gives
      // 3,000.
      if (time == 0L) {
        return 0
      }
      return SystemClock.elapsedRealtime() - time
    }

    @JvmStatic
    fun throwOnFailure(result: Any?) {
      if (result is kotlin.e.a) {
        throw result.exception
      }
    }

    @JvmStatic
    fun getAdapterSdkVersion(adNetworkName: Enums.AdNetworkName?): String? {
      // A null name maps to UNKNOWN before the lookup. Whenever the lookup returns null the result
      // is "N/A"; otherwise the stored adapter version is returned.
      val adNetworkInfo = MediationAdaptersManager.INSTANCE.getInfoForAdNetwork(toAdNetwork(adNetworkName)) ?: return "N/A"
      return adNetworkInfo.adapterSDKVersion
    }

    @JvmStatic
    fun getNetworkName(network: AdNetwork?): String {
      // A null network reports UNKNOWN's name instead of failing.
      return network?.name ?: AdNetwork.UNKNOWN.name
    }

    @JvmStatic
    fun getAdNetworkSdkVersion(adNetworkName: Enums.AdNetworkName?): String? {
      // Same lookup and "N/A" fallback as getAdapterSdkVersion, but returns the network SDK
      // version.
      val adNetworkInfo = MediationAdaptersManager.INSTANCE.getInfoForAdNetwork(toAdNetwork(adNetworkName)) ?: return "N/A"
      return adNetworkInfo.adNetworkSDKVersion
    }

    @JvmStatic
    fun toAdNetwork(proto: Enums.AdNetworkName?): AdNetwork {
      if (proto == null) {
        return AdNetwork.UNKNOWN
      }
      // Matching is by ordinal, so the mapping depends on the declaration order of the proto enum,
      // and reordering its constants would silently pick the wrong network. Ordinal 8 and beyond
      // map to UNKNOWN.
      when (proto.ordinal) {
        0 -> return AdNetwork.ADMOB
        1 -> return AdNetwork.FACEBOOK
        2 -> return AdNetwork.UNITY
        3 -> return AdNetwork.MOPUB
        4 -> return AdNetwork.ADCOLONY
        5 -> return AdNetwork.IRONSOURCE
        6 -> return AdNetwork.APPLOVIN
        7 -> return AdNetwork.VUNGLE
        else -> return AdNetwork.UNKNOWN
      }
    }

    /**
     * Resumes [delegate] with [Unit], dispatching it when its dispatcher requires it and
     * honouring the cancellation of its job.
     */
    @JvmStatic
    fun resumeCancellable(delegate: Continuation<Unit>, onCancellation: Function1<Throwable, Unit>?) {
      // Only kotlinx.coroutines.internal.d continuations take the path below; any other
      // continuation is resumed in place at the end.
      if (delegate is kotlinx.coroutines.internal.d) {
        // state bundles Unit with onCancellation and is what gets stored in f when the resume is
        // deferred.
        val state = com.bumptech.glide.g.R(Unit, onCancellation)
        // When d.p() is true the resume is handed off: f holds the state, c is set to 1, and d.o
        // receives the context and delegate, so the continuation is not resumed on this thread.
        if (delegate.d.p()) {
          delegate.f = state
          delegate.c = 1
          delegate.d.o(delegate.context, delegate)
        } else {
          // Otherwise the loop from a1.a() decides. If u() is true, the delegate is queued on it
          // with the same f and c settings instead of running now.
          val eventLoop = a1.a()
          if (eventLoop.u()) {
            delegate.f = state
            delegate.c = 1
            eventLoop.s(delegate)
          } else {
            // t(true) is paired with q() in the finally block, so the loop is restored whether the
            // resume returns or throws.
            eventLoop.t(true)
            try {
              var cancelled = true
              val job = delegate.context[n0.b.a]
              // When the context holds a job whose a() is false, the coroutine is resumed with the
              // job's f() exception instead of Unit. onCancellation runs first, but only when
              // state is a kotlinx.coroutines.q.
              if (job != null && !job.a()) {
                val cancellation = job.f()
                if (state is kotlinx.coroutines.q) {
                  state.onCancellation.invoke(cancellation)
                }
                delegate.resumeWithException(cancellation)
              } else {
                cancelled = false
              }
              if (!cancelled) {
                val continuation = delegate.e
                val countOrElement = delegate.countOrElement
                val context = continuation.context
                // The continuation's countOrElement is installed with n.c around the resume. The
                // old value goes back through n.a unless s.a produced a c1 whose O() returns
                // false.
                val oldValue = kotlinx.coroutines.internal.n.c(context, countOrElement)
                val undispatched: c1? = if (oldValue !== kotlinx.coroutines.internal.n.NO_THREAD_ELEMENTS) {
                  kotlinx.coroutines.s.a(continuation, context, oldValue)
                } else {
                  null
                }
                try {
                  delegate.e.resume(Unit)
                } finally {
                  if (undispatched == null || undispatched.O()) {
                    kotlinx.coroutines.internal.n.a(context, oldValue)
                  }
                }
              }
              // Drain the unconfined tasks queued while resuming.
              while (eventLoop.v()) {
              }
            } catch (e: Throwable) {
              // Any throwable from this path goes to delegate.f with a null second argument rather
              // than out of resumeCancellable.
              delegate.f(e, null)
            } finally {
              eventLoop.q()
            }
          }
        }
      } else {
        delegate.resume(Unit)
      }
    }
  }
}
